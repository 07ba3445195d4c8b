/*
 * Two-valued enum separating the registration and authentication operations.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

enum class OperationApplicability {
    Registration,
    Authentication;


}
