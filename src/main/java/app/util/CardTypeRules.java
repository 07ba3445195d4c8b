/*
 * Maps card-number regular expressions to a brand name and icon, kept in a static LinkedHashMap
 * filled once at class load, so iteration follows the order of the puts below; DEFAULT_TYPE
 * carries an empty name and the generic card drawable.
 */
package app.util;

import com.samsung.android.samsungpassautofill.R;

import java.util.LinkedHashMap;

/**
 * Card brands by number pattern (digits only, no dashes); the first pattern that matches the whole
 * number wins. DEFAULT_TYPE is the generic card when none does.
 */
public final class CardTypeRules {
    public static final CardType DEFAULT_TYPE = new CardType("", R.drawable.main_cards);
    public static final LinkedHashMap<String, CardType> PATTERNS = new LinkedHashMap<>();

    static {
        PATTERNS.put("^4[0-9]{12}(?:[0-9]{3})?$", new CardType("VISA", R.drawable.ic_card_visa_autofill));
        PATTERNS.put("^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$", new CardType("MASTER", R.drawable.ic_card_master));
        // Each pattern is anchored at both ends, so a number with spaces or an extra digit matches
        // nothing. Example: 378282246310005 has fifteen digits starting with 37, so it fits only
        // AMEX, which is 3[47] followed by 13 digits.
        PATTERNS.put("^3[47][0-9]{13}$", new CardType("AMEX", R.drawable.ic_card_amex));
        PATTERNS.put("^3(?:0[0-5]|[68][0-9])[0-9]{11}$", new CardType("DINERS", R.drawable.ic_card_dinersclub));
        PATTERNS.put("^6(?:011|5[0-9]{2})[0-9]{12}$", new CardType("DISCOVER", R.drawable.ic_card_discover));
        PATTERNS.put("^(?:2131|1800|35[0-9]{3})[0-9]{11}$", new CardType("JCB", R.drawable.ic_card_jcb));
        PATTERNS.put("^(?:4011|4312|4389|4514|4576|5041|5066|5067|509[0-9]|6277|6362|6363|650[0-9]|6516|6550)[0-9]{12}$", new CardType("ELO", R.drawable.ic_card_elo));
        PATTERNS.put("^(?:606282|3841)[0-9]{10,13}$", new CardType("HIPERCARD", R.drawable.ic_card_hipercard));
        PATTERNS.put("^(?:5018|5020|5038|6304|6759|676[1-3])[0-9]{8,15}$", new CardType("MAESTRO", R.drawable.ic_card_maestro));
        PATTERNS.put("^(?:6334|6767)[0-9]{12}(?:[0-9]{2,3})?$", new CardType("SOLO", R.drawable.ic_card_solo));
    }
}
