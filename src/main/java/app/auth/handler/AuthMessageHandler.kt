/*
 * Routes Android Handler messages to one of several authentication targets. The constructor's type
 * code picks the branch, and that branch casts target to the class it expects, so a wrong pairing
 * throws ClassCastException on the first message. Type 0 drives the autofill auth activity: it
 * builds a Dataset, stores it in resultIntent under the platform authentication-result extra, and
 * finishes the activity. Types 1 to 3 update a fingerprint fragment, an intelligent-scan hint or
 * start fingerprint authentication, type 4 maps fingerprint outcomes onto a plug-in and its
 * dialog, and any other type reports a timeout to a listener. Every path returns true, so the
 * Handler's own handleMessage never runs.
 */
package app.auth.handler

import analytics.AnalyticsLogger
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.autofill.AutofillHelper
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.authentication.AuthActivity
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection
import com.samsung.android.samsungpassautofill.model.FieldCollection
import com.samsung.android.samsungpassautofill.model.FieldValue
import app.fingerprint.FingerprintAuthManager
import app.fingerprint.FingerprintAuthenticator
import logging.AppLog
import app.result.AuthResult
import ui.ClickListener
import app.autofill.util.CommonUtil

/**
 * Both values are fixed at construction, so one instance serves a single target, and messages for
 * a different target need another callback.
 */
class AuthMessageHandler(
    val type: Int,
    val target: Any
) : Handler.Callback {
    /**
     * Dispatches on type first and on msg.what second; msg.arg1 and msg.obj are read only for type
     * 4 with what 3.
     */
    override fun handleMessage(msg: Message): Boolean {
        when(type) {
            0 -> {
                val activity = target as AuthActivity

                // Read once per message, before the what branch, and passed unchanged to both
                // newDataset calls below.
                val dexEnabled = activity.passController.isEnabledForUser()

                when(msg.what) {
                    -113 -> {
                        // -113 replaces resultIntent with an Intent carrying no
                        // authentication-result extra, so no dataset is handed back.
                        activity.resultIntent = Intent()
                        activity.finish()
                    }

                    -112 -> {
                        // -112 builds a dataset with blank username and password values instead of
                        // a stored entry.
                        val context = activity.baseContext
                        val param = activity.authData
                        val metadata = param.metadata as AutofillFieldMetadataCollection
                        val labels = metadata.hints
                        // packageName comes from the companion of AutofillFieldMetadataCollection,
                        // not from this metadata instance, so it is whatever value is held there
                        // at this moment.
                        val currentPackageName = AutofillFieldMetadataCollection.packageName

                        val autofillFieldCollection = FieldCollection(currentPackageName)
                        val webDomains = metadata.getWebDomains()
                        // Only the first web domain is used; with none, an empty string is passed
                        // as the domain of both values.
                        val mWebDomain = if (webDomains.isNotEmpty()) webDomains[0] else ""
                        val anonymousPrefix: Array<String>

                        // The username slot takes the first hint found in the order username,
                        // emailAddress; for example hints [emailAddress, password] give the prefix
                        // emailAddress, and hints with neither fall back to anonymous.
                        if (labels.contains("username")) {
                            anonymousPrefix = arrayOf("username")
                        } else if (labels.contains("emailAddress")) {
                            anonymousPrefix = arrayOf("emailAddress")
                        } else {
                            anonymousPrefix = arrayOf("anonymous")
                        }
                        val username = FieldValue(anonymousPrefix, "", mWebDomain)
                        autofillFieldCollection.addHintValue(username)

                        val password = FieldValue(arrayOf("password"), "", mWebDomain)
                        autofillFieldCollection.addHintValue(password)

                        // A null key and index 0 mean this dataset is not tied to any stored
                        // entry; the three false flags match those of the -111 call.
                        val dataset = activity.responseBuilder.newDataset(
                            context,
                            null,
                            0,
                            metadata,
                            autofillFieldCollection,
                            false,
                            dexEnabled,
                            false
                        )
                        // The key spelled out here is the platform's
                        // AutofillManager.EXTRA_AUTHENTICATION_RESULT, and it is set before
                        // finish() so the result exists when the activity closes.
                        activity.resultIntent = Intent().putExtra(
                            "android.view.autofill.extra.AUTHENTICATION_RESULT",
                            dataset
                        )

                        activity.finish()
                    }

                    -111 -> {
                        // -111 fills the entry the user picked: it logs an analytics event for the
                        // current autofill type, then looks up the selected FieldCollection,
                        // decrypts its secret and returns it as the dataset.
                        val eventVal = HashMap<String, String?>()
                        // The metadata cast happens before the selection checks, so a wrong
                        // metadata type throws even when the selection later turns out to be
                        // missing.
                        val metadata = activity.authData.metadata as AutofillFieldMetadataCollection
                        eventVal["0009"] = AutofillFieldMetadataCollection.packageName
                        val autofillType = CommonUtil.autofillType
                        // For autofill type 2, key 0012 records whether a digitalCardId is
                        // present, 0 when null and 1 otherwise; other types send only the package
                        // name.
                        if(autofillType == 2) {
                            if(activity.digitalCardId == null) {
                                eventVal["0012"] = "0"
                            } else {
                                eventVal["0012"] = "1"
                            }
                        }
                        // Each autofill type maps to a fixed pair of event codes, with type 0 also
                        // split on inline suggestion support; types other than 0, 1, 2, 4 and 5
                        // log nothing but still continue to the fill below.
                        if (autofillType == 0) {
                            if (AutofillHelper.isInlineSupported(activity)) {
                                AnalyticsLogger.logEvent("PS9987", "PS0320", eventVal)
                            } else {
                                AnalyticsLogger.logEvent("PS9998", "PS0147", eventVal)
                            }
                        }
                        else if(autofillType == 1) {
                            AnalyticsLogger.logEvent("PS9994", "PS0155", eventVal)
                        }
                        else if(autofillType == 2) {
                            AnalyticsLogger.logEvent("PS9991", "PS0160", eventVal)
                        }
                        else if(autofillType == 4) {
                            AnalyticsLogger.logEvent("PS9988", "PS0307", eventVal)
                        }
                        else if(autofillType == 5) {
                            AnalyticsLogger.logEvent("PS9985", "PS0308", eventVal)
                        }


                        val param = activity.authData
                        val selectedDataKey = param.selectedKey as String?
                        if (selectedDataKey == null) {
                            Log.e("[SPAF]AuthActivity", "handleMessage - ERROR!! : selectedDataKey is NULL")
                            activity.finish()
                            return true
                        }

                        @Suppress("UNCHECKED_CAST")
                        val filledAutofillFieldCollections =
                            param.datasets as LinkedHashMap<String, FieldCollection>
                        val filledAutofillFieldCollection = filledAutofillFieldCollections[selectedDataKey]
                        // A key with no entry in datasets is handled like a missing key: finish
                        // and return without a dataset.
                        if (filledAutofillFieldCollection == null) {
                            Log.e("[SPAF]AuthActivity", "handleMessage - ERROR!! : filledAutofillFieldCollection is NONE")
                            activity.finish()
                            return true
                        }

                        @Suppress("UNCHECKED_CAST")
                        val fieldValues: MutableMap<String, FieldValue> =
                            filledAutofillFieldCollection.hintValues as MutableMap<String, FieldValue>

                        // Decryption runs only when no digitalCardId is set; with one, the
                        // collection's values are sent exactly as stored.
                        if(activity.digitalCardId == null) {
                            // At most one field is decrypted and password wins, so an entry
                            // holding both a password and a card number sends the card number as
                            // stored. Each new FieldValue keeps the old value and swaps in the
                            // decrypted text.
                            if (fieldValues["password"] != null) {
                                val decryptedPw =
                                    activity.passController.decryptPassword(fieldValues["password"]!!.textValue)
                                val password = FieldValue(
                                    arrayOf("password"),
                                    decryptedPw,
                                    fieldValues["password"]!!.value
                                )
                                // The decrypted value goes into the collection object taken from
                                // datasets, so that shared object is what changes, not a copy.
                                filledAutofillFieldCollection.addHintValue(password)
                            } else if (fieldValues["creditCardNumber"] != null) {
                                val decryptedCN = activity.passController.decryptPassword(fieldValues["creditCardNumber"]!!.textValue)
                                val cardNum = FieldValue(
                                    arrayOf("creditCardNumber"),
                                    decryptedCN,
                                    fieldValues["creditCardNumber"]!!.value
                                )
                                filledAutofillFieldCollection.addHintValue(cardNum)
                            }
                        }

                        // Unlike -112, this call passes the selected key and the total count of
                        // stored datasets, so two stored entries give 2 here.
                        val dataset = activity.responseBuilder.newDataset(
                            activity.baseContext,
                            selectedDataKey,
                            filledAutofillFieldCollections.size,
                            metadata,
                            filledAutofillFieldCollection,
                            false,
                            dexEnabled,
                            false
                        )
                        activity.resultIntent = Intent().putExtra(
                            "android.view.autofill.extra.AUTHENTICATION_RESULT",
                            dataset
                        )

                        activity.finish()
                    }

                    else -> {
                        // Any other what just finishes, keeping whatever resultIntent already
                        // holds.
                        activity.finish()
                    }
                }
                return true
            }

            // what 1 dismisses the fragment, what 2 shows the prompt text, and any other what is
            // ignored.
            1 -> {
                val fragment = target as FingerprintFragment

                val msgWhat = msg.what
                if (msgWhat != 1) {
                    if (msgWhat == 2) {
                        // In dex mode only the text changes, asking the user to use the tablet or
                        // the phone depending on isTablet; icon and status visibility are left
                        // alone.
                        if (fragment.isDexMode) {
                            fragment.statusText.setText(
                                if (fragment.isTablet) R.string.use_your_tablet_to_use_fingerprint
                                else R.string.use_your_phone_to_use_fingerprint
                            )
                        } else {
                            // With a side sensor the icon is hidden, yet its image is still set
                            // below, so only visibility differs between sensor types.
                            if (CommonUtil.isSideSensor()) {
                                fragment.fingerprintIcon.visibility = View.GONE
                            }
                            fragment.fingerprintIcon.setImageResource(R.drawable.ic_biometric_type_fingerprint)
                            fragment.setStatusVisible(true)
                            fragment.statusText.setText(R.string.fingerprint_verify_your_identity_body)
                        }
                    }
                } else {
                    // Closes the prompt (its onDismiss finishes the activity) while it is still
                    // attached.
                    if (fragment.isAdded) {
                        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss()
                        // throws once the host has saved its state.
                        fragment.dismissAllowingStateLoss()
                    }

                }

                return true
            }

            2 -> {
                // msg is not read: any message replaces the message text and attaches a
                // ClickListener built with code 6 and this controller.
                val controller = target as IntelligentAuthController

                controller.messageView.setText(R.string.tap_here_to_use_intelligent_scan)
                controller.messageView.setOnClickListener(
                    ClickListener(
                        6,
                        controller
                    )
                )


                return true
            }

            3 -> {
                (target as BioAuthenticator).authenticateFingerprint()
                return true
            }


            4 -> {
                val manager = target as FingerprintAuthManager

                // what 0 sets authVerified and hides the current board; 1 and 2 clear it, show the
                // board and switch to the default one, 1 canceling the authenticator before that
                // and 2 after; all three then dismiss the manager.
                when (msg.what) {
                    0 -> {
                        val settings = manager.settings
                        // settings may be null, in which case the plug-in is left untouched but
                        // the manager is still dismissed.
                        if (settings != null) {
                            val plugIn = settings.plugIn
                            plugIn.authVerified = true
                            plugIn.currentBoard?.hide()
                        }
                        manager.dismiss()
                    }

                    1 -> {
                        (manager.authenticator as FingerprintAuthenticator?)?.cancel()
                        val settings = manager.settings
                        if (settings != null) {
                            val plugIn = settings.plugIn
                            plugIn.authVerified = false
                            plugIn.currentBoard?.show()
                            plugIn.pluginBoardCallback.switchToDefaultBoard()
                        }
                        manager.dismiss()
                    }

                    2 -> {
                        val settings = manager.settings
                        if (settings != null) {
                            val plugIn = settings.plugIn
                            plugIn.authVerified = false
                            plugIn.currentBoard?.show()
                            plugIn.pluginBoardCallback.switchToDefaultBoard()
                        }
                        (manager.authenticator as FingerprintAuthenticator?)?.cancel()
                        manager.dismiss()
                    }

                    5 -> {
                        AppLog.logWarning("HBDPI", manager.tag, "FINGERPRINT_OPERATION_DENIED")

                        // what 5 and 7 only touch a dialog that is showing; 7 also cancels the
                        // authenticator first and passes true where 5 passes false.
                        if (manager.dialog != null && manager.dialog!!.isShowing) {
                            manager.dialog?.updateDialogState(false)
                        }
                    }

                    6 -> {
                        AppLog.logWarning("HBDPI", manager.tag, "FINGERPRINT_OPERATION_DENIED_PERMANENT")

                        // For what 6 both containers are hidden and the dim removed before the
                        // device credential screen is launched from the dialog's context.
                        if (manager.dialog != null && manager.dialog!!.isShowing) {
                            val dialog = manager.dialog
                            if (dialog != null) {
                                dialog.verifierContainer.visibility = View.GONE
                                dialog.lockoutContainer.visibility = View.GONE

                                dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                                val keyguardManager = dialog.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                                // Launch Security screen using KeyguardManager

                                val intent = keyguardManager.createConfirmDeviceCredentialIntent("", dialog.context.getString(R.string.keygaurd_description))
                                // createConfirmDeviceCredentialIntent returns null when the device
                                // has no secure lock, and then nothing is launched, leaving the
                                // dialog with both containers hidden.
                                if (intent != null) {
                                    intent.putExtra("disable_fingerprint", true)
                                    // NEW_TASK lets startActivity work even if the dialog's
                                    // context is not an Activity.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    dialog.context.startActivity(intent)
                                }
                            }
                        }
                    }

                    7 -> {
                        AppLog.logWarning("HBDPI", manager.tag, "FINGERPRINT_TIME_OUT")

                        if (manager.dialog != null && manager.dialog!!.isShowing) {
                            (manager.authenticator as FingerprintAuthenticator?)?.cancel()
                            manager.dialog?.updateDialogState(true)
                        }
                    }

                    3 -> {
                        if (manager.dialog != null && manager.dialog!!.isShowing) {
                            val dialog = manager.dialog
                            if (dialog != null) {
                                // arg1 picks the icon and obj must be a String; a null or
                                // non-String obj throws at this cast.
                                val errorType = msg.arg1
                                val errorMessage = msg.obj as String
                                val messageText = dialog.guideView
                                val resetMessageRunnable = dialog.hideRunnable
                                // The pending reset is removed before a new one is posted, so only
                                // one reset is queued and the new text stays for the full
                                // timeoutMillis.
                                messageText.removeCallbacks(resetMessageRunnable)
                                messageText.text = errorMessage
                                dialog.normalIcon.visibility = View.GONE
                                val errorIcon = dialog.errorIcon
                                // The icon depends on the kind of error that was reported
                                when (errorType) {
                                    // For example arg1 = 3 shows the wipe icon, while 2 or 4 fall
                                    // through to the no-match icon.
                                    1 -> errorIcon.setImageResource(R.drawable.fingerprint_error_move)
                                    3 -> errorIcon.setImageResource(R.drawable.fingerprint_error_wipe)
                                    5 -> errorIcon.setImageResource(R.drawable.fingerprint_error_presslong)
                                    else -> errorIcon.setImageResource(R.drawable.fingerprint_error_nomatch)
                                }
                                errorIcon.visibility = View.VISIBLE
                                // The reset runs after timeoutMillis unless a later error removes
                                // it first.
                                messageText.postDelayed(resetMessageRunnable, dialog.timeoutMillis)
                                val preferenceHelper = dialog.lockoutHelper
                                val preferences = preferenceHelper.prefs
                                if (preferences != null) {
                                    val editor = preferences.edit()
                                    if (editor != null) {
                                        // Each error stores 0 under deadlineKey, the same as case
                                        // 4.
                                        editor.putLong(preferenceHelper.deadlineKey, 0L)
                                        editor.apply()
                                    }
                                }
                            }
                        }
                    }

                    // what 4 repeats the steps of what 3 with fixed text and the no-match icon,
                    // needing no arg1 or obj.
                    4 -> {
                        if (manager.dialog != null && manager.dialog!!.isShowing) {
                            val dialog = manager.dialog
                            if (dialog != null) {
                                val messageText = dialog.guideView
                                val resetMessageRunnable = dialog.hideRunnable
                                messageText.removeCallbacks(resetMessageRunnable)
                                messageText.text = dialog.context.getText(R.string.fingerprint_recognize_fail)
                                dialog.normalIcon.visibility = View.GONE
                                val errorIcon = dialog.errorIcon
                                errorIcon.visibility = View.VISIBLE
                                errorIcon.setImageResource(R.drawable.fingerprint_error_nomatch)
                                messageText.postDelayed(resetMessageRunnable, dialog.timeoutMillis)
                                val preferenceHelper = dialog.lockoutHelper
                                val preferences = preferenceHelper.prefs
                                if (preferences != null) {
                                    val editor = preferences.edit()
                                    if (editor != null) {
                                        editor.putLong(preferenceHelper.deadlineKey, 0L)
                                        editor.apply()
                                    }
                                }
                            }
                        }
                    }
                }

                return true
            }

            else -> {
                // Any type outside 0 to 4 lands here; every what is logged, but only 1001 acts.
                val authenticator = target as FingerprintAuthenticator

                AppLog.logDebug("HBDPI", authenticator.tag, "messageHandler : ${msg.what}")
                when (msg.what) {
                    // Fingerprint operation timed out
                    1001 -> {
                        val currentListener = authenticator.listener
                        // With no listener the timeout is dropped silently; otherwise the listener
                        // gets code 4 and an AuthResult built from 7, 7 and the localized timeout
                        // text.
                        if (currentListener != null) {
                            val message = authenticator.context.getString(R.string.fingerprint_error_timeout)
                            currentListener.notifyResult(
                                4,
                                AuthResult(
                                    7,
                                    7,
                                    message
                                )
                            )
                        }
                    }
                }

                return true
            }
        }

    }

}
