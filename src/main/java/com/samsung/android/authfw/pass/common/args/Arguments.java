package com.samsung.android.authfw.pass.common.args;

/** An SDK argument object that travels as JSON and checks itself. */
public interface Arguments {
    String toJson();

    void validate();

    interface Builder {
        Arguments build();
    }
}
