/*
 * Builds and saves autofill suggestions by routing each request to one of several injected data
 * sources, chosen by the static CommonUtil.autofillType. getAutofillDataMap runs the branch whose
 * type value matches and queries the matching content provider or source object. It merges each
 * result into one insertion-ordered map keyed by a display label, and a source that finds nothing
 * or fails adds nothing. isVirtualCardSupported and isBlockListedPackage are standalone provider
 * probes. saveFilledAutofillFieldCollection turns filled login fields into a provider row and
 * either updates matching rows or inserts a new one. The two card counts are static, so every
 * instance shares them and they reflect the latest card request.
 */
package autofill.data;

import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.FieldValue;

import analytics.AnalyticsLogger;
import app.autofill.data.AutofillProviderContract;
import app.autofill.data.CreditCardDataSource;
import app.autofill.data.CredentialRepository;
import app.autofill.data.OtpDataSource;
import app.autofill.data.ProfileDataSource;
import app.autofill.data.UpiAccountSource;
import app.autofill.data.VirtualCardSource;

import app.inject.AppContextHolder;
import logging.AppLogger;
import app.provider.PassProviderContract;
import features.ProviderFeatureCheck;
import app.request.ConstantNames;
import text.StringUtils;
import urls.ComponentLookup;

import app.autofill.util.AutofillHints;
import app.autofill.util.AutofillPluginInfo;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Coordinator for all autofill data sources.
 * Orchestrates Login, Virtual Card, Credit Card, Profile, UPI VPA and OTP data queries.
 */
public final class AutofillRepo {
    /**
     * Login store whose resolver, context and decryptor are used by the login query, the
     * block-list check and the save path.
     */
    public final CredentialRepository credentialSource;
    /**
     * Queried only for autofill types 4 and 5, through queryOtpEntries.
     */
    public final OtpDataSource mappingSource;
    /**
     * Profile source whose fieldNames and filledCollection are written and read row by row during
     * the address query, so it carries state between calls.
     */
    public final ProfileDataSource profileSource;
    /**
     * Supplies the resolver and base uri for both the virtual card version probe and the card
     * query.
     */
    public final VirtualCardSource virtualCardSource;
    /**
     * Card source used for types 7 and 2, both for queryCards and for the OCR placeholder entries.
     */
    public final CreditCardDataSource fallbackSource;
    /**
     * UPI source whose pendingType is set before each type 3 query.
     */
    public final UpiAccountSource vpaSource;

    /**
     * Number of virtual cards found by the latest type 7 request, reset to zero when that query
     * yields no map; it is counted even when those cards are not added to the result.
     */
    public static int virtualCardCount = 0;
    /**
     * Number of entries queryCards returned in the latest type 7 request; together with
     * virtualCardCount it decides whether the OCR placeholder is added.
     */
    public static int otherSourceCount = 0;

    /**
     * Constructor for AutofillRepo.
     *
     * @param credentialSource  The login data source.
     * @param mappingSource     The OTP data source.
     * @param profileSource     The address/profile data source.
     * @param virtualCardSource The Virtual Card data source.
     * @param fallbackSource    The Credit Card data source.
     * @param vpaSource         The UPI VPA data source.
     */
    public AutofillRepo(CredentialRepository credentialSource, OtpDataSource mappingSource, ProfileDataSource profileSource, VirtualCardSource virtualCardSource, CreditCardDataSource fallbackSource, UpiAccountSource vpaSource) {
        // Only stores the references; no source is queried until a method is called.
        this.credentialSource = credentialSource;
        this.mappingSource = mappingSource;
        this.profileSource = profileSource;
        this.virtualCardSource = virtualCardSource;
        this.fallbackSource = fallbackSource;
        this.vpaSource = vpaSource;
    }

    /**
     * Checks whether the virtual card provider reports a supported autofill version.
     *
     * @return true if a version could be read, false otherwise.
     */
    public final boolean isVirtualCardSupported() {
        boolean isSupported = false;
        // A null client means the provider could not be reached, and this is reported as
        // unsupported without any query.
        ContentProviderClient pp = virtualCardSource.resolver.acquireContentProviderClient(VirtualCardSource.virtualCardUri);
        if (pp != null) {
            // The version lives at a sub-path of the virtual card uri; try-with-resources closes
            // the cursor, while the client is released in finally.
            try (Cursor cursor = pp.query(Uri.withAppendedPath(VirtualCardSource.virtualCardUri, "VirtualCardAutofillVersion"), null, null, null, null)) {
                if (cursor == null || cursor.getCount() == 0) {
                    Log.i("[SPAF]DataVirtualCreditCard", "VirtualCard not supported version");
                } else {
                    // Only the first row is read and any further rows are ignored.
                    cursor.moveToFirst();
                    try {
                        // Support depends only on reading the version column without error, so a
                        // row whose version is null still sets isSupported, while a missing column
                        // throws and leaves it false.
                        String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
                        Log.i("[SPAF]DataVirtualCreditCard", "virtualCard version : " + version);
                        isSupported = true;
                    } catch (Exception e) {
                        Log.i("[SPAF]DataVirtualCreditCard", "VirtualCard not supported version");
                    }
                }
            } catch (RemoteException e) {
                Log.e("[SPAF]DataVirtualCreditCard", "exception : " + e);
            } finally {
                // Runs after every outcome, including a RemoteException, so the acquired client is
                // released whether or not the query succeeded.
                pp.release();
            }
        } else {
            Log.i("[SPAF]DataVirtualCreditCard", "VirtualCard not supported version");
        }
        return isSupported;
    }

    /**
     * Retrieves a map of autofill datasets based on the incoming autofillFieldMetadataCollection.
     * The data sources queried depend on the current autofill type.
     *
     * @param autofillFieldMetadataCollection The metadata collection from the autofill request.
     * @param isVpa                           Selects the log type used for the UPI VPA query.
     * @return A LinkedHashMap where the key is the display label and the value is the FieldCollection.
     */
    public final LinkedHashMap<String, FieldCollection> getAutofillDataMap(AutofillFieldMetadataCollection autofillFieldMetadataCollection, boolean isVpa) {
        // Starts empty and is filled with putAll, so within the card branch a later entry with an
        // equal label replaces the earlier value.
        LinkedHashMap<String, FieldCollection> dataMap = new LinkedHashMap<>();
        HashSet<String> allAutofillHints = autofillFieldMetadataCollection.hints;

        // The branches test disjoint values of the static type, so one call fills the map from at
        // most one group of sources.
        if ((CommonUtil.autofillType == 0) || (CommonUtil.autofillType == 6)) {
            String packageName = AutofillFieldMetadataCollection.packageName;
            ArrayList<String> selectionArgList = new ArrayList<>();
            String[] webDomains = autofillFieldMetadataCollection.getWebDomains();
            StringBuilder selection = new StringBuilder();
            ArrayList<String> webAppUrls = new ArrayList<>();
            // With web domains the query matches by host URL as well as by app origin; without
            // them it matches the app origin alone.
            boolean hasWebDomains = !(webDomains.length == 0);
            Context context = credentialSource.context;
            String[] selectionArgs;
            if (hasWebDomains) {
                // Selection example: for domains d0 and d1 the clauses grow to host_url REGEXP ?
                // OR host_url =? OR host_url =? OR origin_url =?, with the arguments pattern, d0,
                // d1 and the app uri in the same order.
                selection.append("host_url REGEXP ?");
                String firstDomain = webDomains[0];
                String hostPattern = "";
                try {
                    URI uri = new URI(firstDomain);
                    // Dots are escaped so that the domain matches literally inside the regular
                    // expression.
                    String escapedDomain = StringUtils.replace(ComponentLookup.getDomain(firstDomain), ".", "\\.");
                    hostPattern = String.format("^(%s:\\/\\/)([\\w-]+\\.)*%s(:%s)?\\/?$", uri.getScheme(), escapedDomain,
                            uri.getPort() == -1 ? "" : String.valueOf(uri.getPort()));
                } catch (URISyntaxException e) {
                    // An invalid URL keeps the empty pattern
                }
                // The regex argument is added even when URI parsing failed, so in this branch the
                // number of arguments always matches the number of placeholders.
                selectionArgList.add(hostPattern);
                selection.append(" OR host_url =?");
                selectionArgList.add(webDomains[0]);
                for (int i = 1; i < webDomains.length; i++) {
                    selection.append(" OR host_url =?");
                    selectionArgList.add(webDomains[i]);
                }
                selection.append(" OR origin_url =?");
                // The app origin goes last, matching the final clause appended just before it.
                selectionArgList.add(CommonUtil.buildAppUri(context, packageName));
                selectionArgs = selectionArgList.toArray(new String[0]);
                // Rows whose host_url is one of these values and that have no package name get a
                // package-name update below.
                webAppUrls.addAll(Arrays.asList(webDomains));
            } else {
                selection.append("origin_url =?");
                selectionArgs = new String[]{CommonUtil.buildAppUri(context, packageName)};
                webAppUrls.add(CommonUtil.buildAppUri(context, packageName));
            }
            ContentResolver resolver = credentialSource.resolver;
            // The wider column set is used only when the provider reports the feature, and each
            // login query in this class repeats the same check.
            String[] columnsToUse = ProviderFeatureCheck.isSupported(resolver) ? PassProviderContract.loginColumnsWithDigitalAssetLink : PassProviderContract.loginColumns;
            // Update operations are collected while the cursor is read and applied as one batch
            // after it has been closed.
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // Keyed by username, title and URL label joined together; a later row with the same
            // key replaces the earlier value but keeps its first position.
            Map<String, FieldCollection> easySignData = new LinkedHashMap<>();
            // Rows come in _id order, which fixes the order of the login entries in the returned
            // map.
            try (Cursor cursor = credentialSource.resolver.query(PassProviderContract.easySignInUri, columnsToUse, selection.toString(), selectionArgs, "_id ASC")) {
                if (cursor != null && cursor.getCount() > 0) {
                    int count = cursor.getCount();
                    Log.i("[SPAF]DataDorroNia", "Find [credential]: " + count);
                    // One match and several matches are logged as different events, and only the
                    // multi-match event carries the count.
                    if (count == 1) {
                        AnalyticsLogger.logEvent("PS9998", "PS0142");
                    } else {
                        LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
                        eventParams.put("0002", String.valueOf(count));
                        AnalyticsLogger.logEventWithParams("PS9998", "PS0144", eventParams);
                    }
                    AnalyticsLogger.sendCount(count, "PS0145");
                    // Entries of a sub domain of the requested site are added after the others
                    ArrayList<Pair<String, FieldCollection>> subDomainEntries = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        // The entry is built before the username check, so it is discarded when
                        // the row has no usable username.
                        FieldCollection entry = credentialSource.buildCredential(cursor, packageName, allAutofillHints, hasWebDomains);
                        String username = credentialSource.decryptor.simpleDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("username_value")));
                        // This runs before the username check, so a row skipped for a blank
                        // username can still have its package name updated.
                        if (webAppUrls.contains(cursor.getString(cursor.getColumnIndexOrThrow("host_url")))
                                && TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow("package_name")))) {
                            String webAppUrl = cursor.getString(cursor.getColumnIndexOrThrow("host_url"));
                            Log.i("[SPAF]DataDorroNia", "Update package name for WebApp : " + webAppUrls + " / " + webAppUrl);
                            operations.add(ProviderFeatureCheck.buildPackageNameUpdate(context, cursor, packageName));
                        }
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow("host_url"));
                        ArrayList<String> domainList = new ArrayList<>(Arrays.asList(webDomains));
                        String urlLabel;
                        // The display host is part of the key only when isHostMismatch reports
                        // that the stored URL does not match the requested domains; otherwise it
                        // adds nothing to the key.
                        if (CredentialRepository.isHostMismatch(url, domainList)) {
                            urlLabel = ComponentLookup.getDisplayHost(url);
                        } else {
                            urlLabel = "";
                        }
                        String hostUrl = cursor.getString(cursor.getColumnIndexOrThrow("host_url"));
                        if (username != null) {
                            Locale locale = Locale.getDefault();
                            String lowerUsername = username.toLowerCase(locale);
                            // A null username, the text null in any letter case, or a blank value
                            // skips the row and falls through to the error log.
                            if (!lowerUsername.equals("null") && !StringUtils.trim(username).toString().equals("")) {
                                // An http row whose host differs from the first requested domain,
                                // but whose getDomain result is contained in that domain, is held
                                // back as a sub-domain entry.
                                if (hasWebDomains && hostUrl != null && StringUtils.startsWith(hostUrl, "http")
                                        && !hostUrl.equals(webDomains[0])) {
                                    String firstDomain = webDomains[0];
                                    if (firstDomain != null && StringUtils.contains(firstDomain, ComponentLookup.getDomain(hostUrl), false)) {
                                        // Sets the entry's url to the display host wrapped in
                                        // parentheses.
                                        entry.url = "(" + ComponentLookup.getDisplayHost(hostUrl) + ")";
                                        subDomainEntries.add(new Pair<>(username + title + urlLabel, entry));
                                        continue;
                                    }
                                }
                                easySignData.put(username + title + urlLabel, entry);
                                continue;
                            }
                        }
                        Log.e("[SPAF]DataDorroNia", "ID is null");
                    }
                    // Held-back entries are added last; if a key already exists, its value is
                    // replaced in place and does not move to the end.
                    for (Pair<String, FieldCollection> pair : subDomainEntries) {
                        easySignData.put(pair.first, pair.second);
                    }
                } else {
                    Log.i("[SPAF]DataDorroNia", "No matched [credential]");
                    // Null rather than empty marks that nothing matched, which also skips the
                    // batch update below.
                    easySignData = null;
                }
            } catch (Exception e) {
                AppLogger.logError("Failed to query [credential] database: ", e.getMessage(), "[SPAF]DataDorroNia");
                // Any failure while reading drops all login results, including rows read before
                // the error, and skips the batch.
                easySignData = null;
            }
            if (easySignData != null) {
                try {
                    // Applied even when no update was queued; a failure here is only logged and
                    // does not stop the results from being returned.
                    resolver.applyBatch("com.samsung.android.dorronia.easysignin", operations);
                } catch (OperationApplicationException | RemoteException e) {
                    AppLogger.logError("updatePackageName: ", e.getMessage(), "[SPAF]DataDorroNia");
                }
                dataMap.putAll(easySignData);
            }
        }

        if (CommonUtil.autofillType == 7) {
            Map<String, FieldCollection> creditCardData = null;
            String TAG = "[SPAF]DataVirtualCreditCard";
            // A first cursor on the same uri stays open until the card cursor is read
            try (Cursor cursor = virtualCardSource.resolver.query(Uri.withAppendedPath(VirtualCardSource.virtualCardUri, "VirtualCardAutofillInfo"), null, null, null, null)) {
                // Only this second cursor is read. Worked example: network mc with last four 1234
                // is upper-cased to MC, mapped to MASTER and keyed as MASTER 1234.
                try (Cursor cs = virtualCardSource.resolver.query(Uri.withAppendedPath(VirtualCardSource.virtualCardUri, "VirtualCardAutofillInfo"), null, null, null, null)) {
                    if (cs == null || cs.getCount() <= 0) {
                        Log.i(TAG, "No matched [virtual card]");
                    } else {
                        Log.i(TAG, "Find [virtual card]: " + cs.getCount());

                        // A single card logs a fixed type parameter, while several cards log their
                        // count.
                        if (cs.getCount() == 1) {
                            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
                            String param = "Type";
                            String defaultVal = "1";
                            Pair<String, String> pair = new Pair<>(param, defaultVal);
                            eventParams.put(pair.first, pair.second);
                            AnalyticsLogger.logEventWithParams("PS9991", "PS0242", eventParams);
                        } else {
                            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
                            String param = "0010";
                            String defaultVal = String.valueOf(cs.getCount());
                            Pair<String, String> pair = new Pair<>(param, defaultVal);
                            eventParams.put(pair.first, pair.second);
                            AnalyticsLogger.logEventWithParams("PS9991", "PS0156", eventParams);
                        }
                        AnalyticsLogger.sendCount(cs.getCount(), "PS0158");
                        // Created only when rows exist, so an empty query leaves the map null and
                        // resets virtualCardCount.
                        creditCardData = new LinkedHashMap<>();
                        while (cs.moveToNext()) {
                            FieldCollection vcData = virtualCardSource.buildVirtualCardEntry(cs);
                            String cardBrand = cs.getString(cs.getColumnIndexOrThrow("cardNetwork"));
                            // Upper-casing with Locale.ROOT keeps the comparison with MC
                            // independent of the device locale.
                            String cardBrandUpper = cardBrand.toUpperCase(Locale.ROOT);
                            if ("MC".equals(cardBrandUpper)) {
                                cardBrandUpper = "MASTER";
                            }
                            String str = cs.getString(cs.getColumnIndexOrThrow("cardLastFour"));
                            // Two cards with the same network and last four share a key, and the
                            // later one replaces the earlier.
                            creditCardData.put(cardBrandUpper + " " + str, vcData);
                        }
                    }
                } catch (Exception e) {
                    // An exception drops every virtual card read so far.
                    Log.e(TAG, "Failed to query [virtual card] database: " + e);
                    creditCardData = null;
                }
            }
            if (creditCardData != null) {
                // Counted before the migration check, so the count can be positive while none of
                // these cards reach the map.
                virtualCardCount = creditCardData.size();
                if (CommonUtil.isWalletMigrated(AppContextHolder.getAppContext())) {
                    dataMap.putAll(creditCardData);
                }
            } else {
                virtualCardCount = 0;
            }
            // Other cards are queried whatever the virtual card outcome and added after them, so
            // an equal label replaces a virtual card.
            Map<String, FieldCollection> creditCardData1 = fallbackSource.queryCards(autofillFieldMetadataCollection);
            if (creditCardData1 != null) {
                otherSourceCount = creditCardData1.size();
                dataMap.putAll(creditCardData1);
            } else {
                otherSourceCount = 0;
            }

            // Worked example: with 2 virtual cards, 0 other cards and a migrated wallet, the sum 2
            // is positive and the OCR placeholder is added; without migration nothing is added.
            // With any other card, the placeholder is added whatever the migration state.
            if (!(otherSourceCount > 0)) {
                if (CommonUtil.isWalletMigrated(AppContextHolder.getAppContext()) && (virtualCardCount + otherSourceCount) > 0) {
                    Map<String, FieldCollection> ocrDummyData = fallbackSource.createOcrDummyData();
                    dataMap.putAll(ocrDummyData);
                }
            } else {
                Map<String, FieldCollection> ocrDummyData = fallbackSource.createOcrDummyData();
                dataMap.putAll(ocrDummyData);
            }
        }

        if (CommonUtil.autofillType == 2) {
            // Here the placeholder follows any non-null result, even an empty map, and is skipped
            // only when queryCards returns null.
            Map<String, FieldCollection> creditCardData = fallbackSource.queryCards(autofillFieldMetadataCollection);
            if (creditCardData != null) {
                dataMap.putAll(creditCardData);
                Map<String, FieldCollection> ocrDummyData = fallbackSource.createOcrDummyData();
                dataMap.putAll(ocrDummyData);
            }
        }

        if (CommonUtil.autofillType == 1) {
            Map<String, FieldCollection> addressData;
            // Sorted by date_modified ascending, so older profiles come first in the map.
            try (Cursor cursor = profileSource.resolver.query(AutofillProviderContract.addressUri, AutofillProviderContract.addressColumns, null, null, "date_modified ASC")) {
                if (cursor != null && cursor.getCount() > 0) {
                    Log.i("[SPAF]DataProfile", "Find [profile]: " + cursor.getCount());
                    if (cursor.getCount() == 1) {
                        AnalyticsLogger.logEvent("PS9994", "PS0149");
                    } else {
                        LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
                        eventParams.put("0003", String.valueOf(cursor.getCount()));
                        AnalyticsLogger.logEventWithParams("PS9994", "PS0151", eventParams);
                    }
                    AnalyticsLogger.sendCount(cursor.getCount(), "PS0153");
                    addressData = new LinkedHashMap<>();
                    // The hints are set on the shared profile source before any row is converted,
                    // since each conversion runs against that source.
                    profileSource.fieldNames = allAutofillHints;
                    while (cursor.moveToNext()) {
                        // convertToFilledCollection leaves its result on
                        // profileSource.filledCollection, which is read two lines below, so the
                        // two calls must stay in this order for each row.
                        profileSource.convertToFilledCollection(cursor);
                        // Profiles are keyed by row id, so each row gets its own entry.
                        String datasetName = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                        // A null collection throws here and is caught below, which discards every
                        // profile from this query.
                        FieldCollection profileData = Objects.requireNonNull(profileSource.filledCollection);
                        addressData.put(datasetName, profileData);
                    }
                } else {
                    Log.i("[SPAF]DataProfile", "No matched [profile]");
                    addressData = null;
                }
            } catch (Exception e) {
                ConstantNames.logError("Failed to query [profile] database: ", e, "[SPAF]DataProfile");
                addressData = null;
            }
            if (addressData != null) {
                dataMap.putAll(addressData);
            }
        }

        if (CommonUtil.autofillType == 3) {
            String mLogType;
            // The log type is stored on the UPI source instead of being passed in, so it must be
            // set before buildUpiUri and the query run.
            if (isVpa) {
                mLogType = "3";
            } else {
                mLogType = "1";
            }
            vpaSource.pendingType = mLogType;
            String packageName = AutofillFieldMetadataCollection.packageName;
            AutofillPluginInfo upiPlugin = AutofillHints.pluginInfo;
            String[] blockListedPkg = upiPlugin.getBlockListedPkg();
            Map<String, FieldCollection> upiData = null;
            boolean isBlockListed = false;
            // Package names are compared ignoring case; a null block list means no package is
            // blocked.
            if (blockListedPkg != null) {
                for (int i = 0; i < blockListedPkg.length; i++) {
                    if (StringUtils.equalsIgnoreCase(blockListedPkg[i], packageName)) {
                        Log.i("[SPAF]DataSourceVPA", "getFilledAutofillFieldCollection it is from block listed Package so return ");
                        isBlockListed = true;
                        break;
                    }
                }
            }
            if (!isBlockListed) {
                Log.i("[SPAF]DataSourceVPA", "getFilledAutofillFieldCollection mLogType: " + vpaSource.pendingType);
                Uri uri = vpaSource.buildUpiUri(packageName);
                try (Cursor cursor = vpaSource.resolver.query(uri, AutofillProviderContract.walletColumns, null, null, null)) {
                    String alias;
                    // Only the first row is read.
                    if (cursor != null && cursor.moveToFirst()) {
                        String isEnabled = cursor.getString(cursor.getColumnIndexOrThrow("isautofillenabled"));
                        Log.i("[SPAF]DataSourceVPA", "Find [UPI VPA] isEnabled: " + isEnabled);
                        // The alias is used only when isautofillenabled equals true, ignoring
                        // case; any other value, including null, yields no entry.
                        if (StringUtils.equalsIgnoreCase("true", isEnabled)) {
                            alias = cursor.getString(cursor.getColumnIndexOrThrow("alias"));
                        } else {
                            alias = null;
                        }
                    } else {
                        alias = null;
                    }
                    // Produces a single entry keyed by the alias and titled from the plugin.
                    if (!TextUtils.isEmpty(alias)) {
                        upiData = new LinkedHashMap<>();
                        String title = upiPlugin.getTitle();
                        FieldCollection entry = vpaSource.buildPaymentEntry(alias, title);
                        upiData.put(alias, entry);
                    } else {
                        Log.i("[SPAF]DataSourceVPA", "No matched / supported VPA");
                        upiData = null;
                    }
                } catch (Exception e) {
                    // An error leaves upiData at its initial null, so nothing is added.
                    ConstantNames.logError("Failed to query [UPI VPA] database: ", e, "[SPAF]DataSourceVPA");
                }
            }
            if (upiData != null) {
                dataMap.putAll(upiData);
            }
        }

        if ((CommonUtil.autofillType == 4) || (CommonUtil.autofillType == 5)) {
            // The OTP lookup is delegated entirely, and a null result adds nothing.
            Map<String, FieldCollection> otpData = mappingSource.queryOtpEntries(autofillFieldMetadataCollection);
            if (otpData != null) {
                dataMap.putAll(otpData);
            }
        }
        Log.i("[SPAF]AutofillRepo", "dataMap: " + dataMap.size());

        return dataMap;
    }

    /**
     * Checks if a package is blocklisted by the user in the Samsung Pass database.
     *
     * @param packageName The package to check.
     * @return True if the package is blocklisted, false otherwise.
     */
    public final boolean isBlockListedPackage(String packageName) {
        // Looks for a row with this package name, user flag 1 and source type 2, which is the
        // source type the save path writes for app entries.
        ContentResolver contentResolver = credentialSource.resolver;
        String[] columnsToUse;
        if (ProviderFeatureCheck.isSupported(contentResolver)) {
            columnsToUse = PassProviderContract.loginColumnsWithDigitalAssetLink;
        } else {
            columnsToUse = PassProviderContract.loginColumns;
        }
        String[] selectionArgs = new String[]{packageName, "1", "2"};
        boolean isBlockListed = false;
        try {
            boolean found;
            try (Cursor cursor = credentialSource.resolver.query(PassProviderContract.easySignInUri, columnsToUse,
                    "package_name= ? AND blacklisted_by_user= ? AND source_type= ?", selectionArgs, null)) {
                // Any row counts; no column values are read.
                found = cursor != null && cursor.getCount() != 0;
            }
            isBlockListed = found;
        } catch (Exception e) {
            // A query failure is logged and the package is reported as not blocklisted.
            ConstantNames.logError("isBlockListedPackage exception: ", e, "[SPAF]DataDorroNia");
        }

        if (isBlockListed) {
            Log.i("[SPAF]AutofillRepo", "Skip this package: " + packageName);
        }

        return isBlockListed;
    }

    /**
     * Builds a login row from the filled fields and writes it through the credential resolver. A
     * row that cannot be completed shows a toast and writes nothing. When the collection has a
     * password, existing rows with the same host and encrypted username are updated; otherwise a
     * new row is inserted.
     */
    public final void saveFilledAutofillFieldCollection(FieldCollection filledAutofillFieldCollection) {
        ContentValues values = new ContentValues();
        // Every row starts with additional auth on and the preferred and SSL flags off.
        Integer one = Integer.valueOf(1);
        values.put("use_additional_auth", one);
        Integer zero = Integer.valueOf(0);
        values.put("preferred", zero);
        values.put("ssl_valid", zero);
        LinkedHashMap<String, FieldValue> filledHints = filledAutofillFieldCollection.hintValues;
        FieldValue password = (FieldValue) filledHints.get("password");
        String password2;
        if (password != null) {
            password2 = password.value;
        } else {
            password2 = "";
        }

        Context context = this.credentialSource.context;
        String packageName = filledAutofillFieldCollection.name;
        // A non-empty value under the password hint selects source type 1; otherwise the row is an
        // app entry with source type 2, its app uri in both URL columns, and its app label as
        // title and app name.
        if (password != null && !TextUtils.isEmpty(password2)) {
            values.put("source_type", one);
            values.put("origin_url", password2);
            values.put("host_url", password2);
        } else {
            values.put("source_type", Integer.valueOf(2));
            String url = CommonUtil.buildAppUri(context, packageName);
            values.put("host_url", url);
            values.put("origin_url", url);
            String title = CommonUtil.getAppLabelString(context, packageName);
            values.put("title", title);
            values.put("app_name", title);
        }
        // The app icon is stored as PNG bytes in every row, blocked or not.
        Drawable drawable = CommonUtil.getAppIcon(context, packageName);
        byte[] imageBytes = CommonUtil.drawableToPng(drawable);
        values.put("favicon", imageBytes);
        values.put("package_name", packageName);
        // A secured collection is saved as a row with the blacklisted_by_user flag that
        // isBlockListedPackage queries, and with empty credential columns.
        int blacklisted = filledAutofillFieldCollection.isSecured ? 1 : 0;
        values.put("blacklisted_by_user", Integer.valueOf(blacklisted));
        if (blacklisted != 0) {
            values.put("username_value", "");
            values.put("username_element", "");
            values.put("password_value", "");
            values.put("password_element", "");
        } else {
            String mUsername;
            String usernameVal;
            // The username comes from the first present hint among username, emailAddress and
            // anonymous; textValue becomes the value and name becomes the element, and each
            // defaults to empty.
            if (filledHints.get("username") != null) {
                FieldValue hint = (FieldValue) filledHints.get("username");
                mUsername = hint != null ? hint.textValue : null;
                if (mUsername == null) {
                    mUsername = "";
                }
                hint = (FieldValue) filledHints.get("username");
                usernameVal = hint != null ? hint.name : null;
                if (usernameVal == null) {
                    usernameVal = "";
                }
            } else if (filledHints.get("emailAddress") != null) {
                FieldValue hint = (FieldValue) filledHints.get("emailAddress");
                mUsername = hint != null ? hint.textValue : null;
                if (mUsername == null) {
                    mUsername = "";
                }
                hint = (FieldValue) filledHints.get("emailAddress");
                usernameVal = hint != null ? hint.name : null;
                if (usernameVal == null) {
                    usernameVal = "";
                }
            } else if (filledHints.get("anonymous") == null) {
                usernameVal = "";
                mUsername = "";
            } else {
                FieldValue hint = (FieldValue) filledHints.get("anonymous");
                mUsername = hint != null ? hint.textValue : null;
                if (mUsername == null) {
                    mUsername = "";
                }
                hint = (FieldValue) filledHints.get("anonymous");
                usernameVal = hint != null ? hint.name : null;
                if (usernameVal == null) {
                    usernameVal = "";
                }
            }

            String mPassword;
            String passwordElement;
            // The password value here comes from textValue, while password2 above came from the
            // value field.
            if (filledHints.get("password") != null) {
                FieldValue hint = (FieldValue) filledHints.get("password");
                mPassword = hint != null ? hint.textValue : null;
                if (mPassword == null) {
                    mPassword = "";
                }
                hint = (FieldValue) filledHints.get("password");
                passwordElement = hint != null ? hint.name : null;
                if (passwordElement == null) {
                    passwordElement = "";
                }
            } else {
                passwordElement = "";
                mPassword = "";
            }

            // Both must contain a non-space character; for example, a username of three spaces
            // fails the check and the row is not saved.
            boolean hasUsername = !TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mUsername.trim());
            boolean hasPassword = !TextUtils.isEmpty(mPassword) && !TextUtils.isEmpty(mPassword.trim());

            if (hasUsername && hasPassword) {
                // Only the username is trimmed before encryption; the password is encrypted as
                // typed.
                String trimmedUsername = StringUtils.trim(mUsername).toString();
                PassController decryptor = credentialSource.decryptor;
                String encryptedUsername = decryptor.simpleEncrypt(trimmedUsername);
                byte[] encryptedPassword = decryptor.encryptPassword(mPassword);
                // This assignment changes the shared decryptor object, which other methods also
                // use.
                decryptor.authType = "Fingerprint";
                // A null encryption result discards the row.
                if (encryptedUsername != null) {
                    values.put("username_value", encryptedUsername);
                    values.put("username_element", usernameVal);
                    values.put("password_value", encryptedPassword);
                    values.put("password_element", passwordElement);
                    String signature;
                    try {
                        // Credential rows need a signature; a failure or an empty hash discards
                        // the row and leads to the error toast.
                        signature = CommonUtil.getSignatureHash(context, packageName);
                    } catch (Exception e) {
                        ConstantNames.logError("No valid signature: ", e, "[SPAF]DataDorroNia");
                        signature = "";
                    }

                    if (!TextUtils.isEmpty(signature)) {
                        values.put("package_signature", signature);
                    } else {
                        values = null;
                    }
                } else {
                    values = null;
                }
            } else {
                Log.i("[SPAF]DataDorroNia", "No valid username or password");
                values = null;
            }
        }

        // Every discarded row ends here, and a short toast shows the app label and a brand string
        // chosen by shouldReplaceSecBrand; nothing is written.
        if (values == null) {
            Log.e("[SPAF]DataDorroNia", "saveFilledAutofillFieldCollection - failed. values are null");
            // packageName is reused to hold the app label, so after this line it no longer holds a
            // package name.
            packageName = CommonUtil.getAppLabelString(context, packageName);
            Resources res = context.getResources();
            String message1;
            Object[] formatArgs;
            if (CommonUtil.shouldReplaceSecBrand()) {
                formatArgs = new Object[]{packageName, res.getString(R.string.galaxy_pass)};
                message1 = res.getString(R.string.save_error_description, formatArgs);
                Toast.makeText(context, message1, Toast.LENGTH_SHORT).show();
            } else {
                formatArgs = new Object[]{packageName, res.getString(R.string.samsung_pass)};
                message1 = res.getString(R.string.save_error_description, formatArgs);
                Toast.makeText(context, message1, Toast.LENGTH_SHORT).show();
            }
        } else {
            ContentResolver resolver = this.credentialSource.resolver;
            // The existing-row lookup runs only when the collection reports a password; otherwise
            // a new row is always inserted.
            if (filledAutofillFieldCollection.hasPassword) {
                // Matches on host_url and on the encrypted username as stored in values, so only
                // rows whose stored username equals this simpleEncrypt output are found.
                String[] selectionArgs = new String[]{values.getAsString("host_url"), values.getAsString("username_value")};
                String[] columnsToUse;
                if (ProviderFeatureCheck.isSupported(resolver)) {
                    columnsToUse = PassProviderContract.loginColumnsWithDigitalAssetLink;
                } else {
                    columnsToUse = PassProviderContract.loginColumns;
                }

                try (Cursor cursor = resolver.query(PassProviderContract.easySignInUri, columnsToUse, "host_url =? AND username_value =?", selectionArgs, "_id ASC")) {
                    if (cursor != null && cursor.getCount() > 0) {
                        Log.i("[SPAF]DataDorroNia", "Already exists this userdata, so update it");
                        // Each matching row is updated with the same values, and the method
                        // returns without inserting.
                        while (cursor.moveToNext()) {
                            credentialSource.updatePassword(cursor, values);
                        }
                        return;
                    }
                } catch (Exception e) {
                    // A lookup failure is logged and falls through to inserting a new row.
                    ConstantNames.logError("Failed to saveFilledAutofillFieldCollection: ", e, "[SPAF]DataDorroNia");
                }
            }
            Log.i("[SPAF]DataDorroNia", "Insert new userdata");
            try {
                // Only a SecurityException from the insert is caught here.
                resolver.insert(PassProviderContract.easySignInUri, values);
            } catch (SecurityException e) {
                AppLogger.logError("data insertion SecurityException: ", e.getMessage(), "[SPAF]DataDorroNia");
            }
        }
    }
}
