/*
 * Holds the eleven views of a sign-in row, handed in already found. It has no lookup or rebinding
 * logic, because it does not extend BoundLayout.
 */
package databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of the board's sign-in row (talrotix_list_item_signin). */
public final class PasswordItemBinding {
    public final FrameLayout root;
    public final LinearLayout checkboxView;
    public final ImageButton closeButton;
    public final TextView errorMessageView;
    public final Button passwordButton;
    public final TextView serviceTitle;
    public final CheckBox showPasswordCB;
    public final FrameLayout signInFaviconFrame;
    public final ImageView signInFaviconImage;
    public final TextView signInFaviconText;
    public final Button userIdButton;

    /**
     * After root, the arguments follow the field names in alphabetical order. Several share a
     * type: two Buttons, three TextViews and two FrameLayouts. Passing two same-typed views in
     * swapped order still compiles, but wires the wrong view to the field.
     */
    public PasswordItemBinding(FrameLayout root, LinearLayout checkboxView, ImageButton closeButton, TextView errorMessageView,
            Button passwordButton, TextView serviceTitle, CheckBox showPasswordCB, FrameLayout signInFaviconFrame,
            ImageView signInFaviconImage, TextView signInFaviconText, Button userIdButton) {
        this.root = root;
        this.checkboxView = checkboxView;
        this.closeButton = closeButton;
        this.errorMessageView = errorMessageView;
        this.passwordButton = passwordButton;
        this.serviceTitle = serviceTitle;
        this.showPasswordCB = showPasswordCB;
        this.signInFaviconFrame = signInFaviconFrame;
        this.signInFaviconImage = signInFaviconImage;
        this.signInFaviconText = signInFaviconText;
        this.userIdButton = userIdButton;
    }
}
