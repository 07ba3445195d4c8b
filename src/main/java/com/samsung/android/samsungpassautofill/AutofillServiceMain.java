/*
 * Android autofill service that answers fill, save and saved-dataset-count requests, reading
 * credentials and payment data through content providers and a pass controller. A fill request
 * goes from onFillRequest to fillIfAvailable, which checks the contexts, two required packages and
 * the account, then gives the request to DorroNiaInitCallback through
 * passController.initializePass. handleFillRequest takes those same request objects plus the
 * service, applies per-app and regional checks, and calls fillForms. fillForms picks a numeric
 * type from the parsed hints, then either starts an SMS code lookup, builds inline one-time-code
 * datasets, shows a sign-up or welcome entry, offers the excluded-apps entry, or delegates to
 * AutofillHelper.buildFillResponse. Much of the state is static and shared across requests: the
 * stored FillRequest in AutofillHelper, CommonUtil's type and password-generator flag,
 * AutofillHints.pluginInfo and FillDefaults.
 */
package com.samsung.android.samsungpassautofill;

import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BlendMode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillEventHistory;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.InlinePresentation;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.service.autofill.SavedDatasetsInfoCallback;
import android.text.TextUtils;
import android.util.Log;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.inline.InlinePresentationSpec;

import app.callback.CallbackDispatcher;

import com.google.gson.Gson;
import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpassautofill.application.AutofillApplication;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadata;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.DatasetItem;

import kotlin.io.CloseableKt;
import preferences.PreferencesProvider;

import android.service.autofill.SavedDatasetsInfo;

import app.inject.AppContextHolder;

import autofill.data.AutofillRepo;

import app.passkey.util.PasskeyUtil;

import androidx.autofill.inline.v1.InlineSuggestionUi;

import app.autofill.AutofillHelper;
import app.autofill.PlatformCompat;

import inline.InlineSuggestionHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import app.request.ConstantNames;

import autofill.policy.PolicyUtil;

import app.provider.PassProviderContract;

import app.autofill.spass.CancelAutofillListener;
import app.autofill.spass.DorroNiaInitCallback;
import app.autofill.spass.HiltAutofillService;
import app.autofill.spass.SmsCodeResultCallback;
import app.autofill.spass.SpassAutofillTask;

import smsclient.SmsCodeAutofillClientImpl;

import smscode.FillDefaults;

import com.google.android.gms.tasks.Task;

import app.autofill.util.AutofillDefaults;
import app.autofill.util.AutofillHints;
import app.autofill.util.AutofillPluginInfo;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

import app.autofill.data.AutofillProviderContract;
import app.autofill.data.UpiAccountSource;

public class AutofillServiceMain extends HiltAutofillService {
    public static final int DEFAULT_STATE = 0;
    /**
     * Used for the account check, pass initialization before fill and save, and the signed-in
     * checks that gate the OTP types and the sign-up path. It is dereferenced without null checks,
     * so it must be set before the first request arrives.
     */
    public PassController passController;
    /**
     * Builds the welcome list item and the regular fill response; its credentialRepository decides
     * whether the card welcome offers the virtual-card flow.
     */
    public AutofillHelper formHelper;
    /**
     * Answers the block-list question for a package and maps the parsed field collection to a
     * LinkedHashMap of string keys to FieldCollection entries, which every response builder below
     * iterates.
     */
    public AutofillRepo clientFormMapper;

    /**
     * Runs the per-request checks that need the service instance and then hands off to fillForms.
     * Early exits answer onSuccess(null) when the app should simply get no suggestions and
     * onFailure(null) when the structure can't be handled.
     */
    public static void handleFillRequest(AutofillServiceMain main, FillRequest request, CancellationSignal signal,
            FillCallback callback) {
        // Fill contexts are listed oldest first, so the last one holds the screen being filled
        // now. An empty list would make this index -1; fillIfAvailable answers onFailure for that
        // case before initialization starts.
        AssistStructure structure = ((FillContext) request.getFillContexts().get(request.getFillContexts().size() - 1))
                .getStructure();
        Bundle clientState = request.getClientState();
        StringBuilder builder = new StringBuilder("onFillRequest(): data=");
        SemBiometricsManager unusedManager = CommonUtil.biometricsManager;
        String data;
        // The client state is only used for this log line; a null bundle prints N/A.
        if (clientState == null) {
            data = "N/A";
        } else {
            StringBuilder bundleBuilder = new StringBuilder();
            CommonUtil.appendBundle(bundleBuilder, clientState);
            data = bundleBuilder.toString();
        }
        Log.d("[SPAF]AutofillService", builder.append(data).toString());
        int unused = AutofillDefaults.defaultValue;
        // Registered before the slow provider calls below, so a cancellation that arrives while
        // they run still reaches the listener.
        signal.setOnCancelListener(new CancelAutofillListener());
        Context applicationContext = main.getApplicationContext();
        // Ask Samsung Pass whether the password generator is turned on
        try {
            Uri uri = Uri.parse("content://com.samsung.android.dorronia.provider.DorroNiaProvider/");
            // The call returns a Bundle. A null result leaves the static flag at whatever the last
            // answered request set, because the flag is not reset here, and fillForms reads that
            // flag to decide on the generator type.
            Bundle bundle = applicationContext.getContentResolver().call(uri, "method_is_pwg_enabled", null, null);
            if (bundle != null) {
                CommonUtil.isPasswordGeneratorEnabled = bundle.getBoolean("is_password_generator_enabled", false);
            }
            Log.i("[SPAF]CommonUtil", "is_password_generator_enabled: " + CommonUtil.isPasswordGeneratorEnabled);
        } catch (Exception e) {
            Log.e("[SPAF]CommonUtil", "get isPWGEnabled fail");
        }
        androidx.emoji2.text.AutofillStructureParser parser = new androidx.emoji2.text.AutofillStructureParser(structure);
        String packageName;
        try {
            // A null component or any exception from these calls lands in the catch below, which
            // ends the request with no suggestions.
            packageName = structure.getActivityComponent().getPackageName();
            if (PolicyUtil.isBlockedPackage(packageName)) {
                callback.onSuccess(null);
                return;
            }
            // The block list only stops the request here when inline suggestions aren't supported.
            // With inline support the same package goes on, and fillForms later answers with a
            // single entry that opens the excluded-apps list.
            if (!AutofillHelper.isInlineSupported(main) && main.clientFormMapper.isBlockListedPackage(packageName)) {
                callback.onSuccess(null);
                return;
            }
            if (structure.isHomeActivity()) {
                Log.d("[SPAF]AutofillService", "Skip on launcher: " + structure.isHomeActivity());
                callback.onSuccess(null);
                return;
            }
        } catch (Exception e) {
            Log.e("[SPAF]AutofillService", "Cannot get activity component: " + e.toString());
            callback.onSuccess(null);
            return;
        }
        // India-only step: load UPI field hints from the wallet provider and, when found, store
        // them as the shared plugin hints before the fields are matched.
        if (CommonUtil.isCountryIndia()) {
            Log.i("[SPAF]AutofillService", "India Model : true");
            UpiAccountSource dataSource = (UpiAccountSource) UpiAccountSource.lock.getInstance(main);
            Log.i("[SPAF]DataSourceVPA", "getHintsFromSamsungPay");
            AutofillPluginInfo spayHints = null;
            try {
                // A row is used only when the first row's isautofillenabled column equals "true"
                // exactly; TextUtils.equals is case-sensitive and tolerates null.
                Cursor cursor = dataSource.resolver.query(Uri.withAppendedPath(AutofillProviderContract.walletTppUri, "UPIAutoFillHint"),
                        null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()
                            && TextUtils.equals("true", cursor.getString(cursor.getColumnIndexOrThrow("isautofillenabled")))) {
                        String json = cursor.getString(cursor.getColumnIndexOrThrow("autofillHints"));
                        // Malformed JSON makes Gson throw. The inner catch closes the cursor and
                        // rethrows, the outer catch logs it, and spayHints stays null.
                        spayHints = new Gson().fromJson(json, AutofillPluginInfo.class);
                        if (spayHints != null && !TextUtils.isEmpty(packageName)) {
                            HashMap appSpecificHints = spayHints.getAppSpecificHints();
                            if (appSpecificHints != null) {
                                // A per-package entry replaces the general hint list. For example,
                                // if appSpecificHints maps this app's package to a two-element
                                // array, setHints installs exactly those two strings.
                                String[] packageHints = (String[]) appSpecificHints.get(packageName);
                                if (packageHints != null) {
                                    Log.i("[SPAF]DataSourceVPA", "checkAppSpecificHints overwrite:");
                                    spayHints.setHints(packageHints);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    CloseableKt.closeFinally(cursor, t);
                    throw t;
                }
                CloseableKt.closeFinally(cursor, null);
            } catch (Exception e) {
                ConstantNames.logError("getHintsFromSamsungPay exception:", e, "[SPAF]DataSourceVPA");
            }
            Log.i("[SPAF]DataSourceVPA", "getHintsFromSamsungPay hints:" + spayHints);
            String[] unusedHints = AutofillHints.usernameHints;
            Log.d("[SPAF]AutofillHints", "setSpayHints");
            // Only a successful lookup overwrites the static hints, so a failed or disabled lookup
            // leaves the hints from an earlier request in place.
            if (spayHints != null) {
                AutofillHints.pluginInfo = spayHints;
            }
        }
        try {
            // Only NullPointerException and SecurityException from this call become onFailure; any
            // other exception propagates out. fillForms reads the parser afterwards, so it is
            // reached only when this call returns normally.
            parser.d();
        } catch (NullPointerException | SecurityException e) {
            Log.e("[SPAF]AutofillService", "onFillRequest: " + e.getMessage());
            callback.onFailure(null);
            return;
        }
        try {
            // An IllegalStateException from fillForms, such as one thrown when a callback is
            // answered twice, is only logged.
            main.fillForms(signal, callback, structure, parser, packageName);
        } catch (IllegalStateException e) {
            Log.w("[SPAF]AutofillService", "initializePass doFillRequest" + e);
        }
    }

    // The user stays closed after three closes, or until a day has passed since the last close
    public static boolean isUserClosed(Context context, int type) {
        // Counters and timestamps are kept per type. Types 2 and 1 have their own keys, and every
        // other type, including 0 and 6 from the sign-up check, shares the sign-in keys.
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        boolean passedOneDay = false;
        int count = preferences.getInt(
                type == 2 ? "close_cnt_creditcard" : type == 1 ? "close_cnt_profile" : "close_cnt_signin", 0);
        Log.i("[SPAF]AutofillService", "isUserClosed() / type=" + type + ", count=" + count);
        // With no recorded close, the answer is false and no timestamp is read.
        if (count == 0) {
            return false;
        }
        // Three or more closes make the answer true regardless of how much time has passed.
        if (count >= 3) {
            return true;
        }
        // A missing timestamp defaults to 0, so elapsed is the whole current epoch time,
        // passedOneDay becomes true and the method returns false.
        long lastTime = PreferencesProvider.getPreferences(context)
                .getLong(type == 2 ? "close_time_creditcard" : type == 1 ? "close_time_profile" : "close_time_signin", 0L);
        SemBiometricsManager unusedManager = CommonUtil.biometricsManager;
        long elapsed = System.currentTimeMillis() - lastTime;
        // 86,400,000 ms is 24 hours. A close 25 hours ago gives elapsed 90,000,000, passedOneDay
        // is true and the method returns false. A close 3 hours ago returns true. Exactly 24 hours
        // still counts as closed because the comparison is strict.
        if (elapsed > 86400000L) {
            passedOneDay = true;
        }
        // GMT is used so the elapsed duration prints as plain hours, minutes and seconds with no
        // zone offset. This is only for the log, and durations over a day wrap around.
        DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Log.d("[SPAF]CommonUtil",
                "passOneDay() last checking date = "
                + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(lastTime)) + " / passed time = "
                + format.format(new Date(elapsed)) + " / " + passedOneDay);
        return !passedOneDay;
    }

    /**
     * Entry gate called from onFillRequest. Each failed check answers the callback and returns, so
     * initializePass runs only when all of them pass. The callback is not answered here on the
     * success path: it travels inside DorroNiaInitCallback.
     */
    public final void fillIfAvailable(FillRequest request, CancellationSignal signal, FillCallback callback) {
        int unused = AutofillDefaults.defaultValue;
        // Only this check reports onFailure; the package and account checks below answer
        // onSuccess(null), which just means no suggestions.
        if (request.getFillContexts().isEmpty()) {
            Log.e("[SPAF]AutofillService", "FillContexts is not valid");
            callback.onFailure(null);
            return;
        }
        // Both packages must be enabled; if either one is disabled, the request is declined.
        if (!(CommonUtil.isPackageEnabled(this, "com.samsung.android.authfw")
                && CommonUtil.isPackageEnabled(this, "com.samsung.android.dorronia"))) {
            Log.e("[SPAF]AutofillService", "Unavailable Samsung Pass");
            callback.onSuccess(null);
            return;
        }
        if (!passController.hasSamsungAccount()) {
            Log.e("[SPAF]AutofillService", "Unavailable Samsung Account");
            callback.onSuccess(null);
            return;
        }
        passController.initializePass(new DorroNiaInitCallback(this, request, signal, callback));
    }

    /**
     * Chooses a type for the parsed fields, stores it in the static CommonUtil.autofillType, and
     * builds the answer for that type. The branches and response builders below read the static
     * value back, so the type chosen here also steers the helpers and the isUserClosed keys.
     */
    public final void fillForms(CancellationSignal signal, FillCallback callback, AssistStructure structure,
            androidx.emoji2.text.AutofillStructureParser parser, String packageName) {
        // The collection's ids, hints, per-hint metadata, visibility map and password count drive
        // every decision below.
        AutofillFieldMetadataCollection fieldCollection = (AutofillFieldMetadataCollection) parser.f;
        AutofillId[] autofillIds = fieldCollection.getAutofillIds();
        // A form with no autofill ids is unsupported before any hint is examined.
        boolean empty = Arrays.asList(autofillIds).isEmpty();
        HashSet hints = fieldCollection.hints;
        boolean supported = true;
        if (!empty) {
            // If filterValidHints finds nothing usable, the form is unsupported.
            if (AutofillHints.filterValidHints((String[]) hints.toArray(new String[hints.size()])) != null) {
                // Decide which kind of autofill the parsed fields support
                chooseType: {
                    // Checks run in a fixed priority: card hints, then a bare creditCardNumber
                    // hint, then profile hints. Only when none of these match are the generator,
                    // credential and OTP cases tried, so a form that has both card and password
                    // hints is treated as a card form.
                    if (AutofillHelper.hasCreditCardHints(hints)) {
                        // Card and profile types are set only when cardShippingSupported is true.
                        // Otherwise the type becomes -1 and the form is unsupported, even if it
                        // also has password fields.
                        if (AutofillApplication.cardShippingSupported) {
                            CommonUtil.setAutofillType(7);
                        } else {
                            CommonUtil.setAutofillType(-1);
                            supported = false;
                        }
                    } else if (hints.contains("creditCardNumber")) {
                        if (AutofillApplication.cardShippingSupported) {
                            CommonUtil.setAutofillType(2);
                        } else {
                            CommonUtil.setAutofillType(-1);
                            supported = false;
                        }
                    } else if (!AutofillHelper.hasValidProfileHints(hints)) {
                        if (CommonUtil.isPasswordGeneratorEnabled) {
                            HashMap typeByHint = fieldCollection.typeByHint;
                            AutofillId passwordId = (AutofillId) typeByHint.get("password");
                            boolean passwordCountMatches = fieldCollection.checkPasswordCount(AutofillFieldMetadataCollection.allIds);
                            HashMap visibilityById = fieldCollection.visibilityById;
                            // A visible password field on a sign-up form offers the password generator
                            if (passwordCountMatches && !PolicyUtil.isExceptionPackage(AutofillFieldMetadataCollection.packageName)
                                    && ((Integer) visibilityById.get(passwordId)).intValue() == 0
                                    || fieldCollection.isSignUpByFields() && typeByHint.containsKey("password")
                                    && ((Integer) visibilityById.get(passwordId)).intValue() == 0) {
                                CommonUtil.setAutofillType(6);
                                supported = true;
                                // Leaving the labelled block skips the credential and OTP checks,
                                // so type 6 stands.
                                break chooseType;
                            }
                        }
                        if (AutofillHelper.hasCredentialFields(hints, AutofillFieldMetadataCollection.packageName)) {
                            CommonUtil.setAutofillType(0);
                            supported = true;
                        } else if (hints.contains("smsOTPCode") && passController.isSignedIn()) {
                            CommonUtil.setAutofillType(4);
                            supported = true;
                        } else if (!hints.contains("TOTPCode") || !passController.isSignedIn()) {
                            supported = false;
                        } else {
                            CommonUtil.setAutofillType(5);
                            supported = true;
                        }
                    } else if (AutofillApplication.cardShippingSupported) {
                        CommonUtil.setAutofillType(1);
                    } else {
                        CommonUtil.setAutofillType(-1);
                        supported = false;
                    }
                }
                // A payment_address hint among the focused hints forces type 3 over any earlier
                // choice, including a supported one. When the hint is present but not focused, it
                // serves only as a fallback for an otherwise unsupported form. For example, a
                // focused address field on a credential form yields type 3, while an unfocused one
                // leaves type 0.
                ArrayList focusedHints = fieldCollection.focusedHints;
                if (CommonUtil.isCountryIndia()) {
                    if (!focusedHints.contains("payment_address")) {
                        if (!supported) {
                            if (hints.contains("payment_address")) {
                                CommonUtil.setAutofillType(3);
                                supported = true;
                            }
                        }
                    } else {
                        CommonUtil.setAutofillType(3);
                        supported = true;
                    }
                }
            } else {
                supported = false;
            }
        } else {
            supported = false;
        }
        // Exactly three counted password fields turn autofill off after all type choices,
        // including the India override; the stored type is left as it was.
        if (fieldCollection.passwordCount == 3) {
            Log.d("[SPAF]AutofillService", " Reset page, can't support autofill");
            supported = false;
        }
        if (supported) {
            // Type 4 starts an asynchronous SMS code lookup, type 5 builds inline one-time-code
            // datasets, and every other type takes the general path further below.
            int autofillType = CommonUtil.autofillType;
            if (autofillType == 4) {
                // Read the SMS code through the SMS code autofill client
                SmsCodeAutofillClientImpl smsClient = new SmsCodeAutofillClientImpl(this);
                // FillDefaults keeps the callback, structure and client in static fields. The
                // callback is passed to the task listeners and is not answered in this method.
                FillDefaults.fillCallback = callback;
                FillDefaults.assistStructure = structure;
                FillDefaults.smsClient = smsClient;
                FillDefaults.checkArgument(!packageName.isEmpty(), "The package name cannot be empty.");
                Task task = smsClient.hasOngoingSmsRequest(packageName);
                task.addOnFailureListener(new CallbackDispatcher(2, callback));
                task.addOnSuccessListener(new SmsCodeResultCallback(this, smsClient, callback, 0));
            } else if (autofillType == 5) {
                FillEventHistory history = super.getFillEventHistory();
                // Event type 3 is FillEventHistory.Event.TYPE_SAVE_SHOWN. When it is the most
                // recent event, the signal is cancelled and this branch does not answer the
                // callback.
                if (history != null && history.getEvents() != null
                        && ((FillEventHistory.Event) history.getEvents()
                        .get(history.getEvents().size() - 1)).getType() == 3) {
                    Log.d("[SPAF]AutofillService", "cancel OTP autofill process. SaveUI might be still shown");
                    signal.cancel();
                } else {
                    LinkedHashMap dataMap = clientFormMapper.getAutofillDataMap(fieldCollection, false);
                    Log.d("[SPAF]AutofillService", "clientFormDataMap.size() = " + dataMap.size());
                    // An empty data map answers onSuccess(null) at once, without building
                    // anything.
                    if (!dataMap.isEmpty()) {
                        FillResponse response;
                        // One-time-code datasets are built only with inline support; without it
                        // the response is null, which the callback receives as no suggestions.
                        if (!AutofillHelper.isInlineSupported(this)) {
                            Log.i("[SPAF]AutofillHelper", "Don't use OTP Autofill.(not support inline suggestions)");
                            response = null;
                        } else {
                            int unused = AutofillDefaults.defaultValue;
                            Boolean added = Boolean.FALSE;
                            FillResponse.Builder responseBuilder = new FillResponse.Builder();
                            // The signed-in flag comes from PassController.getInstance rather than
                            // the passController field and is passed into each authentication
                            // intent.
                            boolean registered = PassController.getInstance(this).isSignedIn();
                            // Each entry's key is both the argument of the title string and the
                            // key passed to createAuthIntentSender. Only entries whose hintValues
                            // contain TOTPCode produce a dataset.
                            for (Map.Entry entry : (Set<Map.Entry>) dataMap.entrySet()) {
                                String key = (String) entry.getKey();
                                FieldCollection formData = (FieldCollection) dataMap.get(key);
                                if (formData != null && formData.hintValues.containsKey("TOTPCode")) {
                                    Dataset.Builder datasetBuilder = new Dataset.Builder();
                                    Dataset dataset;
                                    if (AutofillHelper.isInlineSupported(this)) {
                                        // The inline presentation is attached only when the static
                                        // type read back here is still 5.
                                        if (AutofillHelper.isInlineSupported(this) && CommonUtil.autofillType == 5) {
                                            String title = getString(R.string.verification_code, key);
                                            Drawable drawable = formData.icon;
                                            Icon icon;
                                            if (drawable != null) {
                                                // The entry's own drawable, converted to a bitmap,
                                                // is preferred; the app icon is the fallback.
                                                icon = Icon.createWithBitmap(PasskeyUtil.INSTANCE.drawableToBitmap(drawable));
                                            } else {
                                                icon = Icon.createWithResource(this, CommonUtil.getAppIconResId());
                                            }
                                            // Tinting with BlendMode.DST keeps the icon's own
                                            // pixels, so any tint applied to the suggestion has no
                                            // visible effect.
                                            PlatformCompat.setIconTintBlendMode(icon, BlendMode.DST);
                                            InlineSuggestionHelper.prepare();
                                            PendingIntent attribution = AutofillHelper.createCloseButtonIntent(this, false);
                                            InlineSuggestionUi.Content.Builder suggestionBuilder = InlineSuggestionUi.newContentBuilder(attribution);
                                            suggestionBuilder.setTitle(title);
                                            suggestionBuilder.setStartIcon(icon);
                                            InlineSuggestionUi.Content suggestion = suggestionBuilder.build();
                                            // The spec is the first one from the request that
                                            // onFillRequest stored statically, so it depends on
                                            // that assignment having happened for the current
                                            // request.
                                            InlinePresentationSpec spec = (InlinePresentationSpec) AutofillHelper.fillRequest
                                                    .getInlineSuggestionsRequest().getInlinePresentationSpecs().get(0);
                                            InlineSuggestionHelper.setInlinePresentation(datasetBuilder,
                                                    InlineSuggestionHelper.createDefaultPresentation(suggestion.getSlice(), spec));
                                        }
                                        // The dataset carries no real values: the authentication
                                        // IntentSender is what supplies the code. Each field gets
                                        // an empty text value because the platform refuses to
                                        // build a dataset with no values.
                                        datasetBuilder.setAuthentication(
                                                AutofillHelper.createAuthIntentSender(this, fieldCollection, key, registered, null));
                                        // Every parsed hint is iterated, not just TOTPCode, so the
                                        // empty values cover every field of the form.
                                        Iterator iterator = hints.iterator();
                                        while (iterator.hasNext()) {
                                            for (AutofillFieldMetadata field : (List<AutofillFieldMetadata>) fieldCollection
                                                    .getMetadata((String) iterator.next())) {
                                                datasetBuilder.setValue(field.autofillId, AutofillValue.forText(""));
                                            }
                                        }
                                        dataset = datasetBuilder.build();
                                    } else {
                                        dataset = null;
                                    }
                                    if (dataset != null) {
                                        responseBuilder.addDataset(dataset);
                                        added = Boolean.TRUE;
                                    }
                                }
                            }
                            // No matching entry, or a build that throws IllegalStateException,
                            // gives a null response.
                            if (Boolean.TRUE.equals(added)) {
                                try {
                                    response = responseBuilder.build();
                                } catch (IllegalStateException e) {
                                    Log.w("[SPAF]AutofillHelper", "newAuthResponseForOtp" + e);
                                    response = null;
                                }
                            } else {
                                response = null;
                            }
                        }
                        try {
                            callback.onSuccess(response);
                            // The OTP fill notification is sent only after onSuccess returns
                            // normally; if onSuccess throws, it is skipped.
                            CommonUtil.sendOtpFillRequest(getApplicationContext(), structure);
                        } catch (IllegalStateException e) {
                            Log.w("[SPAF]AutofillService", "onReceive - onSuccess : " + e);
                        }
                    } else {
                        callback.onSuccess(null);
                    }
                }
            } else {
                // When the user is not signed in, only types 0 and 6 can go on. Every other type,
                // and those two when no sign-up is warranted, ends here with onSuccess(null).
                if (!passController.isSignedIn()) {
                    PassController controller = passController;
                    int type = CommonUtil.autofillType;
                    boolean showSignUp;
                    if (type == 0 || type == 6) {
                        // The string "connectivity" is Context.CONNECTIVITY_SERVICE. Without an
                        // active network, no sign-up is offered.
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
                        if (!(connectivityManager != null && connectivityManager.getActiveNetwork() != null)) {
                            Log.i("[SPAF]AutofillService", "isNetworkConnected false : no network connection");
                            showSignUp = false;
                        } else {
                            boolean needSignUp;
                            // The order matters: before initialization nothing is offered, with no
                            // account sign-up is needed, and otherwise the state decides. An
                            // exception while reading the state is treated as not needing sign-up.
                            if (!(Boolean) PassController.initialized.value) {
                                Log.i("[SPAF]PassController", "needSignUp false : not initialized");
                                needSignUp = false;
                            } else if (!controller.hasSamsungAccount()) {
                                Log.i("[SPAF]PassController", "needSignUp true : no samsung account");
                                needSignUp = true;
                            } else {
                                try {
                                    if (!controller.manager.getState().isSignedIn()) {
                                        needSignUp = true;
                                    } else {
                                        needSignUp = false;
                                    }
                                    Log.i("[SPAF]PassController", "noSignUpComplete: " + needSignUp);
                                } catch (Exception e) {
                                    ConstantNames.logError("needSignUp DorroNia.getState() : ", e, "[SPAF]PassController");
                                    needSignUp = false;
                                }
                            }
                            if (needSignUp) {
                                // Even when sign-up is needed, recent closes suppress it. Types 0
                                // and 6 share the sign-in counters, so with two closes three hours
                                // ago nothing is offered and the request ends silently.
                                showSignUp = !isUserClosed(this, type);
                            } else {
                                showSignUp = false;
                            }
                        }
                    } else {
                        showSignUp = false;
                    }
                    if (!showSignUp) {
                        callback.onSuccess(null);
                        return;
                    }
                }
                // The data is fetched again here for the welcome decision and the response
                // builders below.
                LinkedHashMap dataMap = clientFormMapper.getAutofillDataMap(fieldCollection, false);
                int type = CommonUtil.autofillType;
                boolean showWelcome;
                // Only types 2, 7 and 1 can show the welcome entry. An empty map shows it unless
                // the user closed it recently. With data, type 1 never shows it, and types 2 and 7
                // show it only when no other source was counted, the wallet is supported and not
                // migrated, and the user has not closed it.
                if (type == 2 || type == 7 || type == 1) {
                    if (dataMap.size() != 0) {
                        if (type == 1) {
                            showWelcome = false;
                        } else if (AutofillRepo.otherSourceCount != 0
                                || !CommonUtil.isWalletSupported(getApplicationContext())
                                || CommonUtil.isWalletMigrated(getApplicationContext())) {
                            showWelcome = false;
                        } else {
                            showWelcome = !isUserClosed(this, type);
                        }
                    } else {
                        showWelcome = !isUserClosed(this, type);
                    }
                } else {
                    showWelcome = false;
                }
                if (showWelcome) {
                    AutofillHelper helper = formHelper;
                    int currentType = CommonUtil.autofillType;
                    IntentSender sender;
                    String title;
                    // For types 2 and 7, the wallet migration sender is used when the wallet is
                    // supported, not migrated and a virtual card is supported; otherwise the card
                    // form activity is used. Type 1 opens the same activity with the first
                    // argument set to 1.
                    if (currentType != 2 && currentType != 7) {
                        if (currentType == 1) {
                            title = getString(R.string.add_address_automatically,
                                    CommonUtil.shouldReplaceSecBrand() ? getString(R.string.galaxy_pass) : getString(R.string.samsung_pass));
                            sender = AutofillHelper.createActivitySender(1, this, "com.samsung.android.dorronia.ACTION_FORM",
                                    "com.samsung.android.samsungpassautofill.spass.DorroNiaCardAndProfileActivity");
                        } else {
                            // Any other type leaves both values null, which leads to a null
                            // response below.
                            sender = null;
                            title = null;
                        }
                    } else {
                        if (CommonUtil.isWalletSupported(AppContextHolder.getAppContext()) && !CommonUtil.isWalletMigrated(this)
                                && helper.credentialRepository.isVirtualCardSupported()) {
                            title = getString(R.string.add_virtual_card_automatically,
                                    CommonUtil.shouldReplaceSecBrand() ? getString(R.string.galaxy_pass) : CommonUtil.getPayAppName());
                            sender = AutofillHelper.createWalletMigrationSender(this, true);
                        } else {
                            title = getString(R.string.add_credit_card_automatically,
                                    CommonUtil.shouldReplaceSecBrand() ? getString(R.string.galaxy_pass) : getString(R.string.samsung_pass));
                            sender = AutofillHelper.createActivitySender(2, this, "com.samsung.android.dorronia.ACTION_FORM",
                                    "com.samsung.android.samsungpassautofill.spass.DorroNiaCardAndProfileActivity");
                        }
                    }
                    FillResponse response;
                    if (sender != null && title != null) {
                        DatasetItem presentationData = new DatasetItem(title, null, null, null);
                        FillResponse.Builder builder = new FillResponse.Builder();
                        // Authentication is set on the whole response over every parsed id, so
                        // choosing the single list item launches the sender before any data is
                        // shown.
                        builder.setAuthentication(autofillIds, sender,
                                helper.buildListItem(this, presentationData, getString(R.string.welcome_autofill_description),
                                        fieldCollection, true, false));
                        response = builder.build();
                    } else {
                        response = null;
                    }
                    callback.onSuccess(response);
                } else if (clientFormMapper.isBlockListedPackage(packageName)) {
                    FillResponse.Builder builder = new FillResponse.Builder();
                    Dataset dataset;
                    if (AutofillHelper.isInlineSupported(this)) {
                        String title = getString(R.string.view_excluded_apps);
                        Icon icon = Icon.createWithResource(this, CommonUtil.getAppIconResId());
                        PlatformCompat.setIconTintBlendMode(icon, BlendMode.DST);
                        InlineSuggestionHelper.prepare();
                        PendingIntent attribution = AutofillHelper.createCloseButtonIntent(this, false);
                        InlineSuggestionUi.Content.Builder suggestionBuilder = InlineSuggestionUi.newContentBuilder(attribution);
                        suggestionBuilder.setTitle(title);
                        suggestionBuilder.setStartIcon(icon);
                        InlineSuggestionUi.Content suggestion = suggestionBuilder.build();
                        InlinePresentationSpec spec = (InlinePresentationSpec) AutofillHelper.fillRequest
                                .getInlineSuggestionsRequest().getInlinePresentationSpecs().get(0);
                        InlinePresentation presentation = InlineSuggestionHelper.createDefaultPresentation(suggestion.getSlice(), spec);
                        Dataset.Builder datasetBuilder = new Dataset.Builder();
                        InlineSuggestionHelper.setInlinePresentation(datasetBuilder, presentation);
                        // The entry opens the excluded apps list instead of filling; the empty
                        // values below exist only so the dataset can be built over every field.
                        datasetBuilder.setAuthentication(AutofillHelper.createActivitySender(-1, this,
                                "com.samsung.android.dorronia.ACTION_EXCLUDED_LIST",
                                "com.samsung.android.samsungpassautofill.spass.DorroNiaExcludedAppListActivity"));
                        Iterator iterator = hints.iterator();
                        while (iterator.hasNext()) {
                            for (AutofillFieldMetadata field : (List<AutofillFieldMetadata>) fieldCollection
                                    .getMetadata((String) iterator.next())) {
                                datasetBuilder.setValue(field.autofillId, AutofillValue.forText(""));
                            }
                        }
                        dataset = datasetBuilder.build();
                    } else {
                        dataset = null;
                    }
                    builder.addDataset(dataset);
                    callback.onSuccess(builder.build());
                } else {
                    // Regular case: AutofillHelper builds the response from the fetched data map.
                    callback.onSuccess(formHelper.buildFillResponse(this, fieldCollection, dataMap));
                }
                // Sent after every answer from this general path; the early returns above skip it.
                CommonUtil.sendOtpFillRequest(getApplicationContext(), structure);
            }
        } else {
            Log.e("[SPAF]AutofillService", "No valid parsed autofill fields");
            // Unsupported forms end with no suggestions rather than a failure.
            callback.onSuccess(null);
        }
    }

    @Override
    public final void onConnected() {
        Log.d("[SPAF]AutofillService", "onConnected");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDisconnected() {
        int unused = AutofillDefaults.defaultValue;
        Log.d("[SPAF]AutofillService", "onDisconnected");
    }

    @Override
    public final void onFillRequest(FillRequest request, CancellationSignal cancellationSignal, FillCallback callback) {
        try {
            // Logged only from API 31 on, where the inline suggestions request is read.
            if (Build.VERSION.SDK_INT >= 31 && request.getInlineSuggestionsRequest() != null) {
                Log.d("[SPAF]AutofillHelper", "getInlineSuggestionsRequest : " + request.getInlineSuggestionsRequest().toString());
            }
            // Stored statically before any other step because fillForms reads the inline
            // presentation specs from it later. A newer request overwrites it.
            AutofillHelper.fillRequest = request;
            fillIfAvailable(request, cancellationSignal, callback);
        } catch (IllegalStateException e4) {
            // Only IllegalStateException is caught, and it is logged without answering the
            // callback.
            Log.w("[SPAF]AutofillService", "doOnFillRequest " + e4);
        }
    }

    @Override
    public final void onSaveRequest(SaveRequest request, SaveCallback callback) {
        int unused = AutofillDefaults.defaultValue;
        // Saving waits for pass initialization, which then runs SpassAutofillTask with the request
        // and callback; nothing is answered in this method.
        this.passController.initializePass(new SpassAutofillTask(this, request, callback));
    }

    @Override
    public final void onSavedDatasetsInfoRequest(SavedDatasetsInfoCallback callback) {
        // Answers with the number of stored passwords, taken as the row count of the easy sign-in
        // provider.
        Log.w("[SPAF]AutofillService", "onSavedDatasetsInfoRequest");
        ContentResolver resolver = getApplicationContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(PassProviderContract.easySignInUri, null, null, null, null);
            if (Build.VERSION.SDK_INT >= 31 && cursor != null) {
                // From API 31, a non-null cursor with 12 rows gives a single SavedDatasetsInfo of
                // TYPE_PASSWORDS with count 12.
                callback.onSuccess(Collections.singleton(new SavedDatasetsInfo(SavedDatasetsInfo.TYPE_PASSWORDS, cursor.getCount())));
            } else {
                // A null cursor or an older API level reports ERROR_OTHER instead of zero.
                callback.onError(SavedDatasetsInfoCallback.ERROR_OTHER);
            }
        } catch (Exception e4) {
            Log.e("[SPAF]AutofillService", "onSavedDatasetsInfoRequest " + e4);
            callback.onError(SavedDatasetsInfoCallback.ERROR_OTHER);
        } finally {
            // The cursor is closed on every path, including after an exception from the query or
            // the callback.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
