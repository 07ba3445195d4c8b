/*
 * Lists the autofill tabs, each with a title string resource, an add-button string resource and an
 * intent action string.
 */
package app.autofill2;

import com.samsung.android.samsungpassautofill.R;

public enum AutofillTab {
    NOTE(R.string.tab_notes, R.string.button_add_note, "com.samsung.android.dorronia.action.NOTES"),
    CARD(R.string.tab_cards, R.string.button_add_card, "com.samsung.android.dorronia.action.CARDS"),
    ADDRESS(R.string.tab_addresses, R.string.button_add_address, "com.samsung.android.dorronia.action.ADDRESS"),
    SIGN_IN(R.string.tab_sign_in, R.string.button_add_sign_in, "com.samsung.android.dorronia.action.SIGNINADD"),
    /**
     * SEARCH carries -1 for both resource ids and an empty action.
     */
    SEARCH(-1, -1, "");

    public final String action;
    public final int buttonRes;
    public final int titleRes;

    AutofillTab(int titleRes, int buttonRes, String action) {
        this.titleRes = titleRes;
        this.buttonRes = buttonRes;
        this.action = action;
    }
}
