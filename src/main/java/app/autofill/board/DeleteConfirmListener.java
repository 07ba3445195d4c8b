/*
 * Handles the confirm button of the delete dialog. It logs the request, hides the host's detail
 * layout, asks a content provider whether data has been migrated, and starts the matching delete
 * intent through the adapter. The type and itemId come from PassItemAdapter.showDeleteDialog,
 * which ItemEditLambda calls with the mapped board type.
 */
package app.autofill.board;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import logging.AppLog;
import app.dorronia.SalogTracker;
import common.Preconditions2;
import app.hbd.MainBoardBinding;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int type;
    public final PassItemAdapter owner;
    public final long itemId;
    public final AlertDialog dialog;
    public final int srcType;

    public DeleteConfirmListener(PassItemAdapter owner, int srcType, long itemId, AlertDialog dialog, int type) {
        this.owner = owner;
        this.srcType = srcType;
        this.itemId = itemId;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent;
        PassItemAdapter adapter = this.owner;
        Preconditions2.checkNotNullParameter(adapter, "this$0");
        int srcType = this.srcType;
        long itemId = this.itemId;
        String message = "Delete srcType:" + srcType + ", id:" + itemId;
        AppLog.debug("HBDPI", adapter.tag, message);
        // srcType 3 is logged with a different event code from every other source type.
        SalogTracker.logEvent("PS029", srcType == 3 ? "PS0192" : "PS0190");
        ((MainBoardBinding) adapter.host).detailLayout.setVisibility(View.GONE);
        AlertDialog alertDialog = this.dialog;
        Context context = alertDialog.getContext();
        Preconditions2.checkNotNullExpressionValue(context, "context");
        boolean walletMigrated = false;
        // ContentResolver.call throws IllegalArgumentException for an unknown provider authority.
        // That case, like a null Bundle or a missing key, leaves walletMigrated false.
        try {
            Bundle result = context.getContentResolver().call(Uri.parse("content://com.samsung.android.dorronia.wallet"), "getWalletMigrated", (String) null, (Bundle) null);
            boolean migrated;
            if (result != null) {
                migrated = result.getBoolean("WALLET_MIGRATED", false);
            } else {
                migrated = false;
            }
            AppLog.debug("HBDPI", "WalletUtil", "getWalletMigrated:  " + migrated);
            walletMigrated = migrated;
        } catch (IllegalArgumentException unused) {
        }
        int type = this.type;
        if (walletMigrated) {
            intent = new Intent("android.intent.action.VIEW");
            String url = "walletpass://launch?action=deleteAutofill&type=" + type + "&itemId=" + itemId;
            intent.setData(Uri.parse("walletpass://plugin").buildUpon().appendQueryParameter("url", url).build());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // The non-migrated path sends the raw type and id as extras and clears any existing
            // task for the target.
            Intent deleteIntent = new Intent("com.samsung.android.dorronia.action.DB_DELETE_ITEM");
            deleteIntent.putExtra("db_type", type);
            deleteIntent.putExtra("itemID", itemId);
            deleteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent = deleteIntent;
        }
        adapter.startIntentSafely(intent);
    }
}
