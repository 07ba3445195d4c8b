/*
 * Walks every window's view tree in an AssistStructure and gives each fillable node a set of
 * canonical hint names. d() and c() each start a fresh collection named after the activity's
 * package and then run the same recursive pass. In that pass, d() adds field metadata for filling,
 * and c() adds field values for saving when isValidAutofillState allows it. Hints come first from
 * the node's declared autofill hints, then from HTML input attributes, then from the input type
 * and keyword tables. The current web domain is shared state that the walk carries along.
 */
package androidx.emoji2.text;

import android.app.assist.AssistStructure;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.view.ViewStructure;

import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadata;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.FieldValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.autofill.util.AutofillHints;
import app.autofill.util.CommonUtil;
import app.autofill.util.HintInfo;

/**
 * Structure parser: walks every view node of e. d() collects the fields to fill into f (an
 * AutofillFieldMetadataCollection); c(keepEmpty) collects the values to save into g (a
 * FieldCollection named after the package).
 */
public final class AutofillStructureParser {
    public AssistStructure e;
    public Object f;
    public Object g;
    private String webDomain;

    public AutofillStructureParser(AssistStructure structure) {
        this.e = structure;
    }

    public final void d() {
        // Replaces any earlier f, so calling d() a second time keeps only the second pass's
        // fields.
        this.f = new AutofillFieldMetadataCollection(this.e.getActivityComponent().getPackageName());
        parse(true, false);
    }

    public final void c(boolean keepEmpty) {
        // Replaces any earlier g. keepEmpty only reaches isValidAutofillState, which decides
        // whether each hinted node is saved.
        this.g = new FieldCollection(this.e.getActivityComponent().getPackageName());
        parse(false, keepEmpty);
    }

    private void parse(boolean forFill, boolean keepEmpty) {
        // Resetting the domain here stops a domain found in an earlier pass from labelling this
        // pass's fields.
        this.webDomain = null;
        int count = this.e.getWindowNodeCount();
        for (int i = 0; i < count; i++) {
            visit(this.e.getWindowNodeAt(i).getRootViewNode(), forFill, keepEmpty);
        }
    }

    private void visit(AssistStructure.ViewNode node, boolean forFill, boolean keepEmpty) {
        // The walk is depth-first, visiting a node before its children, and the domain is never
        // restored on the way back up. Once a node reports a domain, that domain labels it and
        // every later-visited node, including later siblings and later windows, until another node
        // reports one.
        if (node.getWebDomain() != null) {
            this.webDomain = node.getWebDomain();
        }
        // A node with no autofill id, or with an autofill type of NONE, gets no hints, but its
        // children are still visited below.
        String[] hints = node.getAutofillId() != null && node.getAutofillType() != View.AUTOFILL_TYPE_NONE
                ? hintsOf(node) : null;
        if (hints != null) {
            if (forFill) {
                // The metadata flags come from the hint-table entry of the first hint only.
                HintInfo info = (HintInfo) AutofillHints.hintInfoMap.get(hints[0]);
                ((AutofillFieldMetadataCollection) this.f).addMetadata(
                        new AutofillFieldMetadata(node, this.webDomain, hints, Integer.valueOf(info.flags)));
            } else if (AutofillHints.isValidAutofillState(keepEmpty, node)) {
                // The element name is the view's id entry; the value is the page's web domain.
                ((FieldCollection) this.g).addHintValue(new FieldValue(node, node.getIdEntry(), this.webDomain, hints));
            }
        }
        // Children are visited whether or not this node matched, so fields nested inside other
        // fields are still found.
        for (int i = 0; i < node.getChildCount(); i++) {
            visit(node.getChildAt(i), forFill, keepEmpty);
        }
    }

    /**
     * Canonical hints of one node: its declared autofill hints when any is known, else the HTML
     * attributes of a web field, else the input type and the keyword tables matched against its id
     * entry and hint text. Null when the node is no field the service handles.
     */
    private static String[] hintsOf(AssistStructure.ViewNode node) {
        // When filterValidHints returns null, detection falls through to the HTML and input-type
        // checks.
        String[] declared = node.getAutofillHints();
        if (declared != null) {
            // Filtering works on a clone, so the node's own hint array is not handed on.
            String[] valid = AutofillHints.filterValidHints(declared.clone());
            if (valid != null) {
                AutofillHints.mapHints(valid);
                // Nulls are dropped and duplicates removed in first-seen order, so a mapped array
                // of ["password", null, "password"] becomes ["password"].
                return Arrays.stream(valid).filter(Objects::nonNull).distinct().toArray(String[]::new);
            }
        }
        ViewStructure.HtmlInfo html = node.getHtmlInfo();
        if (html != null) {
            // A web node that is not an input tag, or that has no attributes, gets no hints, and
            // the input-type checks are not tried for it.
            if (!"input".equalsIgnoreCase(html.getTag()) || html.getAttributes() == null) {
                return null;
            }
            // Attributes are checked in order and the first match wins, so type=email listed
            // before an autocomplete attribute yields "emailAddress".
            for (Pair pair : html.getAttributes()) {
                String value = (String) pair.second;
                if ("autocomplete".equals(pair.first) && AutofillHints.hintInfoMap.containsKey(value)) {
                    return AutofillHints.findFromWebview2(((HintInfo) AutofillHints.hintInfoMap.get(value)).name, pair);
                }
                if ("type".equals(pair.first) && ("password".equals(value) || "email".equals(value))) {
                    return AutofillHints.findFromWebview2("password".equals(value) ? "password" : "emailAddress", pair);
                }
            }
        } else if (node.getClassName() == null || !node.getClassName().contains("EditText")) {
            // Native nodes qualify only when their class name contains "EditText". A subclass such
            // as AppCompatEditText passes, while a plain TextView does not.
            return null;
        }
        int inputType = node.getInputType();
        // A password input type outranks every keyword table.
        if (AutofillHints.isPasswordType(inputType)) {
            return AutofillHints.findFromEditText2("password", node);
        }
        String hint = keywordHint(node);
        // The email variation is used only when no keyword matched. For example, TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_EMAIL_ADDRESS is 0x21, and masking with 0xff0 leaves 0x20, the email
        // variation.
        if (hint == null && (inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
            hint = "emailAddress";
        }
        // With no password type, keyword or email variation, the hint passed on is "anonymous".
        return AutofillHints.findFromEditText2(hint != null ? hint : "anonymous", node);
    }

    private static String keywordHint(AssistStructure.ViewNode node) {
        // The plug-in hints are tried only when CommonUtil reports the country as India, and they
        // are tried before the OTP and table checks.
        if (CommonUtil.isCountryIndia() && AutofillHints.matchesHints(node, AutofillHints.pluginInfo.getHints())) {
            return "payment_address";
        }
        if (AutofillHints.matchesHints(node, AutofillHints.smsOtpHints)) {
            return "smsOTPCode";
        }
        // Row order is priority, and the first row whose keywords match wins. A node matching both
        // the email and username keywords gets "emailAddress", the second-street keywords are
        // checked before the street keywords, and "name" is tried last.
        Object[][] table = {
                {AutofillHints.cardNumberHints, "creditCardNumber"},
                {AutofillHints.cardExpiryDateHints, "creditCardExpirationDate"},
                {AutofillHints.cardExpiryMonthHints, "creditCardExpirationMonth"},
                {AutofillHints.cardExpiryYearHints, "creditCardExpirationYear"},
                {AutofillHints.cardHolderNameHints, "cc-name"},
                {AutofillHints.cardVerificationHints, "cc-verification_value"},
                {AutofillHints.emailHints, "emailAddress"},
                {AutofillHints.usernameHints, "username"},
                {AutofillHints.postalCodeHints, "postalCode"},
                {AutofillHints.phoneHints, "phone"},
                {AutofillHints.countryHints, "country"},
                {AutofillHints.addressLine1Hints, "address-line1"},
                {AutofillHints.addressLine2Hints, "address-line2"},
                {AutofillHints.street2Hints, "address-line2"},
                {AutofillHints.streetHints, "street-address"},
                {AutofillHints.cityHints, "address-level2"},
                {AutofillHints.stateHints, "address-level1"},
                {AutofillHints.nameHints, "name"}};
        for (Object[] row : table) {
            if (AutofillHints.matchesHints(node, (String[]) row[0])) {
                return (String) row[1];
            }
        }
        // No table row matched, so hintsOf falls back to the input-type checks.
        return null;
    }
}
