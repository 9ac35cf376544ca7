/*
 * Thin wrappers over fastjson's parsing and serialization. parseObject(text) yields JsonParams,
 * which JsonParams.getJSONObject also relies on to turn string values into objects.
 */
package json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON 解析与序列化
 */
public class JsonUtil {

    /**
     * Null for null or empty text.
     */
    public static JsonParams parseObject(String text) {
        // Empty text is treated like null rather than being handed to fastjson.
        if (text == null || text.isEmpty()) {
            return null;
        }
        JSONObject object = JSON.parseObject(text);
        // Wraps the parsed object's map, giving a JsonParams instead of a plain JSONObject.
        return object == null ? null : new JsonParams(object.getInnerMap());
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static Object parseArray(String text) {
        return JSON.parseArray(text);
    }

    public static Object parse(String text) {
        return JSON.parse(text);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
