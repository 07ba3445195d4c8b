/*
 * Carries out delete and edit requests for autofill rows, chosen by kind: kind 0 opens the
 * adapter's delete dialog, and any other kind launches an editor. Both paths switch on the item's
 * type, where 0 is a password entry and 1 to 3 are other entry kinds; any other type does nothing.
 * Like DeleteConfirmListener, the edit path asks a content provider whether data is migrated. It
 * then starts either a walletpass link or a direct edit action, in both cases through
 * adapter.startIntentSafely.
 */
package app.autofill.board;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import logging.AppLog;
import app.dorronia.SalogTracker;
import dorronia.model.PasswordEntry;
import dorronia.model.PayloadBase;
import kotlin.Unit;
import common.Preconditions2;

public final class ItemEditLambda extends Lambda implements Function2 {
    /**
     * A kind of 0 selects the delete flow; every other value selects the edit flow.
     */
    public final int kind;
    public final PassItemAdapter owner;

    public ItemEditLambda(PassItemAdapter owner, int kind) {
        super(2);
        this.kind = kind;
        this.owner = owner;
    }

    public final void handleItemAction(View view, PayloadBase item) {
        // The item type is mapped to the board type passed to the delete dialog: 0 stays 0, 1
        // becomes 3, 2 stays 2, and 3 becomes 1. Any other value throws inside the mapping.
        int boardType = 0;
        PassItemAdapter adapter = this.owner;
        switch (this.kind) {
            case 0: {
                Preconditions2.checkNotNullParameter(view, "view");
                Preconditions2.checkNotNullParameter(item, "item");
                int id = item.id;
                int type = item.type;
                if (type != 0) {
                    // Rows that are not password entries open the dialog with version -1 and no
                    // title.
                    if (type == 1 || type == 2 || type == 3) {
                        long itemId = id;
                        // Here type is 1, 2 or 3, so this chain gives 3, 2 or 1. For type 1 and id
                        // 42 the dialog receives (-1, 3, 42, null).
                        if (type != 0) {
                            if (type != 1) {
                                if (type != 2) {
                                    if (type == 3) {
                                        boardType = 1;
                                    } else {
                                        throw new IllegalArgumentException("Invalid type value");
                                    }
                                } else {
                                    boardType = 2;
                                }
                            } else {
                                boardType = 3;
                            }
                        }
                        adapter.showDeleteDialog(-1, boardType, itemId, null);
                        // The view is disabled right after the dialog is requested, so taps on it
                        // are ignored while it stays off.
                        BoardAdapter.disableBriefly(view);
                        return;
                    }
                    return;
                }
                // Password rows pass their sourceType as the dialog's version and their title as
                // its last argument.
                SalogTracker.logEvent("PS029", "PS0188");
                PasswordEntry passwordEntry = (PasswordEntry) item;
                int version = passwordEntry.sourceType;
                String username = passwordEntry.title;
                long itemId = id;
                // Here type is 0, so boardType keeps its initial value of 0.
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type == 3) {
                                boardType = 1;
                            } else {
                                throw new IllegalArgumentException("Invalid type value");
                            }
                        } else {
                            boardType = 2;
                        }
                    } else {
                        boardType = 3;
                    }
                }
                adapter.showDeleteDialog(version, boardType, itemId, username);
                BoardAdapter.disableBriefly(view);
                return;
            }
            default: {
                Preconditions2.checkNotNullParameter(view, "<anonymous parameter 0>");
                Preconditions2.checkNotNullParameter(item, "item");
                int id = item.id;
                int type = item.type;
                // A password row is edited according to its own sourceType, which picks both the
                // walletpass type and the direct edit action.
                if (type == 0) {
                    SalogTracker.logEvent("PS029", "PS0187");
                    PasswordEntry passwordEntry = (PasswordEntry) item;
                    long itemId = id;
                    Context context = adapter.context;
                    Preconditions2.checkNotNullParameter(context, "context");
                    boolean walletMigrated;
                    // This is the same migration query as in DeleteConfirmListener: a provider
                    // error, a null Bundle or a missing key each give false.
                    try {
                        Bundle result = context.getContentResolver().call(Uri.parse("content://com.samsung.android.dorronia.wallet"), "getWalletMigrated", (String) null, (Bundle) null);
                        walletMigrated = result != null ? result.getBoolean("WALLET_MIGRATED", false) : false;
                        AppLog.debug("HBDPI", "WalletUtil", "getWalletMigrated:  " + walletMigrated);
                    } catch (IllegalArgumentException unused) {
                        walletMigrated = false;
                    }
                    int sourceType = passwordEntry.sourceType;
                    Intent intent;
                    if (walletMigrated) {
                        intent = new Intent("android.intent.action.VIEW");
                        String url = "walletpass://launch?action=editIdPass&type=" + sourceType + "&itemId=" + itemId;
                        intent.setData(Uri.parse("walletpass://plugin").buildUpon().appendQueryParameter("url", url).build());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        String editAction;
                        // sourceType 2 selects the app editor and 3 the manual editor. Every other
                        // value, including 0 and 1, selects the web editor.
                        if (sourceType == 2) {
                            editAction = "com.samsung.android.dorronia.action.EDIT_APP_ITEM";
                        } else if (sourceType == 3) {
                            editAction = "com.samsung.android.dorronia.action.EDIT_MANUAL_ITEM";
                        } else {
                            editAction = "com.samsung.android.dorronia.action.EDIT_WEB_ITEM";
                        }
                        intent = new Intent(editAction);
                        intent.putExtra("request_From", "TalroTixPlugin");
                        intent.putExtra("itemID", itemId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    adapter.startIntentSafely(intent);
                    return;
                }
                if (type == 1 || type == 2 || type == 3) {
                    long itemId = id;
                    // For types 1 to 3 the action comes from the adapter's current tab, not from
                    // the item. The walletpass link and the direct intent both use that tab
                    // action.
                    String action = adapter.viewType.action;
                    Context context = adapter.context;
                    Preconditions2.checkNotNullParameter(context, "context");
                    Preconditions2.checkNotNullParameter(action, "action");
                    boolean walletMigrated;
                    try {
                        Bundle result = context.getContentResolver().call(Uri.parse("content://com.samsung.android.dorronia.wallet"), "getWalletMigrated", (String) null, (Bundle) null);
                        walletMigrated = result != null ? result.getBoolean("WALLET_MIGRATED", false) : false;
                        AppLog.debug("HBDPI", "WalletUtil", "getWalletMigrated:  " + walletMigrated);
                    } catch (IllegalArgumentException unused) {
                        walletMigrated = false;
                    }
                    Intent intent;
                    if (walletMigrated) {
                        intent = new Intent("android.intent.action.VIEW");
                        String url = "walletpass://launch?action=editPrivInfo&type=" + action + "&itemId=" + itemId;
                        intent.setData(Uri.parse("walletpass://plugin").buildUpon().appendQueryParameter("url", url).build());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = new Intent(action);
                        // view_mode 2 and the request source are sent as extras only on this
                        // direct path; the migrated path encodes just the action and id in the
                        // link.
                        intent.putExtra("view_mode", 2);
                        intent.putExtra("request_From", "TalroTixPlugin");
                        intent.putExtra("itemID", itemId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    adapter.startIntentSafely(intent);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        View view = (View) first;
        PayloadBase item = (PayloadBase) second;
        // Both branches delegate, and the kind check inside handleItemAction picks the flow.
        switch (this.kind) {
            case 0:
            default:
                handleItemAction(view, item);
                return Unit.INSTANCE;
        }
    }
}
