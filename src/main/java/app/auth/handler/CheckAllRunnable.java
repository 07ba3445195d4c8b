/*
 * Runnable with two actions chosen by type. Type 0 lazily creates the fingerprint dialog fragment
 * on a FingerprintAuthController and posts a follow-up task 200 ms later. Any other type brings a
 * select-all checkbox, the list selection, the toolbar's count title and the checkbox's spoken
 * description in line with the checked flag.
 */
package app.auth.handler;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.b_2;
import app.showall.list.MultiSelectManager;
import app.showall.list.SelectAllToolbarHelper;
import databinding.ActivityBinding;
import com.samsung.android.samsungpassautofill.R;

public final class CheckAllRunnable implements Runnable {

    // Selects which action this runnable performs.
    public final int type;

    /**
     * A FingerprintAuthController for type 0, a SelectAllToolbarHelper otherwise; a mismatch makes
     * the cast in run throw.
     */
    public final Object target;

    /**
     * For type 0 it is passed to the new FingerprintFragment; otherwise it is the desired
     * select-all state.
     */
    public final boolean checked;

    public CheckAllRunnable(final int type, final Object target, final boolean checked) {
        super();

        this.type = type;
        this.target = target;
        this.checked = checked;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                final FingerprintAuthController controller = (FingerprintAuthController) target;
                // A fragment is made only when none exists, so a repeated run posts the follow-up
                // just once.
                if (controller.dialogFragment == null) {
                    controller.dialogFragment = new FingerprintFragment(checked);

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new b_2(9, controller), 200L);
                }
                return;
            } default: {
                final SelectAllToolbarHelper ref = (SelectAllToolbarHelper)target;
                // differ ends true only when the checkbox exists and already shows checked. The
                // update block therefore runs when the checkbox is null or shows the opposite
                // state. For example, an unchecked box with checked true gives differ false, and
                // the block selects all.
                boolean differ = true;
                final CompoundButton checkBox = ref.selectAllCheckBox;
                if (checkBox == null || checkBox.isChecked() != checked) {
                    differ = false;
                }
                final ActivityBinding binding = ref.host;
                final MultiSelectManager listManager = ref.getListManager();
                if (!differ) {
                    final CompoundButton checkBox1 = ref.selectAllCheckBox;
                    if (checkBox1 != null) {
                        checkBox1.setChecked(checked);
                    }
                    ref.setTransitionsReady(checked);
                    listManager.selectAll(checked);
                    final Resources resources = binding.getRoot().getResources();
                    int pluralsId = R.plurals.plural_app_list_item_selected;
                    int selectedCount = listManager.selectedIds.size();
                    // The count is passed twice: once to pick the plural form and once as the
                    // format argument. For example, 3 selected ids pick the form for 3 and fill in
                    // 3.
                    final String quantityString = resources.getQuantityString(pluralsId, selectedCount, selectedCount);
                    binding.toolbar.setTitle(quantityString);
                }
                // The spoken description changes only when something is selected. When checked it
                // offers deselecting all, otherwise selecting all. With zero selected the
                // description stays as it was.
                if (listManager.selectedIds.size() > 0) {
                    String desc;
                    if (checked) {
                        final View selectAllCheckBox = ref.selectAllCheckBox;
                        if (selectAllCheckBox != null) {
                            desc = binding.getRoot().getResources().
                                getString(R.string.tts_double_tap_to_deselect_all);
                            selectAllCheckBox.setContentDescription(desc);
                        }
                    } else {
                        final View selectAllCheckBox = ref.selectAllCheckBox;
                        if (selectAllCheckBox != null) {
                            desc = binding.getRoot().getResources()
                                .getString(R.string.tts_double_tap_to_select_all);
                            selectAllCheckBox.setContentDescription(desc);
                        }
                    }
                }
                return;
            }
        }
    }
}
