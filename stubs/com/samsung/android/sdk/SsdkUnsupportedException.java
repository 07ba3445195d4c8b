package com.samsung.android.sdk;

/**
 * Stand-in for the Samsung SDK's "unsupported device" error (served by the device vendor's SDK).
 * The type tells why: 0 not a Samsung device, 1 the device lacks the feature.
 */
public class SsdkUnsupportedException extends RuntimeException {
    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
