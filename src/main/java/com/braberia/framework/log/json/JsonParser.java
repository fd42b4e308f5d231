package com.braberia.framework.log.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson-backed parsing of response bodies. Malformed JSON throws Gson's JsonSyntaxException;
 * callers catch it.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    /** Parses a JSON object into clazz. */
    public static <T> T parse(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** Parses a JSON array into a list of clazz. A null or empty body gives null. */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /** A List of clazz where the JSON is an array, otherwise one clazz. */
    public static Object parseOneOrList(String json, Class<?> clazz) {
        JsonElement tree = com.google.gson.JsonParser.parseString(json);
        if (tree.isJsonArray()) {
            return GSON.fromJson(tree, TypeToken.getParameterized(List.class, clazz).getType());
        }
        return GSON.fromJson(tree, clazz);
    }
}
