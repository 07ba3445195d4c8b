package com.samsung.android.authfw.domain.common.shared.message

/**
 * This class discourages messages from throwing checked or runtime exceptions such as
 * `NullPointerException`. The policy that `Message`s shall throw `IllegalArgumentException` for
 * all invalid arguments has to be strictly followed in order to keep the design of upper layers.
 * This class also covers more cases than just checking `null` as well as making the whole call flow
 * with regards to data validation cleaner by naming the function and lambdas.
 */
class Precondition private constructor() {
    /**
     * Every check throws IllegalArgumentException, which is the only exception
     * MessageUtil.fromJson maps to Optional.empty.
     */
    companion object {
        /**
         * Validates a list element, or throws `IllegalArgumentException` with the given message
         * if the element is `null`.
         */
        private fun validateListElement(message: Message?, nullElementMessage: String) {
            // validate returns Unit, never null, so the throw fires only for a null element.
            // Exceptions thrown by validate pass through unchanged.
            message?.validate() ?: throw IllegalArgumentException(nullElementMessage)
        }

        /**
         * Checks whether the given input argument is `true` or not, and throws `IllegalArgumentException`
         * therefore. A constructor of `Message` can use this function to check that a Boolean parameter
         * meets some conditions which are vulnerable to violation. If an invalid argument is given,
         * the exception with the given message will be thrown. A caller can use this indirectly with
         * other comparison functions.
         *
         * @param condition A Boolean value of which validity should be checked.
         * @param errorMessage An error message to be shown as the exception.
         */
        @JvmStatic
        fun checkArgBoolean(condition: Boolean, errorMessage: String) {
            // The message lambda runs only when the check fails.
            require(condition) { errorMessage }
        }

        /**
         * Checks whether the given byte array is not `null` and has at least the minimum number of
         * bytes, and throws `IllegalArgumentException` if not met.
         *
         * @param byteArr A byte array of which validity should be checked.
         * @param minSize A minimum size of the given byte array to be allowed.
         * @param field The name of the variable to let it be reflected in the error message.
         */
        @JvmStatic
        fun checkArgByteArrayMinSize(byteArr: ByteArray?, minSize: Int, field: String) =
            require(byteArr != null && byteArr.size >= minSize) {
                "At least $minSize byte(s) $field is required, but : ${byteArr?.size ?: "null"}"
            }


        /**
         * Checks whether the given `List` is not `null` and validates each element. The `List` may
         * be empty. A `Message` which has a field in a constructor which can be empty uses this
         * function to check the validity of `List`.
         *
         * @param list A validity of which to be checked.
         * @param nullListMessage An error message to be shown if `list` is `null`.
         * @param nullElementMessage An error message to be shown if an element is `null`.
         */
        @JvmStatic
        fun checkArgEmptyableValidateMessageList(
            list: List<Message?>?, nullListMessage: String, nullElementMessage: String
        ) {
            // An empty list passes without any element check. requireNotNull also lets forEach
            // treat list as non-null.
            requireNotNull(list) { nullListMessage }
            // Stops at the first invalid element and leaves the later ones unchecked.
            list.forEach { item ->
                validateListElement(item, nullElementMessage)
            }
        }

        /**
         * Checks whether the given `List` is neither `null` nor empty and validates each element
         * while iterating the whole `List`. A `Message` which has a field in a constructor which
         * cannot be empty uses this function to check the validity of `List`.
         *
         * @param list A validity of which to be checked.
         * @param nullOrEmptyListMessage An error message to be shown if `list` is `null` or empty.
         * @param nullElementMessage An error message to be shown if an element is `null`.
         */
        @JvmStatic
        fun checkArgNotEmptyValidateMessageList(
            list: List<Message?>?, nullOrEmptyListMessage: String, nullElementMessage: String
        ) {
            // Null and empty lists get the same message. The contract of isNullOrEmpty makes list
            // non-null below.
            require(!(list.isNullOrEmpty())) { nullOrEmptyListMessage }
            // Elements are checked in order, so the first invalid one decides the error.
            list.forEach { item ->
                validateListElement(item, nullElementMessage)
            }
        }

        /**
         * Checks whether the given `String` is not `null` and has at least the minimum number of
         * characters, and throws `IllegalArgumentException` if not met.
         *
         * @param str A `String` of which validity should be checked.
         * @param minLength A minimum length of the given string to be allowed.
         * @param field The name of the variable to let it be reflected in the error message.
         */
        @JvmStatic
        fun checkArgStringMinSize(str: String?, minLength: Int, field: String) =
            require(str != null && str.length >= minLength) {
                "At least ${minLength} length ${field} is required, but : ${str?.length ?: "null"}"
            }

        /**
         * Checks whether the given `Message` has passed validation and throws
         * `IllegalArgumentException` if it is `null`. This API lets a caller give the intended
         * error message.
         *
         * @param message A `Message` of which validity should be checked.
         * @param nullCaseMessage An error message to be shown when `message` is `null`.
         */
        @JvmStatic
        fun checkArgValidateMessage(message: Message?, nullCaseMessage: String) =
            requireNotNull(message) { nullCaseMessage }.validate()
    }
}
