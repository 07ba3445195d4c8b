/*
 * Builds the autofill FillResponse for a client screen from pre-matched credential, card and
 * address entries. buildFillResponse is the entry point: when the pass controller is activated it
 * adds one dataset per entry through addEntryDatasets and newDataset, which render rows with
 * buildListItem and attach authentication intents. It can also add a "view accounts" dataset, a
 * wallet-migration suggestion, or swap the whole builder for a sign-up response, and it attaches
 * SaveInfo when credential hints are present. The static fillRequest decides whether inline
 * keyboard suggestions are added. The instance flags isVirtualCard and isOcrPending carry state
 * from newDataset into buildListItem, so their order of calls matters.
 */
package app.autofill;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;
import android.widget.Toast;
import android.widget.inline.InlinePresentationSpec;

import analytics.AnalyticsLogger;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadata;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.model.DatasetItem;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.FieldValue;
import com.samsung.android.samsungpassautofill.parser.AutofillSaveDialogReceiver;

import app.autofill.data.CredentialRepository;

import events.AutofillEvent;

import features.ProviderFeatureCheck;

import app.support.text.SharedHelpers;

import app.state.ResultHolder;

import app.inject.AppContextHolder;
import app.inject.SingletonComponentImpl;

import inline.InlineSuggestionHelper;
import androidx.autofill.inline.v1.InlineSuggestionUi;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.SemApi;

import app.passkey.util.PasskeyUtil;

import autofill.policy.PolicyUtil;

import app.provider.PassProviderContract;
import app.request.ConstantNames;

import autofill.data.AutofillRepo;

import app.update.UpdateManager;
import dagger.hilt.android.EntryPointAccessors;

import app.autofill.util.AutofillDefaults;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Reached through getInstance as one shared helper. Its instance methods keep per-dataset state in
 * the two public flags and in the repository created by the constructor.
 */
public final class AutofillHelper {
    /**
     * Set in newDataset when the card number text holds the virtual card title and
     * hasCreditCardHints passes. buildListItem reads it for the row text, and newDataset clears it
     * only after the authentication intent is attached.
     */
    public boolean isVirtualCard = false;
    /**
     * Set in newDataset for the dataset named "ocr_dummy_dataset" and cleared once the OCR intent
     * is attached. While true, buildListItem shows the add-OCR text and the camera icon.
     */
    public boolean isOcrPending = false;
    /**
     * Shared request that every inline check reads. If it is null, isInlineSupported and
     * isInlineRequestAvailable return false and no inline presentations are built.
     */
    public static FillRequest fillRequest;
    /**
     * Gives access to the credential content resolver, virtual-card support, the other-source
     * count and the per-metadata data map used in buildFillResponse.
     */
    public final AutofillRepo credentialRepository;

    /**
     * Gets the Hilt entry point from the application context and casts it to the generated
     * singleton component so it can create the repository. The construction therefore needs
     * AppContextHolder to already hold a context.
     */
    public AutofillHelper() {
        Log.d("[SPAF]AutofillHelper", "AutofillHelper creator !!");
        CompatListener factory = EntryPointAccessors.fromApplication(AppContextHolder.getAppContext(),
                CompatListener.class);
        credentialRepository = ((SingletonComponentImpl) factory).createDependencies();
    }

    /**
     * Lazily creates the helper and stores it in a static field of AnalyticsLogger, so later calls
     * return that same object and the flags on it.
     */
    public static AutofillHelper getInstance() {
        AutofillHelper instance = AnalyticsLogger.autofillHelper;

        if (instance == null) {
            instance = new AutofillHelper();
            AnalyticsLogger.autofillHelper = instance;
        }

        return instance;
    }

    /**
     * True only on API 31 or later, when the provider reports keyboard autofill on a configuration
     * with no navigation device, and when the current request carries an inline suggestions
     * request. Each call makes a content-provider call through useInlineSuggestions.
     */
    public static boolean isInlineSupported(Context context) {
        if (Build.VERSION.SDK_INT >= 31 && useInlineSuggestions(context)) {
            FillRequest request = fillRequest;
            return request != null && request.getInlineSuggestionsRequest() != null;
        }
        return false;
    }

    /**
     * Same request check as isInlineSupported but without the provider and configuration test.
     */
    public static boolean isInlineRequestAvailable() {
        if (Build.VERSION.SDK_INT >= 31) {
            FillRequest request = fillRequest;
            return request != null && request.getInlineSuggestionsRequest() != null;
        }
        return false;
    }

    /**
     * Builds the sender that opens the authentication activity for one dataset. datasetName goes
     * in as the request code extra, and cardNumber goes in as the digital card id, which
     * newDataset passes as null for anything that is not a virtual card.
     */
    public static IntentSender createAuthIntentSender(
            Context context,
            AutofillFieldMetadataCollection metadata,
            String datasetName,
            boolean isPassEnabled,
            String cardNumber
    ) {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(
                "com.samsung.android.samsungpassautofill",
                "com.samsung.android.samsungpassautofill.authentication.AuthActivity"
        );
        intent.setComponent(component);

        // is_webview is true whenever the domain array has any entry, even when every entry is
        // null or empty.
        boolean isWebview = metadata.getWebDomains().length > 0;
        intent.putExtra("is_webview", isWebview);

        // Only the first non-null, non-empty domain is sent. With {"", "example.org"} the extra is
        // "example.org", and with {""} it is null.
        String[] labels = metadata.getWebDomains();
        if (labels.length > 0) {
            String webDomain = null;
            for (String label : labels) {
                if (label != null && !label.isEmpty()) {
                    webDomain = label;
                    break;
                }
            }
            intent.putExtra("web_domains", webDomain);
        }
        intent.putExtra("package_name", AutofillFieldMetadataCollection.packageName);
        intent.putExtra("is_pass_activate", isPassEnabled);
        intent.putExtra("request_code", datasetName);
        intent.putExtra("digital_card_id", cardNumber);

        // The enabled authenticator list is added only when the pass is active. The authentication
        // activity then gets no such extra when it is off.
        if (isPassEnabled) {
            PassController controller = PassController.getInstance(context);
            ArrayList<String> authTypes = controller.getEnabledAuthenticators();
            intent.putStringArrayListExtra("enabled_auth_type", new ArrayList<>(authTypes));
        }

        // PendingIntents that differ only in extras are treated as the same intent, so a fresh
        // request code per call keeps FLAG_CANCEL_CURRENT from cancelling the sender already
        // handed to another dataset.
        int resultCode = nextRequestCode();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, resultCode, intent, flags);
        return pendingIntent.getIntentSender();
    }

    /**
     * Used as the close-button target on inline suggestions and on the no-item row. It carries the
     * pass state and the migration flag so the target activity can tell the two cases apart.
     */
    public static PendingIntent createCloseButtonIntent(Context context, boolean isMigration) {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(
                "com.samsung.android.samsungpassautofill",
                "com.samsung.android.samsungpassautofill.spass.CloseBtnActivity"
        );

        intent.setComponent(component);
        intent.putExtra("is_close_button", true);

        boolean isPassEnabled = PassController.getInstance(context).isActivated();
        intent.putExtra("is_pass_activate", isPassEnabled);
        intent.putExtra("is_restoring_smart_switch", isMigration);

        if (isPassEnabled) {
            PassController controller = PassController.getInstance(context);
            ArrayList<String> authTypes = controller.getEnabledAuthenticators();
            intent.putStringArrayListExtra("enabled_auth_type", new ArrayList<>(authTypes));
        }

        int resultCode = nextRequestCode();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;

        return PendingIntent.getActivity(context, resultCode, intent, flags);
    }

    /**
     * On API 29 and later the footer gets the list item background. Older releases keep the layout
     * default.
     */
    public static RemoteViews createListFooter(Context context) {
        RemoteViews view = new RemoteViews(
                context.getPackageName(),
                R.layout.autofill_list_footer
        );

        int buildSdkVersion = Build.VERSION.SDK_INT;
        if (buildSdkVersion > 28) {
            int resId = R.drawable.item_background_holo_light;
            view.setInt(
                    R.id.autofill_list_footer,
                    "setBackgroundResource",
                    resId
            );
        }

        return view;
    }

    /**
     * Header row for the dataset list: tinted logo, width limits taken from the client metadata,
     * and the logo chosen by CommonUtil.shouldReplaceSecBrand().
     */
    public static RemoteViews createListHeader(Context context, AutofillFieldMetadataCollection metadata) {
        RemoteViews view = new RemoteViews(
                context.getPackageName(),
                R.layout.autofill_list_header
        );

        int color = context.getColor(R.color.autofill_list_pass_logo_color);
        view.setInt(R.id.icon, "setColorFilter", color);

        // getDimension returns pixels as a float, and the cast drops the fraction.
        int minWidth = (int) context.getResources().getDimension(R.dimen.autofill_list_item_min_width);
        view.setInt(R.id.text, "setMinWidth", minWidth);

        int profileDefaultVal;
        // The text may grow to the client's reported width minus the horizontal padding on both
        // sides. For example, maxWidth 600 with padding 16 gives 568. When maxWidth is not above
        // the minimum, both limits equal the minimum width, so the text has a fixed width.
        int maxWidth = metadata.maxWidth;
        if (maxWidth > minWidth) {
            profileDefaultVal = (int) context.getResources().getDimension(R.dimen.autofill_list_item_padding);
            int adjusted = maxWidth - (profileDefaultVal * 2);
            view.setInt(R.id.text, "setMaxWidth", adjusted);
        } else {
            view.setInt(R.id.text, "setMaxWidth", minWidth);
        }

        int buildSdkVersion = Build.VERSION.SDK_INT;
        if (buildSdkVersion > 28) {
            int backgroundColor = R.drawable.item_background_holo_light;
            view.setInt(
                    R.id.autofill_list_item,
                    "setBackgroundResource",
                    backgroundColor
            );
        }

        int iconRes;
        if (CommonUtil.shouldReplaceSecBrand()) {
            iconRes = R.drawable.logo_samsung_pass_jp;
            view.setImageViewResource(R.id.icon, iconRes);
        } else {
            iconRes = R.drawable.logo_samsung_pass;
            view.setImageViewResource(R.id.icon, iconRes);
        }

        return view;
    }

    /**
     * Resolves the action against the package URI first and returns null when no activity handles
     * it. Callers must cope with null: createActivitySender passes it on, and buildSignUpResponse
     * then returns null.
     */
    public static PendingIntent createActivityPendingIntent(int autofillType, Context context, String action, String activityClass) {
        Intent intent = new Intent(action, Uri.parse("package:com.samsung.android.samsungpassautofill"));
        PackageManager packageManager = context.getPackageManager();
        if (intent.resolveActivity(packageManager) == null) {
            Log.e("[SPAF]AutofillHelper", "Cannot find ".concat(action));
            return null;
        } else {
            Intent activityIntent = new Intent();
            ComponentName component = new ComponentName(
                    "com.samsung.android.samsungpassautofill",
                    activityClass
            );
            activityIntent.setComponent(component);
            // The form action gets the autofill type. The sign-up action gets the restore flag
            // only when the type is 1, which buildSignUpResponse uses for the restore case.
            if ("com.samsung.android.dorronia.ACTION_FORM".equals(action)) {
                activityIntent.putExtra("autofillType", autofillType);
            }

            if ("com.samsung.android.dorronia.ACTION_SIGNUP".equals(action) && autofillType == 1) {
                activityIntent.putExtra("signup_with_smart_switch_restore", true);
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls for the same component
            // reuse one PendingIntent and replace its extras, unlike the counter-based senders in
            // this class.
            return PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
    }

    /**
     * Null-safe wrapper: it returns null when the action cannot be resolved.
     */
    public static IntentSender createActivitySender(
            int autofillType,
            Context context,
            String action,
            String activityClass
    ) {
        PendingIntent pendingIntent = createActivityPendingIntent(autofillType, context, action, activityClass);
        return pendingIntent != null ? pendingIntent.getIntentSender() : null;
    }

    /**
     * Sender for the wallet migration notice activity in the companion package. Its extras skip
     * authentication and hide the later button, and isExtractDigitalAsset sets the promotion flag.
     */
    public static IntentSender createWalletMigrationSender(Context context, boolean isExtractDigitalAsset) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.dorronia",
                "com.samsung.android.dorronia.intro.WalletMigrationNoticeActivity");

        intent.putExtra("key_is_called_from_autofill_package", true);
        intent.putExtra("key_is_called_from_autofill_tips", false);
        intent.putExtra("key_is_promotion_type", isExtractDigitalAsset);
        intent.putExtra("skipAuth", true);
        intent.putExtra("SHOW_LATER_BTN", false);

        int resultCode = nextRequestCode();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;

        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, resultCode, intent, flags);

        return pendingIntent.getIntentSender();
    }

    /**
     * Decides whether the hint set counts as a login form that needs SaveInfo.
     */
    public static boolean hasCredentialFields(HashSet<String> targetHints, String pckName) {
        boolean retValue = false;
        // For packages listed as multiple-autofill-flow on API 29 or later, any single password,
        // username, email or anonymous hint is enough. For example, {username} alone returns true.
        if (PolicyUtil.isMultipleAutofillFlowPackage(pckName) && CommonUtil.isApi29OrLater) {
            if (!targetHints.contains("password") && !targetHints.contains("username") &&
                    !targetHints.contains("emailAddress") && !targetHints.contains("anonymous")) {
                retValue = false;
            } else {
                retValue = true;
            }
        } else {
            // Any other package needs a password plus at least one identity hint. {password} alone
            // returns false, and {password, emailAddress} returns true.
            if (targetHints.contains("password") && (
                    targetHints.contains("username") ||
                            targetHints.contains("emailAddress") ||
                            targetHints.contains("anonymous")
            )) {
                retValue = true;
            }
        }

        return retValue;
    }

    /**
     * Counts how many of six address hints are present. Duplicates cannot inflate the count
     * because the argument is a set.
     */
    public static boolean hasValidProfileHints(HashSet<String> hints) {
        int count = 0;

        if (hints.contains("postalCode")) {
            count++;
        }

        if (hints.contains("street-address")) {
            count++;
        }

        if (hints.contains("address-line1")) {
            count++;
        }

        if (hints.contains("address-line2")) {
            count++;
        }

        if (hints.contains("address-level1")) {
            count++;
        }

        if (hints.contains("address-level2")) {
            count++;
        }

        Log.d("[SPAF]AutofillHelper", "hasValidProfileInfoHints / cnt = " + count);
        // Three matches are required. {postalCode, address-line1, address-level2} passes, while
        // {postalCode, street-address} does not.
        return count >= 3;
    }

    /**
     * && binds tighter than ||, so the expiry part holds with a single date hint or with both the
     * month and year hints. {number, cvv, month} alone fails.
     */
    public static boolean hasCreditCardHints(HashSet<String> hints) {
        return hints.contains("creditCardNumber") && hints.contains("cc-verification_value")
                && (hints.contains("creditCardExpirationDate")
                || hints.contains("creditCardExpirationMonth")
                && hints.contains("creditCardExpirationYear"));
    }

    /**
     * Shared by every counter-based PendingIntent in this class. It only grows, so it wraps to
     * negative values after Integer.MAX_VALUE calls.
     */
    public static int requestCounter;

    public static int nextRequestCode() {
        requestCounter++;
        return requestCounter;
    }

    /**
     * Asks the companion provider whether keyboard autofill is on and combines the answer with the
     * current configuration.
     */
    public static boolean useInlineSuggestions(Context context) {
        Uri uri = Uri.parse("content://com.samsung.android.dorronia.easysignin/");
        Bundle bundle = null;

        // Any exception from the provider call, for example when no provider answers the URI, is
        // logged and leaves the bundle null, which counts as false.
        try {
            ContentResolver resolver = context.getContentResolver();
            bundle = resolver.call(uri, "use_keyboard_autofill", null, null);
        } catch (Exception e) {
            Log.e("[SPAF]AutofillHelper", "useInlineSuggestions - error : " + e.toString());
        }

        boolean keyboardAutofill = false;
        if (bundle != null) {
            keyboardAutofill = bundle.getBoolean("use_keyboard_autofill", false);
        }

        Log.d("[SPAF]AutofillHelper", "useInlineSuggestions - useKeyboardAutofill : " + keyboardAutofill);

        Configuration config = context.getResources().getConfiguration();
        Log.d("[SPAF]AutofillHelper", "useInlineSuggestions - use Hardware Keyboard : " + config.navigation);

        // Configuration.navigation equal to 1 is the platform's NAVIGATION_NONAV, so inline
        // suggestions need both the provider flag and a configuration without a navigation device.
        return keyboardAutofill && config.navigation == 1;
    }

    /**
     * Adds one dataset per map entry, in the map's insertion order. It sets the holder to TRUE
     * once any dataset is built, so the caller knows the response is not empty.
     */
    public final void addEntryDatasets(
            Context context,
            LinkedHashMap<String, FieldCollection> dataMap,
            AutofillFieldMetadataCollection metadata,
            FillResponse.Builder responseBuilder,
            ResultHolder isDataSetAdded,
            Boolean isPassEnabled
    ) {
        // -1 means there is no inline limit, and in that case the loop never increments index.
        int maxSuggestions = -1;
        if (isInlineSupported(context)) {
            maxSuggestions = fillRequest.getInlineSuggestionsRequest().getMaxSuggestionCount();
        }

        int index = 0;
        Iterator entryIterator = dataMap.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry<String, FieldCollection> entry = (Map.Entry) entryIterator.next();
            String datasetName = entry.getKey();
            int pageType = metadata.detectPageType();

            // With an inline limit, index counts entries before the page-type test runs. For page
            // types 1 or 2 and a limit of 4, entries one and two are added and the loop stops at
            // the third, leaving two inline slots for extra datasets.
            if (maxSuggestions != -1 && maxSuggestions - 1 == ++index &&
                    (pageType == 1 || pageType == 2)) {
                break;
            }

            // The value is looked up again by key. A null FieldCollection skips the entry without
            // counting as added.
            FieldCollection fieldCollection = dataMap.get(datasetName);
            if (fieldCollection != null) {
                // The full map size is passed to every dataset and feeds the plural description,
                // not the number of datasets actually added.
                int totalCount = dataMap.size();
                Dataset dataset = newDataset(
                        context, datasetName, totalCount, metadata,
                        fieldCollection, true, isPassEnabled, false
                );

                if (dataset != null) {
                    responseBuilder.addDataset(dataset);
                    isDataSetAdded.value = Boolean.TRUE;
                }
            }
        }
    }

    /**
     * Returns null when nothing was added, when a provider or save-id check fails, or when the
     * builder rejects its contents. Otherwise it returns the built response.
     */
    public final FillResponse buildFillResponse(
            Context context,
            AutofillFieldMetadataCollection metadata,
            LinkedHashMap<String, FieldCollection> dataMap
    ) {
        int profileDefaultVal = AutofillDefaults.defaultValue;
        // Mutable holder so that addEntryDatasets and the SaveInfo step can both mark the response
        // as non-empty.
        ResultHolder isDataSetAdded = new ResultHolder(Boolean.FALSE);
        FillResponse.Builder responseBuilder = new FillResponse.Builder();

        PassController passController = PassController.getInstance(context);
        boolean isPassEnabled = passController.isActivated();

        // Labeled block so the "view accounts" dataset can leave it early and skip the wallet
        // migration suggestion below.
        passBlock:
        if (isPassEnabled) {
            // Header and footer are set here only when entries exist. The count branch below may
            // set them again.
            if (dataMap.size() > 0) {
                RemoteViews dataSetHeader = createListHeader(context, metadata);
                responseBuilder.setHeader(dataSetHeader);
                RemoteViews dataSetFooter = createListFooter(context);
                responseBuilder.setFooter(dataSetFooter);
            }

            // Page type is read once here. The same metadata call is repeated in other places in
            // this method rather than reusing this value.
            int isSignUpPage = metadata.detectPageType();
            Log.d("[SPAF]AutofillHelper", "isSignUp page : " + isSignUpPage);

            boolean isPassActivate = PassController.getInstance(context).isActivated();
            int autofillType = CommonUtil.autofillType;
            Log.d("[SPAF]AutofillHelper", "Autofill Type : " + autofillType);

            // For autofill type 6 on a package that is not an exception package, page types 1 or 2
            // get an extra generated-password dataset after the entries. Every other case adds
            // only the entries.
            if (autofillType == 6 && !PolicyUtil.isExceptionPackage(AutofillFieldMetadataCollection.packageName)) {
                if (isSignUpPage == 1 || isSignUpPage == 2) {
                    addEntryDatasets(context, dataMap, metadata, responseBuilder, isDataSetAdded, isPassActivate);
                    String[] targetHints = new String[]{"password"};
                    FieldValue fieldVal;
                    // The button label passes through the controller's simpleEncrypt before it
                    // becomes the field value, matching how stored values reach FieldValue.
                    String fieldData = PassController.getInstance(context)
                            .simpleEncrypt(context.getString(R.string.autofill_create_strong_password_text));
                    fieldVal = new FieldValue(targetHints, fieldData, null);
                    // The same FieldValue is mapped to every hint of the PASSWORDS type, so the
                    // generated entry fills any password-like field the screen has.
                    List<String> fields = (List<String>) AutofillFieldMetadataCollection.hintsForType("PASSWORDS");
                    LinkedHashMap<String, FieldValue> fieldMap = new LinkedHashMap<>();
                    Iterator hintIterator = fields.iterator();

                    while (hintIterator.hasNext()) {
                        String targetHint = (String) hintIterator.next();
                        fieldMap.put(targetHint, fieldVal);
                    }

                    Drawable appIcon = CommonUtil.getAppIcon(context, AutofillFieldMetadataCollection.packageName);
                    String packageName = AutofillFieldMetadataCollection.packageName;
                    // The generated entry has no url, so newDataset takes its title from the
                    // create-password string without trimming.
                    FieldCollection generatedPasswordDatasetItem = new FieldCollection(packageName, null, fieldMap, appIcon, false);
                    String generatedPasswordDatasetName = context.getString(R.string.autofill_create_strong_password_text);
                    int totalCount = dataMap.size();
                    Dataset generatedPasswordDataset = newDataset(context, generatedPasswordDatasetName,
                            totalCount, metadata, generatedPasswordDatasetItem, true, isPassActivate, false);

                    if (generatedPasswordDataset != null) {
                        responseBuilder.addDataset(generatedPasswordDataset);
                        isDataSetAdded.value = Boolean.TRUE;
                    }
                } else {
                    addEntryDatasets(context, dataMap, metadata, responseBuilder, isDataSetAdded, isPassActivate);
                }
            } else {
                addEntryDatasets(context, dataMap, metadata, responseBuilder, isDataSetAdded, isPassActivate);
            }

            // The view-accounts dataset is only considered with a live request and autofill type 0
            // or 6.
            if (fillRequest != null) {
                if (CommonUtil.autofillType == 0 || CommonUtil.autofillType == 6) {
                    CredentialRepository dataSource = credentialRepository.credentialSource;
                    // The provider is asked for the wider column set only when it reports support
                    // for it.
                    String[] projection = ProviderFeatureCheck.supportsExtendedProjection(dataSource.resolver)
                            ? PassProviderContract.loginColumnsWithDigitalAssetLink : PassProviderContract.loginColumns;
                    int cnt;
                    // Counts stored logins not blacklisted by the user. Any query failure is
                    // logged and treated as zero, so the extra dataset is left out.
                    try {
                        Cursor cursor = dataSource.resolver.query(PassProviderContract.easySignInUri,
                                projection, "blacklisted_by_user = 0", null, "title ASC");
                        try {
                            if (cursor != null && cursor.getCount() > 0) {
                                Log.i("[SPAF]DataSamsungPass", "queryEasySignData - count : " + cursor.getCount());
                                cnt = cursor.getCount();
                            } else {
                                Log.i("[SPAF]DataSamsungPass", "queryEasySignData - count : 0");
                                cnt = 0;
                            }
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(cursor, t);
                            throw t;
                        }
                        // Normal-path close. closeFinally accepts a null cursor.
                        CloseableKt.closeFinally(cursor, null);
                    } catch (Exception e) {
                        ConstantNames.logError("queryEasySignDataCount - Failed to query [credential] database: ", e,
                                "[SPAF]DataSamsungPass");
                        cnt = 0;
                    }

                    // Stored logins exist even when none matched this screen. An empty dataMap
                    // sends an analytics event before the view-accounts row is built.
                    if (cnt > 0) {
                        if (dataMap.size() == 0) {
                            AnalyticsLogger.sendEvent("PS9999", "PS0138");
                        }

                        RemoteViews dataSetHeader = createListHeader(context, metadata);
                        responseBuilder.setHeader(dataSetHeader);
                        RemoteViews dataSetFooter = createListFooter(context);
                        responseBuilder.setFooter(dataSetFooter);
                        boolean needScrollableReq;
                        // Scrollable mode is chosen when the repository has matches for this
                        // metadata without its extra filtering, except on page type 1.
                        needScrollableReq = credentialRepository.getAutofillDataMap(metadata, false).size() > 0;
                        int pageTypeVal = metadata.detectPageType();
                        if (pageTypeVal == 1) {
                            needScrollableReq = false;
                        }

                        String packageName = context.getPackageName();
                        int itemLayout = R.layout.autofill_list_more_accounts;
                        RemoteViews largeView = new RemoteViews(packageName, itemLayout);
                        String accountText;
                        // The underlined text reads "view all accounts" in scrollable mode and
                        // uses the inline wording otherwise.
                        if (needScrollableReq) {
                            accountText = context.getString(R.string.view_all_accounts);
                        } else {
                            accountText = context.getString(R.string.view_accounts_inline);
                        }

                        SpannableString spanString = new SpannableString(accountText);
                        UnderlineSpan span = new UnderlineSpan();
                        spanString.setSpan(span, 0, spanString.length(), 0);
                        int viewId = R.id.more_act;
                        largeView.setTextViewText(viewId, spanString);
                        if (Build.VERSION.SDK_INT > 28) {
                            largeView.setInt(R.id.autofill_list_item,
                                    "setBackgroundResource", R.drawable.item_background_holo_light);
                        }

                        Dataset.Builder largeDataset = new Dataset.Builder(largeView);
                        // The inline presentation uses its own rule: page type 1 turns scrollable
                        // mode back on, and in scrollable mode the chip title is empty, so only
                        // the icon shows.
                        if (isInlineSupported(context)) {
                            Icon icon = Icon.createWithResource(context, CommonUtil.getAppIconResId());
                            PlatformCompat.setIconTintBlendMode(icon, BlendMode.DST);
                            if (pageTypeVal == 1) {
                                needScrollableReq = true;
                            }
                            // Reuses accountText for the chip title. The RemoteViews label set
                            // above is already fixed.
                            accountText = "";
                            if (!needScrollableReq) {
                                accountText = context.getString(R.string.view_accounts_inline);
                            }

                            InlineSuggestionHelper.prepare();
                            PendingIntent pendingIntent = createCloseButtonIntent(context, false);
                            InlineSuggestionUi.Content.Builder suggestionBuilder = InlineSuggestionUi.newContentBuilder(pendingIntent);
                            suggestionBuilder.setStartIcon(icon);
                            suggestionBuilder.setTitle(accountText);
                            InlineSuggestionUi.Content inlineSuggest1 = suggestionBuilder.build();
                            // Only the first presentation spec from the request is used.
                            InlinePresentationSpec spec = (InlinePresentationSpec) fillRequest.getInlineSuggestionsRequest()
                                    .getInlinePresentationSpecs().get(0);
                            InlineSuggestionHelper.setInlinePresentation(largeDataset,
                                    InlineSuggestionHelper.createPresentation(inlineSuggest1.getSlice(), spec, needScrollableReq));
                        }

                        Intent intent = new Intent();
                        ComponentName component = new ComponentName(
                                "com.samsung.android.samsungpassautofill",
                                "com.samsung.android.samsungpassautofill.authentication.AuthActivity"
                        );

                        intent.setComponent(component);
                        // Unlike createAuthIntentSender, every domain entry is sent as a list,
                        // empty ones included.
                        boolean isWebview = metadata.getWebDomains().length > 0;
                        String[] labels = metadata.getWebDomains();
                        List<String> labelList = Arrays.asList(labels);
                        ArrayList<String> webDomainsVal = new ArrayList(labelList);
                        intent.putStringArrayListExtra("web_domains", webDomainsVal);
                        intent.putExtra("is_webview", isWebview);
                        String pckName = AutofillFieldMetadataCollection.packageName;
                        intent.putExtra("package_name", pckName);
                        boolean isPassActive = PassController.getInstance(context).isActivated();
                        intent.putExtra("is_pass_activate", isPassActive);
                        // An empty request code together with show_all_item tells the
                        // authentication activity to list all accounts instead of one dataset.
                        intent.putExtra("request_code", "");
                        intent.putExtra("show_all_item", true);

                        if (isPassActive) {
                            PassController passControllerVal = PassController.getInstance(context);
                            ArrayList<String> authTypes = passControllerVal.getEnabledAuthenticators();
                            intent.putStringArrayListExtra("enabled_auth_type", new ArrayList(authTypes));
                        }

                        // FLAG_UPDATE_CURRENT here, unlike the per-dataset senders. The fresh
                        // request code still keeps it separate from them.
                        int requestCode = nextRequestCode();
                        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                        PendingIntent pendingIntentVal = PendingIntent.getActivity(context, requestCode, intent, flags);
                        IntentSender intentSender = pendingIntentVal.getIntentSender();
                        largeDataset.setAuthentication(intentSender);

                        // A dataset builder needs at least one value before build succeeds. Every
                        // field of every hint gets the same placeholder text, and the real fill
                        // happens after authentication.
                        Iterator iterator = metadata.hints.iterator();
                        List autofillfieldMetadata;

                        while (true) {
                            if (!iterator.hasNext()) {
                                responseBuilder.addDataset(largeDataset.build());
                                // Adding this dataset leaves the whole pass block, so the wallet
                                // migration suggestion is skipped for the same response.
                                break passBlock;
                            }

                            String hint = (String) iterator.next();
                            autofillfieldMetadata = metadata.getMetadata(hint);

                            for (Object rawObject : autofillfieldMetadata) {
                                AutofillFieldMetadata autofillFieldMetadata = (AutofillFieldMetadata) rawObject;
                                AutofillId autofillId = autofillFieldMetadata.autofillId;
                                AutofillValue autofillValue = AutofillValue.forText("More accounts");
                                largeDataset.setValue(autofillId, autofillValue);
                            }
                        }
                    }
                }
            }

            // The wallet migration row appears only with other-source data, virtual-card support,
            // autofill type 2 or 7, a supported wallet and no completed migration.
            if (AutofillRepo.otherSourceCount != 0) {
                if (credentialRepository.isVirtualCardSupported()) {
                    if (CommonUtil.autofillType == 2 || CommonUtil.autofillType == 7) {
                        if (!CommonUtil.isWalletMigrated(context)) {
                            if (CommonUtil.isWalletSupported(context)) {
                                String payApp;
                                // The brand string or the pay app name fills the placeholder in
                                // the suggestion text.
                                if (CommonUtil.shouldReplaceSecBrand()) {
                                    payApp = context.getString(R.string.galaxy_pass);
                                } else {
                                    payApp = CommonUtil.getPayAppName();
                                }

                                String migrationText = context.getString(R.string.add_virtual_card_suggestion, payApp);
                                String packageName = context.getPackageName();
                                int itemLayout = R.layout.autofill_list_more_accounts;
                                RemoteViews dataSetLabel = new RemoteViews(packageName, itemLayout);
                                SpannableString spanString = new SpannableString(migrationText);
                                UnderlineSpan span = new UnderlineSpan();
                                spanString.setSpan(span, 0, spanString.length(), 0);
                                int textId = R.id.more_act;
                                dataSetLabel.setTextViewText(textId, spanString);

                                int iVal = Build.VERSION.SDK_INT;
                                if (iVal > 28) {
                                    dataSetLabel.setInt(R.id.autofill_list_item,
                                            "setBackgroundResource", R.drawable.item_background_holo_light);
                                }

                                Dataset.Builder dataSetBuilder = new Dataset.Builder(dataSetLabel);
                                // Tapping the row starts the migration notice through its sender
                                // instead of filling fields.
                                IntentSender walletIntent = createWalletMigrationSender(context, false);
                                dataSetBuilder.setAuthentication(walletIntent);

                                Iterator iterator = metadata.hints.iterator();

                                List autofillfieldMetadata;
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        // Adding this dataset does not set isDataSetAdded, so by
                                        // itself it does not keep the response from being returned
                                        // as null.
                                        responseBuilder.addDataset(dataSetBuilder.build());
                                        break;
                                    }

                                    String hint = (String) iterator.next();
                                    autofillfieldMetadata = metadata.getMetadata(hint);

                                    for (Object rawObject : autofillfieldMetadata) {
                                        AutofillFieldMetadata autofillFieldMetadata = (AutofillFieldMetadata) rawObject;
                                        AutofillId autofillId = autofillFieldMetadata.autofillId;
                                        AutofillValue autofillValue = AutofillValue.forText("More accounts");
                                        dataSetBuilder.setValue(autofillId, autofillValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A screen with a password field may have its whole response replaced by a sign-up prompt.
        // The domain comes from the first password field and falls back to an app URI built from
        // the package.
        if (metadata.getMetadata("password") != null) {
            List passwordMetaDataList = metadata.getMetadata("password");
            AutofillFieldMetadata passwordMetadata = (AutofillFieldMetadata) passwordMetaDataList.get(0);
            String resDomain = passwordMetadata.webDomain;
            if (TextUtils.isEmpty(resDomain)) {
                String packageName = AutofillFieldMetadataCollection.packageName;
                resDomain = CommonUtil.buildAppUri(context, packageName);
            }

            try {
                WeakReference contextRef = AppContextHolder.contextRef;
                ContentResolver resolver = SharedHelpers.getApplicationContext().getContentResolver();
                String contentAuthority = "content://com.samsung.android.dorronia.easysignin/";
                Uri authorityUri = Uri.parse(contentAuthority);
                // Asks the companion provider whether restore data exists for that domain.
                Bundle result = resolver.call(authorityUri, "check_smart_switch_data_exists", resDomain, null);
                // && binds tighter than ||: replacement happens when the pass is inactive with
                // entries present, or when restore data exists. It discards every dataset, header
                // and footer added above.
                if (!isPassEnabled && !dataMap.isEmpty()
                        || result != null && result.getBoolean("check_smart_switch_data_exists")) {
                    // buildSignUpResponse returns null when the sign-up activity cannot be
                    // resolved, and the whole response then becomes null.
                    responseBuilder = buildSignUpResponse(context, metadata.getAutofillIds(), metadata, true);
                    if (responseBuilder == null) {
                        return null;
                    }
                }
            } catch (IllegalArgumentException | SecurityException e) {
                Log.e("[SPAF]AutofillHelper", "checkSmartSwitchDB Exception: " + e.getMessage());
                return null;
            }
        }

        // SaveInfo is attached only when hasCredentialFields accepts the hints. In that case the
        // response is returned even without datasets.
        HashSet fields = metadata.hints;
        String clientPackageName = AutofillFieldMetadataCollection.packageName;
        boolean isCredentialFound = hasCredentialFields(fields, clientPackageName);
        if (isCredentialFound) {
            HashMap<String, AutofillId> autofillIdsByHint = metadata.autofillIdsByHint;
            int autofillIdsLength = autofillIdsByHint.size();
            AutofillId[] saveIds = (AutofillId[]) autofillIdsByHint.values().toArray(new AutofillId[autofillIdsLength]);
            // Save ids come from the per-hint map. An empty map or any null id aborts the whole
            // response.
            if (saveIds.length <= 0 || Arrays.stream(saveIds).anyMatch(Objects::isNull)) {
                Log.e("[SPAF]AutofillHelper", "saveIds size is 0");
                return null;
            }

            // The builder takes the metadata's save-type flags and the ids in the map's value
            // order.
            int flags = metadata.flags;
            SaveInfo.Builder saveInfoBuilder = new SaveInfo.Builder(flags, saveIds);
            String clientPackage = AutofillFieldMetadataCollection.packageName;
            // 1 and 4 are the platform values of SaveInfo.FLAG_SAVE_ON_ALL_VIEWS_INVISIBLE and
            // FLAG_DELAY_SAVE. Delay is used for multiple-flow packages on API 29 or later when
            // this screen has no password hint.
            int autofillSaveFlag = 1;
            boolean isServiceAutofillFlow = CommonUtil.isApi29OrLater && PolicyUtil.isMultipleAutofillFlowPackage(clientPackage) && !fields.contains("password");
            if (isServiceAutofillFlow) {
                autofillSaveFlag = 4;
            }

            // Look up semSetNegativeSecondAction by reflection
            Method setNegativeSecondAction = null;
            // The method is looked up on the builder's runtime class. When lookup fails, cls or
            // the Method stays null and the standard negative action is used instead.
            Class cls = null;

            try {
                cls = Class.forName(saveInfoBuilder.getClass().getName());
            } catch (ClassNotFoundException e) {
                Log.e("[SPAF]AutofillHelper", "Fail to get class", e);
            }

            if (cls != null) {
                try {
                    setNegativeSecondAction = cls.getMethod("semSetNegativeSecondAction",
                            new Class[]{Integer.TYPE, IntentSender.class, IntentSender.class});
                } catch (NoSuchMethodException e) {
                    Log.e("[SPAF]AutofillHelper", "semSetNegativeSecondAction NoSuchMethodException", e);
                }
            }
            // Without the extra method, a separate builder gets the chosen flags and a
            // cancel-style negative action that broadcasts only to this package.
            if (setNegativeSecondAction == null) {
                int flag2 = metadata.flags;
                SaveInfo.Builder b = (new SaveInfo.Builder(flag2, saveIds)).setFlags(autofillSaveFlag);
                int actionsTypeFlag = AutofillSaveDialogReceiver.NO_ACTION_CODE;
                Intent broadcastIntent = new Intent("com.samsung.android.intent.action.AUTOFILL_SAVE_CANCELED");
                broadcastIntent.setPackage(context.getPackageName());
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier cancel broadcast
                // from an earlier response.
                PendingIntent noActionsPendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
                IntentSender noActionsIntent = noActionsPendingIntent.getIntentSender();
                b = b.setNegativeAction(0, noActionsIntent);
                SaveInfo saveInfo = b.build();
                responseBuilder.setSaveInfo(saveInfo);
            } else {
                // The number is passed both as the second action's argument and as the result code
                // of the second intent. Code 0 is used for the first intent.
                int noActionsButton = 999;

                try {
                    // If invocation fails, the error is only logged and the builder is still built
                    // with the flags, just without the second action.
                    setNegativeSecondAction.invoke(saveInfoBuilder, noActionsButton,
                            AutofillSaveDialogReceiver.buildResultIntent(0, context,
                                    AutofillFieldMetadataCollection.packageName),
                            AutofillSaveDialogReceiver.buildResultIntent(noActionsButton, context,
                                    AutofillFieldMetadataCollection.packageName));
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Log.e("[SPAF]AutofillHelper", e.getMessage());
                }

                saveInfoBuilder.setFlags(autofillSaveFlag);
                SaveInfo saveInfo = saveInfoBuilder.build();
                responseBuilder.setSaveInfo(saveInfo);
            }

            // Marks the response as non-empty so that a save-only response is still returned.
            isDataSetAdded.value = Boolean.TRUE;
        }

        if (Boolean.TRUE.equals(isDataSetAdded.value)) {
            FillResponse fillResponse = null;

            try {
                // build can throw IllegalStateException, for example when the builder holds
                // nothing usable, and this path returns null.
                fillResponse = responseBuilder.build();
            } catch (IllegalStateException e) {
                Log.w("[SPAF]AutofillHelper", "newAuthResponse" + e);
            }

            return fillResponse;
        } else {
            Log.d("[SPAF]AutofillHelper", "These fields are not meant to be saved or filled by autofill.");
            return null;
        }
    }

    /**
     * Builds one dataset for an entry and returns null when title derivation throws or when
     * fillDataset reports that no field was filled. emptyDataSetItem true means the row is locked
     * behind an authentication or OCR intent rather than filled directly.
     */
    public final Dataset newDataset(Context context, String datasetName, int totalCount, AutofillFieldMetadataCollection metadata, FieldCollection datasetItem, boolean emptyDataSetItem, boolean isPassEnabled, boolean isFromWebView) {
        String itemTitleName = datasetName;
        int profileDefaultVal = AutofillDefaults.defaultValue;
        Log.i("[SPAF]AutofillHelper", "newDataset - count: " + totalCount);
        Log.d("[SPAF]AutofillHelper", "newDataset - datasetName: " + datasetName);

        String datasetTitle = datasetItem.title;
        LinkedHashMap hintValues = datasetItem.hintValues;
        String url = datasetItem.url;
        Drawable favicon = datasetItem.icon;
        // Starts with the raw name as title, and the branches below overwrite title and subtitle
        // depending on the hint kind.
        DatasetItem simpleDataSetItem = new DatasetItem(datasetName, datasetTitle, url, favicon);
        Log.d("[SPAF]AutofillHelper", "newDataset - titleName: " + datasetItem.title);
        Log.d("[SPAF]AutofillHelper", "newDataset - getHostUrl: " + datasetItem.url);

        HashSet hints;
        String itemText;
        try {
            // Any exception in this block, such as a missing cc-type value or an out-of-range
            // substring, shows a toast and returns null for this dataset only.
            boolean isCreditCard = metadata.hints.contains("creditCardNumber");
            hints = metadata.hints;
            if (isCreditCard) {
                FieldValue creditType = (FieldValue) hintValues.get("creditCardNumber");
                if (creditType != null) {
                    itemText = creditType.textValue;
                    String virtualCardTitle = context.getString(R.string.virtual_card_title);
                    // The virtual flag needs the title text inside the card value and a complete
                    // card hint set. It stays set until the authentication step below.
                    this.isVirtualCard = itemText.contains(virtualCardTitle) && hasCreditCardHints(hints);
                } else {
                    itemText = "";
                }

                // Virtual cards show the stored number text as title. The OCR placeholder shows
                // the add-OCR text and raises isOcrPending, and ordinary cards take the card type
                // as subtitle.
                if (this.isVirtualCard) {
                    simpleDataSetItem.title = itemText;
                } else if ("ocr_dummy_dataset".equals(datasetName)) {
                    simpleDataSetItem.title = context.getString(R.string.add_ocr_suggestion);
                    this.isOcrPending = true;
                } else {
                    FieldValue cardTypeValue = (FieldValue) hintValues.get("cc-type");
                    simpleDataSetItem.subTitle = cardTypeValue.textValue;
                }
            } else {
                // For non-card screens the title source is chosen in order: address entry, payment
                // address, web view, then a name trimmed of its trailing title and url part.
                if (hasValidProfileHints(hints)) {
                    simpleDataSetItem.title = datasetItem.title;
                    simpleDataSetItem.subTitle = datasetItem.packageName;
                } else if (hints.contains("payment_address")) {
                    simpleDataSetItem.title = datasetName;
                } else if (isFromWebView) {
                    simpleDataSetItem.title = datasetName;
                } else if (datasetName != null) {
                    // The generated-password entry keeps its full name because it has no url and
                    // its name is the label itself.
                    if (!datasetName.equals(context.getString(R.string.autofill_create_strong_password_text))) {
                        int datasetNameLen = datasetName.length();
                        String titleStr = datasetItem.title;
                        int titleLen = titleStr.length();
                        String hostUrl = datasetItem.url;
                        // Cuts the title length plus the url length minus 2 off the end of the
                        // name. With name length 20, title length 5 and url length 8, subInt is 20
                        // - 11 = 9, so the first nine characters remain. A negative result throws
                        // and goes to the catch.
                        int subInt = datasetNameLen - (titleLen + (hostUrl != null ? hostUrl.length() - 2 : 0));
                        itemTitleName = datasetName.substring(0, subInt);
                    }

                    simpleDataSetItem.title = itemTitleName;
                }
                itemText = "";
            }
        } catch (Exception e) {
            Log.e("[SPAF]AutofillHelper", "NPE occurred. check if error occurred on AuthActivity " + e.toString());
            Toast.makeText(context, R.string.talrotix_welcome_page_network_setting_description, Toast.LENGTH_LONG).show();
            return null;
        }

        RemoteViews listItem;
        Dataset.Builder dataset;
        // Locked rows show a plural description built from totalCount and get an intent attached.
        // Unlocked rows get a plain list item and are filled directly.
        if (emptyDataSetItem) {
            String asAddSuggestion;
            if (!this.isOcrPending) {
                // totalCount serves both as the plural selector and as the format argument.
                asAddSuggestion = context.getResources().getQuantityString(R.plurals.autofill_with_description, totalCount, totalCount);

                // Adjusts the row text just before rendering: virtual cards show the dataset name
                // as subtitle, and other cards and addresses show the entry title.
                if (hints.contains("creditCardNumber")) {
                    if (this.isVirtualCard) {
                        simpleDataSetItem.subTitle = datasetName;
                    } else {
                        simpleDataSetItem.title = datasetItem.title;
                    }
                } else if (hasValidProfileHints(hints)) {
                    simpleDataSetItem.title = datasetItem.title;
                }

                listItem = buildListItem(context, simpleDataSetItem, asAddSuggestion, metadata, false, false);
                dataset = new Dataset.Builder(listItem);

                IntentSender intentSender;
                // For autofill type 3, a fully filled copy of the dataset travels inside the
                // intent extras. It is attached only if fillDataset succeeds, and the activity can
                // hand it back without a new fill.
                if (CommonUtil.autofillType == 3) {
                    Intent eventIntent = new Intent();
                    eventIntent.setComponent(new ComponentName("com.samsung.android.samsungpassautofill",
                            "com.samsung.android.samsungpassautofill.authentication.EventReceiverActivity"));
                    RemoteViews upiListItem = buildListItem(context, simpleDataSetItem, null, metadata, false, false);
                    Dataset.Builder upiDataset = new Dataset.Builder(upiListItem);
                    eventIntent.putExtra("package_name", AutofillFieldMetadataCollection.packageName);
                    if (datasetItem.fillDataset(metadata, upiDataset)) {
                        eventIntent.putExtra("upi_data_set", upiDataset.build());
                    }
                    intentSender = PendingIntent.getActivity(context, nextRequestCode(), eventIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE)
                            .getIntentSender();
                } else {
                    // For a virtual card, the card id sent is the card text with the leading
                    // virtual-card title removed.
                    intentSender = createAuthIntentSender(context, metadata, datasetName, isPassEnabled,
                            this.isVirtualCard
                                    ? itemText.substring(context.getString(R.string.virtual_card_title).length())
                                    : null);
                }
                dataset.setAuthentication(intentSender);
                // Cleared here because buildListItem has already read the flag for this row, so
                // the next dataset starts clean.
                this.isVirtualCard = false;
            } else {
                asAddSuggestion = context.getString(R.string.add_ocr_suggestion);

                listItem = buildListItem(context, simpleDataSetItem, asAddSuggestion, metadata, false, false);
                dataset = new Dataset.Builder(listItem);
                Intent ocrIntent = new Intent();
                ocrIntent.setClassName("com.samsung.android.dorronia", "com.samsung.android.dorronia.ocr.OCRActivity");
                ocrIntent.putExtra("fromAutofill", true);
                ocrIntent.putExtra("skipAuth", true);

                int ocrRequestCode = nextRequestCode();
                PendingIntent ocrPendingIntent = PendingIntent.getActivity(context, ocrRequestCode, ocrIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
                IntentSender ocrIntentSender = ocrPendingIntent.getIntentSender();
                dataset.setAuthentication(ocrIntentSender);
                this.isOcrPending = false;
            }
        } else {
            listItem = buildListItem(context, simpleDataSetItem, null, metadata, false, false);
            dataset = new Dataset.Builder(listItem);
        }

        // Inline chips are added only for autofill types 0 and 6. A failure here is logged and the
        // dataset keeps its list presentation.
        if (isInlineSupported(context)) {
            if (CommonUtil.autofillType == 0 || CommonUtil.autofillType == 6) {
                Log.i("[SPAF]AutofillHelper", "makeInlinePresentation");
                String subTitle = simpleDataSetItem.subTitle;
                String itemTitle = simpleDataSetItem.title;
                // Parentheses are stripped from the url before it becomes the chip subtitle.
                String item = url != null ? url.replaceAll("[()]", "") : "";

                Icon icon;

                // The icon comes from the favicon first, then the address or card icon when a
                // subtitle exists, and otherwise the app icon.
                if (favicon != null) {
                    icon = Icon.createWithBitmap(PasskeyUtil.INSTANCE.drawableToBitmap(favicon));
                } else if (hasValidProfileHints(hints) && subTitle != null) {
                    icon = Icon.createWithResource(context, R.drawable.main_address);
                } else if (hints.contains("creditCardNumber") && subTitle != null) {
                    // For cards, the chip title becomes the card type followed by the title,
                    // matching the list row text.
                    icon = Icon.createWithResource(context, CommonUtil.getCardIconRes(subTitle).intValue());
                    itemTitle = subTitle + " " + simpleDataSetItem.title;
                } else {
                    icon = Icon.createWithResource(context, CommonUtil.getAppIconResId());
                }

                // DST blend mode keeps the icon's own colors, so the platform tint has no effect.
                PlatformCompat.setIconTintBlendMode(icon, BlendMode.DST);

                try {
                    InlineSuggestionHelper.prepare();
                    PendingIntent closeButtonIntent = createCloseButtonIntent(context, false);
                    InlineSuggestionUi.Content.Builder suggestionBuilder = InlineSuggestionUi.newContentBuilder(closeButtonIntent);
                    suggestionBuilder.setTitle(itemTitle);
                    suggestionBuilder.setSubtitle(item);
                    suggestionBuilder.setStartIcon(icon);
                    InlineSuggestionHelper.setInlinePresentation(dataset,
                            InlineSuggestionHelper.createDefaultPresentation(suggestionBuilder.build().getSlice(),
                                    (InlinePresentationSpec) fillRequest.getInlineSuggestionsRequest()
                                            .getInlinePresentationSpecs().get(0)));
                } catch (Exception e) {
                    Log.e("[SPAF]AutofillHelper", "makeInlinePresentation - error : " + e.getMessage());
                }
            }
        }

        // The fill runs last so it can use a builder that already has its presentations and
        // authentication. A false result drops the whole dataset.
        boolean isFillDataSetOK = datasetItem.fillDataset(metadata, dataset);

        return isFillDataSetOK ? dataset.build() : null;
    }

    /**
     * Returns a builder whose whole response is locked behind the sign-up activity. isRestore
     * chooses type 1 and the restore title, and false chooses -1 and a welcome title.
     */
    public final FillResponse.Builder buildSignUpResponse(Context context, AutofillId[] ids, AutofillFieldMetadataCollection metaData, boolean isRestore) {
        int autofillType = isRestore ? 1 : -1;
        String action = "com.samsung.android.dorronia.ACTION_SIGNUP";
        String activityClass = "com.samsung.android.samsungpassautofill.spass.DorroNiaSignUpActivity";
        IntentSender sender = createActivitySender(autofillType, context, action, activityClass);

        // Null means the sign-up action cannot be resolved, and buildFillResponse then returns
        // null for the whole request.
        if (sender == null) {
            return null;
        }

        FillResponse.Builder responseBuilder = new FillResponse.Builder();
        String title;
        if (isRestore) {
            title = context.getString(R.string.restore_smart_switch);
        } else {
            Object[] welcomeArgs;
            if (CommonUtil.shouldReplaceSecBrand()) {
                welcomeArgs = new Object[]{context.getString(R.string.galaxy_pass)};
            } else {
                welcomeArgs = new Object[]{context.getString(R.string.samsung_pass)};
            }

            String welcomeText = context.getString(R.string.welcome_autofill, welcomeArgs);
            title = welcomeText;
        }

        DatasetItem datasetItem = new DatasetItem(title, null, null, null);
        String content = context.getString(R.string.welcome_autofill_description);
        RemoteViews presentation = buildListItem(context, datasetItem, content, metaData, true, isRestore);
        // Response-level authentication covers every given id, so the dataset list is replaced by
        // this single prompt row.
        responseBuilder.setAuthentication(ids, sender, presentation);
        return responseBuilder;
    }

    /**
     * Renders one list row from a DatasetItem. It reads isVirtualCard and isOcrPending, so it must
     * run after newDataset has set them for the same entry.
     */
    public final RemoteViews buildListItem(
            Context context,
            DatasetItem datasetItem,
            String contentDescription,
            AutofillFieldMetadataCollection metaData,
            boolean isNoItemView,
            boolean isMigrationContext
    ) {
        int defaultValue = AutofillDefaults.defaultValue;
        // Each row built also calls the update manager with an autofill event.
        UpdateManager.getInstance().checkUpdate(new AutofillEvent());

        RemoteViews mlistItem = new RemoteViews(context.getPackageName(), R.layout.autofill_list_item);
        String titleName = datasetItem.getTitle();
        String subTitle = datasetItem.getSubTitle();
        Drawable favicon = datasetItem.getFavicon();

        // The no-item layout replaces the default row and carries a close button. In migration
        // context it also shows a restore button that opens the sign-up activity.
        if (isNoItemView) {
            mlistItem = new RemoteViews(context.getPackageName(), R.layout.autofill_list_item_no_item);

            // Shaped button backgrounds are applied only when the dialog listener is enabled and
            // button backgrounds are shown in settings.
            if (CommonUtil.dialogListenerEnabled && CommonUtil.isButtonBackgroundShown(context)) {
                mlistItem.setInt(R.id.close_icon, "setBackgroundResource", R.drawable.close_btn_shape_drawable);
                if (isMigrationContext) {
                    mlistItem.setInt(R.id.guide_text_btn, "setBackgroundResource", R.drawable.close_btn_shape_drawable);
                }
            }

            PendingIntent pendingIntent = createCloseButtonIntent(context, isMigrationContext);
            if (pendingIntent != null) {
                mlistItem.setOnClickPendingIntent(R.id.close_icon, pendingIntent);
                if (isMigrationContext) {
                    String buttonText;
                    if (CommonUtil.shouldReplaceSecBrand()) {
                        buttonText = context.getString(R.string.galaxy_pass);
                    } else {
                        buttonText = context.getString(R.string.samsung_pass);
                    }

                    String restoreButtonStr = context.getString(R.string.start_restore_smart_switch_btn, buttonText);
                    String action = "com.samsung.android.dorronia.ACTION_SIGNUP";
                    String activityClass = "com.samsung.android.samsungpassautofill.spass.DorroNiaSignUpActivity";
                    // Type 1 with the sign-up action adds the restore extra in
                    // createActivityPendingIntent. A null result leaves the button without a click
                    // target.
                    PendingIntent restorePendingIntent = createActivityPendingIntent(1, context, action, activityClass);
                    mlistItem.setOnClickPendingIntent(R.id.guide_text_btn, restorePendingIntent);
                    mlistItem.setViewVisibility(R.id.guide_btn_layout, View.VISIBLE);
                    mlistItem.setTextViewText(R.id.guide_text_btn, restoreButtonStr);
                }
            }
        }

        // Turns off the hover popup on both text views through the method named in the call.
        mlistItem.setInt(R.id.text, "semSetHoverPopupType", 0);
        mlistItem.setInt(R.id.sub_text, "semSetHoverPopupType", 0);
        mlistItem.setTextViewText(R.id.text, titleName);

        // Address rows show the subtitle with the address icon. Card rows pick text and icon from
        // the two flags, and all other rows show the url line and a favicon or letter icon.
        boolean isProfile = hasValidProfileHints(metaData.getHints());
        if (isProfile && subTitle != null) {
            mlistItem.setInt(R.id.sub_title, "setVisibility", View.VISIBLE);
            mlistItem.setTextViewText(R.id.sub_text, subTitle);
            mlistItem.setInt(R.id.fav_icon, "setBackgroundResource", R.drawable.main_address);
        } else {
            if (metaData.getHints().contains("creditCardNumber") && subTitle != null) {
                // Ordinary cards put the card type in front of the title unless the title already
                // contains it. For example, type "Visa" with title "1234" gives "Visa 1234".
                if (!TextUtils.isEmpty(subTitle) && !titleName.contains(subTitle) && !this.isVirtualCard && !this.isOcrPending) {
                    mlistItem.setTextViewText(R.id.text, subTitle + " " + titleName);
                } else if (this.isVirtualCard) {
                    if (CommonUtil.isWalletMigrated(context)) {
                        mlistItem.setTextViewText(R.id.text, subTitle);
                    } else {
                        mlistItem.setTextViewText(R.id.text, contentDescription);
                        mlistItem.setBoolean(R.id.text, "setSingleLine", false);
                        mlistItem.setViewVisibility(R.id.fav_icon, View.GONE);
                    }
                } else if (this.isOcrPending) {
                    mlistItem.setTextViewText(R.id.text, context.getString(R.string.add_ocr_suggestion));
                } else {
                    mlistItem.setTextViewText(R.id.text, titleName);
                }

                if (this.isVirtualCard && CommonUtil.isWalletMigrated(context)) {
                    mlistItem.setInt(R.id.sub_title, "setVisibility", View.VISIBLE);
                    mlistItem.setTextViewText(R.id.sub_text, context.getString(R.string.virtual_card_title));
                }

                // Card-specific icons are bitmaps passed through the tray drawable call. The
                // generic card icon falls back to the camera icon for OCR rows or to a plain
                // background.
                if (CommonUtil.getCardIconRes(subTitle).intValue() != R.drawable.main_cards) {
                    Drawable cardIcon = AppCompatResources.getDrawable(context, CommonUtil.getCardIconRes(subTitle));
                    PackageManager pm = context.getPackageManager();
                    // The call goes through SemApi with the card drawable as argument and default.
                    // The result is cast back to a Drawable before the bitmap conversion.
                    cardIcon = (Drawable) SemApi.call(pm, "semGetDrawableForIconTray", cardIcon, cardIcon, 0);
                    Bitmap faviconBitmap = PasskeyUtil.INSTANCE.drawableToBitmap(cardIcon);
                    if (faviconBitmap != null) {
                        mlistItem.setImageViewBitmap(R.id.fav_icon, faviconBitmap);
                    }
                } else if (this.isOcrPending) {
                    mlistItem.setInt(R.id.fav_icon, "setBackgroundResource", R.drawable.autofill_camera);
                } else {
                    mlistItem.setInt(R.id.fav_icon, "setBackgroundResource", CommonUtil.getCardIconRes(subTitle));
                }
            } else {
                Log.d("[SPAF]AutofillHelper", "subUrl : " + datasetItem.getSubUrl());
                // The url line is hidden for a null or empty sub url.
                if (TextUtils.isEmpty(datasetItem.getSubUrl())) {
                    mlistItem.setInt(R.id.sub_title, "setVisibility", View.GONE);
                } else {
                    mlistItem.setInt(R.id.sub_title, "setVisibility", View.VISIBLE);
                    mlistItem.setTextViewText(R.id.sub_text, datasetItem.getSubUrl());
                }

                if (favicon != null) {
                    Bitmap faviconBitmap = PasskeyUtil.INSTANCE.drawableToBitmap(favicon);
                    if (faviconBitmap != null) {
                        mlistItem.setImageViewBitmap(R.id.fav_icon, faviconBitmap);
                    }
                } else {
                    // Without a favicon, the row shows one letter. It comes from the subtitle,
                    // else the app label, else a fixed name, so the string is never blank when
                    // charAt(0) runs.
                    mlistItem.setInt(R.id.fav_icon, "setVisibility", View.GONE);
                    String appLabel = CommonUtil.getAppLabelString(context, AutofillFieldMetadataCollection.getPackageName());
                    boolean isNullOrEmptyTitle = subTitle == null || StringsKt.isBlank(subTitle);
                    if (isNullOrEmptyTitle) {
                        String fallbackTitle = appLabel;
                        boolean isNullOrEmptyFallbackTitle = fallbackTitle == null || StringsKt.isBlank(fallbackTitle);
                        if (!isNullOrEmptyFallbackTitle) {
                            appLabel = fallbackTitle;
                        } else {
                            appLabel = "DorroNia";
                        }
                    } else {
                        appLabel = subTitle;
                    }
                    mlistItem.setInt(R.id.letter_icon, "setVisibility", View.VISIBLE);
                    // The letter is upper-cased with Locale.US so the result does not depend on
                    // the device locale.
                    mlistItem.setTextViewText(R.id.letter_icon, String.valueOf(appLabel.charAt(0)).toUpperCase(Locale.US));
                }
            }
        }

        // Rows with a description get an accessibility label "title, description". A non-empty
        // subtitle replaces it with "subtitle title, description".
        if (contentDescription != null) {
            Object[] args = new Object[]{titleName, contentDescription};
            String formattedItemDescription = String.format("%s, %s ", args);
            mlistItem.setContentDescription(R.id.autofill_list_item, formattedItemDescription);
            if (!TextUtils.isEmpty(subTitle)) {
                args = new Object[]{subTitle + " " + titleName, contentDescription};
                formattedItemDescription = String.format("%s, %s ", args);
                mlistItem.setContentDescription(R.id.autofill_list_item, formattedItemDescription);
            }
        }

        // Same API 29+ background rule as the header and footer.
        if (Build.VERSION.SDK_INT > 28) {
            mlistItem.setInt(R.id.autofill_list_item, "setBackgroundResource", R.drawable.item_background_holo_light);
        }

        return mlistItem;
    }


}
