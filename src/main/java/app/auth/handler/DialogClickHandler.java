/*
 * One DialogInterface click listener serves four kinds of dialog, chosen by the action code passed
 * with its target. Action 0 finishes the AuthActivity reached through a LockOutUtils callback.
 * Action 1 starts the activity built by ViewBackgroundHelper from a SystemAlertDialog's context.
 * Action 2 closes an UpdateActivity when the negative button is pressed. Any other action deletes
 * the items selected in a ShowAllItemListActivity through a content-provider call and then ends
 * its action mode. The target must be the class its action expects, or the cast throws.
 */
package app.auth.handler;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.samsung.android.samsungpassautofill.authentication.AuthActivity;
import com.samsung.android.samsungpassautofill.stub.UpdateActivity;
import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl;

import analytics.AnalyticsLogger;
import app.autofill.data.CredentialRepository;
import app.talrotix.SystemAlertDialog;
import app.provider.PassProviderContract;
import app.showall.list.MultiSelectManager;
import helper.ViewBackgroundHelper;
import logging.AppLog;
import logging.AppLogger;
import autofill.data.AutofillRepo;
import contract.IntentLaunchContract;
import contract.ShowAllContract;

import java.util.ArrayList;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Its class depends on action: LockOutUtils, SystemAlertDialog, UpdateActivity or
     * ShowAllItemListActivity.
     */
    public final Object target;
    /**
     * 0, 1 and 2 each select one branch; every other value falls through to the bulk-delete
     * branch.
     */
    public final int action;

    public DialogClickHandler(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        Object obj = this.target;
        switch (i2) {
            case 0:
                IntentLaunchContract resultExtra = ((LockOutUtils) obj).callback;
                // With no callback set, the click has no effect here.
                if (resultExtra != null) {
                    ((AuthActivity) resultExtra.activity).finish();
                    return;
                }
                return;
            case 1:
                SystemAlertDialog systemAlertDialog = (SystemAlertDialog) obj;
                int i3 = SystemAlertDialog.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(systemAlertDialog, "this$0");
                try {
                    Context context = systemAlertDialog.getContext();
                    Context context2 = systemAlertDialog.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "context");
                    // The button index i is not checked, so any button of this dialog launches the
                    // intent.
                    context.startActivity(ViewBackgroundHelper.createIntent(context2));
                    return;
                } catch (ActivityNotFoundException e) {
                    AppLog.log("HBDPI", systemAlertDialog.tag, "ActivityNotFoundException:" + e);
                    return;
                }
            case 2:
                UpdateActivity updateActivity = (UpdateActivity) obj;
                int i4 = UpdateActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                // -2 is DialogInterface.BUTTON_NEGATIVE; other buttons leave the activity and
                // dialog as they are.
                if (i == -2) {
                    Dialog dialog = updateActivity.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    updateActivity.finish();
                    return;
                }
                return;
            default:
                ShowAllItemListActivity showAllItemListActivity = (ShowAllItemListActivity) obj;
                int i5 = ShowAllItemListActivity.defaultMode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showAllItemListActivity, "this$0");
                ShowAllContract viewModel = showAllItemListActivity.getViewModel();
                MultiSelectManager multiSelectManager = showAllItemListActivity.recyclerViewManager;
                // A null recyclerViewManager skips the delete and reaches the
                // uninitialized-property throw at the end.
                if (multiSelectManager != null) {
                    // The same list is read again after the delete to count the items for
                    // analytics.
                    ArrayList arrayList = multiSelectManager.selectedIds;
                    ShowAllItemViewModelImpl viewModelImpl = (ShowAllItemViewModelImpl) viewModel;
                    viewModelImpl.getClass();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "selectedIds");
                    AutofillRepo autofillRepo = viewModelImpl.navigator;
                    autofillRepo.getClass();
                    CredentialRepository autofillRepository = autofillRepo.credentialSource;
                    autofillRepository.getClass();
                    try {
                        ContentResolver resolver = autofillRepository.resolver;
                        Uri uri = PassProviderContract.easySignInUri;
                        Bundle bundle = new Bundle();
                        // The ids travel as an int array under "DELETE_ITEM_LIST", so every
                        // element of the list must be an Integer.
                        bundle.putIntArray("DELETE_ITEM_LIST", kotlin.collections.CollectionsKt.toIntArray(arrayList));
                        // The delete is a ContentResolver.call with method
                        // "delete_easysignin_list" on the easy sign-in URI, with the ids in the
                        // extras.
                        resolver.call(uri, "delete_easysignin_list", null, bundle);
                    } catch (Exception e) {
                        AppLogger.logWithMessage("deleteEasySignInTableWithId exception: ", e.getMessage(), "[SPAF]DataDorroNia");
                        Toast.makeText(showAllItemListActivity, "Couldn't delete the selected items.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MultiSelectManager multiSelectManager2 = showAllItemListActivity.recyclerViewManager;
                    if (multiSelectManager2 != null) {
                        // The event carries the number of selected ids as a string, e.g. three
                        // selected items give "3".
                        AnalyticsLogger.logEvent("PS049", "PS0410", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("NAD", String.valueOf(multiSelectManager2.selectedIds.size()))));
                        MultiSelectManager multiSelectManager3 = showAllItemListActivity.recyclerViewManager;
                        if (multiSelectManager3 != null) {
                            androidx.appcompat.view.ActionMode actionModeCallback = multiSelectManager3.actionMode;
                            if (actionModeCallback != null) {
                                // Finishing the action mode ends multi-select; with no action mode
                                // the method simply returns.
                                actionModeCallback.finish();
                                return;
                            }
                            return;
                        }
                        // throwUninitializedPropertyAccessException always throws, so the
                        // following throw null is never reached; the same holds below.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recyclerViewManager");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recyclerViewManager");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recyclerViewManager");
                throw null;
        }
    }
}
