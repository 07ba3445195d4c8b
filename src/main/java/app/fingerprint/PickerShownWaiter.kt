package app.fingerprint

import android.content.Context
import android.os.AsyncTask
import android.view.inputmethod.InputMethodManager
import color.ColorMath
import logging.AppLog

/**
 * Background task that waits for the dialog to appear, then cancels its verification if the input
 * method picker is shown.
 */
class PickerShownWaiter(@JvmField val dialog: FingerprintVerifierDialog) : AsyncTask<Void, Void, Any>() {
    @JvmField
    val tag: String
    @JvmField
    val inputMethodManager: InputMethodManager
    @JvmField
    val lock = Any()

    public override fun doInBackground(vararg params: Void?): Any? {
        synchronized(lock) {
            // The reflected method is looked up once and reused on every poll.
            val method =
                ColorMath.findMethod(inputMethodManager.javaClass, "isInputMethodPickerShown")
            // Without this wait the polling loop below would end at once if the task started
            // before the dialog was visible.
            while (!dialog.isShowing) {
                try {
                    (lock as Object).wait(100)
                } catch (e: InterruptedException) {
                    e.message
                    AppLog.level
                    // An interrupt ends the task without cancelling verification.
                    return null
                }
            }
            AppLog.level
            // Poll until the system input method picker appears over the dialog, or the dialog closes
            while (dialog.isShowing) {
                // A null or non-Boolean result counts as not shown, so polling goes on.
                val isShown = ColorMath.invokeMethod(inputMethodManager, method) as? Boolean
                AppLog.level
                if (isShown == true) {
                    AppLog.error("HBDPI", tag, "InputMethodPickerIsShown")
                    dialog.cancelVerification()
                    return null
                }
                try {
                    (lock as Object).wait(100)
                } catch (e: InterruptedException) {
                    e.message
                    AppLog.level
                    return null
                }
            }
            AppLog.level
            // Reached when the dialog closes and the picker never appeared.
            return null
        }
    }

    init {
        tag = PickerShownWaiter::class.java.simpleName
        inputMethodManager = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
