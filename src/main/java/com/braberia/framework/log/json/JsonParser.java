package com.braberia.framework.log.json;

import com.google.gson.Gson;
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
}
