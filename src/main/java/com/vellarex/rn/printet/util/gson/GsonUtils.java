/*
 * One shared Gson instance carrying a custom HttpResult deserializer backs all three methods.
 */
package com.vellarex.rn.printet.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON 转换。HttpResult(含 HttpResult&lt;X&gt;)由 HttpResultGsonDeserializer 解析。
 */
public class GsonUtils {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(HttpResult.class, new HttpResultGsonDeserializer())
            .create();

    /** 对象转 JSON，字段顺序固定，同一对象结果相同 */
    public static String parseObject(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseJSON(String json, Class<T> clazz) {
        // Gson returns null for null or empty json and throws JsonSyntaxException on malformed
        // text.
        return GSON.fromJson(json, clazz);
    }

    public static <T> T parseToGenericObject(String json, GenericType<T> type) {
        // For generic targets such as List<X>, whose element type a Class object cannot carry.
        return GSON.fromJson(json, type.getType());
    }
}
