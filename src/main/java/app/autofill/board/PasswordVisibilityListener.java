/*
 * Created by ErrorDisplayAction when it expands a password row in a SearchAdapter. The adapter is
 * used only for its context, to look up the placeholder string.
 */
package app.autofill.board;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.dorronia.SalogTracker;
import com.samsung.android.samsungpassautofill.R;
import dorronia.model.PasswordEntry;

/**
 * Swaps the password button between password and the hidden-password placeholder. The new checked
 * state is logged as 1 or 0.
 */
public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final Button passwordButton;
    public final PasswordEntry item;
    public final SearchAdapter owner;

    public PasswordVisibilityListener(Button button, PasswordEntry passwordEntry, SearchAdapter searchAdapter) {
        this.passwordButton = button;
        this.item = passwordEntry;
        this.owner = searchAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextView button = this.passwordButton;
        PasswordEntry passwordEntry = this.item;
        BoardAdapter boardAdapter = this.owner;
        SalogTracker.logEventWithValue("PS029", "PS0185", isChecked ? 1L : 0L);
        // The password is read from the entry at each toggle, so it shows the value the entry
        // holds at that moment; unchecking puts the placeholder back every time.
        button.setText(isChecked ? passwordEntry.password : boardAdapter.context.getString(R.string.hidden_password));
    }
}
