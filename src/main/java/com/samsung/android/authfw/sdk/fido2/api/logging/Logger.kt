/*
 * Wraps android.util.Log so each tag carries a fixed prefix; debug and verbose output is gated by
 * compile-time flags, while info, warning and error calls always reach Log.
 */
package com.samsung.android.authfw.sdk.fido2.api.logging

import android.util.Log

/*
    Logger class to show logs.
    To enable debug logging configures DEBUG value to be true.
    To enable verbose logging configures LOG_VERBOSE value to be true.
 */

class Logger private constructor() {
    companion object {
        /**
         * Prepended with no separator, so tag "Auth" becomes "[AUTHFW][SDK]Auth".
         */
        private const val PREFIX = "[AUTHFW][SDK]"

        /**
         * Both flags are constant false, so d and v write nothing until one is set to true.
         */
        private const val DEBUG = false
        private const val LOG_VERBOSE = false

        /**
         * JvmOverloads gives Java callers a two-argument form without the Throwable.
         */
        @JvmStatic
        @JvmOverloads
        fun d(tag: String, msg: String, tr: Throwable? = null) : Int {
            // Returns 0 when debug logging is off, otherwise the byte count from Log.d.
            return if (DEBUG)
                Log.d(PREFIX + tag, msg, tr)
            else
                0
        }

        @JvmStatic
        @JvmOverloads
        fun v(tag: String, msg: String, tr: Throwable? = null) : Int {
            return if (LOG_VERBOSE)
                Log.v(PREFIX + tag, msg, tr)
            else
                0
        }

        @JvmStatic
        @JvmOverloads
        fun i(tag: String, msg: String, tr: Throwable? = null) = Log.i(PREFIX + tag, msg, tr)


        @JvmStatic
        @JvmOverloads
        fun w(tag: String, msg: String, tr: Throwable? = null) = Log.w(PREFIX + tag, msg, tr)

        @JvmStatic
        @JvmOverloads
        fun e(tag: String, msg: String, tr: Throwable? = null) = Log.e(PREFIX + tag, msg, tr)

        @JvmStatic
        fun getStackTraceString(tr: Throwable): String = Log.getStackTraceString(tr)
    }
}
