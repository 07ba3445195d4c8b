/*
 * Builds explicit, mutable PendingIntents that start activities in this package for username
 * selection, vault data selection and passkey sign-up, and counts the rows a content provider
 * query returns. Every PendingIntent takes a fresh request code from one shared counter, so
 * intents with the same action stay separate instead of replacing each other's extras.
 */
package app.passkey.callback;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.samsungpassautofill.R;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.io.CloseableKt;
import app.request.ConstantNames;

/**
 * Creates [PendingIntent] objects for credential actions handled by this package:
 * - username-based selection
 * - vault data selection
 * - sign-up
 *
 * It also counts the rows a content provider returns for a query.
 */
public final class CredentialIntentFactory {

    public final Context applicationContext;
    /**
     * Starts at 0, so the first request code is 1; incrementAndGet keeps codes distinct across
     * threads and wraps to negative after Integer.MAX_VALUE.
     */
    public final AtomicInteger requestCounter = new AtomicInteger();

    public final String onboardingKey = "dummy_4_pass_onboarding";
    /**
     * Read from resources once in the constructor, so it follows the locale in effect at
     * construction time.
     */
    public final String dummyAccountName;

    public CredentialIntentFactory(Context context) {
        this.applicationContext = context;
        dummyAccountName = context.getString(R.string.credential_manager_pass_sign_in_dummy_account_name);
    }


    public PendingIntent createUsernamePendingIntent(String username, String action){
        // setPackage limits resolution to this app's own activities for the given action.
        Intent usernameIntent = new Intent(action)
                .setPackage(applicationContext.getPackageName());
        usernameIntent.putExtra("username", username);

        // FLAG_MUTABLE lets the holder fill in the intent when sending; FLAG_UPDATE_CURRENT only
        // replaces extras of an existing intent with the same request code, which the counter
        // avoids.
        return PendingIntent.getActivity(applicationContext, requestCounter.incrementAndGet(), usernameIntent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createVaultPendingIntent(String action,  Bundle data){
        Intent vaultIntent = new Intent(action)
                .setPackage(applicationContext.getPackageName());

        // A null bundle leaves the VAULT_DATA extra absent rather than set to null.
        if(data!=null){
            vaultIntent.putExtra("VAULT_DATA", data);
        }

        return PendingIntent.getActivity(applicationContext, requestCounter.incrementAndGet(), vaultIntent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createSignUpPendingIntent() {
        Intent signUpIntent = new Intent("com.samsung.android.samsungpassautofill.ACTION_SIGNUP").setPackage(applicationContext.getPackageName());
        signUpIntent.putExtra("generate_psk", true);
        signUpIntent.putExtra("Request_Type", "SignUp_Passkey");

        return PendingIntent.getActivity(applicationContext, requestCounter.incrementAndGet(), signUpIntent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Returns the cursor's row count, or 0 when the query returns no cursor, finds no rows, or
     * throws any Exception; an Error still propagates after the cursor is closed.
     */
    public int countSavedDatasets(Uri providerUri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            ContentResolver contentResolver = applicationContext.getContentResolver();
            Cursor cursor = contentResolver.query(providerUri, null, selection, selectionArgs, null);
            if (cursor == null) {
                return 0;
            }
            try {
                if (cursor.getCount() > 0) {
                    Log.i("[SPAF]CredentialsRepo", "queryEasySignData - count : " + cursor.getCount());
                    count = cursor.getCount();
                } else {
                    Log.i("[SPAF]CredentialsRepo", "queryEasySignData - count : 0");
                    count = 0;
                }
            } catch (Throwable failure) {
                // Close the cursor, then rethrow the original failure.
                CloseableKt.closeFinally(cursor, failure);
                throw failure;
            }
            CloseableKt.closeFinally(cursor, null);
        } catch (Exception exception) {
            ConstantNames.logError("onSavedDatasetsInfoRequest ", exception, "[SPAF]CredentialsRepo");
            count = 0;
        }

        return count;
    }

}
