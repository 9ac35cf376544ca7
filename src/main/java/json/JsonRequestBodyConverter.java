/*
 * Serializes any outgoing value with fastjson into a request body labelled as UTF-8 JSON.
 */
package json;

import com.androidnetworking.interfaces.Parser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

public final class JsonRequestBodyConverter<T> implements Parser<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    
    public SerializeConfig serializeFilter;
    public SerializerFeature[] serializeFilters;

    public JsonRequestBodyConverter(SerializeConfig serializeFilter,
                             SerializerFeature... serializeFilters) {

        this.serializeFilter = serializeFilter;
        // Stays null only when a null array is passed; calling with no features gives an empty
        // array.
        this.serializeFilters = serializeFilters;
    }

    @Override public RequestBody convert(T value) throws IOException {
        byte[] content;
        // Picks one of four toJSONBytes overloads depending on which of the config and feature
        // array are null, e.g. a config with no features uses toJSONBytes(value, config).
        if (serializeFilter != null) {
            content = serializeFilters != null
                    ? JSON.toJSONBytes(value, serializeFilter, serializeFilters)
                    : JSON.toJSONBytes(value, serializeFilter);
        } else {
            content = serializeFilters != null
                    ? JSON.toJSONBytes(value, serializeFilters)
                    : JSON.toJSONBytes(value);
        }

        return RequestBody.create(MEDIA_TYPE, content);
    }
}
