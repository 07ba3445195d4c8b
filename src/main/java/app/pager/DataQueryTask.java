/*
 * Serves two unrelated callbacks, each of which casts the shared owner to a different type, so an
 * instance works only for the callback that matches its owner. As a reply source, it parses a view
 * model's autofill structure and queries stored sign-in credentials. It then picks the entry whose
 * id equals itemId, decrypts its password, builds an autofill Dataset and emits it inside an
 * Intent. A parse failure or a missing entry emits an empty Intent instead. As an action, it
 * treats itemId as a tab position on a main board and may switch to that tab and hide progress.
 */
package app.pager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.service.autofill.Dataset;
import android.util.Log;

import androidx.emoji2.text.AutofillStructureParser;

import app.autofill.board.CategoryTabsView;

import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.FieldValue;
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl;

import io.reactivex.rxjava3.functions.Action;

import app.autofill.AutofillHelper;

import features.ProviderFeatureCheck;

import app.autofill.data.CredentialRepository;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;
import app.request.ConstantNames;
import autofill.data.AutofillRepo;

import logging.AppLog;

import emitter.Emitter;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;


import app.provider.PassProviderContract;

import reactive.ReplySource;





public final class DataQueryTask implements Action, ReplySource {

    /**
     * Holds the credential row id for replyWithDataset and the tab index for run.
     */
    public final int itemId;
    /**
     * Cast to ShowAllItemViewModelImpl in replyWithDataset and to MainBoard in run; an owner of
     * the other type throws ClassCastException.
     */
    public final Object owner;

    public DataQueryTask(int itemId, Object owner) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public final void replyWithDataset(Emitter event) {

        ShowAllItemViewModelImpl viewModel = (ShowAllItemViewModelImpl) this.owner;

        Intrinsics.checkNotNullParameter(viewModel, "this$0");

        String viewModelTag = "[SPAF]ShowAllItemViewModel";
        AutofillStructureParser parser = new AutofillStructureParser(viewModel.assistStructure);

        try {

            // Parsing must succeed before parser.f is read below; on failure the emitter gets an
            // Intent with no dataset extra.
            parser.d();

        } catch (Exception exception) {

            Log.e(viewModelTag, "getReplyIntent : " + exception.getMessage());

            event.onNext(new Intent());

            return;
        }

        AutofillFieldMetadataCollection metadata = (AutofillFieldMetadataCollection) parser.f;
        AutofillRepo repository = viewModel.navigator;
        repository.getClass();

        // dataMap stays empty unless the autofill type is 0 or 6 and the query yields usable rows;
        // otherwise the lookup by itemId finds nothing and an empty Intent follows.
        LinkedHashMap dataMap = new LinkedHashMap();

        int autofillType = CommonUtil.autofillType;
        String primaryText = "";
        String dataTag = "[SPAF]DataSamsungPass";

        if (autofillType == 0 || autofillType == 6) {

            CredentialRepository dataSource = repository.credentialSource;
            dataSource.getClass();

            Map credentials = null;

            if (metadata == null) {
                Log.e(dataTag, "getAllFilledAutofillFieldCollection - Failed to query : param is null");
            } else {
                String packageName = AutofillFieldMetadataCollection.packageName;
                String[] webDomains = metadata.getWebDomains();

                Intrinsics.checkNotNullExpressionValue(webDomains, "autofillFieldMetadataCollection.webDomains");
                // The projection with digital asset link columns is used only when the provider
                // supports them.
                String[] projection = ProviderFeatureCheck.supportsDigitalAssetLink(dataSource.resolver) ? PassProviderContract.loginColumnsWithDigitalAssetLink : PassProviderContract.loginColumns;

                try {

                    // Reads only rows the user has not blacklisted, in ascending id order.
                    Cursor cursor = dataSource.resolver.query(PassProviderContract.easySignInUri, projection, "blacklisted_by_user = 0", null, "_id ASC");

                    try {

                        // A null or empty cursor leaves credentials null, the same outcome as a
                        // failed query.
                        if (cursor != null && cursor.getCount() > 0) {

                            Log.i(dataTag, "Find [credential_all]: " + cursor.getCount());
                            credentials = new LinkedHashMap();

                            HashSet allAutofillHints = metadata.getHints();

                            cursor.moveToFirst();
                            // do-while is valid here because the cursor has at least one row; the
                            // continue below jumps straight to the moveToNext test and skips the
                            // error log.
                            do {
                                Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                                Intrinsics.checkNotNullExpressionValue(allAutofillHints, "allAutofillHints");
                                FieldCollection credential = dataSource.buildCredential(cursor, packageName, allAutofillHints, webDomains.length != 0);

                                // The username is decrypted only to vet the row; the credential
                                // itself was built from the cursor above.
                                String userName = dataSource.decryptor.simpleDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("username_value")));
                                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

                                if (userName != null) {

                                    Locale locale = Locale.getDefault();
                                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                                    String lowerCase = userName.toLowerCase(locale);
                                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");

                                    // A row is logged and left out when its username is null, is
                                    // the literal text null in any letter case, or is blank after
                                    // trimming; e.g. a username of "NULL" or "  " skips that id.
                                    if (!Intrinsics.areEqual(lowerCase, "null") && !Intrinsics.areEqual(StringsKt.trim((CharSequence) userName).toString(), "")) {
                                        // The int id is boxed to an Integer key, which matches the
                                        // boxed itemId used in the lookup below.
                                        credentials.put(id, credential);
                                        continue;
                                    }
                                }

                                Log.e(dataTag, "ID is null");
                            } while (cursor.moveToNext());
                        } else {
                            Log.i(dataTag, "No matched [credential_all]");
                            credentials = null;
                        }

                    } catch (Throwable throwable) {
                        // the cursor is closed before the failure is passed on
                        CloseableKt.closeFinally(cursor, throwable);
                        throw throwable;
                    }

                    // The normal path closes the cursor too; closeFinally does nothing for a null
                    // cursor.
                    CloseableKt.closeFinally(cursor, null);

                } catch (Exception exception) {

                    // Any exception from the query or the loop, including one rethrown from the
                    // inner block, is logged and treated as no credentials.
                    ConstantNames.logError("Failed to query [credential] database: ", exception, dataTag);
                    credentials = null;
                }
            }

            if (credentials != null) {
                dataMap.putAll(credentials);
            }
        }

        Log.i("[SPAF]AutofillRepo", "queryDataForAll - dataMap: " + dataMap.size());

        // An id that is absent or was filtered out above ends in an empty Intent.
        FieldCollection filledAutofillFieldCollection = (FieldCollection) dataMap.get(this.itemId);

        if (filledAutofillFieldCollection == null) {

            Log.e(viewModelTag, "ERROR!! : filledAutofillFieldCollection is NONE");

            event.onNext(new Intent());

            return;
        }

        LinkedHashMap hintValues = filledAutofillFieldCollection.hintValues;

        // The stored password text is decrypted, and a new FieldValue is added under the password
        // hint with the decrypted text and the original value.
        Object passwordField = hintValues.get("password");
        PassController settingsStore = viewModel.settingsStore;

        if (passwordField != null) {

            FieldValue password = (FieldValue) hintValues.get("password");

            String passwordText = settingsStore.decryptPassword(password != null ? password.textValue : null);

            FieldValue currentPassword = (FieldValue) hintValues.get("password");

            filledAutofillFieldCollection.addHintValue(new FieldValue(new String[]{"password"}, passwordText,
                    currentPassword != null ? currentPassword.value : null));
        }

        boolean contactAutofillEnabled = settingsStore.isActivated();

        AutofillHelper helper = viewModel.pluginHelper;
        Context context = viewModel.context;

        // Picks the display text as the first non-empty value among username, emailAddress and
        // anonymous; if none has text, primaryText stays an empty string. E.g. an empty username
        // and a filled email hint show the email text.
        selectText:
        {
            if (hintValues.get("username") != null) {
                FieldValue ds = (FieldValue) hintValues.get("username");

                String text = ds != null ? ds.textValue : null;

                if (text != null && text.length() != 0) {

                    FieldValue ds2 = (FieldValue) hintValues.get("username");

                    primaryText = ds2 != null ? ds2.textValue : null;
                    break selectText;
                }
            }

            if (hintValues.get("emailAddress") != null) {
                FieldValue ds = (FieldValue) hintValues.get("emailAddress");

                String text = ds != null ? ds.textValue : null;

                if (text != null && text.length() != 0) {

                    FieldValue ds2 = (FieldValue) hintValues.get("emailAddress");

                    primaryText = ds2 != null ? ds2.textValue : null;
                    break selectText;
                }
            }

            if (hintValues.get("anonymous") != null) {
                FieldValue ds = (FieldValue) hintValues.get("anonymous");

                String text = ds != null ? ds.textValue : null;

                if (text != null && text.length() != 0) {

                    FieldValue ds2 = (FieldValue) hintValues.get("anonymous");

                    primaryText = ds2 != null ? ds2.textValue : null;
                }
            }
        }

        // Passes the count of all usable credentials along with the chosen entry and the parsed
        // field metadata.
        Dataset dataset = helper.newDataset(context, primaryText, dataMap.size(), (AutofillFieldMetadataCollection) parser.f, filledAutofillFieldCollection, false, contactAutofillEnabled, true);

        Intent intent = new Intent();

        // The Dataset travels under the platform's autofill authentication-result extra key.
        intent.putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", dataset);

        event.onNext(intent);
    }

    @Override
    public final void run() {

        MainBoard owner = (MainBoard) this.owner;

        Intrinsics.checkNotNullParameter(owner, "this$0");

        AppLog.d("HBDPI", owner.tag, "onComplete");

        ArrayList tabs = owner.adapter.tabs;

        int position = this.itemId;

        // get throws if itemId is outside the tab list.
        Object tab = tabs.get(position);

        // A tab whose adapter already holds more than one item ends the callback here; only 0 or 1
        // items continue.
        if (((CategoryTabsView) tab).adapter.getItemCount() > 1) {
            return;
        }

        // Jumps to the tab without animation only when it is the pending selection, then clears
        // that selection to -1.
        if (position == owner.selectedPosition) {
            owner.pager.setCurrentItem(position, false);
            owner.selectedPosition = -1;
        }

        // Progress is hidden whenever no selection is pending, whether it was cleared just now or
        // earlier.
        if (owner.selectedPosition == -1) {
            owner.setProgressVisible(false);
        }
    }
}
