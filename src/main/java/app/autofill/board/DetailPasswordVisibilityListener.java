/*
 * When the show-password control changes, switches a detail view between the stored password and a
 * hidden placeholder. It logs the new state as 1 or 0 and updates the button's accessibility
 * description to match.
 */
package app.autofill.board;

import android.widget.Button;
import android.widget.CompoundButton;

import com.samsung.android.samsungpassautofill.R;

import app.dorronia.SalogTracker;
import dorronia.model.PasswordEntry;
import common.Preconditions2;
import app.hbd.ItemDetailBinding;

public final class DetailPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final PasswordEntry item;
    public final ItemDetailBinding holder;

    public DetailPasswordVisibilityListener(ItemDetailBinding passwordViewHolder, PasswordEntry passwordEntry) {
        this.holder = passwordViewHolder;
        this.item = passwordEntry;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        String password;
        ItemDetailBinding holder = this.holder;
        Preconditions2.checkNotNullParameter(holder, "$this_apply");
        PasswordEntry item = this.item;
        Preconditions2.checkNotNullParameter(item, "$item");
        long checkedValue = 0;
        if (isChecked) {
            checkedValue = 1;
        }
        SalogTracker.logEventWithValue("PS029", "PS0185", checkedValue);
        Button button = holder.password;
        String memo = item.password;
        if (isChecked) {
            password = memo;
        } else {
            password = button.getContext().getString(R.string.hidden_password);
        }
        button.setText(password);
        // getText is read after setText, so the description becomes the label, a comma, and
        // exactly what is shown, for example the placeholder while the password is hidden.
        button.setContentDescription(button.getContext().getString(R.string.website_detail_password) + ", " + ((Object) button.getText()));
    }
}
