/*
 * Gathers the fields of one autofill request and decides, field by field, whether each is saved
 * and filled, filled only or skipped. addMetadata combines a field's saveOrFill value with the
 * running flags bits. It then files the field's aliases and id into several maps and types it
 * through classifyHint, which matches substrings from the fixed lists in hintsForType.
 * detectPageType reads only the state built by addMetadata, so it is meaningful after the fields
 * are added. packageName and allIds are static and are reset by each constructor, so every
 * instance shares them with the most recently created one.
 */
package com.samsung.android.samsungpassautofill.model;

import android.text.TextUtils;
import android.util.Log;
import android.view.autofill.AutofillId;

import com.samsung.android.samsungpassautofill.R;

import common.Preconditions2;
import collections.CollectionUtils;
import app.autofill.util.AutofillDefaults;
import app.autofill.util.CommonUtil;
import app.inject.AppContextHolder;
import autofill.policy.PolicyUtil;
import app.request.ConstantNames;
import util.ArrayListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class AutofillFieldMetadataCollection {
    /**
     * Read by the policy checks in addMetadata and detectPageType; overwritten by each
     * constructor.
     */
    public static String packageName;
    /**
     * Every non-null alias of each accepted field, with duplicates kept; detectPageType counts the
     * entries that contain "password".
     */
    public static ArrayList allIds;
    public final LinkedHashMap metadataByHint = new LinkedHashMap();
    public final ArrayList focusedHints = new ArrayList();
    public final ArrayList htmlValues = new ArrayList();
    public final HashMap visibilityById;
    /**
     * Maps each alias to its AutofillId for mode 1 and mode 2 fields; later flags can remove the
     * "anonymous" and "emailAddress" entries.
     */
    public final HashMap autofillIdsByKey = new HashMap();
    /**
     * Like autofillIdsByKey, but filled only for mode 1 (save and fill) fields.
     */
    public final HashMap autofillIdsByHint = new HashMap();
    public final HashSet hints = new HashSet();
    public final LinkedHashSet webDomains = new LinkedHashSet();
    /**
     * Maps a classifyHint type to an AutofillId. An id already stored under any type is not stored
     * again, while a new field of an existing type replaces that type's id; for example, a second
     * "password" field overwrites the first.
     */
    public final HashMap typeByHint;
    /**
     * Id of the previous field passed to addMetadata, skipped fields included.
     */
    public AutofillId lastAutofillId;
    /**
     * Last non-null autofill hint seen, after any substitution; used to spot a hint that the next
     * field repeats.
     */
    public String lastHint;
    /**
     * List.toString of the latest accepted field's aliases, such as "[password,
     * current-password]".
     */
    public String lastHintsString;
    public int maxWidth = 0;
    /**
     * Bitwise OR of accepted saveOrFill values. Bits 1, 4, 8 and 16 steer later decisions, and a
     * value of 0 leaves it unchanged.
     */
    public int flags = 0;
    public int passwordCount;
    public ArrayList signUpMarkers;
    /**
     * Counts saveOrFill 0 fields that reach the zero check; the second such field is refused.
     */
    public int zeroFlagCount = 0;

    public AutofillFieldMetadataCollection(String packageName) {
        allIds = new ArrayList();
        AutofillFieldMetadataCollection.packageName = packageName;
        this.typeByHint = new HashMap();
        this.visibilityById = new HashMap();
    }

    /**
     * Checks the lists in the order password, username, reset, country, phone, email, first_name,
     * last_name, full_name and returns the first category with an entry that is a case-sensitive
     * substring of value, else "unknown". Order decides overlaps: "confirm-email" contains
     * "confirm" and so gives "password", "lastname" gives "last_name" before the "name" of
     * full_name is tried, and anything containing "text" gives "username".
     */
    public static String classifyHint(String value) {
        List passwordHints = hintsForType("PASSWORDS");
        List usernameHints = hintsForType("USERNAME");
        List mailHints = hintsForType("MAIL");
        List firstNameHints = hintsForType("FIRST_NAME");
        List lastNameHints = hintsForType("LAST_NAME");
        List fullNameHints = hintsForType("FULL_NAME");
        List countryHints = hintsForType("COUNTRY_NAME");
        List phoneHints = hintsForType("PHONE_TYPE");
        List resetHints = hintsForType("RESET");
        Iterator passwordIterator = passwordHints.iterator();
        while (passwordIterator.hasNext()) {
            if (value.contains((String) passwordIterator.next())) {
                return "password";
            }
        }
        Iterator usernameIterator = usernameHints.iterator();
        while (usernameIterator.hasNext()) {
            if (value.contains((String) usernameIterator.next())) {
                return "username";
            }
        }
        Iterator resetIterator = resetHints.iterator();
        while (resetIterator.hasNext()) {
            if (value.contains((String) resetIterator.next())) {
                return "reset";
            }
        }
        Iterator countryIterator = countryHints.iterator();
        while (countryIterator.hasNext()) {
            if (value.contains((String) countryIterator.next())) {
                return "country";
            }
        }
        Iterator phoneIterator = phoneHints.iterator();
        while (phoneIterator.hasNext()) {
            if (value.contains((String) phoneIterator.next())) {
                return "phone";
            }
        }
        Iterator mailIterator = mailHints.iterator();
        while (mailIterator.hasNext()) {
            if (value.contains((String) mailIterator.next())) {
                return "email";
            }
        }
        Iterator firstNameIterator = firstNameHints.iterator();
        while (firstNameIterator.hasNext()) {
            if (value.contains((String) firstNameIterator.next())) {
                return "first_name";
            }
        }
        Iterator lastNameIterator = lastNameHints.iterator();
        while (lastNameIterator.hasNext()) {
            if (value.contains((String) lastNameIterator.next())) {
                return "last_name";
            }
        }
        Iterator fullNameIterator = fullNameHints.iterator();
        while (fullNameIterator.hasNext()) {
            if (value.contains((String) fullNameIterator.next())) {
                return "full_name";
            }
        }
        Iterator phoneAgainIterator = phoneHints.iterator();
        while (phoneAgainIterator.hasNext()) {
            if (value.contains((String) phoneAgainIterator.next())) {
                return "phone";
            }
        }
        return "unknown";
    }

    /**
     * Returns a fixed-size list of substrings for the given type; any type not listed gets a new
     * empty list.
     */
    public static List hintsForType(String type) {
        switch (type) {
            case "PHONE_TYPE":
                return Arrays.asList(new String[]{"phone", "tel", "mobile"});
            case "COUNTRY_NAME":
                return Arrays.asList(new String[]{"country", "country-name", "countryCodeIntl", "Enter country code"});
            case "MAIL":
                return Arrays.asList(new String[]{"email", "emailAddress", "userid", "yiddomain", "userId", "yidDomain", "yid-domain-selector"});
            case "FIRST_NAME":
                return Arrays.asList(new String[]{"first_name", "firstname", "customerName", "ap_customer_name", "given-name", "personGivenName", "customername", "persongivenname"});
            case "USERNAME":
                return Arrays.asList(new String[]{"username", "anonymous", "text"});
            case "LAST_NAME":
                return Arrays.asList(new String[]{"last_name", "lastname", "surname", "family-name", "personFamilyName", "personfamilyname"});
            case "FULL_NAME":
                return Arrays.asList(new String[]{"full_name", "fullname", "name"});
            case "PASSWORDS":
                return Arrays.asList(new String[]{"password", "join-password-input", "current-password", "passwd", "new-password", "signup", "newpassword", "confirm", "ap_fpp_password", "updatepassword-passwordfield"});
            default:
                return new ArrayList();
        }
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Decides the field's mode from its saveOrFill value and the flags set by earlier fields. For
     * modes 1 and 2 it then records the field's aliases, id, type, visibility, HTML values, width
     * and web domain. Call order matters, because flags, zeroFlagCount, lastAutofillId and
     * lastHint all carry over from the previous call.
     */
    public final void addMetadata(AutofillFieldMetadata metadata) {
        int configValue = AutofillDefaults.defaultValue;
        boolean excluded;
        boolean saveAndFill = true;
        boolean flagOneSet = (this.flags & 1) == 1;
        HashSet hintSet = this.hints;
        HashMap idsByKey = this.autofillIdsByKey;
        int saveOrFill = metadata.saveOrFillFlags;
        // Once flag 1 is set, only packages in the exceptional list may add more fields
        if (flagOneSet) {
            WeakReference contextRef = AppContextHolder.contextRef;
            // The exceptional list is the resource array merged with the policy map's entry under
            // the same key, with duplicates dropped.
            String[] stringArray = AppContextHolder.getAppContext().getResources()
                    .getStringArray(R.array.exceptional_app_credential_not_in_oder);
            Preconditions2.checkExpressionNotNull(stringArray, "getApplicationContext().\u2026p_credential_not_in_oder)");
            ArrayList exceptionalApps = ArrayListUtils.arrayListOf(Arrays.copyOf(stringArray, stringArray.length));
            Collection policyApps = (List) PolicyUtil.getPolicyMap(AppContextHolder.getAppContext())
                    .get("exceptional_app_credential_not_in_oder");
            if (policyApps != null) {
                exceptionalApps = ArrayListUtils.arrayListOf(CollectionUtils.distinct(CollectionUtils.plus(exceptionalApps, policyApps.toArray(new String[0])))
                        .toArray(new String[0]));
            }
            excluded = !PolicyUtil.containsAnyIgnoreCase(packageName, exceptionalApps);
        } else {
            excluded = false;
        }
        if (excluded) {
            saveAndFill = false;
        } else if (saveOrFill == 0) {
            if ((this.flags & 16) == 16 || (this.flags & 8) == 8) {
                saveAndFill = false;
            } else if (++this.zeroFlagCount > 1) {
                hintSet.remove("anonymous");
                idsByKey.remove("anonymous");
                saveAndFill = false;
            } else {
                this.flags |= saveOrFill;
            }
        } else if (saveOrFill == 1) {
            this.flags |= saveOrFill;
        } else if (saveOrFill == 4) {
            // -5 is ~4, so this clears bit 4, and the OR below sets it again.
            this.flags &= -5;
            hintSet.remove("anonymous");
            idsByKey.remove("anonymous");
            this.flags |= saveOrFill;
        } else if (saveOrFill == 8 || saveOrFill == 24) {
            // -17 is ~16: bit 16 is cleared here and set again only when saveOrFill is 24 (8 |
            // 16).
            this.flags &= -17;
            hintSet.remove("emailAddress");
            idsByKey.remove("emailAddress");
            hintSet.remove("anonymous");
            idsByKey.remove("anonymous");
            this.flags |= saveOrFill;
        } else if (saveOrFill == 16) {
            // Bit 8 blocks a later 16, but such a field can still become fill-only below.
            if ((this.flags & 8) == 8) {
                saveAndFill = false;
            } else {
                hintSet.remove("anonymous");
                idsByKey.remove("anonymous");
                this.flags |= saveOrFill;
            }
        } else {
            // Every other value, -1 included, is not saved and filled.
            saveAndFill = false;
        }
        AutofillId autofillId = metadata.autofillId;
        // 0 = skip, 1 = save and fill, 2 = fill only
        int mode;
        if (saveAndFill) {
            Log.d("[SPAF]MetadataCollect", "SAVE_FILL: " + saveOrFill);
            mode = 1;
        } else if (saveOrFill == -1 || saveOrFill == 16 || (CommonUtil.featureFlag && this.typeByHint.containsKey("password") && autofillId != this.lastAutofillId)) {
            Log.d("[SPAF]MetadataCollect", "FILL_ONLY: " + saveOrFill);
            mode = 2;
        } else {
            WeakReference contextRef = AppContextHolder.contextRef;
            // Last chance: a refused 1 or 8 field is still saved and filled when packageName
            // equals this string resource.
            mode = AppContextHolder.getAppContext().getResources().getString(R.string.korail_package_name).equals(packageName) && (saveOrFill == 8 || saveOrFill == 1) ? 1 : 0;
        }
        // Updated before the mode 0 return, so a skipped field also becomes the previous field for
        // the next comparison.
        this.lastAutofillId = autofillId;
        if (mode == 0) {
            return;
        }
        StringBuilder builder = ConstantNames.buildSegments("Add: ", saveOrFill, ", ");
        Log.i("[SPAF]MetadataCollect", builder.append(metadata.idEntry).toString());
        List aliasList = Arrays.asList(metadata.aliases);
        hintSet.addAll(aliasList);
        if (metadata.focused) {
            this.focusedHints.addAll(aliasList);
        }
        // Holds this field's aliases, e.g. "[username]", for the classification fallbacks below.
        this.lastHintsString = aliasList.toString();
        Iterator aliasIterator = aliasList.iterator();
        while (aliasIterator.hasNext()) {
            String alias = (String) aliasIterator.next();
            if (alias != null) {
                allIds.add(alias);
            }
        }
        String[] aliases = metadata.aliases;
        for (String hint : aliases) {
            if (this.metadataByHint.get(hint) == null) {
                this.metadataByHint.put(hint, new ArrayList());
            }
            ((List) this.metadataByHint.get(hint)).add(metadata);
            if (mode == 1) {
                this.autofillIdsByHint.put(hint, autofillId);
            }
            int index = 0;
            int visibility = metadata.visibility;
            // The string test is true for a null hints array, a null element or any hint
            // containing "null", so such fields, and fields with a non-empty HTML name, are typed
            // from the id entry instead of their hints. collectHtmlName runs once per alias and
            // appends to the field's htmlValues each time.
            if (Arrays.toString(metadata.autofillHints).contains("null") || !"".equals(metadata.collectHtmlName())) {
                String idEntry = metadata.idEntry;
                if (idEntry != null) {
                    String idEntryType = classifyHint(idEntry.toLowerCase());
                    if (!this.typeByHint.containsValue(autofillId)) {
                        this.typeByHint.put(idEntryType, autofillId);
                        this.visibilityById.put(autofillId, Integer.valueOf(visibility));
                    }
                } else if (!Arrays.toString(metadata.autofillHints).contains("null") && metadata.idEntry != null) {
                    String htmlNameType = classifyHint(metadata.collectHtmlName().toLowerCase());
                    if (!this.typeByHint.containsValue(autofillId)) {
                        this.typeByHint.put(htmlNameType, autofillId);
                        this.visibilityById.put(autofillId, Integer.valueOf(visibility));
                    }
                } else {
                    String lastHintsType = classifyHint(this.lastHintsString);
                    if (!this.typeByHint.containsValue(autofillId)) {
                        this.typeByHint.put(lastHintsType, autofillId);
                        this.visibilityById.put(autofillId, Integer.valueOf(visibility));
                    }
                }
            } else {
                String[] autofillHints = metadata.autofillHints;
                int length = autofillHints.length;
                while (index < length) {
                    String autofillHint = autofillHints[index];
                    // A hint repeating the previous field's hint is swapped for lastHintsString
                    // when the two classify differently, otherwise for the lowercase id entry; a text
                    // password field (input type 0x81) keeps its hint.
                    if (autofillHint != null && autofillHint.equals(this.lastHint)) {
                        int inputType = metadata.inputType;
                        String inputTypeHex;
                        if (inputType == 0) {
                            inputTypeHex = "0";
                        } else {
                            // Formats the value to eight hex digits, so 0x81 (129) reads
                            // "0x00000081"; any extra input-type bit, such as in 0x4081, no longer
                            // matches.
                            inputTypeHex = String.format("0x%08x", Integer.valueOf(inputType));
                        }
                        if (!inputTypeHex.equals("0x00000081")) {
                            autofillHint = !classifyHint(autofillHint).equals(classifyHint(this.lastHintsString)) ? this.lastHintsString : (metadata.idEntry != null ? metadata.idEntry.toLowerCase() : autofillHint);
                        }
                    }
                    if (autofillHint != null) {
                        // Stores the substituted hint, so the next field is compared against the
                        // hint actually used.
                        this.lastHint = autofillHint;
                        String autofillHintType = classifyHint(autofillHint);
                        if (!this.typeByHint.containsValue(autofillId)) {
                            this.typeByHint.put(autofillHintType, autofillId);
                            this.visibilityById.put(autofillId, Integer.valueOf(visibility));
                        }
                    }
                    index++;
                }
            }
            // The id entry and HTML values are appended once per alias; detectPageType only tests
            // membership, so the duplicates do not change its result.
            String idEntryValue = metadata.idEntry;
            if (idEntryValue != null) {
                this.htmlValues.add(idEntryValue);
            }
            Iterator htmlIterator = metadata.htmlValues.iterator();
            while (htmlIterator.hasNext()) {
                String htmlValue = (String) htmlIterator.next();
                if (htmlValue != null) {
                    this.htmlValues.add(htmlValue);
                }
            }
            // Each alias maps to this field's id; a later field with the same alias replaces it.
            idsByKey.put(hint, autofillId);
        }
        int currentMaxWidth = this.maxWidth;
        int width = metadata.width;
        if (width > currentMaxWidth) {
            this.maxWidth = width;
        }
        // Empty or null domains are skipped; the set keeps first-seen order without repeats.
        String webDomain = metadata.webDomain;
        if (!TextUtils.isEmpty(webDomain)) {
            this.webDomains.add(webDomain);
        }
    }

    /**
     * Counts entries containing "password" as a case-sensitive substring and stores the count in
     * passwordCount. Returns true only for exactly two: ["username", "password", "new-password"]
     * gives true, but three such entries give false.
     */
    public final Boolean checkPasswordCount(ArrayList ids) {
        Iterator idIterator = ids.iterator();
        int count = 0;
        while (idIterator.hasNext()) {
            if (((String) idIterator.next()).contains("password")) {
                count++;
            }
        }
        this.passwordCount = count;
        return count == 2;
    }

    public final HashSet getHints() {
        return this.hints;
    }

    /**
     * Values of autofillIdsByKey in HashMap order; an id filed under several aliases appears once
     * per alias.
     */
    public final AutofillId[] getAutofillIds() {
        HashMap idsByKey = this.autofillIdsByKey;
        return (AutofillId[]) idsByKey.values().toArray(new AutofillId[idsByKey.size()]);
    }

    public final List getMetadata(String hint) {
        return (List) this.metadataByHint.get(hint);
    }

    public final String[] getWebDomains() {
        LinkedHashSet labelSet = this.webDomains;
        return (String[]) labelSet.toArray(new String[labelSet.size()]);
    }

    // Returns the page type code shown in the log messages below
    public final int detectPageType() {
        if (!CommonUtil.featureFlag || !this.hints.contains("password") || PolicyUtil.isExceptionPackage(packageName)) {
            return 3;
        }
        // Rebuilt on each call; consulted only in the lone-password case for special
        // single-password packages.
        this.signUpMarkers = new ArrayList(Arrays.asList(new String[]{"fragment_signup_step_edit", "ACCOUNT_CREATION_PASSWORD"}));
        if (!checkPasswordCount(allIds).booleanValue() && !this.typeByHint.containsKey("reset")) {
            if (this.typeByHint.size() > 2 && isSignUpByFields()) {
                Log.i("[SPAF]MetadataCollect", "Page type: SignUp based on field types");
                return 2;
            } else if (this.typeByHint.containsKey("password") && (this.typeByHint.containsKey("username") || this.typeByHint.containsKey("email") || this.typeByHint.containsKey("phone"))) {
                Log.i("[SPAF]MetadataCollect", "Page type: Sign in");
                return 3;
            } else if (this.typeByHint.size() == 1 && this.typeByHint.containsKey("password")) {
                // A special package gives 2 only when htmlValues holds one of the markers;
                // otherwise control falls through to the final 3.
                if (PolicyUtil.isSpecialSinglePasswordPackage(packageName)) {
                    Iterator markerIterator = this.signUpMarkers.iterator();
                    while (markerIterator.hasNext()) {
                        String marker = (String) markerIterator.next();
                        if (!TextUtils.isEmpty(marker) && this.htmlValues.contains(marker)) {
                            Log.i("[SPAF]MetadataCollect", "Page type: Single password(Special packages)");
                            return 2;
                        }
                    }
                } else if (PolicyUtil.isMultipleAutofillFlowPackage(packageName) && !PolicyUtil.isSpecialSinglePasswordPackage(packageName)) {
                    Log.i("[SPAF]MetadataCollect", "Page type: Single password(Specific packages)");
                    return 2;
                } else if (!PolicyUtil.isSpecialSinglePasswordPackage(packageName)) {
                    Log.i("[SPAF]MetadataCollect", "Page type: Single password");
                    return 1;
                }
            }
        } else {
            Log.i("[SPAF]MetadataCollect", "Page type: SignUp Based on duplicate fields");
            return 1;
        }
        return 3;
    }

    /**
     * True when a password type appears with a first, last or full name type, or when password is
     * the only type. For example, {password, full_name} gives true and {password, email} gives
     * false.
     */
    public final boolean isSignUpByFields() {
        return (this.typeByHint.containsKey("password") && (this.typeByHint.containsKey("first_name") || this.typeByHint.containsKey("last_name") || this.typeByHint.containsKey("full_name"))) || this.typeByHint.size() == 1 && this.typeByHint.containsKey("password");
    }
}
