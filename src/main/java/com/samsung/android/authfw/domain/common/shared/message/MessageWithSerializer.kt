/*
 * Extends Message with a Gson serializer, which toOrderedJson registers for the message's own
 * class to fix the JSON key order.
 */
package com.samsung.android.authfw.domain.common.shared.message

import com.google.gson.JsonSerializer

interface MessageWithSerializer : Message {
    fun getSerializer(): JsonSerializer<*>
}
