package com.samsung.android.authfw.domain.common.shared.json

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.GsonBuilder
import com.samsung.android.authfw.domain.common.shared.message.MessageWithSerializer
import java.lang.reflect.Type
import java.util.Optional
import java.util.TreeMap

class JsonUtil private constructor() {
    companion object {
        private val gson =
            GsonBuilder().disableHtmlEscaping().create()

        /**
         * Returns an instance of the type specified by deserializing the given JSON string,
         * or Optional.empty if any exception occurs.
         *
         * @param json The JSON string to be parsed.
         * @param classOfT A class type to specify the type of returning instance.
         *
         * @return An instance specified as the given class type by parsing the JSON string.
         */
        @JvmStatic
        fun <T : Any> fromJson(json: String?, classOfT: Class<T>): Optional<T> {
            return try {
                // Gson returns null for null or empty input, and Optional.of then throws; the
                // catch turns that, like any parse error, into Optional.empty.
                Optional.of(gson.fromJson(json, classOfT))
            } catch (e: Exception) {
                Optional.empty()
            }
        }

        /**
         * Returns an instance of the type specified by deserializing the given JSON string,
         * or Optional.empty if any exception occurs.
         *
         * @param json The JSON string to be parsed.
         * @param typeOfT A type to specify the type of returning instance.
         *
         * @return An instance specified as the given type by parsing the JSON string.
         */
        @JvmStatic
        fun <T : Any> fromJson(json: String?, typeOfT: Type): Optional<T> {
            return try {
                Optional.of(gson.fromJson<T>(json, typeOfT))
            } catch (e: Exception) {
                Optional.empty()
            }
        }

        /**
         * Returns JSON string, or Optional.empty if the input argument is null.
         *
         * @param src The object to be serialized.
         *
         * @return A JSON string representing the input object.
         */
        @JvmStatic
        fun <T> toJson(src: T?): Optional<String> {
            // Gson writes src, Jackson reads it into a TreeMap so the top-level keys come out
            // sorted, then Gson writes it again. src must serialize to a JSON object; any other
            // JSON value makes Jackson throw, and that is not caught here.
            return if (src == null) Optional.empty()
            else Optional.ofNullable(gson.toJson(ObjectMapper().readValue(
                gson.toJson(src),
                TreeMap<Any, Any>().javaClass // TreeMap sorts the JSON fields by key.
            )))
        }

        /**
         * Returns JSON string by serializing its own key-value orders, or Optional.empty if the input argument is null.
         *
         * @param src A message with ordered serializer.
         *
         * @return A JSON string which keeps its own key-value orders.
         */
        @JvmStatic
        inline fun <reified T : MessageWithSerializer> toOrderedJson(src: T?):
                Optional<String> {
            return if (src == null) Optional.empty()
            else {
                // A new Gson is built on every call, with the message's serializer registered for
                // T. HTML escaping stays enabled here, unlike in toJson.
                val gsonBuilder: GsonBuilder = GsonBuilder()
                Optional.ofNullable(gsonBuilder.registerTypeAdapter(T::class.java, src.getSerializer())
                    .create().toJson(src))
            }
        }
    }
}
