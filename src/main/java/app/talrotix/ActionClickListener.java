/*
 * Routes a click to one of two handlers chosen by switching_field, reading the three Object fields
 * as different types in each. Case 0 takes a plug-in, its auth state and a Context, and tries in a
 * fixed order: wireless settings when offline with no fingerprint, sign-up when signed out, wallet
 * verification settings when the wallet provider reports migration, then fingerprint enrollment
 * through the shared PinCrypto.service manager. Every other value takes a board adapter, a
 * password entry and its item binding. A field of the wrong type for the chosen case fails with
 * ClassCastException only when the click arrives.
 */
package app.talrotix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.widget.TextView;

import talrotix.ConfigHolder;

import app.auth.AuthStateReader;
import app.auth.PassLog;
import app.auth.DorroNiaManager;

import app.hbd.ItemDetailBinding;

import app.autofill.board.BoardAdapter;
import app.autofill.board.SalesCodeLoader;

import com.samsung.android.samsungpassautofill.plugin.talrotix.TalrotixPlugIn;

import androidx.core.content.ContextCompat;


import logging.AppLog;

import dorronia.model.PasswordEntry;

import common.Preconditions2;

import app.dorronia.PinCrypto;
import app.dorronia.SalogTracker;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the auth branch; every other value, negative included, selects the board-item
     * branch.
     */
    public final int switching_field;
    /**
     * TalrotixPlugIn in case 0, BoardAdapter otherwise.
     */
    public final Object receiver;
    /**
     * AuthStateReader in case 0, PasswordEntry otherwise.
     */
    public final Object argument;
    /**
     * Context in case 0, ItemDetailBinding otherwise.
     */
    public final Object contextObject;

    /**
     * Takes the selector last and stores everything as given; no type or null check happens until
     * onClick.
     */
    public ActionClickListener(Object receiver, Object argument, Object contextObject, int i) {
        this.switching_field = i;
        this.receiver = receiver;
        this.argument = argument;
        this.contextObject = contextObject;
    }

    @Override
    public void onClick(View view) {
        Object contextObject = this.contextObject;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (this.switching_field) {
            case 0:
                TalrotixPlugIn plugIn = (TalrotixPlugIn) receiver;
                AuthStateReader state = (AuthStateReader) argument;
                Context context = (Context) contextObject;
                // Casting null succeeds, so a missing value passes the casts above and is caught
                // here, reported under its captured-variable name.
                Preconditions2.checkParameterNotNull(plugIn, "this$0");
                Preconditions2.checkParameterNotNull(state, "$state");
                Preconditions2.checkParameterNotNull(context, "$context");
                // Settings open only when offline and fingerprint is missing together; online with
                // fingerprint missing falls through to the sign-in and enrollment checks.
                if (!plugIn.isNetworkAvailable() && plugIn.isFingerprintMissing()) {
                    try {
                        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                        // NEW_TASK lets the activity start from pluginContext even when that is
                        // not an Activity; EXCLUDE_FROM_RECENTS keeps the settings screen out of
                        // recents.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        Context pluginContext = plugIn.pluginContext;
                        // pluginContext is a late-set property; if it is unset, the
                        // uninitialized-property error is thrown and nothing starts.
                        if (pluginContext != null) {
                            ContextCompat.startActivity(pluginContext, intent, null);
                        } else {
                            Preconditions2.throwUninitializedPropertyAccessException("pluginContext");
                            throw null;
                        }
                    } catch (ActivityNotFoundException e) {
                        // no activity handles the wireless settings; ignore the click
                    }
                    return;
                }
                // Signed-out path: the start button is disabled first and is not re-enabled here,
                // so it takes no further taps until other code enables it.
                if (!state.isSignedIn()) {
                    View startButton = plugIn.startDorroNiaButton;
                    if (startButton == null) {
                        Preconditions2.throwUninitializedPropertyAccessException("startDorroNiaButton");
                        throw null;
                    }
                    startButton.setEnabled(false);
                    DorroNiaManager signUpManager = PinCrypto.service;
                    // Re-reads state from the shared manager, which can report signed-in even when
                    // the captured state did not; in that case only a log is written.
                    if (signUpManager.getState().isSignedIn()) {
                        PassLog.logInfo("j", "Already Signed in");
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("com.samsung.android.dorronia.ACTION_SIGNUP");
                        intent.setData(Uri.parse("package:com.samsung.android.dorronia"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Together with NEW_TASK, CLEAR_TASK clears any existing task of the
                        // sign-up activity before starting it; the manager's own context starts
                        // it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        signUpManager.context.startActivity(intent);
                    }
                    return;
                }
                boolean walletMigrated = false;
                try {
                    // Calls the provider's getWalletMigrated method with no argument or extras;
                    // only IllegalArgumentException is caught, so any other exception leaves
                    // onClick.
                    BaseBundle bundle = context.getContentResolver().call(Uri.parse("content://com.samsung.android.dorronia.wallet"), "getWalletMigrated", null, null);
                    boolean migrated;
                    // A null bundle or an absent WALLET_MIGRATED key both count as not migrated,
                    // so only an explicit true routes to the wallet.
                    if (bundle != null) {
                        migrated = bundle.getBoolean("WALLET_MIGRATED", false);
                    } else {
                        migrated = false;
                    }
                    AppLog.d("HBDPI", "WalletUtil", "getWalletMigrated:  " + migrated);
                    walletMigrated = migrated;
                } catch (IllegalArgumentException e) {
                    // wallet provider is missing; treat the wallet as not migrated
                }
                if (walletMigrated) {
                    // Migrated: opens the wallet app's verification-method settings through a VIEW
                    // deep link and skips every enrollment step below.
                    Intent walletIntent = new Intent("android.intent.action.VIEW");
                    walletIntent.setData(Uri.parse("samsungwallet://launch?action=settings&menu=verification_methods"));
                    walletIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Unlike the other branches, this start uses the click's Context rather than
                    // pluginContext or a manager context.
                    ContextCompat.startActivity(context, walletIntent, null);
                    return;
                }
                // When the plug-in reports fingerprint enabled for this context and state but
                // missing, enrollment is handled in this block; otherwise control reaches the
                // generic check below.
                if (plugIn.isFingerprintEnabled(context, state)) {
                    boolean needsSetup = plugIn.isFingerprintMissing();
                    if (needsSetup) {
                        DorroNiaManager enrollManager = PinCrypto.service;
                        if (!enrollManager.getState().getSupportedAuthenticators().contains("Fingerprint")) {
                            PassLog.logInfo("j", "Not supported authenticator : Fingerprint");
                            return;
                        }
                        if (!needsSetup) {
                            PassLog.logInfo("j", "Already enabled authenticator : Fingerprint");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.samsung.android.dorronia.ACTION_ENROLL");
                        intent.setData(Uri.parse("package:com.samsung.android.dorronia"));
                        intent.putExtra("biometricType", "Fingerprint");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        enrollManager.context.startActivity(intent);
                        return;
                    }
                }
                // Fallback decided only from the manager's lists. Example: supported [Fingerprint]
                // with enabled [] starts enrollment; enabled [Fingerprint] only logs; supported []
                // logs "Not supported".
                DorroNiaManager manager = PinCrypto.service;
                AuthStateReader reader = manager.getState();
                if (!reader.getSupportedAuthenticators().contains("Fingerprint")) {
                    PassLog.logInfo("j", "Not supported authenticator : Fingerprint");
                } else if (reader.getEnabledAuthenticators().contains("Fingerprint")) {
                    PassLog.logInfo("j", "Already enabled authenticator : Fingerprint");
                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.samsung.android.dorronia.ACTION_ENROLL");
                    intent.setData(Uri.parse("package:com.samsung.android.dorronia"));
                    intent.putExtra("biometricType", "Fingerprint");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    manager.context.startActivity(intent);
                }
                return;
            default:
                // Board-item branch, taken for every non-zero switching_field.
                BoardAdapter boardAdapter = (BoardAdapter) receiver;
                PasswordEntry passwordEntry = (PasswordEntry) argument;
                ItemDetailBinding binding = (ItemDetailBinding) contextObject;
                Preconditions2.checkParameterNotNull(boardAdapter, "this$0");
                Preconditions2.checkParameterNotNull(passwordEntry, "$item");
                Preconditions2.checkParameterNotNull(binding, "$this_apply");
                // The analytics event is logged on every item tap, before the password-field check.
                SalogTracker.logEvent("PS029", "PS0184");
                // When the editor takes a password, commit the entry's memo as text and reset the
                // expanded position. Otherwise show a message in this item's error view.
                if (ConfigHolder.isPasswordInput) {
                    // Commits passwordEntry.password through boardCallback, then passes -1 as the
                    // expanded position.
                    boardAdapter.boardCallback.commitText(passwordEntry.password);
                    boardAdapter.onExpandedPosition(-1);
                    return;
                } else {
                    TextView textView = binding.errorMessageView;
                    Preconditions2.checkNotNullExpressionValue(textView, "errorMessageView");
                    // Hands the error view, -1 and SalesCodeLoader.ZERO_FACTORY to
                    // layoutChangeCallback; the expanded position is left unchanged on this path.
                    boardAdapter.layoutChangeCallback.invoke(textView, -1, SalesCodeLoader.ZERO_FACTORY);
                    return;
                }
        }
    }
}
