package json;

import com.androidnetworking.interfaces.Parser;

import java.io.IOException;

import nm.d0_2;
import nm.x_2;

import p.a_2;

import s.a0_2;

/**
 * Serialises the request value to JSON bytes. The overload used depends on which filters are set;
 * either may be null.
 */
public final class JsonRequestBodyConverter<T> implements Parser<T, d0_2> {
    public static final x_2 MEDIA_TYPE = x_2.d("application/json; charset=UTF-8");
    
    public s.x_2 serializeFilter;
    public a0_2[] serializeFilters;

    /**
     * Passing no varargs gives an empty array, and only an explicit null makes serializeFilters
     * null.
     */
    public JsonRequestBodyConverter(s.x_2 serializeFilter,
                             a0_2... serializeFilters) {

        this.serializeFilter = serializeFilter;
        this.serializeFilters = serializeFilters;
    }

    @Override public d0_2 convert(T value) throws IOException {
        byte[] content;
        if (serializeFilter != null) {
            content = serializeFilters != null
                    ? a_2.toJSONBytes(value, serializeFilter, serializeFilters)
                    : a_2.toJSONBytes(value, serializeFilter);
        } else {
            content = serializeFilters != null
                    ? a_2.toJSONBytes(value, serializeFilters)
                    : a_2.toJSONBytes(value);
        }

        // Every body is sent with the JSON UTF-8 media type, whatever filters were used.
        return d0_2.create(MEDIA_TYPE, content);
    }
}
