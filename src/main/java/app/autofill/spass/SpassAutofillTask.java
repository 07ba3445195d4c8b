/*
 * Finishes a request that was held until the pass service had initialised, acting as the callback
 * that reports whether that start-up worked. The kind field picks the branch and fixes how the
 * untyped request, callback and service fields are cast. Kind 0 parses the autofill save
 * structures and stores the fields. Kind 1 answers a create-credential query with one create
 * entry. Any other kind builds password, passkey and action entries for a get-credential query. On
 * every path that returns normally, onSuccess answers the held callback exactly once, while
 * onFailure sends only that kind's error.
 */
package app.autofill.spass;

import android.accounts.Account;
import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.service.autofill.FillContext;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.util.Log;

import androidx.emoji2.text.AutofillStructureParser;

import com.samsung.android.samsungpassautofill.AutofillServiceMain;
import com.samsung.android.samsungpassautofill.CredentialManagerService;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.spass.DorroNiaSignUpActivity;
import com.samsung.android.samsungpassautofill.stub.UpdateActivity;

import events.AutofillEvent;

import kotlin.io.CloseableKt;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import bravorix.BeginCreateCredentialRequest;
import bravorix.BeginCreateCredentialResponse;
import bravorix.BeginCreatePasswordCredentialRequest;
import bravorix.BeginCreatePublicKeyCredentialRequest;
import bravorix.BeginGetCredentialOption;
import bravorix.BeginGetCredentialRequest;
import bravorix.BeginGetCredentialResponse;
import bravorix.BeginGetPasswordOption;
import bravorix.BeginGetPublicKeyCredentialOption;
import bravorix.CreateEntry;
import bravorix.PasswordCredentialEntry;
import bravorix.PendingIntentHolder;
import bravorix.PublicKeyCredentialEntry;
import bravorix.ActionEntry;
import bravorix.CallingAppInfo;

import app.passkey.callback.CredentialIntentFactory;
import app.provider.PassProviderContract;

import app.passkey.util.PasskeyUtil;

import exceptions.CreateCredentialUnknownException;
import exceptions.GetCredentialUnknownException;
import exceptions.NoCredentialException;

import org.json.JSONException;
import org.json.JSONObject;

import app.update.UpdateManager;

import collections.CollectionUtils;

import logging.AppLogger;
import common.Preconditions2;

import credential.PublicKeyCredential;

import analytics.AnalyticsLogger;

import app.autofill.util.AuthCallback;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

/**
 * Continues a request once Samsung Pass has been initialised.
 * Kind 0 handles an autofill save request, kind 1 a begin-create-credential request,
 * any other kind a begin-get-credential request. What the three objects hold depends on the kind.
 */
public final class SpassAutofillTask implements AuthCallback {
    /**
     * Picks the branch in both onSuccess and onFailure; only 0 and 1 are matched explicitly, and
     * every other value takes the get-credential path.
     */
    public final int kind;
    /**
     * A SaveRequest for kind 0, a BeginCreateCredentialRequest for kind 1 and a
     * BeginGetCredentialRequest otherwise; a mismatch surfaces as a ClassCastException at the cast
     * in onSuccess.
     */
    public final Object request;
    /**
     * A SaveCallback for kind 0 and an OutcomeReceiver for the other kinds; each branch below
     * answers it once, with success or an error.
     */
    public final Object callback;
    /**
     * An AutofillServiceMain for kind 0 and a CredentialManagerService otherwise; the branches
     * take their application context and pass controller from it.
     */
    public final Object service;

    /**
     * Stores the four values without checking them, so the caller must pair kind with objects of
     * the matching types; the first mismatch shows up only when onSuccess casts.
     */
    public SpassAutofillTask(Object request, Object callback, Object service, int kind) {
        this.kind = kind;
        this.request = request;
        this.callback = callback;
        this.service = service;
    }

    /**
     * Fixes kind 0 for a save; its parameters run service, request, callback, not in the order of
     * the general constructor.
     */
    public SpassAutofillTask(AutofillServiceMain autofillServiceMain, SaveRequest saveRequest, SaveCallback saveCallback) {
        this.kind = 0;
        this.service = autofillServiceMain;
        this.request = saveRequest;
        this.callback = saveCallback;
    }

    @Override
    public final void onSuccess() {

        // Only the two explicit cases and the default branch exist, and each one ends in a return.
        switch (this.kind) {
        case 0: {
            Log.i("[SPAF]AutofillService", "onSaveRequest, onSuccess");
            AutofillServiceMain main = (AutofillServiceMain) this.service;
            SaveRequest saveRequest = (SaveRequest) this.request;
            SaveCallback saveCallback = (SaveCallback) this.callback;

            // One parser is reused across all contexts, and only its state after the loop is read
            // when saving.
            List<FillContext> fillContexts = saveRequest.getFillContexts();
            // Created outside the loop because its g field is read once after every context has
            // been handled.
            AutofillStructureParser parser = new AutofillStructureParser(null);
            for (FillContext fillContext : fillContexts) {
                AssistStructure structure = fillContext.getStructure();

                // For this app only the last fill context is saved
                if (main.getApplicationContext().getResources().getString(R.string.korail_package_name)
                        .equals(structure.getActivityComponent().getPackageName())
                        && !fillContext.equals(fillContexts.get(fillContexts.size() - 1))) {
                    // For the package named by the korail_package_name resource, every context
                    // except the last is skipped; with three contexts, only the third is parsed.
                    continue;
                }

                // Read again for each processed context but used only for the debug log; a null
                // bundle is logged as "N/A".
                Bundle clientState = saveRequest.getClientState();
                String clientStateText;
                if (clientState == null) {
                    clientStateText = "N/A";
                } else {
                    StringBuilder clientStateBuilder = new StringBuilder();
                    // Writes the bundle contents into the builder so that it can be logged as
                    // text.
                    CommonUtil.appendBundle(clientStateBuilder, clientState);
                    clientStateText = clientStateBuilder.toString();
                }
                Log.d("[SPAF]AutofillService", "onSaveRequest(): data=" + clientStateText);

                // If user is not signed into SPass, start the sign-up flow with the structure to save
                if (!main.passController.isSignedIn()) {
                    // Binds the pass connection before starting sign-up; FLAG_ACTIVITY_NEW_TASK is
                    // needed because a service, not an activity, starts the screen.
                    main.passController.manager.connection.bind();
                    Intent intent = new Intent(main, DorroNiaSignUpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Request_Type", "SignUp_Save");
                    intent.putExtra("insert_uri", PassProviderContract.easySignInUri.toString());
                    // The sign-up activity gets the structure of the current context along with
                    // the easy-sign-in URI as insert_uri.
                    intent.putExtra("structure", structure);
                    main.startActivity(intent);
                    // No fields are stored on this path, yet the save is reported as a success;
                    // the return also ends the loop, so later contexts are not parsed.
                    saveCallback.onSuccess();
                    return;
                }

                parser.e = structure;
                try {
                    // A NullPointerException or SecurityException from parsing fails the whole
                    // save, and nothing is stored because storing only happens after the loop.
                    parser.c(false);
                } catch (NullPointerException | SecurityException e) {
                    Log.e("[SPAF]AutofillService", "onSaveRequest: " + e.getMessage());
                    saveCallback.onFailure(e.getMessage());
                    return;
                }
            }

            // The parser's g field, after the last parsed context, is taken as the collection of
            // fields to save.
            FieldCollection saveData = (FieldCollection) parser.g;
            main.clientFormMapper.saveFilledAutofillFieldCollection(saveData);

            HashMap<String, String> eventDetails = new HashMap<>();
            // Sends a usage event with a single detail pair once the fields have been handed to
            // the mapper.
            eventDetails.put("0001", "1");
            AnalyticsLogger.sendEvent("PS9999", "PS0141", eventDetails);

            // The update check runs first, so that isUpdateNeeded below can see its outcome when
            // it decides on the prompt.
            UpdateManager.getInstance().checkUpdate(new AutofillEvent());
            Intent updateIntent = new Intent(main, UpdateActivity.class);
            updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The update activity is started only when an update is needed; the save is reported
            // as a success either way.
            if (UpdateManager.getInstance().isUpdateNeeded(main)) {
                main.startActivity(updateIntent);
            }
            // Reached only after every processed context parsed without error and the fields were
            // handed over for saving.
            saveCallback.onSuccess();
            return;
        }

        case 1: {
            Log.i("[SPAF]CredentialManagerService", "onBeginCreateCredentialRequest");

            BeginCreateCredentialRequest createRequest = (BeginCreateCredentialRequest) this.request;
            // A null caller info is only logged; the create branch goes on, since it does not use
            // the caller's package.
            CallingAppInfo callingAppInfo = createRequest.callingAppInfo;
            AppLogger.info("Origin: ", callingAppInfo != null ? callingAppInfo.origin : null,
                    "[SPAF]CredentialManagerService");
            if (callingAppInfo == null) {
                Log.i("[SPAF]CredentialManagerService", "cp is null");
            }

            CredentialManagerService credentialManagerService = (CredentialManagerService) this.service;
            final Context applicationContext = credentialManagerService.getApplicationContext();
            // Supplies the pending intents, the dummy account name and the row counts for every
            // create branch below.
            final CredentialIntentFactory credentialsRepository = new CredentialIntentFactory(applicationContext);
            final PassController sPassController = credentialManagerService.autofillDelegate;

            Log.i("[SPAF]CredentialsRepo", "Calling package: " + (callingAppInfo != null ? callingAppInfo.packageName : null));
            Log.i("[SPAF]CredentialsRepo", "Origin: " + (callingAppInfo != null ? callingAppInfo.origin : null));
            Log.i("[SPAF]CredentialsRepo", "request: " + createRequest);

            // Counts easy-sign-in rows using the blacklisted_by_user selection with "1" as its
            // argument; the passkey count just below has no filter.
            int savedPasswords = credentialsRepository.countSavedDatasets(
                    PassProviderContract.easySignInUri,
                    "blacklisted_by_user= NOT ?",
                    new String[]{"1"});

            int passKeysCount = credentialsRepository.countSavedDatasets(
                    PassProviderContract.passkeyUri,
                    null,
                    null);

            // Stays null when no branch builds a response, which turns into
            // CreateCredentialUnknownException at the end; an unsupported type or a signed-in user
            // with an empty account name both lead there.
            BeginCreateCredentialResponse response = null;

            if (createRequest instanceof BeginCreatePasswordCredentialRequest)
            {
                Log.i("[SPAF]CredentialsRepo", "Request is password type");
                // When the user is not signed in, the single entry is labelled with the factory's
                // dummy account name and carries empty metadata, with no counts.
                if (!sPassController.isSignedIn()) {

                    ArrayList createEntries = new ArrayList();

                    // Uses the CREATE_PASSWORD action with no extra bundle.
                    PendingIntent saveEntryIntent =
                            credentialsRepository.createVaultPendingIntent(
                                    "com.samsung.android.samsungpassautofill.CREATE_PASSWORD",
                                    null);

                    createEntries.add(new CreateEntry(credentialsRepository.dummyAccountName,
                            saveEntryIntent,
                            Icon.createWithResource(applicationContext, CommonUtil.getAppIconResId()),
                            new LinkedHashMap()));

                    // The copy is the list handed to the response, so the working list is not
                    // passed on.
                    List entries = CollectionUtils.copyOf(createEntries);

                    response = new BeginCreateCredentialResponse(
                            entries,
                            null
                    );

                } else {
                    PassController passController = PassController.getInstance(applicationContext);
                    Account[] accounts = passController.getAccounts();
                    // Uses the name of the first account when hasSamsungAccount is true, and the
                    // empty string otherwise.
                    String str = passController.hasSamsungAccount() ? accounts[0].name : "";

                    // An empty name adds no entry and leaves response null, so the caller receives
                    // an error.
                    if (!str.isEmpty())
                    {
                        ArrayList createEntries = new ArrayList();
                        PendingIntent saveEntryIntent = credentialsRepository.createVaultPendingIntent(
                                "com.samsung.android.samsungpassautofill.CREATE_PASSWORD",
                                null);

                        LinkedHashMap metaData = new LinkedHashMap();
                        metaData.put("android.credentials.TYPE_PASSWORD_CREDENTIAL", savedPasswords);
                        metaData.put("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", passKeysCount);
                        // With 3 saved passwords and 2 passkeys, the entry carries 3, 2 and a
                        // total of 5; LinkedHashMap keeps the keys in insertion order.
                        metaData.put("TOTAL_CREDENTIAL_COUNT_TYPE", Integer.valueOf(savedPasswords + passKeysCount));


                        createEntries.add(new CreateEntry(str,
                                saveEntryIntent,
                                Icon.createWithResource(applicationContext, CommonUtil.getAppIconResId()),
                                metaData));

                        List entries = CollectionUtils.copyOf(createEntries);

                        response = new BeginCreateCredentialResponse(entries, null);
                    }
                }
            } else if (createRequest instanceof BeginCreatePublicKeyCredentialRequest)
            {
                Log.i("[SPAF]CredentialsRepo", "Request is passkey type");
                // Mirrors the password branch, except that the entries use the CREATE_PASSKEY
                // action.
                if (!sPassController.isSignedIn()) {

                    ArrayList createEntries = new ArrayList();

                    PendingIntent saveEntryIntent =
                            credentialsRepository.createVaultPendingIntent(
                                    "com.samsung.android.samsungpassautofill.CREATE_PASSKEY",
                                    null);

                    createEntries.add(new CreateEntry(credentialsRepository.dummyAccountName,
                            saveEntryIntent,
                            Icon.createWithResource(applicationContext, CommonUtil.getAppIconResId()),
                            new LinkedHashMap()));

                    List entries = CollectionUtils.copyOf(createEntries);

                    response = new BeginCreateCredentialResponse(
                            entries,
                            null
                    );

                } else {
                    PassController passController = PassController.getInstance(applicationContext);
                    Account[] accounts = passController.getAccounts();
                    // The same account rule as the password branch: first account name or empty
                    // string.
                    String str = passController.hasSamsungAccount() ? accounts[0].name : "";

                    if (!str.isEmpty())
                    {
                        Log.i("[SPAF]CredentialsRepo", "password & passkey count: " + savedPasswords + " , " + passKeysCount);

                        ArrayList createEntries = new ArrayList();
                        PendingIntent saveEntryIntent = credentialsRepository.createVaultPendingIntent(
                                "com.samsung.android.samsungpassautofill.CREATE_PASSKEY",
                                null);

                        LinkedHashMap metaData = new LinkedHashMap();
                        metaData.put("android.credentials.TYPE_PASSWORD_CREDENTIAL", savedPasswords);
                        metaData.put("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", passKeysCount);
                        // The same counts as the password branch: both counts plus their sum, for
                        // example 3 + 2 = 5.
                        metaData.put("TOTAL_CREDENTIAL_COUNT_TYPE", Integer.valueOf(savedPasswords + passKeysCount));


                        createEntries.add(new CreateEntry(str,
                                saveEntryIntent,
                                Icon.createWithResource(applicationContext, CommonUtil.getAppIconResId()),
                                metaData));

                        List entries = CollectionUtils.copyOf(createEntries);

                        response = new BeginCreateCredentialResponse(entries, null);
                    }
                }
            }
            else if (Preconditions2.areEqual(
                    createRequest.requestType,
                    applicationContext.getString(R.string.custom)))
            {
                // A request type equal to the custom resource string gets one entry labelled
                // "Personal Account", with no icon and no sign-in check.
                ArrayList createEntries = new ArrayList();

                PendingIntent saveEntryIntent =
                        credentialsRepository.createVaultPendingIntent(
                                "com.samsung.android.samsungpassautofill.CREATE_CUSTOM_CREDENTIAL",
                                null);

                createEntries.add(new CreateEntry("Personal Account",
                        saveEntryIntent,
                        null,
                        new LinkedHashMap()));

                List entries = CollectionUtils.copyOf(createEntries);

                response = new BeginCreateCredentialResponse(
                        entries,
                        null
                );

            } else {
                // Any other type is only logged, and response stays null.
                Log.i("[SPAF]CredentialsRepo", "Request not supported " + createRequest.requestType);
            }

            // Exactly one of onResult or onError is called, depending on whether any branch built
            // a response.
            if (response != null) {
                ((OutcomeReceiver) this.callback).onResult(response);
            } else {
                ((OutcomeReceiver) this.callback).
                        onError(new CreateCredentialUnknownException());
            }
            return;
        }

        default: {
            Log.i("[SPAF]CredentialManagerService", "onBeginGetCredentialRequest");

            final BeginGetCredentialRequest beginGetCredentialRequest = (BeginGetCredentialRequest) this.request;
            CallingAppInfo callingAppInfo = beginGetCredentialRequest.callingAppInfo;
            // With no caller info, the package name is null and the request fails with
            // GetCredentialUnknownException before any query runs.
            String packageName = callingAppInfo != null ? callingAppInfo.packageName : null;
            AppLogger.info("Origin: ", callingAppInfo != null ? callingAppInfo.origin : null,
                    "[SPAF]CredentialManagerService");

            if (packageName == null) {
                Log.i("[SPAF]CredentialManagerService", "No calling package");
                ((OutcomeReceiver) this.callback).onError(new GetCredentialUnknownException());
                return;
            }
            Log.i("[SPAF]CredentialManagerService", "In onGetCredentialsRequest for : " + packageName);

            // Gathers the credential entries, action entries and pending-intent holder, which are
            // copied into the response at the end.
            final PublicKeyCredential publicKeyCredential = new PublicKeyCredential(3);

            CredentialManagerService credentialManagerService = (CredentialManagerService) this.service;
            final Context applicationContext = credentialManagerService.getApplicationContext();
            final CredentialIntentFactory credentialIntentFactory = new CredentialIntentFactory(applicationContext);
            // The sign-in state is checked per option, so each option decides for itself between a
            // sign-up entry and stored credentials.
            PassController sPassController = credentialManagerService.autofillDelegate;

            Log.i("[SPAF]CredentialsRepo", "Inside processGetCredentialsRequest");
            Log.i("[SPAF]CredentialsRepo", "Calling package: " + packageName);
            AppLogger.info("Origin: ", callingAppInfo != null ? callingAppInfo.origin : null, "[SPAF]CredentialsRepo");
            // Set only when an option reaches the end of the loop body: a password option for a
            // signed-in user whose query did not throw, or a custom-type option; passkey options
            // always continue before that point.
            boolean credentialsFound = false;
            if (packageName != null) {
                // The options are handled one at a time, and a failure in one skips only that
                // option.
                for (BeginGetCredentialOption option : beginGetCredentialRequest.credentialOptions) {
                    Log.e("[SPAF]CredentialsRepo", "option: " + option);
                    Context factoryContext = credentialIntentFactory.applicationContext;
                    if (option instanceof BeginGetPasswordOption) {
                        BeginGetPasswordOption beginGetPasswordOption = (BeginGetPasswordOption) option;

                        // If user is not signed into SPass, offer a sign-up entry
                        if (!sPassController.isSignedIn()) {
                            // When the user is not signed in, a sign-up entry keyed by
                            // onboardingKey is added with no last-used time, and continue leaves
                            // credentialsFound unchanged.
                            PendingIntent pendingIntent = credentialIntentFactory.createSignUpPendingIntent();

                            String spassName = factoryContext.getText(R.string.samsung_pass).toString();
                            Icon icon = Icon.createWithResource(factoryContext, CommonUtil.getAppIconResId());
                            String credentialType = factoryContext.getString(R.string.android_credentials_TYPE_PASSWORD_CREDENTIAL);

                            PasswordCredentialEntry passwordCredentialEntry = new PasswordCredentialEntry(
                                    credentialIntentFactory.onboardingKey,
                                    spassName,
                                    credentialType,
                                    pendingIntent,
                                    null,
                                    icon,
                                    beginGetPasswordOption
                            );

                            ((List) publicKeyCredential.credentialEntries).add(passwordCredentialEntry);
                            continue;
                        }

                        try {
                            Log.i("[SPAF]CredentialsRepo", "callingPackage : " + packageName);
                            // Restricts the rows to the caller's package and to a
                            // blacklisted_by_user value of "0".
                            String[] selectionArgs = new String[]{packageName, "0"};
                            ContentResolver contentResolver = factoryContext.getContentResolver();

                            // Older Pass databases have no digital asset link column
                            boolean hasDAL;
                            // A probe query over the extended column list; whether it throws
                            // decides which columns the real query asks for.
                            Cursor dalCursor = null;
                            try {
                                dalCursor = contentResolver.query(
                                        PassProviderContract.easySignInUri,
                                        PassProviderContract.loginColumnsWithDigitalAssetLink,
                                        null, null, null
                                );
                                Log.i("[SPAF]CredentialsRepo", "has DAL field in Pass DB");
                                // Any return without an exception counts as support, even a null
                                // cursor.
                                hasDAL = true;
                            } catch (Exception e) {
                                Log.i("[SPAF]CredentialsRepo", "no DAL field in Pass DB");
                                hasDAL = false;
                            } finally {
                                if (dalCursor != null) {
                                    dalCursor.close();
                                }
                            }

                            // If the probe threw, the query falls back to the shorter loginColumns
                            // list.
                            String[] columns = hasDAL ? PassProviderContract.loginColumnsWithDigitalAssetLink : PassProviderContract.loginColumns;
                            Cursor cursor = factoryContext.getContentResolver().query(
                                    PassProviderContract.easySignInUri,
                                    columns,
                                    "package_name= ? AND blacklisted_by_user = ?",
                                    selectionArgs,
                                    null
                            );

                            // A null cursor adds no entries, but the option still sets
                            // credentialsFound after the try block.
                            if (cursor != null) {
                                try {
                                    Log.i("[SPAF]CredentialsRepo", "populatePasswordData cursor.count : " + cursor.getCount());

                                    // moveToFirst followed by the do-while visits each matching
                                    // row exactly once; zero rows skip the loop.
                                    if (cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        do {
                                            // getColumnIndexOrThrow throws if the column is
                                            // missing, which lands in the outer catch and skips
                                            // the option.
                                            String username = sPassController.simpleDecrypt(
                                                    cursor.getString(cursor.getColumnIndexOrThrow("username_value")).toString()
                                            );
                                            // modified_time is read as epoch milliseconds and
                                            // becomes the entry's last-used Instant.
                                            long lastUsedTime = cursor.getLong(cursor.getColumnIndex("modified_time"));

                                            // Carries the decrypted username with the GET_PASSWORD
                                            // action; the same username serves as both the entry's
                                            // key and its display name.
                                            PendingIntent pendingIntent = credentialIntentFactory.createUsernamePendingIntent(
                                                    username,
                                                    "com.samsung.android.samsungpassautofill.GET_PASSWORD"
                                            );
                                            Instant lastUsed = Instant.ofEpochMilli(lastUsedTime);
                                            Icon icon = Icon.createWithResource(factoryContext, CommonUtil.getAppIconResId());
                                            String credentialType = factoryContext.getString(R.string.android_credentials_TYPE_PASSWORD_CREDENTIAL);

                                            PasswordCredentialEntry entry = new PasswordCredentialEntry(
                                                    username,
                                                    username,
                                                    credentialType,
                                                    pendingIntent,
                                                    lastUsed,
                                                    icon,
                                                    beginGetPasswordOption
                                            );

                                            PendingIntent usernamePendingIntent = credentialIntentFactory.createUsernamePendingIntent(
                                                    username,
                                                    "com.samsung.android.samsungpassautofill.GET_PASSWORD"
                                            );
                                            // The holder is replaced on every row, so with rows
                                            // for users a and b it ends up holding b's intent.
                                            PendingIntentHolder pendingIntentHolder = new PendingIntentHolder(usernamePendingIntent);
                                            ((List) publicKeyCredential.credentialEntries).add(entry);
                                            publicKeyCredential.passwordCredentialPendingIntentHolder = pendingIntentHolder;

                                        } while (cursor.moveToNext());
                                    }
                                } catch (Throwable t) {
                                    // Closes the cursor, attaching any close failure to t, and
                                    // then rethrows so that the outer catch skips the option.
                                    CloseableKt.closeFinally(cursor, t);
                                    throw t;
                                }
                                // Normal path: the cursor is closed with no primary exception.
                                CloseableKt.closeFinally(cursor, null);
                            }

                        } catch (Exception e2) {
                            // Any exception in this option is logged and the option is skipped
                            // without setting credentialsFound.
                            Log.i("[SPAF]CredentialsRepo", "Exception: " + e2.getMessage());
                            continue;
                        }

                    } else if (option instanceof BeginGetPublicKeyCredentialOption) {
                        BeginGetPublicKeyCredentialOption beginGetPublicKeyCredentialOption = (BeginGetPublicKeyCredentialOption) option;
                        try {
                            Bundle requestData = beginGetPublicKeyCredentialOption.requestData;
                            // Without a request JSON string the option is skipped silently.
                            String requestJsonString = requestData.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON");
                            if (requestJsonString == null) {
                                continue;
                            }

                            JSONObject json = new JSONObject(requestJsonString);

                            // A missing challenge makes getString throw JSONException, which the
                            // catch below logs before the option is skipped.
                            String challengeString = json.getString("challenge");
                            PasskeyUtil.INSTANCE.decodeBase64Url(challengeString);
                            json.optLong("timeout", 0L);
                            // rpId falls back to the empty string and is used as the url selection
                            // argument in the passkey query.
                            String rpId = json.optString("rpId", "");
                            json.optString("userVerification", "preferred");
                            requestData.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON");

                            Log.i("[SPAF]CredentialsRepo", "request.rpId: " + rpId);

                            // When the user is not signed in, a sign-up passkey entry keyed by
                            // onboardingKey is added instead of a lookup.
                            if (!sPassController.isSignedIn()) {
                                // User is not signed in; provide sign-in options
                                PendingIntent pendingIntent = credentialIntentFactory.createSignUpPendingIntent();

                                String spassName = factoryContext.getText(R.string.samsung_pass).toString();
                                Icon icon = Icon.createWithResource(factoryContext, CommonUtil.getAppIconResId());
                                String credentialType = factoryContext.getString(R.string.androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL);

                                PublicKeyCredentialEntry publicKeyCredentialEntry = new PublicKeyCredentialEntry(
                                        credentialIntentFactory.onboardingKey,
                                        spassName,
                                        credentialType,
                                        pendingIntent,
                                        icon,
                                        null,
                                        beginGetPublicKeyCredentialOption
                                );

                                ((List) publicKeyCredential.credentialEntries).add(publicKeyCredentialEntry);
                                continue;
                            }

                            // User is signed in; try to find matching passkeys
                            sPassController.authType = "PIN";

                            // Query the content provider for passkeys based on the relying party ID
                            Cursor cursor = factoryContext.getContentResolver().query(
                                    PassProviderContract.passkeyUri,
                                    PassProviderContract.passkeyColumns,
                                    "url=? AND deleted =?",
                                    new String[]{rpId, "0"},
                                    null
                            );

                            // A null cursor skips the option with no entries.
                            if (cursor == null) {
                                continue;
                            }

                            try {
                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    do {
                                        // credid is stored as it is, while the display name and
                                        // username are decrypted by the pass controller.
                                        String passkeyId = cursor.getString(cursor.getColumnIndex("credid"));
                                        String displayName = sPassController.simpleDecrypt(
                                                cursor.getString(cursor.getColumnIndex("displayname"))
                                        );
                                        String username = sPassController.simpleDecrypt(
                                                cursor.getString(cursor.getColumnIndex("username"))
                                        );
                                        long lastUsedTime = cursor.getLong(cursor.getColumnIndex("last_used_time"));

                                        // Rows whose decrypted username is empty produce no entry.
                                        if (!username.isEmpty()) {
                                            // Hands the original request JSON, the row's credId
                                            // and the caller's client data hash to the GET_PASSKEY
                                            // vault intent.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON",
                                                    requestData.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON"));
                                            bundle.putString("credId", passkeyId);
                                            bundle.putByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH",
                                                    requestData.getByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH"));

                                            // Create a vault pending intent for getting passkey
                                            PendingIntent pendingIntent = credentialIntentFactory.createVaultPendingIntent(
                                                    "com.samsung.android.samsungpassautofill.GET_PASSKEY",
                                                    bundle
                                            );

                                            // last_used_time is read as epoch milliseconds and
                                            // becomes the entry's last-used Instant.
                                            Instant lastUsed = Instant.ofEpochMilli(lastUsedTime);
                                            Icon icon = Icon.createWithResource(factoryContext, CommonUtil.getAppIconResId());
                                            String credentialType = factoryContext.getString(R.string.androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL);

                                            PublicKeyCredentialEntry publicKeyCredentialEntry = new PublicKeyCredentialEntry(
                                                    username,
                                                    displayName,
                                                    credentialType,
                                                    pendingIntent,
                                                    icon,
                                                    lastUsed,
                                                    beginGetPublicKeyCredentialOption
                                            );

                                            PendingIntent usernamePendingIntent = credentialIntentFactory.createUsernamePendingIntent(
                                                    username,
                                                    "com.samsung.android.samsungpassautofill.GET_PASSKEY"
                                            );
                                            // As in the password branch, the holder is replaced on
                                            // each row, so it ends up pointing at the last row
                                            // added.
                                            PendingIntentHolder pendingIntentHolder = new PendingIntentHolder(usernamePendingIntent);

                                            ((List) publicKeyCredential.credentialEntries).add(publicKeyCredentialEntry);
                                            publicKeyCredential.passwordCredentialPendingIntentHolder = pendingIntentHolder;
                                        }
                                    } while (cursor.moveToNext());
                                }
                            } catch (Throwable t) {
                                // Closes the cursor, attaching any close failure to t, then
                                // rethrows into the catch below.
                                CloseableKt.closeFinally(cursor, t);
                                throw t;
                            }
                            // Normal path: the cursor is closed with no primary exception.
                            CloseableKt.closeFinally(cursor, null);
                        } catch (Exception e3) {
                            // Only I/O and JSON failures are logged; anything else is passed on
                            if (!(e3 instanceof IOException) && !(e3 instanceof JSONException)) {
                                // Any other exception, an IllegalArgumentException for example,
                                // leaves onSuccess without answering the callback.
                                throw rethrow(e3);
                            }
                            // IOException and JSONException are logged, and the option contributes
                            // nothing further.
                            Log.i("[SPAF]CredentialsRepo", "Exception: " + e3.getMessage());
                        }
                        // Every passkey path continues here, so passkey options never set
                        // credentialsFound.
                        continue;
                    } else if (!Preconditions2.areEqual(option.optionType, factoryContext.getString(R.string.custom))) {
                        // Option types that are neither password, passkey nor custom are logged
                        // and skipped; a custom option falls through and sets credentialsFound
                        // without adding an entry.
                        Log.i("[SPAF]CredentialsRepo", "Request not supported " + option.optionType);
                        Log.i("[SPAF]CredentialsRepo", "Option " + option);
                        continue;
                    }
                    credentialsFound = true;
                }
                Log.i("[SPAF]CredentialsRepo", "Request credentialsFound " + credentialsFound);
            }

            // Shared counter that supplies a fresh request code for each action pending intent.
            AtomicInteger requestCounter = credentialIntentFactory.requestCounter;
            boolean actionAdded;
            try {
                // The title and subtext come from resources and pass through String.format with no
                // arguments.
                String title = String.format(credentialManagerService.getApplicationContext().getText(R.string.samsung_pass).toString());

                String subtext = String.format(credentialManagerService.getApplicationContext().getText(R.string.credential_manager_manage_signin_subtext).toString());

                // Get the launch intent for the Samsung Pass application
                Intent intent = credentialManagerService.getPackageManager().getLaunchIntentForPackage("com.samsung.android.dorronia");

                // Each call gets a new request code from incrementAndGet, so this PendingIntent is
                // not matched to one made earlier, and FLAG_UPDATE_CURRENT refreshes any existing
                // extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        credentialManagerService.getApplicationContext(),
                        requestCounter.incrementAndGet(),
                        intent,
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );

                // A single action entry is added whatever the options were, with the resource
                // title and subtext.
                ActionEntry actionEntry = new ActionEntry(title, pendingIntent, subtext);

                ((List) publicKeyCredential.actionEntries).add(actionEntry);

                // true whenever the action entry was built without an exception.
                actionAdded = true;
            } catch (Exception e) {
                // Only I/O failures are logged; anything else is passed on
                if (!(e instanceof IOException)) {
                    // Exceptions other than IOException pass straight out of onSuccess, and the
                    // callback is not answered.
                    throw rethrow(e);
                }
                Log.i("[SPAF]CredentialManagerService", "IOException: " + e.getMessage());
                // An IOException is logged and leaves no action entry, which can lead to
                // NoCredentialException below.
                actionAdded = false;
            }


            Log.i("[SPAF]CredentialManagerService", actionAdded + " creds " + credentialsFound);

            // Fails only when neither flag is set; for example, one signed-in password option with
            // zero rows still yields an empty credential list plus the action entry, and the
            // holder stays null when no rows were read.
            if (!credentialsFound && !actionAdded) {
                ((OutcomeReceiver) this.callback).onError(new NoCredentialException());
            } else {
                ((OutcomeReceiver) this.callback).onResult(new BeginGetCredentialResponse(
                        CollectionUtils.copyOf((List) publicKeyCredential.credentialEntries),
                        CollectionUtils.copyOf((List) publicKeyCredential.actionEntries),
                        CollectionUtils.copyOf((List) publicKeyCredential.authenticationEntries),
                        (PendingIntentHolder) publicKeyCredential.passwordCredentialPendingIntentHolder
                ));
            }

            return;
        }
        }
    }

    @Override
    public final void onFailure() {
        // Reports the initialisation failure using the error type that matches the pending
        // request.
        switch (this.kind) {
        case 0:
            Log.e("[SPAF]AutofillService", "Can not initialize Samsung Pass");
            ((SaveCallback) this.callback).onFailure("Can not initialize Samsung Pass");
            return;
        case 1:
            Log.e("[SPAF]CredentialManagerService", "Can not initialize Samsung Pass");
            ((OutcomeReceiver) this.callback).onError(new CreateCredentialUnknownException());
            return;
        // Every kind other than 0 and 1 leaves the switch and reaches the get-credential error
        // below.
        default :
        }
        // The get-credential branch gets GetCredentialUnknownException, matching the error its
        // onSuccess branch uses for a missing caller.
        Log.e("[SPAF]CredentialManagerService", "Can not initialize Samsung Pass");
        ((OutcomeReceiver) this.callback).onError(new GetCredentialUnknownException());
    }

    // Lets a checked exception pass through without being declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at run time, so the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
