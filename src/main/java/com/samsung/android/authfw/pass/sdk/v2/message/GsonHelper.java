/*
 * Keeps one Gson instance, built once in the static block, for all JSON conversion of messages.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonHelper {
    private static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        // Characters such as <, > and & are written as-is instead of as Unicode escapes.
        builder.disableHtmlEscaping();
        gson = builder.create();
    }

    public static <T extends Message> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * For generic types a Class cannot express, and unlike the other overload T need not be a
     * Message.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Message message) {
        return gson.toJson(message);
    }
}
