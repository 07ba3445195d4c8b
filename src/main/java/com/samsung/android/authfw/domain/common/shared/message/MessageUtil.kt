@file:JvmName("MessageUtil")

package com.samsung.android.authfw.domain.common.shared.message

import com.google.gson.GsonBuilder
import com.samsung.android.authfw.domain.common.shared.json.JsonUtil
import java.util.Optional

/**
 * Returns an instance of the type `T` specified by deserializing the given JSON string if
 * deserializing succeeds and validation throws no `IllegalArgumentException`. Otherwise returns
 * `Optional.empty`.
 *
 * @param json The JSON string to be parsed.
 * @param classOfT A `Class` type for `T` to deserialize JSON string.
 *
 * @return An instance of the type `T` by parsing JSON string, or `Optional.empty` if parsing or
 * validation fails.
 */
fun <T : Message> fromJson(json: String?, classOfT: Class<T>): Optional<T> {
    // Validation runs only on a successful parse. Only IllegalArgumentException becomes
    // Optional.empty; any other exception from validate propagates.
    return JsonUtil
        .fromJson(json, classOfT)
        .flatMap { message ->
            try {
                // Gson can fill fields without running a constructor, so required fields are first
                // checked here.
                message.validate()
                Optional.of(message)
            } catch (e: IllegalArgumentException) {
                // A message that fails validation is treated as unparsable.
                Optional.empty<T>()
            }
        }
}

/**
 * Returns this instance of the type `T` serialized to JSON as a String. Use `toOrderedJson` when
 * the key-value order of the JSON has to follow the serializer of the message.
 *
 * @return An Optional of JSON string.
 */
fun <T : Message> T.toJson(): Optional<String> = JsonUtil.toJson(this)

/**
 * Returns this instance of the type `T` serialized by its own key-value orders to JSON as a String.
 * For this method, `T` should implement and return every serializer for each class in inner data
 * inside `T`, which should guarantee the key-value order of all JSON formatted Strings derived from
 * the entire data.
 *
 * @return An Optional of JSON string by keeping its own key-value orders.
 */
inline fun <reified T : MessageWithSerializer> T.toOrderedJson(): Optional<String> =
    JsonUtil.toOrderedJson<T>(this)
