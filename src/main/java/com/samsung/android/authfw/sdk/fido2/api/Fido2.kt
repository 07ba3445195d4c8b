/*
 * Entry point of the FIDO2 SDK, holding constant key strings, a shared mutable flag and a factory
 * for Activity-bound clients.
 */
package com.samsung.android.authfw.sdk.fido2.api

import android.app.Activity

class Fido2 {
    companion object {
        const val FIDO2_KEY_RESPONSE_EXTRA = "FIDO2_KEY_RESPONSE_EXTRA"
        const val FIDO2_KEY_RESULT_PRE_STAGE = "FIDO2_KEY_RESULT_PRE_STAGE"
        const val FIDO2_KEY_ERROR_EXTRA = "FIDO2_KEY_ERROR_EXTRA"
        /**
         * A companion var, so one value, true by default, is shared by every caller.
         */
        var FIDO2_SUPPORT_DETACH_UI = true

        @JvmStatic
        fun getFido2ApiClient(activity: Activity): Fido2ApiClient {
            // Makes a new client on each call; none is cached.
            return Fido2ApiClient(activity)
        }
    }
}
