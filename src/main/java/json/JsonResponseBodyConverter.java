package json;

import com.androidnetworking.interfaces.Parser;

import java.io.IOException;
import java.lang.reflect.Type;

import nm.f0_2;

import p.a_2;

import q.d_2;
import q.m_2;

public final class JsonResponseBodyConverter<T> implements Parser<f0_2, T> {

    /**
     * Shared zero-length array used when no parse filters were given, so parseObject never
     * receives null filters.
     */
    public static final d_2[] EMPTY_FILTERS = new d_2[0];

    public Type type;
    public m_2 config;
    public int    features;
    public d_2[] parseFilters;

    public JsonResponseBodyConverter(Type type, m_2 config, int features, d_2... filters) {

        this.type = type;
        this.config = config;
        this.features = features;
        this.parseFilters = filters;
    }

    @Override public T convert(f0_2 value) throws IOException {
        // The whole body is read into a string. The finally block closes it even when parsing
        // throws.
        try {
            return a_2.parseObject(value.string(), type, config, features,
                    parseFilters == null ? EMPTY_FILTERS : parseFilters);
        } finally {
            value.close();
        }
    }
}
