package com.samsung.android.authfw.domain.common.shared.sealedobject

/**
 * `SealedObjectable` is an interface to represent that a class which overrides it provides a
 * field that represents its type of an object. Thus, it helps implementing a generic selector
 * among instances of classes having same interface extended. Providing a value which represents
 * an object of `SealedObjectable`, a selector can get the instance of the extended class as an
 * `SealedObjectable` type.
 */
interface SealedObjectable<out T> {
    /**
     * extractFields uses this as the map key, so each object of one sealed class needs a distinct
     * value.
     */
    val value: T
}
