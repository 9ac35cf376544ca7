/*
 * Supplies fastjson-based request and response parsers to Android Networking, along with the parse
 * and serialize settings they use. The setters return this for chaining. Each parser call passes
 * the current settings to a new converter, so later setter calls affect only parsers created
 * afterwards.
 */
package json;

import com.androidnetworking.interfaces.Parser;

import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

public final class JsonParserFactory extends Parser.Factory {

    /**
     * Left null unless set; the response converter then uses an empty feature array.
     */
    public Feature[] parseFilters;
    /**
     * Null selects the toJSONBytes overloads that take no config.
     */
    public SerializeConfig serializeFilter;
    public SerializerFeature[] serializeFilters;
    /**
     * Defaults to ParserConfig.getGlobalInstance() and JSON.DEFAULT_PARSER_FEATURE until the setters replace them.
     */
    public ParserConfig config = ParserConfig.getGlobalInstance();
    public int features = JSON.DEFAULT_PARSER_FEATURE;

    public ParserConfig getConfig() {
        return config;
    }

    public int getFeatures() {
        return features;
    }

    public Feature[] getParseFilters() {
        return parseFilters;
    }

    public SerializeConfig getSerializeFilter() {
        return serializeFilter;
    }

    public SerializerFeature[] getSerializeFilters() {
        return serializeFilters;
    }

    public JsonParserFactory setConfig(ParserConfig config) {
        this.config = config;
        return this;
    }

    public JsonParserFactory setFeatures(int features) {
        this.features = features;
        return this;
    }

    public JsonParserFactory setParseFilters(Feature[] parseFilters) {
        this.parseFilters = parseFilters;
        return this;
    }

    public JsonParserFactory setSerializeFilter(SerializeConfig serializeFilter) {
        this.serializeFilter = serializeFilter;
        return this;
    }

    public JsonParserFactory setSerializeFilters(SerializerFeature[] serializeFilters) {
        this.serializeFilters = serializeFilters;
        return this;
    }

    @Override
    public Parser<ResponseBody, ?> responseBodyParser(Type type) {
        // Built per call with the requested target type, so one factory serves any response class.
        return new JsonResponseBodyConverter<>(type, config, features, parseFilters);
    }

    @Override
    public Parser<?, RequestBody> requestBodyParser(Type type) {
        // The request type is not needed, because serialization works from the runtime value.
        return new JsonRequestBodyConverter<>(serializeFilter, serializeFilters);
    }
}
