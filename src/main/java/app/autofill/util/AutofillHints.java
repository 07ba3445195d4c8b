/*
 * Matches autofill fields by their hints and flags password and filled-in states. Keyword arrays
 * are compared against a view's id entry and hint text, and hintInfoMap turns accepted hint
 * strings into canonical names. The static block builds every table once, when the class loads.
 * That includes plugin info and one entry that depends on the country. mapHints and
 * filterValidHints read only hintInfoMap. matchesHints hands its keyword arrays to
 * CommonUtil.containsAnyKeyword, while isPasswordType and isValidAutofillState look only at
 * input-type bits and a node's current value.
 */
package app.autofill.util;

import android.app.assist.AssistStructure;
import android.util.Log;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AutofillHints {
    public static final String[] addressLine1Hints;
    public static final String[] addressLine2Hints;
    public static final String[] cardExpiryDateHints;
    public static final String[] cardExpiryMonthHints;
    public static final String[] cardExpiryYearHints;
    public static final String[] cardHolderNameHints;
    public static final String[] cardNumberHints;
    public static final String[] cardVerificationHints;
    public static final String[] cityHints;
    public static final String[] countryHints;
    public static final String[] editHints;
    public static final String[] emailHints;
    /**
     * Package names kept as a list here; nothing in this class reads it.
     */
    public static final String[] excludedPackages;
    /**
     * Keys are accepted hint strings, and several aliases share one canonical name: "cc-number"
     * and "creditCardNumber" both give "creditCardNumber", and "tel" gives "phone". The map can't
     * be changed after class load.
     */
    public static final Map hintInfoMap;
    public static final String[] nameHints;
    public static final String[] otpHints;
    public static final String[] phoneHints;
    /**
     * Assigned once in the static block, but it is neither final nor copied, so later writers
     * replace it for every reader.
     */
    public static AutofillPluginInfo pluginInfo;
    public static final String[] postalCodeHints;
    public static final String[] roamingPasswordHints;
    /**
     * Never set in this class, so it stays false unless other code assigns it.
     */
    public static boolean sdkReady;
    public static final String[] smsOtpHints;
    public static final String[] stateHints;
    public static final String[] street2Hints;
    public static final String[] streetHints;
    public static final String[] usernameHints;
    public static final String[] verificationSmsHints;

    static {
        // Entries are used as keywords against id entries and hints, not as exact ids. The arrays
        // mix resource ids, form field names, visible labels and non-ASCII words.
        String[] strArr = {"username", "id", "loginfmt", "OfcEditText", "아이디"};
        usernameHints = strArr;
        String[] strArr2 = {"edit"};
        editHints = strArr2;
        roamingPasswordHints = new String[]{"home_roaming_login_input_password"};
        String[] strArr3 = {"email"};
        emailHints = strArr3;
        // Numbered variants such as cardNum1 to cardNum4 cover card numbers split across several
        // input boxes.
        String[] strArr4 = {"autofill_credit_card_editor_card_number", "addCreditCardNumber", "et_card_number", "Credit or debit card number", "cardNum1", "cardNum2", "cardNum3", "cardNum4", "cardno1", "cardno2", "cardno3", "cardno4", "cardno01", "cardno02", "cardno03", "cardno04", "card[number]", "cdNo", "ActBill_edit_t1cd", "billKeyCardNumber", "cardNumber", "card number"};
        cardNumberHints = strArr4;
        String[] strArr5 = {"cart_fragment_payment_form_credit_card_expiry_date", "ppw-expirationDate_combinedMonthYear", "billkeyCardValidity"};
        cardExpiryDateHints = strArr5;
        String[] strArr6 = {"autofill_credit_card_editor_month", "ppw-expirationDate_month", "month_VCC", "expmon", "ccMonth", "card_expiry_month", "Expiry month", "card[exp_mon]", "expMM", "add_payment_card_month", "ActBill_edit_t1date1"};
        cardExpiryMonthHints = strArr6;
        String[] strArr7 = {"autofill_credit_card_editor_year", "ppw-expirationDate_year", "year_VCC", "expyr", "ccYear", "card_expiry_year", "Expiry year", "card[exp_year]", "expYY", "add_payment_credit_card_year", "ActBill_edit_t1date2"};
        cardExpiryYearHints = strArr7;
        String[] strArr8 = {"ppw-accountHolderName", "card_holder_last_name", "ccName", "card[name]"};
        cardHolderNameHints = strArr8;
        String[] strArr9 = {"addCreditCardVerificationNumber"};
        cardVerificationHints = strArr9;
        String[] strArr10 = {"street2"};
        street2Hints = strArr10;
        String[] strArr11 = {"address-ui-widgets-enterAddressFullName", "address_edit_name", "et_name", "shipping_address_form_first_name_text", "rcvrNm", "receiverName", "change.rcptpeNm_0", "firstname_til", "lastname_til", "receiver", "rcv_nm", "edt_address_first_name", "edt_address_last_name", "firstName", "lastName", "shippingName", "rcptpeNm", "nameOrder", "fullname", "customerName"};
        nameHints = strArr11;
        String[] strArr12 = {"address-ui-widgets-enterAddressPhoneNumber", "address_edit_phone", "shipping_address_form_phone_text", "address_tel_mobile", "hp1", "hp2", "hp3", "mobilePhoneNumber", "change.rcptpeHpsno_0", "change.rcptpeHpeno_0", "change.rcptpeHplno_0", "genrlRegonTelno0", "gTelNo0", "areaCode", "phone1", "phone2", "newHpNumber", "phoneNum", "rcptpeHpsno", "rcptpeHpeno", "rcptpeHpl[]no", "rhtel"};
        phoneHints = strArr12;
        String[] strArr13 = {"address_edit_street", "shipping_address_form_street_address_text", "rcvrDtlsAddr", "backAddress", "overSeaAddress", "roadNmdtlAddr0", "addressDetail", "receiver_addr", "address_sub", "street"};
        streetHints = strArr13;
        String[] strArr14 = {"address-ui-widgets-enterAddressLine1", "line1", "line_1", "address1", "edt_address_line_1"};
        addressLine1Hints = strArr14;
        String[] strArr15 = {"address-ui-widgets-enterAddressLine2", "line2", "line_2", "address2", "edt_address_line_2"};
        addressLine2Hints = strArr15;
        String[] strArr16 = {"address-ui-widgets-enterAddressStateOrRegion", "shipping_address_form_state_text", "overSeaState", "state"};
        stateHints = strArr16;
        String[] strArr17 = {"address-ui-widgets-enterAddressCity", "address_edit_city", "shipping_address_form_city_text", "address_city", "rcvrBaseAddr", "overSeaCity", "addressUserView", "city"};
        cityHints = strArr17;
        String[] strArr18 = {"address-ui-widgets-countryCode", "actv_country", "shipping_address_form_country_spinner", "country"};
        countryHints = strArr18;
        String[] strArr19 = {"address-ui-widgets-enterAddressPostalCode", "address_edit_postal_code", "et_postal_code", "shipping_address_form_zip_postal_text", "address_postcode", "zipCode", "postalcode", "zip"};
        postalCodeHints = strArr19;
        smsOtpHints = new String[]{"smsOTPcode"};
        // These are short, generic keywords, so a substring-style match on "code" would also hit
        // ids like "barcode", which appears in verificationSmsHints.
        otpHints = new String[]{"OTP", "code", "코드"};
        verificationSmsHints = new String[]{"barcode", "forgotPassword", "skyuser_phone_register_send_sms_button", "tv_send_sms_btn_label", "rl_verification_code_area"};
        excludedPackages = new String[]{"com.zing.zalo"};
        HashMap hashMap = new HashMap();
        // Plugin settings: keyword hints for payment-address fields, a package block list, a title
        // taken from CommonUtil.getPayAppName(), version "1" and a display format with one %s
        // placeholder.
        AutofillPluginInfo autofillPluginInfo = new AutofillPluginInfo();
        String[] strArr20 = {"__sif_encryptedvpa_collect", "virtual_payment_address", "upi_handle", "unified payments interface", "enter_vpa", "virtual_address_box", "upi_edit_text", "etUpiAddress", "vpaInput", "username@bank", "vpa", "VPAID", "@upi", "et_upi", "upi2Id", "payment_upi_text", "enter_upi", "UPI ID", "edit_upi_username"};
        String[] strArr21 = {"com.samsung.android.spay", "com.samsung.android.spaymini"};
        autofillPluginInfo.setHints(strArr20);
        autofillPluginInfo.setTitle(CommonUtil.getPayAppName());
        autofillPluginInfo.setVersion("1");
        autofillPluginInfo.setBlockListedPkg(strArr21);
        autofillPluginInfo.setAutoFillText("Autofill VPA with %s");
        pluginInfo = autofillPluginInfo;
        // Evaluated once at class load, so "payment_address" is a valid hint only if
        // CommonUtil.isCountryIndia() was true then. A later change of country has no effect.
        if (CommonUtil.isCountryIndia()) {
            hashMap.put("payment_address", new HintInfo("payment_address", -1, 1));
        }
        hashMap.put("TOTPCode", new HintInfo("TOTPCode", -1, 1));
        hashMap.put("smsOTPCode", new HintInfo("smsOTPCode", -1, 1));
        // HintInfo keeps only the name and the flags value. The trailing integers are built into a
        // set that isn't stored, so they make no difference to lookups.
        hashMap.put("emailAddress", new HintInfo("emailAddress", 16, 1, 3));
        hashMap.put("username", new HintInfo("username", 8, 1, 3));
        hashMap.put("password", new HintInfo("password", 1, 1));
        // Alias entry: the key differs from the stored name, so mapHints turns "current-password"
        // into "password".
        hashMap.put("current-password", new HintInfo("password", 1, 1));
        hashMap.put("email", new HintInfo("emailAddress", 16, 1));
        hashMap.put("anonymous", new HintInfo("anonymous", 0, 1));
        hashMap.put("creditCardNumber", new HintInfo("creditCardNumber", 4, 1, 3));
        hashMap.put("creditCardExpirationDate", new HintInfo("creditCardExpirationDate", 4, 4, 3, 1));
        hashMap.put("creditCardExpirationMonth", new HintInfo("creditCardExpirationMonth", 4, 4, 3, 1));
        hashMap.put("creditCardExpirationYear", new HintInfo("creditCardExpirationYear", 4, 4, 3, 1));
        hashMap.put("cc-number", new HintInfo("creditCardNumber", 4, 1, 3));
        hashMap.put("cc-name", new HintInfo("cc-name", 4, 1, 3));
        hashMap.put("cc-exp", new HintInfo("creditCardExpirationDate", 4, 4, 3, 1));
        hashMap.put("cc-exp-month", new HintInfo("creditCardExpirationMonth", 4, 4, 3, 1));
        hashMap.put("cc-exp-year", new HintInfo("creditCardExpirationYear", 4, 4, 3, 1));
        hashMap.put("cc-verification_value", new HintInfo("cc-verification_value", 4, 1, 1));
        hashMap.put("name", new HintInfo("name", -1, 1));
        hashMap.put("phone", new HintInfo("phone", -1, 1));
        hashMap.put("tel", new HintInfo("phone", -1, 1));
        hashMap.put("organization", new HintInfo("organization", -1, 1));
        hashMap.put("postalAddress", new HintInfo("postalAddress", -1, 1));
        hashMap.put("postalCode", new HintInfo("postalCode", -1, 1));
        hashMap.put("postal-code", new HintInfo("postalCode", -1, 1));
        hashMap.put("country", new HintInfo("country", -1, 1));
        hashMap.put("country-name", new HintInfo("country", -1, 1));
        hashMap.put("street-address", new HintInfo("street-address", -1, 1));
        hashMap.put("address-line1", new HintInfo("address-line1", -1, 1));
        hashMap.put("address-line2", new HintInfo("address-line2", -1, 1));
        hashMap.put("address-line3", new HintInfo("address-line3", -1, 1));
        hashMap.put("address-level1", new HintInfo("address-level1", -1, 1));
        hashMap.put("address-level2", new HintInfo("address-level2", -1, 1));
        hashMap.put("address-level3", new HintInfo("address-level3", -1, 1));
        hashMap.put("address-level4", new HintInfo("address-level4", -1, 1));
        // The HashMap is local, so the unmodifiable view is the only reference left, and any put
        // through hintInfoMap throws UnsupportedOperationException.
        hintInfoMap = Collections.unmodifiableMap(hashMap);
    }

    /**
     * Rewrites the caller's array in place, replacing each hint with its canonical name or null
     * when it is unknown. For example {"tel", "foo", "cc-exp"} becomes {"phone", null,
     * "creditCardExpirationDate"}. A null element also becomes null, because HashMap.get(null)
     * finds no key here.
     */
    public static void mapHints(String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            String str = strArr[i];
            Map map = hintInfoMap;
            strArr[i] = map.get(str) == null ? null : ((HintInfo) map.get(strArr[i])).name;
        }
    }

    /**
     * Keeps the hints that are keys of hintInfoMap in their input order, without mapping them to
     * canonical names, and logs a warning for each one dropped. For example {"cc-number", "bogus",
     * "tel"} gives {"cc-number", "tel"}.
     */
    public static String[] filterValidHints(String[] strArr) {
        String[] strArr2 = new String[strArr.length];
        int i = 0;
        for (String str : strArr) {
            if (hintInfoMap.containsKey(str)) {
                strArr2[i] = str;
                i++;
            } else {
                Log.w("[SPAF]AutofillHints", String.format("Invalid autofill hint: %s", str));
            }
        }
        // Empty input, or input with no known hint, returns null rather than an empty array, so
        // callers must check for null.
        if (i == 0) {
            return null;
        }
        // The scratch array was sized for the whole input; this copies only the first i accepted
        // entries into an array of exact length.
        String[] strArr3 = new String[i];
        System.arraycopy(strArr2, 0, strArr3, 0, i);
        Log.w("[SPAF]AutofillHints", "Valid autofill hint: " + Arrays.asList(strArr3));
        return strArr3;
    }

    /**
     * Logs the node's id entry and hint, then wraps str unchanged in a one-element array. The node
     * is read only for the log message.
     */
    public static String[] findFromEditText2(String str, AssistStructure.ViewNode viewNode) {
        Log.i("[SPAF]AutofillHints", "findFromEditText() / entry [" + viewNode.getIdEntry() + "], hint [" + viewNode.getHint() + "] => " + str);
        return new String[]{str};
    }

    /**
     * The pair's first and second values are cast to String for the log message only; str is
     * returned unchanged in a one-element array.
     */
    public static String[] findFromWebview2(String str, Pair pair) {
        Log.i("[SPAF]AutofillHints", "findFromWebview() / attr [" + ((String) pair.first) + ":" + ((String) pair.second) + "] => " + str);
        return new String[]{str};
    }

    /**
     * Every keyword array is checked against the id entry first. The hint text is checked only if
     * the id entry gives no match.
     */
    public static boolean matchesHints(AssistStructure.ViewNode viewNode, String[]... strArr) {
        return CommonUtil.containsAnyKeyword(viewNode.getIdEntry(), strArr) || CommonUtil.containsAnyKeyword(viewNode.getHint(), strArr);
    }

    // Text variation is password, visible password or web password.
    public static boolean isPasswordType(int i) {
        // 4080 (0xFF0) keeps only the input-type variation bits. For example, 129 & 4080 = 128
        // gives true, 145 & 4080 = 144 gives true, and plain text 1 & 4080 = 0 gives false.
        int i2 = i & 4080;
        return i2 == 128 || i2 == 144 || i2 == 224;
    }

    /**
     * A true z decides the result at once, without touching the node. Otherwise the node counts as
     * valid only if its autofill value is non-null text with at least one character.
     */
    public static boolean isValidAutofillState(boolean z, AssistStructure.ViewNode viewNode) {
        if (z) {
            return true;
        }
        try {
            // The && chain short-circuits, so getTextValue is called only after the null and
            // isText checks pass.
            return viewNode.getAutofillValue() != null && viewNode.getAutofillValue().isText() && viewNode.getAutofillValue().getTextValue().toString().length() != 0;
        } catch (IllegalStateException unused) {
            Log.i("[SPAF]AutofillHints", "isValidAutofillState IllegalStateException");
            return false;
        }
    }
}
