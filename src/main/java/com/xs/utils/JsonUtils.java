/*
 * Parses a JSON string of endpoint lists into entity objects, and builds an MD5 signature from
 * three sets of request parameters. parseBasicJson reads the "ginger_endpoints" object and hands
 * each of four named arrays to the private helper, which turns it into a list of strings.
 * getSignature merges the parameter keys, sorts them, joins key=value pairs with "&" and hashes
 * the joined string. The methods share no state.
 */
package com.xs.utils;

import android.text.TextUtils;

import com.core.entity.BasicUrlsEntity;
import com.core.entity.GingerEndpointsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Returns a new empty list when the key is empty, the array is absent or obj is null, since
     * the null case throws inside the try and is caught; any element that cannot be read as a
     * string is logged and skipped.
     */
    private static ArrayList<String> getBasicJson(JSONObject obj, String key){
        if (TextUtils.isEmpty(key)){
            return new ArrayList<>();
        }
        JSONArray array;
        try {
            array = obj.optJSONArray(key);
        } catch (Exception e){
            return new ArrayList<>();
        }
        if (array == null){
            return new ArrayList<>();
        }
        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < array.length(); i++){
            try {
                String one = array.getString(i);
                al.add(one);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return al;
    }

    public static String getSignature(JSONObject neededParams, JSONObject optionalParams, JSONObject customParams){

        String param_paired = "";

        try {
            JSONObject json = new JSONObject();
            List<String> list = new ArrayList<String>();
            // 通用参数
            for (Iterator iterator = neededParams.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                String value = neededParams.optString(key);
                json.put(key, value);
                // A key present in more than one object is put again with the later value but also
                // listed again, so needed {b:1} plus custom {a:2,b:3} yields "a=2&b=3&b=3".
                list.add(key);
            }

            // 可选参数
            for (Iterator iterator = optionalParams.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                String value = optionalParams.optString(key);
                json.put(key, value);
                list.add(key);
            }

            // 自定义参数
            for (Iterator iterator = customParams.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                String value = customParams.optString(key);
                json.put(key, value);
                list.add(key);
            }

            StringBuilder p = new StringBuilder();
            // Sorting by key makes the joined string independent of the objects' key order.
            Collections.sort(list);// 排序
            for (int i = 0; i < list.size(); i++) {
                String key = list.get(i);
                Object valueobj = json.get(key);
                String value = valueobj.toString();
                p.append(key + "=" + value + "&");
            }
            // Drops the trailing "&" left by the loop.
            param_paired = p.toString().substring(0, p.toString().length()-1);
            LogUtil.w("param_ordered_string: " + param_paired);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a JSONException occurred, param_paired is still the empty string, and that is what
        // gets hashed.
        return AiUtil.getMd5ByString(param_paired);
    }

    public static BasicUrlsEntity parseBasicJson(String jsonStr) {
        BasicUrlsEntity basicUrlsEntity = new BasicUrlsEntity();
        try {
            JSONObject jsonPalindrome = new JSONObject(jsonStr);
            // A missing "ginger_endpoints" gives null here, and each list then comes back empty.
            JSONObject endpointsEntityObj = jsonPalindrome.optJSONObject("ginger_endpoints");

            GingerEndpointsEntity gingerEndpointsEntity = new GingerEndpointsEntity();
            gingerEndpointsEntity.setWs(getBasicJson(endpointsEntityObj, "ws"));
            gingerEndpointsEntity.setWss(getBasicJson(endpointsEntityObj, "wss"));
            gingerEndpointsEntity.setHttp(getBasicJson(endpointsEntityObj, "http"));
            gingerEndpointsEntity.setHttps(getBasicJson(endpointsEntityObj, "https"));

            basicUrlsEntity.setGingerEndpoints(gingerEndpointsEntity);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a jsonStr that is not valid JSON yields null, so callers must handle it.
            return null;
        }

        return basicUrlsEntity;
    }


}
