/*
 * Subclasses BaseCredentialService and keeps a PassController assigned after construction.
 */
package com.samsung.android.samsungpassautofill

import app.autofill.util.PassController
import bravorix.BaseCredentialService

class CredentialManagerService : BaseCredentialService() {
    /**
     * Reading before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var autofillDelegate: PassController
}
