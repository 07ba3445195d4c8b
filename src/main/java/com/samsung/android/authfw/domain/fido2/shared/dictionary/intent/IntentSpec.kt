/*
 * String key constants grouped for FIDO2 intents; the private constructor leaves only the
 * companion constants usable, never an instance.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.intent

class IntentSpec private constructor() {
    companion object {
        const val OP_CODE = "op_code"
        const val OP_STAGE = "op_stage"
        const val MESSAGE = "message"
        const val IS_UVPAA = "is_uvpaa"
    }
}
