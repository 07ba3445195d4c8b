package com.samsung.android.authfw.pass.sdk.v2.message;

/** A v2 SDK message that travels as JSON and checks itself. */
public interface Message {
    String toJson();

    void validate();

    interface Builder {
        Message build();
    }
}
