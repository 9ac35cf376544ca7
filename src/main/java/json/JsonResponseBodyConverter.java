/*
 * Parses a whole response body with fastjson into an object of the stored type, using the given
 * config and features.
 */
package json;

import com.androidnetworking.interfaces.Parser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

public final class JsonResponseBodyConverter<T> implements Parser<ResponseBody, T> {

    public static final Feature[] EMPTY_FILTERS = new Feature[0];

    public Type type;
    public ParserConfig config;
    public int    features;
    public Feature[] parseFilters;

    public JsonResponseBodyConverter(Type type, ParserConfig config, int features, Feature... filters) {

        this.type = type;
        this.config = config;
        this.features = features;
        this.parseFilters = filters;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        try {
            // Reads the entire body into a string first; a null filter array is swapped for the
            // shared empty one.
            return JSON.parseObject(value.string(), type, config, features,
                    parseFilters == null ? EMPTY_FILTERS : parseFilters);
        } finally {
            // Closes the body in finally so it is released even when parsing throws.
            value.close();
        }
    }
}
