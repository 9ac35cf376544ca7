/*
 * Encoding and hashing helpers: hex and Base64 conversion, MD5 of a string or a file, and an
 * HMAC-SHA1 signature returned in Base64. The hashing methods reuse the encoders, so md5 gives
 * lowercase hex while fileMd5 gives uppercase hex through bytesToHex. fileMd5 and hmacSha1Base64
 * print the stack trace and return an empty string on failure.
 */
package app.ui.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * @描述 ${加密工具类}
 */

public class CryptoUtils {
    public static String bytesToHex(byte[] bytes) {
        char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        char[] resultCharArray =new char[bytes.length * 2];

        int index = 0;
        for (int i =0; i < bytes.length; i++) {
            // The mask drops the sign bits a negative byte gains when widened to int: 0xFF (-1)
            // shifts to 0x0FFFFFFF, and & 0xf leaves 15, giving "F"; byte 0x3C gives "3" then "C".
            resultCharArray[index++] = hexDigits[bytes[i]>>>4 & 0xf];
            resultCharArray[index++] = hexDigits[bytes[i] & 0xf];
        }

        return new String(resultCharArray);
    }

    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * Base64位加密
     * @param input 要加密的字口串
     * @return 加密后的字符串
     */
    public static String base64Encode(String input) {
        // Null and "" are returned unchanged; other text is encoded with the platform default
        // charset, unlike md5, which uses UTF-8.
        if(input == null || "".equals(input)) {
            return input;
        }
        byte[] data = input.getBytes();
        return base64EncodeBytes(data);
    }

    public static String base64EncodeBytes(byte[] input) {
        // NO_WRAP keeps the result on a single line with no line breaks.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * MD5计算
     * @param s 要计算的字符串
     * @return 字符串md5值
     */
    public static String md5(String s) {
        byte[] input = new byte[0];
        try {
            // If the encoding fails, input stays an empty array and the MD5 of no bytes is
            // returned.
            input = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return md5Hex(input);
    }

    public static String md5Hex(byte[] input) {
        MessageDigest messageDigest = null;
        byte[] data = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            data = messageDigest.digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // & 0xff turns a negative byte into 0..255; values below 16 get a leading zero so each
            // byte gives two digits, for example 10 becomes "0a".
            int inoutI = b & 0xff;
            if (inoutI < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(inoutI));
        }
        return sb.toString();
    }
    
    /**
     * MD5计算
     * 
     * @param f
     *            要计算的File
     * 
     * @return 字符串md5值
     */
    public static String fileMd5(File f) {
    	// A null or missing file, or any read error, yields ""; reading in 8 KB blocks means the
    	// whole file is never held in memory.
    	if (f != null && f.exists()) {
            byte[] bytes = new byte[8192];
            int byteCount;
            MessageDigest digest = null;
            FileInputStream fis = null;
            try {
                digest = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(f);
                while ((byteCount = fis.read(bytes)) != -1) {
                    digest.update(bytes, 0, byteCount);
                }
                byte[] bLog = digest.digest();
                return bytesToHex(bLog);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
        return "";
    }

    /**
     * HmacSHA1加密
     * @param signContent 要加密的字符串
     * @param key 加密key值
     * @return 加密后的字符串
     */
    public static String hmacSha1Base64(String signContent, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(key.getBytes("UTF-8"),"HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secret);

            // HMAC-SHA1 yields 20 bytes, which Base64 turns into 28 characters; any exception,
            // such as one from a null key, returns "".
            byte[] signBytes = mac.doFinal(signContent.getBytes("UTF-8"));

            return new String(CryptoUtils.base64EncodeBytes(signBytes));
        }catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
