/*
 * Holds the autofill request data taken from the launching Intent and works out which tip the item
 * list should show. loadIntentData copies extras into fields, and refreshUiState evaluates wallet,
 * inline-suggestion and preference checks to pick a tip code. Each result is wrapped with the
 * previous code in a TipStatus and pushed through tipStateStore for observers.
 */
package com.samsung.android.samsungpassautofill.viewaccounts.viewmodel

import android.app.assist.AssistStructure
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Build
import android.util.Log
import android.view.autofill.AutofillManager

import androidx.lifecycle.ViewModel

import app.showall.ui.ShowAllItemListAdapter
import app.autofill.AutofillHelper
import contract.ShowAllContract
import contract.TipStatus
import app.callback.CallbackDispatcher
import common.Preconditions2
import autofill.data.AutofillRepo
import search.SearchAdapter
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.autofill.util.CommonUtil
import app.autofill.util.PassController

class ShowAllItemViewModelImpl(
    @JvmField val context: Context,
    @JvmField val pluginHelper: AutofillHelper,
    @JvmField val settingsStore: PassController,
    @JvmField val navigator: AutofillRepo,
) : ViewModel(), ShowAllContract {

    var authTypeInfo: ShowAllItemListAdapter? = null

    /**
     * Set only in loadIntentData; stays false when the extra is absent.
     */
    internal var isPassActivated = false
    @JvmField var assistStructure: AssistStructure? = null
    @JvmField var packageName: String? = null
    @JvmField var webDomains: ArrayList<String>? = null

    // Tip codes: -3 wallet upgrade tip, -2 inline suggestions tip, -1 no tip
    var uiState = TipStatus(-1, -1)
    /**
     * Seeded with the initial state, so a new subscriber gets the current tip at once instead of
     * waiting for the next refreshUiState.
     */
    val tipStateStore = BehaviorSubject.createDefault(uiState)

    /**
     * The getter builds a new SearchAdapter on every read, so two reads return two separate
     * instances.
     */
    override val presenter: SearchAdapter
        get() = createPresenter()

    /**
     * Extras that are missing leave the matching field null, which later readers must tolerate.
     */
    fun loadIntentData(intent: Intent) {
        isPassActivated = intent.getBooleanExtra("is_pass_activate", false)
        intent.getStringExtra("request_code")

        assistStructure = intent.getParcelableExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE)
        packageName = intent.getStringExtra("package_name")
        webDomains = intent.getStringArrayListExtra("web_domains")

        if (isPassActivated) {
            intent.getStringArrayListExtra("enabled_auth_type") as ArrayList<String>
        }

        Log.d("[SPAF]ShowAllItemViewModel", "host package name : $packageName")
    }

    fun refreshUiState() {
        // The old code is carried along so observers can see the transition, e.g. a previous -1
        // with a new -2.
        val prevStatus = uiState.newStatus
        // The wallet tip takes priority: all five checks must pass, and the preference defaults to
        // true, so the tip shows until that preference is stored as false.
        val currentStatus = if (!CommonUtil.isWalletMigrated(context) &&
            CommonUtil.getPackageVersionCode(context, "com.samsung.android.dorronia") >= 420202000 &&
            CommonUtil.isWalletSupported(context) &&
            !CommonUtil.isPackageEnabled(context, "com.samsung.android.spay") &&
            Preconditions2.getBooleanPreference(context, "wallet_upgrade_tip", true)
        ) {
            -3
        } else {
            var showInlineTip = true
            // The inline tip is considered only when inline suggestions are off, its preference is
            // still true and the device runs API 31 or later; otherwise the code is -1.
            if (!AutofillHelper.useInlineSuggestions(context) &&
                Preconditions2.getBooleanPreference(context, "inline_tip", true) &&
                Build.VERSION.SDK_INT >= 31
            ) {
                // Ask Samsung Pass whether the user chose not to see the inline tip again
                val uri = Uri.parse("content://com.samsung.android.dorronia.easysignin/")
                var bundle: Bundle? = null
                // If the provider call throws, bundle stays null and the user is treated as not
                // having opted out, so the tip still shows.
                try {
                    bundle = context.contentResolver.call(uri, "get_dnt_show_tip_inline_suggestions", null, null)
                } catch (e: Exception) {
                    Log.e("[SPAF]AutofillHelper", "getDntShowInlineTipToPass - error : $e")
                }
                // A null bundle or a missing key both resolve to false.
                val isDntShowTip = bundle?.getBoolean("get_dnt_show_tip_inline_suggestions", false) ?: false
                Log.d("[SPAF]AutofillHelper", "getDntShowInlineTipToPass - isDntShowTip : $isDntShowTip")
                if (isDntShowTip) {
                    showInlineTip = false
                }
            } else {
                showInlineTip = false
            }
            if (showInlineTip) -2 else -1
        }
        // uiState is assigned before emitting, so a subscriber reading uiState sees the value it
        // was just sent.
        uiState = TipStatus(currentStatus, prevStatus)
        tipStateStore.onNext(uiState)
    }

    private fun createPresenter() = SearchAdapter(CallbackDispatcher(7, this))

}
