/*
 * Wraps android.util.Log, prefixing each tag with "[PASS][PASS_SDK]" and replacing null messages
 * with "null". Only e, i and w produce output; d and v have empty bodies, so debug and verbose
 * calls, including everything showByteArray emits, are dropped. DEBUG and sLogLevel are not read
 * by any method shown.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.util.Log;

public class SdkLog {
    public static final boolean DEBUG = true;
    private static final String TAG = "[PASS][PASS_SDK]";
    private static final int sLogLevel = 4;

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private SdkLog() {
        throw new AssertionError();
    }

    /**
     * A null tag yields the bare prefix.
     */
    private static String concatTAG(String tag) {
        return tag != null ? "[PASS][PASS_SDK]" + tag : "[PASS][PASS_SDK]";
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
        tag = concatTAG(tag);
        if (msg == null) {
            msg = "null";
        }
        Log.e(tag, msg);
        return;
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static void i(String tag, String msg) {
        tag = concatTAG(tag);
        if (msg == null) {
            msg = "null";
        }
        Log.i(tag, msg);
        return;
    }

    /**
     * Builds a hex dump: a header row of the column indexes "|00|" to "|0F|", then each byte as
     * "[XX]", emitting a row every 16 bytes and a final partial row if bytes are left over. For
     * example, 20 bytes give one full row of 16 and a trailing row of 4.
     */
    public static void showByteArray(String tag, String name, byte[] bytes) {
        if (bytes == null) {
            SdkLog.v(tag, "=================== " + name + " is null.  ===================");
            SdkLog.v(tag, "====================================================");
        } else {
            StringBuffer sBuffer = new StringBuffer();
            int idx = 0;
            while (true) {
                // The first 16 passes only build the header; when idx reaches 16 the header is
                // flushed, idx is reset and the byte loop runs once before the break.
                if (idx < 16) {
                } else {
                    SdkLog.v(tag, "=================== " + name + " ===================");
                    SdkLog.v(tag, "" + name + " length = " + bytes.length);
                    SdkLog.v(tag, sBuffer.toString());
                    sBuffer.delete(0, sBuffer.length());
                    int count = 0;
                    int length = bytes.length;
                    idx = 0;
                    while (idx < length) {
                        sBuffer.append(String.format("[%02X]", new Object[]{Byte.valueOf(bytes[idx])}));
                        count++;
                        if (count % 16 == 0) {
                            SdkLog.v(tag, sBuffer.toString());
                            sBuffer.delete(0, sBuffer.length());
                        }
                        idx++;
                    }
                    break;
                }
                sBuffer.append(String.format("|%02X|", new Object[]{Integer.valueOf(idx)}));
                idx++;
            }
            if (sBuffer.length() > 0) {
                SdkLog.v(tag, sBuffer.toString());
            }
            SdkLog.v(tag, "====================================================");
        }
    }

    public static void v(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
        tag = concatTAG(tag);
        if (msg == null) {
            msg = "null";
        }
        Log.w(tag, msg);
        return;
    }
}
