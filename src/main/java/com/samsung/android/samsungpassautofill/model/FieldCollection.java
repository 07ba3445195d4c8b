/*
 * Gathers the values captured from one form, keyed by autofill hint, and writes them back into a
 * Dataset.Builder for the views of a later request. addHintValue fills hintValues one captured
 * field at a time. fillDataset then walks the hints of a metadata collection, looks up each stored
 * FieldValue and sets a text, list-index or date value on every matching view. Before filling, a
 * phone or card number may be cut into parts when the form spreads it over several views, and the
 * parts are handed to those views in order. fieldEntries, fieldCount, currentValue and splitValues
 * are per-hint working state that fillDataset resets for each hint, so they only hold meaning
 * inside that call.
 */
package com.samsung.android.samsungpassautofill.model;

import android.graphics.drawable.Drawable;
import android.service.autofill.Dataset;
import android.text.TextUtils;
import android.util.Log;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

import text.StringUtils;

import common.Preconditions2;

import app.autofill.util.AutofillDefaults;
import app.autofill.util.CommonUtil;
import app.autofill.util.CountryInfo;
import app.autofill.util.CountryTable;

public final class FieldCollection {
    public final boolean isSecured;
    public final Drawable icon;
    /**
     * Number of views for the hint fillDataset is working on; it also bounds the fill loop for
     * that hint.
     */
    public int fieldCount;
    public String packageName;
    public String title;
    public String url; 
    public final String name;
    /**
     * Maps each autofill hint to the value captured for it in insertion order; a later put for the
     * same hint replaces the value without moving the key.
     */
    public final LinkedHashMap hintValues;
    /**
     * Tells whether the most recent password hint stored carried non-empty text.
     */
    public boolean hasPassword; 
    /**
     * Counts anonymous hints over all addHintValue calls and is never reset here, so it decides
     * which anonymous field is dropped.
     */
    public int anonymousCount;
    /**
     * Stored value for the current hint in fillDataset, or null when nothing was captured for it.
     */
    public FieldValue currentValue; 
    /**
     * Parts of a split phone or card number for the current hint; null means every view of that
     * hint gets the whole text.
     */
    public ArrayList splitValues; 
    /**
     * Metadata of the views for the current hint, exactly as getMetadata returned it.
     */
    public List fieldEntries; 

    /**
     * The shorter constructors all start from a new empty map, have no icon unless one is passed,
     * and set isSecured to false.
     */
    public FieldCollection(String name) {
        this(name, null, new LinkedHashMap(), null, false);
    }

    public FieldCollection(String name, String title, Drawable drawable) {
        this(name, title, new LinkedHashMap(), drawable, false);
    }

    public FieldCollection(String name, String title) {
        this(name, title, new LinkedHashMap(), null, false);
    }

    public FieldCollection(String name, String title, LinkedHashMap hintValues, Drawable drawable, boolean isSecured) {
        this.name = name;
        this.title = title;
        this.hintValues = hintValues;
        this.icon = drawable;
        this.isSecured = isSecured;
    }


    /**
     * Stores the field's value once under each of its hints. Rejecting a hint ends the whole call,
     * so the field's remaining hints are not stored either.
     */
    public final void addHintValue(FieldValue fieldValue) {
        int level = AutofillDefaults.defaultValue;
        String[] autofillHints = fieldValue.autofillHints;
        Preconditions2.checkNotNullExpressionValue(autofillHints, "autofillHints");
        for (String hint : autofillHints) {
            // Once a password is stored, only credential hints are accepted.
            if (this.hintValues.get("password") == null || Preconditions2.areEqual(hint, "password") || Preconditions2.areEqual(hint, "username") || Preconditions2.areEqual(hint, "emailAddress")) {
                if (Preconditions2.areEqual(hint, "anonymous")) {
                    // Every anonymous hint is counted, even one that the check below then drops.
                    int count = this.anonymousCount + 1;
                    this.anonymousCount = count;
                    // A second anonymous field drops the stored anonymous value.
                    if (count > 1 && this.hintValues.containsKey("anonymous")) {
                        // Only the second anonymous hint finds the key present; it removes it and
                        // returns without storing itself. A third finds the key gone and is stored
                        // again.
                        level = AutofillDefaults.defaultValue;
                        hintValues.remove("anonymous");
                        return;
                    }
                }
                level = AutofillDefaults.defaultValue;
                if (Preconditions2.areEqual(hint, "password")) {
                    // Each later password hint overwrites this flag.
                    this.hasPassword = !TextUtils.isEmpty(fieldValue.textValue);
                }
                Preconditions2.checkNotNullExpressionValue(hint, "hint");
                // put replaces any earlier value held for the same hint.
                hintValues.put(hint, fieldValue);
            } else {
                return;
            }
        }
    }

    /**
     * Returns true once setValue has been called for at least one view. Hints with no metadata or
     * no stored value are skipped without changing the result.
     */
    public final boolean fillDataset(AutofillFieldMetadataCollection autofillFieldMetadataCollection, Dataset.Builder builder) {
        Preconditions2.checkNotNullParameter(autofillFieldMetadataCollection, "autofillFieldMetadataCollection");
        int level = AutofillDefaults.defaultValue;
        boolean filledAny = false;
        for (String hint : (HashSet<String>) autofillFieldMetadataCollection.hints) {
            List metadata = autofillFieldMetadataCollection.getMetadata(hint);
            // Assigned before the null check, so fieldEntries is null for a hint that has no
            // views.
            this.fieldEntries = metadata;
            if (metadata == null) {
                continue;
            }
            this.fieldCount = metadata.size();
            // Cleared for every hint so that the parts of an earlier hint never reach this one's
            // views.
            this.splitValues = null;
            if ((this.currentValue = (FieldValue) hintValues.get(hint)) == null) {
                continue;
            }
            int autofillType = CommonUtil.autofillType;
            // Splitting only happens for the phone hint when CommonUtil.autofillType is 1, and for
            // creditCardNumber when it is 2 or 7; every other case fills each view with the whole
            // value.
            if (autofillType == 1) {
                if (Preconditions2.areEqual("phone", hint)) {
                    int count = this.fieldCount;
                    // Only 2 to 5 phone views start a split; a single view takes the whole number.
                    if (count >= 2 && count <= 5) {
                        FieldValue fieldValue = this.currentValue;
                        Preconditions2.checkNotNull(fieldValue);
                        String phoneText = fieldValue.textValue;
                        Preconditions2.checkNotNullExpressionValue(phoneText, "textValue");
                        // Local copy of the view count, so the five-view case below can reduce it
                        // without touching fieldCount.
                        int fieldNum = this.fieldCount;
                        // Phone number split into four parts, padded in front where needed.
                        ArrayList phoneNumber = new ArrayList();
                        int length = phoneText.length();
                        ArrayList splitList;
                        // Text shorter than four characters is not split; splitValues stays null
                        // and every view gets the full text.
                        if (length < 4) {
                            splitList = null;
                        } else {
                            String lastPart;
                            // With dashes, the parts are taken as written and padded in front to
                            // four. For example, 010-1234-5678 becomes an empty slot, then 010,
                            // 1234 and 5678.
                            if (StringUtils.contains(phoneText, "-", false)) {
                                Pattern compile = Pattern.compile("\\-");
                                Preconditions2.checkNotNullExpressionValue(compile, "compile(pattern)");
                                StringUtils.validateIndex(0);
                                Matcher matcher = compile.matcher(phoneText);
                                List parts;
                                // With no dash the whole text is one part. Otherwise each dash
                                // ends a part, so adjacent dashes give an empty part and a final
                                // dash gives an empty last part.
                                if (!matcher.find()) {
                                    parts = CollectionsKt.listOf(phoneText.toString());
                                } else {
                                    ArrayList found = new ArrayList(10);
                                    int start = 0;
                                    do {
                                        found.add(phoneText.subSequence(start, matcher.start()).toString());
                                        start = matcher.end();
                                    } while (matcher.find());
                                    found.add(phoneText.subSequence(start, phoneText.length()).toString());
                                    parts = found;
                                }
                                int size = parts.size();
                                // More than four parts makes this negative, so nothing is padded
                                // and the list holds more than four entries; lastPart is still the
                                // last of them.
                                int padding = 4 - size;
                                for (int index = 0; index < padding; index++) {
                                    phoneNumber.add("");
                                }
                                phoneNumber.addAll(parts);
                                size = phoneNumber.size() - 1;
                                Object obj = phoneNumber.get(size);
                                Preconditions2.checkNotNullExpressionValue(obj, "phoneNumber[numLen - 1]");
                                lastPart = (String) obj;
                            } else {
                                // Without dashes the last four characters always form the final
                                // slot.
                                int lastStart = length - 4;
                                lastPart = phoneText.substring(lastStart, length);
                                Preconditions2.checkNotNullExpressionValue(lastPart, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                // With a 00 prefix the slots are the first four characters,
                                // characters 4 to 6, and everything before the final four; numbers
                                // too short for a middle slot repeat lastPart there.
                                if (StringUtils.startsWith(phoneText, "00")) {
                                    String substring = phoneText.substring(0, 4);
                                    Preconditions2.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                    phoneNumber.add(substring);
                                    if (length >= 6) {
                                        String part = phoneText.substring(4, 6);
                                        Preconditions2.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                        phoneNumber.add(part);
                                    } else {
                                        phoneNumber.add(lastPart);
                                    }
                                    if (length >= 10) {
                                        String part = phoneText.substring(6, lastStart);
                                        Preconditions2.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                        phoneNumber.add(part);
                                    } else {
                                        phoneNumber.add(lastPart);
                                    }
                                } else if (StringUtils.startsWith(phoneText, "+")) {
                                    // A + prefix works the same way with a three-character first
                                    // slot. For example, +991012345678 gives +99, 10, 1234 and
                                    // 5678.
                                    String substring = phoneText.substring(0, 3);
                                    Preconditions2.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                    phoneNumber.add(substring);
                                    if (length >= 5) {
                                        String part = phoneText.substring(3, 5);
                                        Preconditions2.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                        phoneNumber.add(part);
                                    } else {
                                        phoneNumber.add(lastPart);
                                    }
                                    if (length >= 9) {
                                        String part = phoneText.substring(5, lastStart);
                                        Preconditions2.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                        phoneNumber.add(part);
                                    } else {
                                        phoneNumber.add(lastPart);
                                    }
                                } else {
                                    // With no prefix the first slot is empty. For example,
                                    // 01012345678 gives an empty slot, then 010, 1234 and 5678.
                                    phoneNumber.add("");
                                    String substring = phoneText.substring(0, 3);
                                    Preconditions2.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                    phoneNumber.add(substring);
                                    if (length >= 7) {
                                        String part = phoneText.substring(3, lastStart);
                                        Preconditions2.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                        phoneNumber.add(part);
                                    } else {
                                        phoneNumber.add(lastPart);
                                    }
                                }
                                // Each branch without dashes adds exactly three entries before
                                // this one, so the list here always holds four.
                                phoneNumber.add(lastPart);
                            }
                            level = AutofillDefaults.defaultValue;
                            splitList = new ArrayList();
                            // Slots are matched to the number of views. Two views get slot 1 and
                            // slots 2 and 3 joined, such as 010 and 12345678. Three views get
                            // slots 1 to 3, four get slots 0 to 3, and five get slots 0 to 3 plus
                            // lastPart once more.
                            if (fieldNum == 2) {
                                splitList.add(phoneNumber.get(1));
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int index = 2; index < 4; index++) {
                                    stringBuffer.append((String) phoneNumber.get(index));
                                }
                                String remain = stringBuffer.toString();
                                Preconditions2.checkNotNullExpressionValue(remain, "remainBuf.toString()");
                                splitList.add(remain);
                            } else if (fieldNum == 3) {
                                for (int index = 1; index < 4; index++) {
                                    splitList.add(phoneNumber.get(index));
                                }
                            } else if (fieldNum == 4) {
                                for (int index = 0; index < 4; index++) {
                                    splitList.add(phoneNumber.get(index));
                                }
                            } else if (fieldNum >= 5) {
                                for (int index = 0; index < 4; index++) {
                                    splitList.add(phoneNumber.get(index));
                                }
                                fieldNum -= 4;
                                for (int index = 0; index < fieldNum; index++) {
                                    splitList.add(lastPart);
                                }
                            } else {
                                for (int index = 0; index < fieldNum; index++) {
                                    splitList.add(lastPart);
                                }
                            }
                            splitList.toString();
                            level = AutofillDefaults.defaultValue;
                        }
                        this.splitValues = splitList;
                    }
                }
            } else if ((autofillType == 2 || autofillType == 7) && Preconditions2.areEqual("creditCardNumber", hint)) {
                int count = this.fieldCount;
                // Only forms with exactly 4 or 8 card-number views are split.
                if (count == 8 || count == 4) {
                    FieldValue fieldValue = this.currentValue;
                    Preconditions2.checkNotNull(fieldValue);
                    String cardNumber = fieldValue.textValue;
                    Preconditions2.checkNotNullExpressionValue(cardNumber, "textValue");
                    // Card number split into groups of four digits.
                    ArrayList parts = new ArrayList();
                    int length = cardNumber.length();
                    // Only whole groups of four are cut and any characters beyond the last whole
                    // group are dropped. For example, 15 digits give three groups and 16 or more
                    // give four.
                    if (length < 4) {
                        parts = null;
                    } else {
                        if (length >= 4) {
                            String part = cardNumber.substring(0, 4);
                            Preconditions2.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            parts.add(part);
                        }
                        if (length >= 8) {
                            String part = cardNumber.substring(4, 8);
                            Preconditions2.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            parts.add(part);
                        }
                        if (length >= 12) {
                            String part = cardNumber.substring(8, 12);
                            Preconditions2.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            parts.add(part);
                        }
                        if (length >= 16) {
                            String part = cardNumber.substring(12, 16);
                            Preconditions2.checkNotNullExpressionValue(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            parts.add(part);
                        }
                        parts.toString();
                        level = AutofillDefaults.defaultValue;
                    }
                    this.splitValues = parts;
                }
            }

            // From here every view of the hint is filled in view order, whether or not a split
            // happened above.
            level = AutofillDefaults.defaultValue;
            Preconditions2.checkNotNullExpressionValue(hint, "hint");
            int count = this.fieldCount;
            boolean filled = false;
            int valIndex = 0;
            // valIndex moves on only when a split part is used, so the parts go to the text and
            // list views in the order they appear.
            for (int fieldIndex = 0; fieldIndex < count; fieldIndex++) {
                List entries = this.fieldEntries;
                Preconditions2.checkNotNull(entries);
                AutofillFieldMetadata autofillFieldMetadata = (AutofillFieldMetadata) entries.get(fieldIndex);
                AutofillId autofillId = autofillFieldMetadata.autofillId;
                int type = autofillFieldMetadata.autofillType;
                // Type 1 gets text, 3 a list index and 4 a date. Type 2 views are passed over, and
                // any other type is logged and skipped.
                if (type == 1) {
                    FieldValue fieldValue = this.currentValue;
                    String textValue;
                    if (fieldValue != null) {
                        textValue = fieldValue.textValue;
                    } else {
                        textValue = null;
                    }
                    if (textValue == null) {
                        continue;
                    }
                    // When CommonUtil.autofillType is 1, a stored country code is replaced by the
                    // first display name of the CountryTable entry with that code; with no match
                    // or no names, the code itself is used.
                    if (CommonUtil.autofillType == 1 && Preconditions2.areEqual("country", hint)) {
                        ArrayList countries = null;
                        Iterator iterator = CountryTable.countries.entrySet().iterator();
                        while (iterator.hasNext()) {
                            CountryInfo countryInfo = (CountryInfo) ((Map.Entry) iterator.next()).getValue();
                            if (textValue.equals(countryInfo.countryCode)) {
                                countries = countryInfo.displayNames;
                                break;
                            }
                        }
                        if (countries != null && countries.size() > 0) {
                            Object country = countries.get(0);
                            Preconditions2.checkNotNullExpressionValue(country, "countries[0]");
                            textValue = (String) country;
                        }
                    }
                    // Once the parts run out, later views fall back to the full text. For example,
                    // with 8 card views and 4 groups, the last four views get the whole number.
                    ArrayList splitList = this.splitValues;
                    if (splitList != null && valIndex < splitList.size()) {
                        ArrayList values = this.splitValues;
                        Preconditions2.checkNotNull(values);
                        Object obj = values.get(valIndex);
                        Preconditions2.checkNotNullExpressionValue(obj, "splitValue!![valIndex++]");
                        textValue = (String) obj;
                        valIndex++;
                    }
                    Objects.toString(autofillId);
                    level = AutofillDefaults.defaultValue;
                    // An empty part, such as the padded first phone slot, leaves the view unset
                    // and does not count it as filled, although valIndex has already moved on.
                    if (TextUtils.isEmpty(textValue)) {
                        continue;
                    }
                    builder.setValue(autofillId, AutofillValue.forText(textValue));
                } else if (type == 2) {
                    Objects.toString(autofillId);
                    level = AutofillDefaults.defaultValue;
                    continue;
                } else if (type == 3) {
                    FieldValue fieldValue = this.currentValue;
                    String textValue;
                    if (fieldValue != null) {
                        textValue = fieldValue.textValue;
                    } else {
                        textValue = null;
                    }
                    if (textValue == null) {
                        continue;
                    }
                    int currentType = CommonUtil.autofillType;
                    int index;
                    // Under CommonUtil.autofillType 2 or 7, expiry year and month get a second try
                    // in a padded form. For example, year 27 also tries 2027 and month 3 also
                    // tries 03.
                    if (currentType != 2 && currentType != 7) {
                        index = -1;
                    } else {
                        if (Preconditions2.areEqual("creditCardExpirationYear", hint)) {
                            index = autofillFieldMetadata.indexOfOption(textValue);
                            if (index == -1) {
                                index = autofillFieldMetadata.indexOfOption("20".concat(textValue));
                            }
                        } else {
                            index = -1;
                        }
                        if (Preconditions2.areEqual("creditCardExpirationMonth", hint)) {
                            index = autofillFieldMetadata.indexOfOption(textValue);
                            if (index == -1 && textValue.length() == 1) {
                                index = autofillFieldMetadata.indexOfOption("0".concat(textValue));
                            }
                        }
                    }
                    // Without a match so far, the next split part, if any, replaces the text
                    // before the option lookup; if that also misses, the view stays unset.
                    if (index == -1) {
                        ArrayList splitList = this.splitValues;
                        if (splitList != null && valIndex < splitList.size()) {
                            ArrayList values = this.splitValues;
                            Preconditions2.checkNotNull(values);
                            textValue = (String) values.get(valIndex);
                            valIndex++;
                        }
                        index = autofillFieldMetadata.indexOfOption(textValue);
                    }
                    Objects.toString(autofillId);
                    level = AutofillDefaults.defaultValue;
                    if (index == -1) {
                        continue;
                    }
                    builder.setValue(autofillId, AutofillValue.forList(index));
                } else if (type == 4) {
                    FieldValue fieldValue = this.currentValue;
                    Long dateValue;
                    if (fieldValue != null) {
                        dateValue = fieldValue.dateValue;
                    } else {
                        dateValue = null;
                    }
                    // A date view only gets a value when a date was captured; a text value is
                    // never converted to a date.
                    if (dateValue == null) {
                        continue;
                    }
                    Objects.toString(autofillId);
                    level = AutofillDefaults.defaultValue;
                    builder.setValue(autofillId, AutofillValue.forDate(dateValue.longValue()));
                } else {
                    Log.w("[SPAF]FieldCollection", "Invalid autofill type - " + type);
                    continue;
                }
                filled = true;
            }
            // filledAny becomes true as soon as any hint fills a view, and stays true for the
            // remaining hints.
            if (!filled && !filledAny) {
                filledAny = false;
                continue;
            }
            filledAny = true;
        }
        return filledAny;
    }
}
