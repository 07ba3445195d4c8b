/*
 * Handles taps on the all-accounts list screen, with the actionId given at construction picking
 * one of five behaviours in onClick. Id 0 is the navigation tap that leaves multi-select or goes
 * back. Ids 1 and 3 turn off a tip flag and refresh the view model's UI state, while 2 and the
 * default open another app's screen and then finish the activity. Every id except 0 first logs an
 * analytics event. Ids 0 and 3 read late-initialised activity fields and throw when the one they
 * read is unset.
 */
package accountlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import analytics.AnalyticsLogger;
import androidx.appcompat.view.ActionMode;
import app.autofill.util.CommonUtil;
import common.Preconditions2;
import app.showall.list.MultiSelectManager;

import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl;

public final class ShowAllItemClickListener implements View.OnClickListener {
    /**
     * 0 is navigation, 1 clears the wallet_upgrade_tip flag, 2 opens the migration notice, and 3
     * clears the inline tip; any other value opens keyboard-autofill settings.
     */
    public final int actionId;
    public final ShowAllItemListActivity activity;

    public ShowAllItemClickListener(ShowAllItemListActivity showAllItemListActivity, int i) {
        this.actionId = i;
        this.activity = showAllItemListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShowAllItemListActivity showAllItemListActivity = this.activity;
        switch (this.actionId) {
            case 0:
                Preconditions2.checkNotNullParameter(showAllItemListActivity, "this$0");
                MultiSelectManager multiSelectManager = showAllItemListActivity.recyclerViewManager;
                if (multiSelectManager == null) {
                    Preconditions2.throwUninitializedPropertyAccessException("recyclerViewManager");
                    throw null;
                }
                // In multi-select the tap ends the action mode instead of leaving the screen; if
                // no action mode exists, the tap does nothing.
                if (multiSelectManager.isMultiSelect) {
                    ActionMode actionModeCallback = multiSelectManager.actionMode;
                    if (actionModeCallback != null) {
                        actionModeCallback.finish();
                        return;
                    }
                    return;
                }
                showAllItemListActivity.onBackPressed();
                return;
            case 1:
                Preconditions2.checkNotNullParameter(showAllItemListActivity, "this$0");
                AnalyticsLogger.logEvent("PS048", "PS0325");
                // The flag is set to false before the refresh, so the refresh runs with the tip
                // already turned off.
                Preconditions2.putFlag(showAllItemListActivity, "wallet_upgrade_tip", false);
                ((ShowAllItemViewModelImpl) showAllItemListActivity.getViewModel()).refreshUiState();
                return;
            case 2:
                Preconditions2.checkNotNullParameter(showAllItemListActivity, "this$0");
                AnalyticsLogger.logEvent("PS048", "PS0326");
                Intent intent = new Intent();
                intent.setClassName("com.samsung.android.dorronia", "com.samsung.android.dorronia.intro.WalletMigrationNoticeActivity");
                intent.putExtra("key_is_called_from_autofill_package", true);
                intent.putExtra("key_is_called_from_autofill_tips", true);
                intent.putExtra("skipAuth", true);
                intent.putExtra("SHOW_LATER_BTN", false);
                // finally runs after the return and after the catch, so the activity finishes
                // whether or not the start succeeded.
                try {
                    showAllItemListActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Log.e("[SPAF]ShowAllItemListActivity", "TIPS_WALLET_UPGRADE Error : " + e.getMessage());
                    return;
                } finally {
                    showAllItemListActivity.finish();
                }
            case 3:
                Preconditions2.checkNotNullParameter(showAllItemListActivity, "this$0");
                AnalyticsLogger.logEvent("PS048", "PS0323");
                // Throws before any provider call if autofillHelper has not been set.
                if (showAllItemListActivity.autofillHelper == null) {
                    Preconditions2.throwUninitializedPropertyAccessException("autofillHelper");
                    throw null;
                }
                Uri parse = Uri.parse("content://com.samsung.android.dorronia.easysignin/");
                Bundle bundle = new Bundle();
                bundle.putBoolean("not_now_autofill", true);
                try {
                    // The inline_tip flag is cleared only when the provider call returns without
                    // throwing. A failure is logged, and the UI is refreshed either way.
                    showAllItemListActivity.getContentResolver().call(parse, "set_dnt_show_tip_inline_suggestions", null, bundle);
                    Preconditions2.putFlag(showAllItemListActivity, "inline_tip", false);
                } catch (Exception e2) {
                    Log.e("[SPAF]AutofillHelper", "setDntShowInlineTipToPass - error : " + e2.toString());
                }
                ((ShowAllItemViewModelImpl) showAllItemListActivity.getViewModel()).refreshUiState();
                return;
            default:
                Preconditions2.checkNotNullParameter(showAllItemListActivity, "this$0");
                AnalyticsLogger.logEvent("PS048", "PS0324");
                // Migrated installs get a deep-link VIEW intent carrying a token; others get an
                // explicit settings intent aimed at the keyboard autofill entry.
                if (CommonUtil.isWalletMigrated(showAllItemListActivity)) {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    Uri build = Uri.parse("samsungwallet://redirect").buildUpon().appendQueryParameter("url", "walletpass://launch?action=keyboardAutofill").build();
                    Context applicationContext = showAllItemListActivity.getApplicationContext();
                    Preconditions2.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    Uri tokenUri = Uri.parse("content://com.samsung.android.dorronia.deeplinktoken");
                    // token stays null when the provider throws or returns no bundle, and the
                    // intent is still sent with a null extra.
                    String token = null;
                    try {
                        Bundle result = applicationContext.getContentResolver().call(tokenUri, "getToken", null, null);
                        if (result != null) {
                            token = result.getString("token");
                        }
                    } catch (Exception ignored) {
                    }
                    intent2.setData(build);
                    intent2.putExtra("skipAuth", true);
                    intent2.putExtra("deeplink_token", token);
                    // NEW_TASK with CLEAR_TASK starts the target in a fresh task and clears any
                    // activities already in that task.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent = intent2;
                } else {
                    intent = new Intent();
                    intent.setClassName("com.samsung.android.dorronia", "com.samsung.android.dorronia.settings.SettingActivity");
                    // SINGLE_TOP reuses the settings screen if it is already at the top of its
                    // task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("key_is_called_from_autofill_package", true);
                    Bundle bundle2 = new Bundle();
                    // The nested bundle names the settings entry to show and is passed under the
                    // show-fragment-args extra.
                    bundle2.putString(":settings:fragment_args_key", "use_keyboard_autofill");
                    intent.putExtra(":settings:show_fragment_args", bundle2);
                    intent.putExtra("skipAuth", true);
                }
                // Unlike case 2, this call has no try, so if no activity resolves, the exception
                // propagates and finish is skipped.
                showAllItemListActivity.startActivity(intent);
                showAllItemListActivity.finish();
                return;
        }
    }
}
