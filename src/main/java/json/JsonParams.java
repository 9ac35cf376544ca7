/*
 * Extends fastjson's JSONObject so nested objects come back as JsonParams; getJSONObject converts
 * whatever the key holds and parses strings through JsonUtil.
 */
package json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A JSON object of request or reply fields; nested objects are read back as JsonParams too.
 */
public class JsonParams extends JSONObject {

    public JsonParams() {
        super();
    }

    public JsonParams(Map<String, Object> map) {
        super(map);
    }

    @Override
    @SuppressWarnings("unchecked")
    public JsonParams getJSONObject(String key) {
        // A missing key gives null. A Map is wrapped, a string is parsed as JSON text, and any
        // other value is serialized and parsed back.
        Object value = get(key);
        if (value instanceof JsonParams) {
            return (JsonParams) value;
        }
        if (value instanceof Map) {
            return new JsonParams((Map<String, Object>) value);
        }
        if (value instanceof String) {
            return JsonUtil.parseObject((String) value);
        }
        return value == null ? null : JsonUtil.parseObject(JSON.toJSONString(value));
    }
}
