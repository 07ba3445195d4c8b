package app.pager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.service.autofill.Dataset;
import android.util.Log;

import androidx.emoji2.text.o_2;

import app.autofill.board.CategoryTabsView;

import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.model.FilledAutofillField;
import com.samsung.android.samsungpassautofill.model.FilledAutofillFieldCollection;
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl;

import action.Action;

import app.autofill.AutofillHelper;

import compat.ProviderCompat;

import data.DataSamsungPass;

import debug.DebugLog;

import emitter.Emitter;

import io.Closeables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import logging.ErrorLogger;

import provider.CredentialContract;

import reactive.ReplySource;

import repository.AutofillRepository;

import runtime.Checks;

import settings.AutofillPreference;
import settings.AutofillState;
import settings.SettingsStore;

import text.Strings;

/**
 * The owner's runtime type must match the method that is called. replyWithDataset casts it to
 * ShowAllItemViewModelImpl and run casts it to MainBoard, so the other call throws
 * ClassCastException. itemId is a credential row id in the first and a tab index in the second.
 */
public final class DataQueryTask implements Action, ReplySource {

    public final int itemId;
    public final Object owner;

    public DataQueryTask(int itemId, Object owner) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public final void replyWithDataset(Emitter event) {

        ShowAllItemViewModelImpl viewModel = (ShowAllItemViewModelImpl) this.owner;

        Checks.checkNotNullParameter(viewModel, "this$0");

        String viewModelTag = "[SPAF]ShowAllItemViewModel";
        o_2 parser = new o_2(viewModel.assistStructure);

        // If this call throws, the reply is an empty Intent instead of an exception.
        try {

            parser.d();

        } catch (Exception exception) {

            Log.e(viewModelTag, "getReplyIntent : " + exception.getMessage());

            event.onNext(new Intent());

            return;
        }

        AutofillFieldMetadataCollection metadata = (AutofillFieldMetadataCollection) parser.f;
        AutofillRepository repository = viewModel.navigator;
        repository.getClass();

        int autofillState = AutofillState.current;
        LinkedHashMap dataMap = new LinkedHashMap();

        int autofillType = AutofillPreference.autofillType;
        String primaryText = "";
        String dataTag = "[SPAF]DataSamsungPass";

        // Credentials are queried only for autofill types 0 and 6. For any other type dataMap
        // stays empty, so the reply is an empty Intent.
        if (autofillType == 0 || autofillType == 6) {

            DataSamsungPass dataSource = repository.dorroNiaData;
            dataSource.getClass();

            Map credentials = null;

            if (metadata == null) {
                Log.e(dataTag, "getAllFilledAutofillFieldCollection - Failed to query : param is null");
            } else {
                String packageName = AutofillFieldMetadataCollection.packageName;
                String[] webDomains = metadata.getWebDomains();

                Checks.checkNotNullExpressionValue(webDomains, "autofillFieldMetadataCollection.webDomains");
                // The wider projection is used only when the provider reports the newer schema.
                String[] projection = ProviderCompat.isNewProvider(dataSource.contentResolver) ? CredentialContract.PROJECTION_WITH_EXTRAS : CredentialContract.PROJECTION;

                try {

                    // Rows excluded by the user are filtered out. Sorting by _id keeps the map in
                    // row order, because LinkedHashMap preserves insertion order.
                    Cursor cursor = dataSource.contentResolver.query(CredentialContract.CONTENT_URI, projection, "blacklisted_by_user = 0", null, "_id ASC");

                    try {

                        // A null or empty cursor leaves credentials null, so nothing is added to
                        // dataMap.
                        if (cursor != null && cursor.getCount() > 0) {

                            Log.i(dataTag, "Find [credential_all]: " + cursor.getCount());
                            credentials = new LinkedHashMap();

                            HashSet allAutofillHints = metadata.allAutofillHints;

                            cursor.moveToFirst();
                            do {
                                Checks.checkNotNullExpressionValue(packageName, "packageName");
                                Checks.checkNotNullExpressionValue(allAutofillHints, "allAutofillHints");
                                FilledAutofillFieldCollection credential = dataSource.buildCredential(cursor, packageName, allAutofillHints, webDomains.length != 0);

                                String userName = dataSource.crypto.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("username_value")));
                                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

                                // A row is kept only if its decrypted username is non-null, is not
                                // the text "null" in any letter case, and is not blank. Otherwise
                                // it is logged and skipped. The continue still advances the cursor
                                // through the do-while condition.
                                if (userName != null) {

                                    Locale locale = Locale.getDefault();
                                    Checks.checkNotNullExpressionValue(locale, "getDefault()");
                                    String lowerCase = userName.toLowerCase(locale);
                                    Checks.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");

                                    if (!Checks.areEqual(lowerCase, "null") && !Checks.areEqual(Strings.trim(userName).toString(), "")) {
                                        // Keys are boxed Integer ids, so the lookup below with the
                                        // int itemId matches them.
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
                        Closeables.closeFinally(cursor, throwable);
                        throw throwable;
                    }

                    Closeables.closeFinally(cursor, null);

                } catch (Exception exception) {

                    ErrorLogger.logError("Failed to query [credential] database: ", exception, dataTag);
                    credentials = null;
                }
            }

            if (credentials != null) {
                dataMap.putAll(credentials);
            }
        }

        Log.i("[SPAF]AutofillRepo", "queryDataForAll - dataMap: " + dataMap.size());

        FilledAutofillFieldCollection filledAutofillFieldCollection = (FilledAutofillFieldCollection) dataMap.get(this.itemId);

        if (filledAutofillFieldCollection == null) {

            Log.e(viewModelTag, "ERROR!! : filledAutofillFieldCollection is NONE");

            event.onNext(new Intent());

            return;
        }

        LinkedHashMap hintValues = filledAutofillFieldCollection.hintValues;

        Object passwordField = hintValues.get("password");
        SettingsStore settingsStore = viewModel.settingsStore;

        // A password field is added with the decoded text and the original field value.
        if (passwordField != null) {

            FilledAutofillField password = (FilledAutofillField) hintValues.get("password");

            String passwordText = settingsStore.decodePassword(password != null ? password.textValue : null);

            FilledAutofillField currentPassword = (FilledAutofillField) hintValues.get("password");

            filledAutofillFieldCollection.addHintValue(new FilledAutofillField(new String[]{"password"}, passwordText,
                    currentPassword != null ? currentPassword.value : null));
        }

        boolean contactAutofillEnabled = settingsStore.isContactAutofillEnabled();

        AutofillHelper helper = viewModel.pluginHelper;
        Context context = viewModel.context;

        // Label priority is username, then email address, then anonymous; the first non-empty one
        // wins. If none qualifies, primaryText stays empty.
        selectText:
        {
            if (hintValues.get("username") != null) {
                FilledAutofillField ds = (FilledAutofillField) hintValues.get("username");

                String text = ds != null ? ds.textValue : null;

                if (text != null && text.length() != 0) {

                    FilledAutofillField ds2 = (FilledAutofillField) hintValues.get("username");

                    primaryText = ds2 != null ? ds2.textValue : null;
                    break selectText;
                }
            }

            if (hintValues.get("emailAddress") != null) {
                FilledAutofillField ds = (FilledAutofillField) hintValues.get("emailAddress");

                String text = ds != null ? ds.textValue : null;

                if (text != null && text.length() != 0) {

                    FilledAutofillField ds2 = (FilledAutofillField) hintValues.get("emailAddress");

                    primaryText = ds2 != null ? ds2.textValue : null;
                    break selectText;
                }
            }

            if (hintValues.get("anonymous") != null) {
                FilledAutofillField ds = (FilledAutofillField) hintValues.get("anonymous");

                String text = ds != null ? ds.textValue : null;

                if (text != null && text.length() != 0) {

                    FilledAutofillField ds2 = (FilledAutofillField) hintValues.get("anonymous");

                    primaryText = ds2 != null ? ds2.textValue : null;
                }
            }
        }

        // dataMap.size() passes the number of usable credentials found, not the number of rows in
        // the cursor.
        Dataset dataset = helper.newDataset(context, primaryText, dataMap.size(), (AutofillFieldMetadataCollection) parser.f, filledAutofillFieldCollection, false, contactAutofillEnabled, true);

        Intent intent = new Intent();

        // This key is the value of AutofillManager.EXTRA_AUTHENTICATION_RESULT, which the autofill
        // framework reads to get the dataset.
        intent.putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", dataset);

        event.onNext(intent);
    }

    @Override
    public final void run() {

        MainBoard owner = (MainBoard) this.owner;

        Checks.checkNotNullParameter(owner, "this$0");

        DebugLog.d("HBDPI", owner.tag, "onComplete");

        ArrayList tabs = owner.adapter.tabs;

        int position = this.itemId;

        Object tab = tabs.get(position);

        // A tab whose adapter holds more than one item is left unchanged.
        if (((CategoryTabsView) tab).adapter.getCount() > 1) {
            return;
        }

        if (position == owner.selectedPosition) {
            owner.pager.setTabSelected(position, false);
            owner.selectedPosition = -1;
        }

        // This check also hides progress when nothing was selected beforehand, not only after the
        // selection is cleared above.
        if (owner.selectedPosition == -1) {
            owner.setProgressVisible(false);
        }
    }
}
