/*
 * Builds and sends signed upload requests to one server API, either as a single-file upload or as
 * a multipart sequence. Every request starts from buildCommonParams and adds its own fields.
 * signParams then turns the whole map into an MD5 that goes in the MultPart-Author-Key header, so
 * the fields must be final before signing. For multipart uploads, createMultipart posts the file's
 * name and metadata. uploadMultipart cuts the file with splitFile, posts each slice through
 * uploadPart and, only when every slice succeeds, calls completeMultipart under the
 * caller-supplied uploadId; cancelMultipart posts the cancel action. Most transport goes through
 * ApiManager, but uploadPart sends with its own OkHttp client.
 */
package api2;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.MultipartInfo;
import com.elbevik.app.library.network.model.RequestParam;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.ui.util.CryptoUtils;
import app.ui.util.FileUtils;

import app.network.ApiCallback;
import callback.ApiUploadListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class ApiUploadManager {

    public static final String TAG = "ApiUploadManger";

    // 10M
    public static final int MAX_FILE_SIZE = 1024 * 1024 * 10;

    /**
     * Volatile so that a thread seeing a non-null reference in getInstance's unsynchronised first
     * check also sees a fully constructed object.
     */
    public volatile static ApiUploadManager instance;

    /**
     * Double-checked locking: the outer check skips the class lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static ApiUploadManager getInstance() {
        if (instance == null) {
            synchronized (ApiUploadManager.class) {
                if (instance == null) {
                    instance = new ApiUploadManager();
                }
            }
        }

        return instance;
    }

    /**
     * 上传小文件
     *
     * @param tag      请求标志
     * @param baseUrl  接口根地址
     * @param file     文件
     * @param vsTime   有效时间
     * @param type     模块类型
     * @param listener #ApiUploadListener 上传进度回调
     */
    public <T> void uploadFile(String tag, String baseUrl, File file, int vsTime, String type,
                               TypeToken<ApiResponseInfo<T>> typeToken,
                               ApiUploadListener<ApiResponseInfo<T>> listener) {
        HashMap<String, String> params = buildCommonParams();
        params.put("type", type);
        params.put("name", file.getName());
        // vstime is sent only for a positive vsTime; zero or a negative value leaves it out of
        // both the form and the signature.
        if (vsTime > 0) {
            params.put("vstime", vsTime + "");
        }

        // Signing comes after every field is put; a field added after this line would be sent but
        // not covered by the MD5.
        String md5 = signParams(params);

        HashMap<String, String> headers = new HashMap<>(1);
        headers.put("MultPart-Author-Key", md5);
        HashMap<String, File> files = new HashMap<>(1);
        files.put("file", file);
        // Nothing is returned; the outcome is left to ApiManager.upload and the listener handed to
        // it.
        ApiManager.getInstance().upload(tag, baseUrl + ACTION_UPLOAD_FILE, headers, params, files, typeToken, listener);
    }

    /**
     * Action names are appended to baseUrl with no separator, so baseUrl must already end where
     * the action name begins.
     */
    public static final String ACTION_UPLOAD_FILE = "UploadFileV3";


    /**
     * 创建分页任务
     *
     * @param tag       请求标志
     * @param baseUrl   接口根地址
     * @param file      文件
     * @param vsTime    有效时间
     * @param type      模块类型
     * @param typeToken 返回类型指示
     * @return 返回创建结果
     */
    public <T> ApiResponseInfo<T> createMultipart(String tag, String baseUrl, File file, int vsTime, String type,
                                                  TypeToken<ApiResponseInfo<T>> typeToken) {

        HashMap<String, String> params = buildCommonParams();
        params.put("type", type);
        params.put("name", file.getName());
        if (vsTime > 0) {
            params.put("vstime", vsTime + "");
        }

        String md5 = signParams(params);

        HashMap<String, String> headers = new HashMap<>(1);
        headers.put("MultPart-Author-Key", md5);
        // Blocks until ApiManager.postSync returns the parsed reply; only the file's name, type
        // and vstime are sent here, not its bytes.
        return ApiManager.getInstance().postSync(tag, baseUrl + ACTION_CREATE_MULTPART, headers, params, typeToken);
    }

    /**
     * Returns a new mutable map on each call, so callers may add fields freely. noce is a random
     * int that can be negative, and time is Unix time in whole seconds, e.g. currentTimeMillis
     * 1,234,567 gives "1234".
     */
    public final HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("ver", "1.0.0");
        params.put("noce", String.valueOf(new Random().nextInt()));
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }


    /**
     * These strings become part of the request URL and must match the server's paths character for
     * character.
     */
    public static final String ACTION_CREATE_MULTPART = "CreateMultPart";
    public static final String ACTION_UPLOAD_PART = "MultPartUpload";
    public static final String ACTION_COMPLETE_MULTPART = "ComplateMultPart";
    public static final String ACTION_CANCEL_MULTPART = "CancelMultPart";

    /**
     * Keys listed here are left out of the signature even when they are present in the request.
     */
    public static final String[] EXCLUDED_SIGN_KEYS = new String[]{"content"};

    /**
     * 上传分页数据
     *
     * @param tag       请求标志
     * @param baseUrl   接口根地址
     * @param file      文件
     * @param blockSize 分页大小
     * @param type      模块类型
     * @param uploadId  单个文件的上传ID
     * @param typeToken 返回类型指示
     */
    public <T> ApiResponseInfo<T> uploadMultipart(String tag, String baseUrl, File file, int blockSize,
                                               String type, String uploadId, TypeToken<ApiResponseInfo<T>> typeToken) {
        // The file is read fully once; uploadPart then copies each slice out of this array.
        byte[] bytes=FileUtils.readBytes(file.getPath());
        // A blockSize of zero makes splitFile throw IllegalArgumentException, which propagates to
        // the caller.
        List<MultipartInfo> multipartInfos=splitFile(file,blockSize);
        ApiResponseInfo<T> resultInfo=null;
        // Parts go out one by one in partId order, and the loop stops at the first failure, so
        // later parts are never attempted.
        int successCount=0;
        int partSize=multipartInfos.size();
        for (MultipartInfo multipartInfo:multipartInfos) {
            Log.d(TAG,String.format("开始上传[%s][%s]，第[%s/%s]部分",file.getPath(),multipartInfo.getPartFile(),multipartInfo.getPartId(),partSize));
            ApiResponseInfo<String> uploadPartRresultInfo=uploadPart(tag,baseUrl,bytes,multipartInfo.getStartPosition(),multipartInfo.getLength(),multipartInfo.getPartId(),uploadId);
            // A null reply means uploadPart hit an exception or a non-2xx status; in that case
            // resultInfo stays null and the method returns null.
            boolean ok=uploadPartRresultInfo!=null&&uploadPartRresultInfo.isOk();
            if(ok){
                successCount++;
            }else{
                if(uploadPartRresultInfo!=null){
                    // The failed part's code, message and value are copied into a reply of the
                    // caller's type; the cast is unchecked, so the value stays a String object
                    // whatever T is.
                    resultInfo=new ApiResponseInfo<T>();
                    resultInfo.setResultCode(uploadPartRresultInfo.getResultCode());
                    resultInfo.setResultMessage(uploadPartRresultInfo.getResultMessage());
                    resultInfo.setValue((T) uploadPartRresultInfo.getValue());
                }
                break;
            }
        }
        // Completion runs only when every part succeeded; an empty file yields no parts, so 0 == 0
        // and completion is requested with nothing uploaded.
        if(successCount==partSize){
            Log.d(TAG,String.format("开始合并[%s]",file.getPath()));
            resultInfo=completeMultipart(tag,baseUrl,type,uploadId,typeToken,null);
        }
        return resultInfo;
    }

    /**
     * Sends bytes[start, start + size) as part blockId. The slice's MD5 goes in both the form and
     * the signature, and the form carries the slice as file "<blockId>.part" followed by every
     * signed field. The call blocks on a synchronous OkHttp execute and returns the
     * fastjson-parsed reply, or null when the status is not 2xx or any exception is thrown.
     */
    public ApiResponseInfo<String> uploadPart(String tag, String baseUrl, byte[] bytes,int start,int size, int blockId, String uploadId) {
        byte[] newByte=new byte[size];
        // System.arraycopy throws IndexOutOfBoundsException if start + size runs past the array;
        // this happens before the try, so it reaches the caller. splitFile's offsets keep every
        // slice in range.
        System.arraycopy(bytes,start,newByte,0,size);
        HashMap<String, String> params = buildCommonParams();
        params.put("uploadid", uploadId);// 单个文件的上传ID
        params.put("part", String.valueOf(blockId));// 数据部分id，即文件的第几块数据，按1开始，为递增顺序
        params.put("size", String.valueOf(size));
        params.put("md5", CryptoUtils.md5Hex(newByte));

        String md5 = signParams(params);

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("file", blockId + ".part", RequestBody.create(MediaType.parse("*/*"), newByte));
        // HashMap iteration gives no fixed field order; the signature does not depend on it
        // because signParams sorts the keys.
        for (String key : params.keySet()) {
            multipartBodyBuilder.addFormDataPart(key, params.get(key));
        }

        Request request = new Request.Builder()
                .url(baseUrl + ACTION_UPLOAD_PART)
                .addHeader("MultPart-Author-Key", md5)
                .post(multipartBodyBuilder.build())
                .build();

        // A new client is built for every part, with 60 seconds applying separately to connecting,
        // reading and writing.
        OkHttpClient httpclient = new OkHttpClient().newBuilder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
        ApiResponseInfo<String> response=null;
        Response res=null;
        try {
           res= httpclient.newCall(request).execute();
           // Only a 2xx status is parsed; any other status leaves response null, as an exception
           // does.
           if(res.isSuccessful()){
               String text = res.body().string();
               response= JSON.parseObject(text, new TypeReference<ApiResponseInfo<String>>() {
               });
           }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the connection whether parsing succeeded, failed or was
            // skipped.
            if(res!=null){
                res.close();
            }
        }
        return response;
    }

    /**
     * Part upload where the part is already a file on disk (the newByte parameter), sent through
     * ApiManager.uploadSync. bytes is used only to compute the md5 field and size is sent as
     * given, so both must describe the same data as the file.
     */
    public ApiResponseInfo<String> uploadPartWithFile(String tag, String baseUrl, byte[] bytes,int size, File newByte, int blockId, String uploadId) {

        HashMap<String, String> params = buildCommonParams();
        params.put("uploadid", uploadId);// 单个文件的上传ID
        params.put("part", String.valueOf(blockId));// 数据部分id，即文件的第几块数据，按1开始，为递增顺序
        params.put("size", String.valueOf(size));
        params.put("md5", CryptoUtils.md5Hex(bytes));

        String md5 = signParams(params);

        HashMap<String, String> headers = new HashMap<>(1);
        headers.put("MultPart-Author-Key", md5);

        TypeToken<ApiResponseInfo<String>> typeToken=new TypeToken<ApiResponseInfo<String>>() {};
        List<File> partFiles=new ArrayList<>();
        partFiles.add(newByte);
        RequestParam requestParam=new RequestParam();
        requestParam.setUrl(baseUrl + ACTION_UPLOAD_PART);
        requestParam.setHeaderMap(headers);
        requestParam.setParamMap(params);
        requestParam.setShowNetErrorTip(true);
        requestParam.setTypeToken(typeToken);
        requestParam.setApiUploadListener(null);
        requestParam.setUploadFiles(partFiles);

        // uploadSync returns an untyped result, which is cast to the String reply type.
        ApiResponseInfo<String> info=(ApiResponseInfo<String>)ApiManager.getInstance().uploadSync(tag,requestParam);

        return info;
    }
    /**
     * 合并单个文件
     *
     * @param tag       请求标志
     * @param baseUrl   接口根地址
     * @param type      模块类型
     * @param uploadId  单个文件的上传ID
     * @param typeToken 返回类型指示
     * @param callback  返回回调
     */
    public <T> ApiResponseInfo<T> completeMultipart(String tag, String baseUrl, String type, String uploadId,
                                                 TypeToken<ApiResponseInfo<T>> typeToken,
                                                 ApiCallback<ApiResponseInfo<T>> callback) {
        HashMap<String, String> params = buildCommonParams();
        // The merge request names the upload by type and uploadid only; part count and sizes are
        // not sent.
        params.put("type", type);
        params.put("uploadid", uploadId);

        String md5 = signParams(params);

        HashMap<String, String> headers = new HashMap<>(1);
        headers.put("MultPart-Author-Key", md5);
        return ApiManager.getInstance().postSync(tag, baseUrl + ACTION_COMPLETE_MULTPART, headers, params, typeToken);
    }

    /**
     * 取消多页上传
     *
     * @param tag       请求标志
     * @param baseUrl   接口根地址
     * @param type      模块类型
     * @param uploadId  单个文件的上传ID
     * @param typeToken 返回类型指示
     * @param callback  返回回调
     */
    public <T> void cancelMultipart(String tag, String baseUrl, String type, String uploadId,
                                    TypeToken<ApiResponseInfo<T>> typeToken,
                                    ApiCallback<ApiResponseInfo<T>> callback) {
        HashMap<String, String> params = buildCommonParams();
        params.put("type", type);
        params.put("uploadid", uploadId);

        String md5 = signParams(params);

        HashMap<String, String> headers = new HashMap<>(1);
        headers.put("MultPart-Author-Key", md5);
        // Returns nothing; the reply is left to callback through ApiManager.post.
        ApiManager.getInstance().post(tag, baseUrl + ACTION_CANCEL_MULTPART, headers, params, typeToken, callback);
    }

    /**
     * Copies the caller's map into a TreeMap together with three fixed t-prefixed entries; these
     * take part in the hash but are not added to the caller's map, so these methods never send
     * them. Keys are joined in sorted order as key=value pairs separated by '&', skipping excluded
     * keys and null or empty values, then hashed with CryptoUtils.md5. For an uploadFile call the
     * order is app, name, noce, time, tsessionId, tsource, tversion, type, ver, then vstime when
     * present.
     */
    public final String signParams(HashMap<String, String> oldParams) {
        String md5 = "";

        Map<String, String> params = new TreeMap<String, String>();
        params.put("tversion", "V1.0.0");
        params.put("tsource", "hangzhou");
        params.put("tsessionId", "YOUR_SESSION_ID");
        // putAll runs last, so a caller key equal to one of the fixed keys replaces the fixed
        // value.
        params.putAll(oldParams);

        List<String> exParams = Arrays.asList(EXCLUDED_SIGN_KEYS);
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            // TextUtils.isEmpty is true for both null and "", so such a field can still be sent
            // while adding nothing to the hash.
            if (!exParams.contains(key) && !TextUtils.isEmpty(value)) {
                builder.append(key + "=" + value + "&");
            }
        }
        // Drops the trailing '&', so "app=x&ver=y&" becomes "app=x&ver=y"; an empty builder is
        // left alone.
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1);
        }
        try {
            md5 = CryptoUtils.md5(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Sends the same signed fields and file map as uploadFile, but returns the reply from
     * ApiManager.uploadForResult; the listener is handed over as well.
     */
    public <T> ApiResponseInfo<T> uploadFileSync(String tag, String baseUrl, File file, int vsTime, String type,
                                                 TypeToken<ApiResponseInfo<T>> typeToken,
                                                 ApiUploadListener<ApiResponseInfo<T>> listener) {
        HashMap<String, String> params = buildCommonParams();
        params.put("type", type);
        params.put("name", file.getName());
        if (vsTime > 0) {
            params.put("vstime", vsTime + "");
        }

        String md5 = signParams(params);

        HashMap<String, String> headers = new HashMap<>(1);
        headers.put("MultPart-Author-Key", md5);
        HashMap<String, File> files = new HashMap<>(1);
        files.put("file", file);
        return ApiManager.getInstance().uploadForResult(tag, baseUrl + ACTION_UPLOAD_FILE, headers, params, files, typeToken, listener);
    }

    /**
     * Cuts f into ceil(length / size) consecutive ranges without reading its bytes. Each
     * MultipartInfo gets a 1-based id, a name, a start offset, a length and, as the last argument,
     * the exclusive end offset. For a 25-byte file and size 10 there are 3 parts: (1, start 0,
     * length 10, end 10), (2, 10, 10, 20) and (3, 20, 5, 25), named <name>.1.part to
     * <name>.3.part.
     */
    public final List<MultipartInfo> splitFile(File f, int size) {
        long fileSize = f.length();
        List<MultipartInfo> multipartInfos = new ArrayList<MultipartInfo>();
        // Only zero is rejected; a negative size gives a count of zero or less and so an empty
        // list, as an empty file does.
        if (size == 0) {
            throw new IllegalArgumentException("byteSize 必须大于0");
        }
        int count = (int) Math.ceil(fileSize / (double) size);

        // The number of digits in count sets the pad width, so that names sort in part order: with
        // 12 parts the first is <name>.01.part.
        int partLen = (count + "").length();
        for (int i = 0; i < count; ) {
            int j=i + 1;
            String newFileName = f.getName() + "." + FileUtils.leftPad(j + "", partLen, '0') + ".part";
            int start = i * size;
            int length;
            // The last part takes whatever remains, which may be shorter than size, and its end
            // offset is the file length itself.
            if (i == count - 1) {
                start = (int) (i * size);
                length = (int) (fileSize - start);
                j=(int) fileSize;
            } else {
                start = i * size;
                length = size;
                // For other parts j becomes (i + 1) * size, the exclusive end offset, e.g. 20 for
                // the second 10-byte part.
                j=j*size;
            }
            multipartInfos.add(new MultipartInfo(i+1,newFileName, start, length,j));
            i++;
        }
        return multipartInfos;
    }

}
