/*
 * Runs one of three actions for the list screen that shows every account. The actionId fixed at
 * construction picks the action, and invoke() dispatches it. Ids 0 and 1 go through performAction,
 * which either refreshes the selection title and select-all state or opens the delete
 * confirmation; any other id makes invoke build and return a new toolbar helper. Every path reads
 * the activity's recyclerViewManager, and the title and helper paths also read its binding; an
 * unset one makes the call throw before anything changes. The delete dialog is kept in the
 * activity's progressDialog field, which stops a second dialog from opening over a visible one.
 */
package accountlist;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Message;
import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import databinding.ActivityBinding;
import kotlin.jvm.internal.Lambda;
import app.talrotix.DismissDialogListener;
import common.Preconditions2;
import app.showall.list.MultiSelectManager;
import app.showall.list.SelectAllToolbarHelper;
import app.auth.handler.DialogClickHandler;
import app.auth.handler.DialogDismissHandler;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity;

public final class ShowAllItemActionTask extends Lambda implements Function0 {
    /**
     * 0 means selection title and 1 means delete dialog; any other value builds the helper in
     * invoke. performAction treats every non-zero id as delete.
     */
    public final int actionId;
    public final ShowAllItemListActivity activity;

    public ShowAllItemActionTask(ShowAllItemListActivity showAllItemListActivity, int i) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.actionId = i;
        this.activity = showAllItemListActivity;
    }

    /**
     * Does nothing when no ids are selected or when the dialog held in progressDialog is still
     * showing. Otherwise it builds a two-button confirmation, shows it, and stores it in
     * progressDialog so a repeat call is ignored while the dialog is up.
     */
    private final void showDeleteDialog() {
        ShowAllItemListActivity showAllItemListActivity = this.activity;
        MultiSelectManager multiSelectManager = showAllItemListActivity.recyclerViewManager;
        // recyclerViewManager is a late-initialised property, so null means it has not been set
        // yet and the helper throws; the throw null only makes sure control never falls through.
        if (multiSelectManager == null) {
            Preconditions2.throwUninitializedPropertyAccessException("recyclerViewManager");
            throw null;
        }
        if (!multiSelectManager.selectedIds.isEmpty()) {
            Dialog dialog = showAllItemListActivity.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                AlertDialog deleteDialog = new AlertDialog.Builder(showAllItemListActivity, R.style.GeneralDialogTheme).create();
                Resources resources = showAllItemListActivity.getResources();
                MultiSelectManager multiSelectManager2 = showAllItemListActivity.recyclerViewManager;
                if (multiSelectManager2 == null) {
                    Preconditions2.throwUninitializedPropertyAccessException("recyclerViewManager");
                    throw null;
                }
                int size = multiSelectManager2.selectedIds.size();
                MultiSelectManager multiSelectManager3 = showAllItemListActivity.recyclerViewManager;
                if (multiSelectManager3 == null) {
                    Preconditions2.throwUninitializedPropertyAccessException("recyclerViewManager");
                    throw null;
                }
                // The selection size both picks the plural form and fills its placeholder, so 3
                // selected ids give the form for 3 with 3 in the title.
                String quantityString = resources.getQuantityString(R.plurals.plural_app_list_delete_dialog, size, Integer.valueOf(multiSelectManager3.selectedIds.size()));
                Preconditions2.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr\u2026ds.size\n                )");
                deleteDialog.setTitle(quantityString);
                String string = deleteDialog.getContext().getString(R.string.cancel);
                DismissDialogListener dismissDialogListener = new DismissDialogListener(1);
                // -2 and -1 are the platform's negative and positive button slots, so Cancel goes
                // in the negative slot and Delete in the positive one.
                deleteDialog.setButton(-2, string, dismissDialogListener);
                String string2 = deleteDialog.getContext().getString(R.string.action_delete);
                DialogClickHandler dialogClickHandler = new DialogClickHandler(3, showAllItemListActivity);
                deleteDialog.setButton(-1, string2, dialogClickHandler);
                // Touch outside and back both cancel the dialog, and a cancel also dismisses it,
                // so this handler runs on every way the dialog closes.
                deleteDialog.setOnDismissListener(new DialogDismissHandler(2, showAllItemListActivity));
                deleteDialog.setCanceledOnTouchOutside(true);
                deleteDialog.setCancelable(true);
                deleteDialog.show();
                // Stored after show, so the isShowing guard above sees this dialog on the next
                // call.
                showAllItemListActivity.progressDialog = deleteDialog;
            }
        }
    }

    /**
     * Wraps the binding, the options menu, the support action bar and the selection manager in a
     * new helper. The menu is not null-checked here, so it may be passed as null. invoke returns
     * this helper for any id other than 0 or 1.
     */
    private final SelectAllToolbarHelper createActionModeHolder() {
        Object sineInOut90 = SelectAllToolbarHelper.Companion.getSineInOut90();
        ShowAllItemListActivity showAllItemListActivity = this.activity;
        ActivityBinding activityBinding = showAllItemListActivity.binding;
        if (activityBinding == null) {
            Preconditions2.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Menu menu = showAllItemListActivity.optionsMenu;
        ActionBar fillDefaults = showAllItemListActivity.getSupportActionBar();
        MultiSelectManager multiSelectManager = showAllItemListActivity.recyclerViewManager;
        if (multiSelectManager == null) {
            Preconditions2.throwUninitializedPropertyAccessException("recyclerViewManager");
            throw null;
        }
        return new SelectAllToolbarHelper(activityBinding, menu, fillDefaults, multiSelectManager);
    }

    /**
     * Rewrites the toolbar title with the selected count and brings the select-all checkbox into
     * line with the manager. For example, when isAllSelected reports true the box is checked,
     * otherwise it is cleared.
     */
    private final void updateSelectionTitle() {
        ShowAllItemListActivity showAllItemListActivity = this.activity;
        ActivityBinding activityBinding = showAllItemListActivity.binding;
        if (activityBinding == null) {
            Preconditions2.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Resources resources = activityBinding.getRoot().getResources();
        MultiSelectManager multiSelectManager = showAllItemListActivity.recyclerViewManager;
        if (multiSelectManager == null) {
            Preconditions2.throwUninitializedPropertyAccessException("recyclerViewManager");
            throw null;
        }
        int size = multiSelectManager.selectedIds.size();
        MultiSelectManager multiSelectManager2 = showAllItemListActivity.recyclerViewManager;
        if (multiSelectManager2 == null) {
            Preconditions2.throwUninitializedPropertyAccessException("recyclerViewManager");
            throw null;
        }
        String quantityString = resources.getQuantityString(R.plurals.plural_app_list_item_selected, size, Integer.valueOf(multiSelectManager2.selectedIds.size()));
        Preconditions2.checkNotNullExpressionValue(quantityString, "binding.root.resources.g\u2026                        )");
        SelectAllToolbarHelper actionModeHolder = showAllItemListActivity.getActionModeHolder();
        actionModeHolder.host.toolbar.setTitle(quantityString);
        SelectAllToolbarHelper actionModeHolder2 = showAllItemListActivity.getActionModeHolder();
        MultiSelectManager multiSelectManager3 = showAllItemListActivity.recyclerViewManager;
        if (multiSelectManager3 != null) {
            boolean allSelected = multiSelectManager3.isAllSelected();
            CompoundButton selectAllCheckBox = actionModeHolder2.selectAllCheckBox;
            // The helper may have no checkbox, but allSelected is still recorded, so the helper
            // keeps the state either way.
            if (selectAllCheckBox != null) {
                selectAllCheckBox.setChecked(allSelected);
            }
            actionModeHolder2.allSelected = allSelected;
        } else {
            Preconditions2.throwUninitializedPropertyAccessException("recyclerViewManager");
            throw null;
        }
    }

    /**
     * Any id other than 0 opens the delete dialog.
     */
    public final void performAction() {
        switch (this.actionId) {
            case 0:
                updateSelectionTitle();
                return;
            default:
                showDeleteDialog();
                return;
        }
    }

    /**
     * Returns Unit for the two ids that only have side effects and the new helper otherwise, so a
     * caller that needs the helper must construct this with an id other than 0 or 1.
     */
    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                performAction();
                return Unit.INSTANCE;
            case 1:
                performAction();
                return Unit.INSTANCE;
            default:
                return createActionModeHolder();
        }
    }
}
