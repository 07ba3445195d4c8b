/*
 * Collapses a password row that ErrorDisplayAction expanded. After logging a SalogTracker event,
 * it hides the show-password controls and the error message and makes the holder recyclable again.
 */
package app.autofill.board;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.dorronia.SalogTracker;

public final class ShowPasswordCloseListener implements View.OnClickListener {
    public final LinearLayout checkBoxLayout;
    public final ImageButton closeButton;
    public final CheckBox showPassword;
    public final PasswordViewHolder holder;

    public ShowPasswordCloseListener(LinearLayout linearLayout, ImageButton imageButton, CheckBox checkBox, PasswordViewHolder passwordViewHolder) {
        this.checkBoxLayout = linearLayout;
        this.closeButton = imageButton;
        this.showPassword = checkBox;
        this.holder = passwordViewHolder;
    }

    @Override
    public final void onClick(View view) {
        View linearLayout = this.checkBoxLayout;
        View imageButton = this.closeButton;
        CheckBox checkBox = this.showPassword;
        PasswordViewHolder passwordViewHolder = this.holder;
        SalogTracker.logEvent("PS029", "PS0186");
        linearLayout.setVisibility(View.GONE);
        imageButton.setVisibility(View.GONE);
        // If the box was checked, unchecking fires the row's PasswordVisibilityListener, which
        // logs 0 and restores the placeholder; jumpDrawablesToCurrentState then skips the checkbox
        // animation.
        checkBox.setChecked(false);
        checkBox.jumpDrawablesToCurrentState();
        passwordViewHolder.binding.errorMessageView.setVisibility(View.GONE);
        // Balances the setIsRecyclable(false) made on expansion; RecyclerView counts these calls,
        // so they must stay paired.
        passwordViewHolder.setIsRecyclable(true);
    }
}
