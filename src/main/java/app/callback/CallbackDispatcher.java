/*
 * Sends callbacks from several APIs to one target object, and kind picks the handling where a
 * method serves more than one case. Activity results drive three flows: kind 3 completes card
 * authentication by filling autofill datasets from the returned extras, kind 4 returns a stored
 * password, and other kinds open an item picked in a search. subscribe loads entries for a view
 * model, head passes jsoup nodes to a StringBuilder, and onFailure answers failed tasks. The
 * target must be the type that the chosen branch casts to, or a ClassCastException is thrown.
 */
package app.callback;

import android.app.assist.AssistStructure;
import android.content.Intent;
import android.os.Handler;
import android.service.autofill.FillCallback;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.emoji2.text.AutofillStructureParser;

import com.samsung.android.samsungpassautofill.AutofillServiceMain;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.FieldValue;
import com.samsung.android.samsungpassautofill.passkey.GetPasswordActivity;
import com.samsung.android.samsungpassautofill.spass.SmsPermissionActivity;
import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl;

import emitter.ResultEmitter;

import node.TextAppender;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

import reactive.SubscribeHandler;

import ui.compat.AuthData;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class CallbackDispatcher implements OnFailureListener, ActivityResultCallback, SubscribeHandler, NodeVisitor {
    // selects which target and callback this instance serves
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 3: {
                AuthActivity activity = (AuthActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK. Any other code logs the error, shows a toast and
                // closes the activity without filling.
                if (activityResult.getResultCode() != -1) {
                    Log.e("[SPAF]AuthActivity", "Virtual card retrieve error : " + activityResult.getResultCode());
                    Toast.makeText(activity.getApplicationContext(), R.string.virtual_card_error, Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    // The assist structure is parsed only when no AuthData exists yet. Later
                    // results reuse the stored metadata.
                    AssistStructure structure = (AssistStructure) activity.getIntent()
                            .getParcelableExtra("android.view.autofill.extra.ASSIST_STRUCTURE");
                    if (activity.authData == null) {
                        AutofillStructureParser parser = new AutofillStructureParser(structure);
                        // If the parser throws a NullPointerException or SecurityException,
                        // resultIntent is cleared and the activity finishes before any dataset is
                        // built.
                        try {
                            parser.d();
                        } catch (NullPointerException | SecurityException e) {
                            Log.e("[SPAF]AuthActivity", "onAuthSucceeded: " + e.getMessage());
                            activity.resultIntent = null;
                            activity.finish();
                            return;
                        }
                        (activity.authData = new AuthData(0)).metadata = (AutofillFieldMetadataCollection) parser.f;
                    }
                    AuthData fillState = activity.authData;
                    // The loader maps the parsed field metadata to a map of datasets, which is
                    // read below by string key.
                    fillState.datasets = activity.itemLoader.getAutofillDataMap(
                            (AutofillFieldMetadataCollection) fillState.metadata, true);
                    LinkedHashMap datasets = (LinkedHashMap) activity.authData.datasets;
                    Handler handler = activity.uiHandler;
                    // A null or empty map sends message -112 to the UI handler. Otherwise -111 is
                    // sent after any card values are added.
                    if (datasets != null && datasets.size() > 0) {
                        AuthData current = activity.authData;
                        // The request code becomes the selected dataset key, and that dataset's
                        // hint values decide whether card values are added.
                        String key = (String) (current.selectedKey = activity.requestCode);
                        LinkedHashMap fields = ((FieldCollection) ((LinkedHashMap) current.datasets).get(key)).hintValues;
                        // For a card, the number is replaced by the "dpan" extra and the CVV by
                        // "dynamicCvv". The CVV is replaced only when the dataset holds a CVV field.
                        if (fields.get("creditCardNumber") != null) {
                            // The new card number comes from the dpan extra of the result intent.
                            // The existing number is passed as the third FieldValue argument.
                            AuthData cardState = activity.authData;
                            Intent data;
                            ((FieldCollection) ((LinkedHashMap) cardState.datasets).get((String) cardState.selectedKey))
                                    .addHintValue(new FieldValue(new String[]{"creditCardNumber"},
                                    (data = activityResult.getData()).getStringExtra("dpan"),
                                    ((FieldValue) fields.get("creditCardNumber")).value));
                            AuthData cvvState = activity.authData;
                            if (fields.get("cc-verification_value") != null) {
                                ((FieldCollection) ((LinkedHashMap) cvvState.datasets).get((String) cvvState.selectedKey))
                                        .addHintValue(new FieldValue(new String[]{"cc-verification_value"},
                                        data.getStringExtra("dynamicCvv"),
                                        ((FieldValue) fields.get("cc-verification_value")).value));
                            }
                        }
                        handler.sendEmptyMessage(-111);
                    } else {
                        handler.sendEmptyMessage(-112);
                    }
                }
                return;
            }
            case 4: {
                GetPasswordActivity activity = (GetPasswordActivity) this.target;
                // The activity result itself is not inspected here.
                GetPasswordActivity.returnStoredPassword(activity);
                return;
            }
            default: {
                int i = ShowAllItemListActivity.defaultMode;
                ShowAllItemListActivity activity = (ShowAllItemListActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                Intent intent = activityResult.getData();
                Log.d("[SPAF]ShowAllItemListActivity", "searchActivityForResult : " + activityResult.getResultCode() + " , data : " + intent);
                // Only RESULT_OK opens an item. A null intent or a missing key extra passes -1 to
                // onItemClick.
                if (activityResult.getResultCode() == -1) {
                    activity.onItemClick(intent != null ? intent.getIntExtra("key", -1) : -1);
                }
                return;
            }
        }
    }

    /**
     * Queries entries by the view model's packageName and webDomains and emits the whole list
     * once. kind is not consulted.
     */
    @Override
    public final void subscribe(ResultEmitter emitter) {
        ShowAllItemViewModelImpl viewModel = (ShowAllItemViewModelImpl) this.target;
        String keyword = viewModel.packageName;
        ArrayList filters = viewModel.webDomains;
        ArrayList list = viewModel.navigator.credentialSource.queryEasySignEntries(keyword, filters);
        Log.d("[SPAF]ShowAllItemViewModel", "start get Item : " + list.size());
        emitter.emit(list);
    }

    /**
     * Runs for each node as a jsoup traversal descends and hands it to TextAppender with the
     * builder held as target.
     */
    @Override
    public final void head(Node node, int depth) {
        TextAppender.append(node, (StringBuilder) this.target);
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            // Kind 2 answers the pending fill request with a null response, so the autofill
            // framework gets no datasets instead of waiting.
            case 2: {
                FillCallback fillCallback = (FillCallback) this.target;
                int i = AutofillServiceMain.DEFAULT_STATE;
                Log.e("[SPAF]AutofillService", "hasOngoingSmsRequest failed : " + exc.getLocalizedMessage());
                fillCallback.onSuccess(null);
                return;
            }
            // Other kinds log the failure and have SmsPermissionActivity return a null result.
            default:
                Log.e("[SPAF]SmsPermissionActivity", "startSmsCodeRetriever failed");
                SmsPermissionActivity.returnNullResult();
                return;
        }
    }
}
