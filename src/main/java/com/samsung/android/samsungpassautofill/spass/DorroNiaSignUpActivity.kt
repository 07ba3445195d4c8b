/*
 * Forwards a sign-up request to an external activity and turns the outcome into an activity result
 * for the caller. onCreate copies all incoming extras onto the sign-up intent and picks a request
 * code from Request_Type: 1 for sign-up only and 2 for sign-up followed by saving the captured
 * form. For passkeys it just starts the activity and returns RESULT_OK. In onActivityResult, code
 * 1 builds a fill response from the original assist structure, and code 2 parses the stored
 * structure and saves its filled fields. finish returns RESULT_OK only when resultIntent was set.
 */
package com.samsung.android.samsungpassautofill.spass

import android.app.assist.AssistStructure
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.autofill.AutofillHelper
import app.search.flow.BaseAutofillActivity
import autofill.data.AutofillRepo
import analytics.AnalyticsLogger
import androidx.emoji2.text.AutofillStructureParser
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection
import com.samsung.android.samsungpassautofill.model.FieldCollection
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger
import app.autofill.util.PassController

@AndroidEntryPoint
class DorroNiaSignUpActivity : BaseAutofillActivity(2) {

    /**
     * Set only on the request code 1 path, after a successful parse.
     */
    @JvmField
    var resultIntent: Intent? = null
    /**
     * Filled only for SignUp_Save and read in the request code 2 branch.
     */
    @JvmField
    var assistStructure: AssistStructure? = null
    @JvmField
    var insertUri: String? = null
    @javax.inject.Inject
    lateinit var dorroNiaController: PassController
    @javax.inject.Inject
    lateinit var autofillHelper: AutofillHelper
    @javax.inject.Inject
    lateinit var autofillRepository: AutofillRepo

    public override fun finish() {
        if (resultIntent != null) {
            setResult(RESULT_OK, resultIntent)
        } else {
            setResult(RESULT_CANCELED)
        }
        super.finish()
    }

    public override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        Log.i("[SPAF]SignUpActivity", "onActivityResult: requestCode $reqCode resultCode $resultCode")
        super.onActivityResult(reqCode, resultCode, data)
        if (reqCode == 1) {
            // Same gate as in the card flow: cancel only when the result is not OK and the user is
            // not signed in.
            if (resultCode != RESULT_OK && !dorroNiaController.isSignedIn()) {
                finish()
                return
            }
            val assistStructure = getIntent().getParcelableExtra<AssistStructure>("android.view.autofill.extra.ASSIST_STRUCTURE")
            val parser = AutofillStructureParser(assistStructure)
            try {
                parser.d()
            } catch (ne: NullPointerException) {
                AppLogger.logError("SIGN_UP_REQUEST_CODE: ", ne.message, "[SPAF]SignUpActivity")
                return
            } catch (se: SecurityException) {
                AppLogger.logError("SIGN_UP_REQUEST_CODE: ", se.message, "[SPAF]SignUpActivity")
                return
            }
            val pcmAutofillFields = parser.f as AutofillFieldMetadataCollection
            val map = autofillRepository.getAutofillDataMap(pcmAutofillFields, false)
            // The response is built even when the map is empty, so any successful parse on this
            // path leads to RESULT_OK.
            val fillResponse = autofillHelper.buildFillResponse(this, pcmAutofillFields, map)
            val intent = Intent()
            intent.putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", fillResponse)
            resultIntent = intent
        } else if (reqCode == 2) {
            // Saving needs both a signed-in user and a non-empty insert_uri. Otherwise
            // resultIntent stays null and finish reports RESULT_CANCELED.
            if (dorroNiaController.isSignedIn() && !insertUri.isNullOrEmpty()) {
                assistStructure?.let { structure ->
                    val parser = AutofillStructureParser(structure)
                    try {
                        // A security failure while parsing is logged, and the method returns
                        // before the finish below.
                        parser.c(false)
                    } catch (se: SecurityException) {
                        AppLogger.logError("SIGN_UP_SAVE_REQUEST_CODE: ", se.message, "[SPAF]SignUpActivity")
                        return
                    }
                    val pcmAutofillFields = parser.g as FieldCollection
                    autofillRepository.saveFilledAutofillFieldCollection(pcmAutofillFields)
                    // Logged only after the save call returns.
                    AnalyticsLogger.logEventWithParams("PS9999", "PS0141", mapOf("0001" to "1"))
                }
            }
        }
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("[SPAF]SignUpActivity", "onCreate")
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreen("0002")
        val requestType = getIntent().getStringExtra("Request_Type")
        val intent = Intent("com.samsung.android.dorronia.ACTION_SIGNUP", Uri.parse("package:com.samsung.android.samsungpassautofill"))
        val extras = getIntent().extras
        if (extras != null) {
            // Every caller extra is forwarded, so the sign-up activity receives the same data this
            // activity was started with.
            intent.putExtras(extras)
        }
        // A missing or empty Request_Type leaves the code at -1. Android then starts the activity
        // without delivering a result back here.
        var code = -1
        if (!TextUtils.isEmpty(requestType)) {
            when (requestType) {
                "SignUp_Only" -> {
                    code = 1
                }
                "SignUp_Save" -> {
                    insertUri = getIntent().getStringExtra("insert_uri")
                    assistStructure = getIntent().getParcelableExtra("structure")
                    code = 2
                }
                "SignUp_Passkey" -> {
                    startActivity(intent)
                    // Calls super.finish so the overridden finish does not replace RESULT_OK with
                    // RESULT_CANCELED, since resultIntent is null here.
                    setResult(RESULT_OK)
                    super.finish()
                    return
                }
                else -> {
                    // An invalid type still falls through to the launch below with request code -1
                    Log.e("[SPAF]SignUpActivity", "Invalid Request Type")
                    finish()
                }
            }
        }
        startActivityForResult(intent, code)
    }

    /**
     * Coming back to this activity after it was stopped ends it with whatever result has been set
     * so far.
     */
    public override fun onRestart() {
        super.onRestart()
        Log.i("[SPAF]SignUpActivity", "onRestart")
        finish()
    }
}
