package com.samsung.android.authfw.domain.common.shared.message

/**
 * `Message` represents the minimum unit of structured data which will be deserialized from JSON.
 * This interface has only one function to synchronize its member data declarations and validation
 * logics especially for nested structure of messages. This requirement make the implementation of
 * nested messages always perform validation for themselves as well as for its children messages.
 */
interface Message {
    /**
     * This is an interface for `Builder` of `Message`. By design, every builder can be instantiated
     * no matter how it is initialized.
     */
    interface Builder {
        /**
         * Builds a `Message` by wrapping up all given parameters.
         */
        fun build(): Message
    }

    /**
     * Verifies the validity of data inside the object by calling `Precondition.check` functions
     * appropriately. Callers of this function can handle a thrown `IllegalArgumentException` as a
     * signal of illegal input arguments.
     */
    fun validate()
}
