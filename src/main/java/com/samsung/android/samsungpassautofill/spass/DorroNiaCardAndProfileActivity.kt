/*
 * Bridges an autofill authentication request for card or address data to an external form
 * activity, then returns a fill response to the autofill framework. onCreate launches the form
 * with request code 1, at most once per instance, using saved state to avoid relaunching after
 * recreation. onActivityResult parses the request's assist structure, looks up stored data for the
 * parsed fields, and builds a fill response into resultIntent if any data was found. finish
 * returns RESULT_OK with that intent only when it carries the authentication result extra;
 * otherwise it returns RESULT_CANCELED.
 */
package com.samsung.android.samsungpassautofill.spass

import android.app.assist.AssistStructure
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.autofill.AutofillHelper
import app.search.flow.BaseAutofillActivity
import autofill.data.AutofillRepo
import analytics.AnalyticsLogger
import androidx.emoji2.text.AutofillStructureParser
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger
import app.autofill.util.PassController

@AndroidEntryPoint
class DorroNiaCardAndProfileActivity : BaseAutofillActivity(1) {
    /**
     * Stays true until the form has been launched. It is saved across recreation, so a restored
     * instance finishes instead of launching a second form.
     */
    @kotlin.jvm.JvmField
    var needPassActivity = true

    /**
     * Set only when a non-empty data map produced a fill response; finish checks it for the
     * authentication result extra.
     */
    @kotlin.jvm.JvmField
    var resultIntent: Intent? = null

    @javax.inject.Inject
    lateinit var autofillHelper: AutofillHelper

    @javax.inject.Inject
    lateinit var autofillRepository: AutofillRepo

    @javax.inject.Inject
    lateinit var dorroNiaController: PassController

    public override fun finish() {
        Log.i("[SPAF]CardAndProfileActivity", "finish")
        // A null resultIntent yields false, which cancels the request.
        val passAuthenticated = resultIntent?.hasExtra("android.view.autofill.extra.AUTHENTICATION_RESULT") ?: false
        if (passAuthenticated) {
            setResult(RESULT_OK, resultIntent)
        } else {
            setResult(RESULT_CANCELED)
        }
        super.finish()
    }

    public override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        Log.i("[SPAF]CardAndProfileActivity", "onActivityResult: reqCode: $reqCode resultCode: $resultCode")
        if (reqCode == 1) {
            // A non-OK result is tolerated while the controller reports signed in. The request is
            // cancelled only when both checks fail.
            if (resultCode != RESULT_OK && !dorroNiaController.isSignedIn()) {
                finish()
                return
            }
            // The structure comes from this activity's original autofill intent, not from data
            // returned by the form.
            val structure = intent.getParcelableExtra<AssistStructure>("android.view.autofill.extra.ASSIST_STRUCTURE")
            val parser = AutofillStructureParser(structure)
            // A null-pointer or security failure while parsing is logged, and the method returns
            // early without reaching the finish below.
            try {
                parser.d()
            } catch (ne: NullPointerException) {
                AppLogger.logError("onActivityResult: ", ne.message, "[SPAF]CardAndProfileActivity")
                return
            } catch (se: SecurityException) {
                AppLogger.logError("onActivityResult: ", se.message, "[SPAF]CardAndProfileActivity")
                return
            }
            val pcmAutofillFields = parser.f as AutofillFieldMetadataCollection
            val map = autofillRepository.getAutofillDataMap(pcmAutofillFields, false)
            // An empty map leaves resultIntent null, so finish reports RESULT_CANCELED.
            if (!map.isEmpty()) {
                val fillResponse = autofillHelper.buildFillResponse(this, pcmAutofillFields, map)
                val intent = Intent()
                intent.putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", fillResponse)
                resultIntent = intent
            }
        }
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("[SPAF]CardAndProfileActivity", "onCreate")
        // With no saved state the flag defaults to true, so the form launches on first creation.
        // After recreation, the saved false makes the activity finish instead.
        needPassActivity = savedInstanceState?.getBoolean("pass_activity_started", true) ?: true
        Log.i("[SPAF]CardAndProfileActivity", "needPassActivity: $needPassActivity")
        if (needPassActivity) {
            needPassActivity = false
            val intent = Intent("com.samsung.android.dorronia.ACTION_FORM", Uri.parse("package:com.samsung.android.samsungpassautofill"))
            // Type 2 selects the card form. Any other value, including the -1 default for a
            // missing extra, selects the address form.
            if (getIntent().getIntExtra("autofillType", -1) == 2) {
                AnalyticsLogger.logEvent("PS9992", "PS0241")
                intent.putExtra("skipAuth", true)
                intent.putExtra("form_type", "form_card")
            } else {
                AnalyticsLogger.logEvent("PS9995", "PS0148")
                intent.putExtra("form_type", "form_address")
            }
            intent.putExtra("skipAuth", true)
            startActivityForResult(intent, 1)
        } else {
            finish()
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        Log.i("[SPAF]CardAndProfileActivity", "onSaveInstanceState")
        // Persists false once the form has been launched, which is what onCreate reads back.
        outState.putBoolean("pass_activity_started", needPassActivity)
        super.onSaveInstanceState(outState)
    }
}
