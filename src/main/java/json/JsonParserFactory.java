package json;

import com.androidnetworking.interfaces.Parser;

import java.lang.reflect.Type;

import nm.d0_2;
import nm.f0_2;

import p.a_2;

import q.d_2;
import q.m_2;

import s.a0_2;
import s.x_2;

/**
 * Builds JSON converters for the networking library. Setters return this so calls can be chained.
 * Each converter gets the current values when it is made, so later setters do not change parsers
 * already created. Arrays are passed by reference, not copied.
 */
public final class JsonParserFactory extends Parser.Factory {

    public d_2[] parseFilters;
    public s.x_2 serializeFilter;
    public a0_2[] serializeFilters;
    /**
     * Defaults to m_2.f() and a_2.DEFAULT_PARSER_FEATURE until the setters replace them.
     */
    public m_2 config = m_2.f();
    public int features = a_2.DEFAULT_PARSER_FEATURE;

    public m_2 getConfig() {
        return config;
    }

    public int getFeatures() {
        return features;
    }

    public d_2[] getParseFilters() {
        return parseFilters;
    }

    public x_2 getSerializeFilter() {
        return serializeFilter;
    }

    public a0_2[] getSerializeFilters() {
        return serializeFilters;
    }

    public JsonParserFactory setConfig(m_2 config) {
        this.config = config;
        return this;
    }

    public JsonParserFactory setFeatures(int features) {
        this.features = features;
        return this;
    }

    public JsonParserFactory setParseFilters(d_2[] parseFilters) {
        this.parseFilters = parseFilters;
        return this;
    }

    public JsonParserFactory setSerializeFilter(x_2 serializeFilter) {
        this.serializeFilter = serializeFilter;
        return this;
    }

    public JsonParserFactory setSerializeFilters(a0_2[] serializeFilters) {
        this.serializeFilters = serializeFilters;
        return this;
    }

    @Override
    public Parser<f0_2, ?> responseBodyParser(Type type) {
        return new JsonResponseBodyConverter<>(type, config, features, parseFilters);
    }

    @Override
    public Parser<?, d0_2> requestBodyParser(Type type) {
        return new JsonRequestBodyConverter<>(serializeFilter, serializeFilters);
    }
}
