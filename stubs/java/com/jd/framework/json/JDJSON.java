// Stand-in (stubs/) for the host's JSON library facade: parses with Gson.
package com.jd.framework.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JDJSON {

    private static final Gson GSON = new Gson();

    /** Text to an object of the class; field names are the JSON keys. */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return GSON.fromJson(text, clazz);
    }

    /** Text of a JSON array to an ArrayList of the class. */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return GSON.fromJson(text, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
