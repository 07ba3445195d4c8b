/*
 * Holds one captured view value under its autofill hints, as text or as a date, either read from a
 * view node or given directly.
 */
package com.samsung.android.samsungpassautofill.model;

import android.app.assist.AssistStructure;
import android.view.autofill.AutofillValue;

public final class FieldValue {
    public final String value; 
    public String textValue = null; 
    public Long dateValue = null; 
    public String name; 
    public final String[] autofillHints;

    /**
     * Reads the node's current AutofillValue: a list value becomes the text of the option at its
     * index, a date fills dateValue and a text value fills textValue. With no value, or a list
     * that has no options, both stay null.
     */
    public FieldValue(AssistStructure.ViewNode viewNode, String name, String value, String[] autofillHints) {
        // value and name come from the caller, not from the node.
        this.value = value;
        this.name = name;
        this.autofillHints = autofillHints;
        AutofillValue autofillValue = viewNode.getAutofillValue();
        if (autofillValue != null) {
            if (autofillValue.isList()) {
                CharSequence[] autofillOptions = viewNode.getAutofillOptions();
                int listValue = autofillValue.getListValue();
                if (autofillOptions != null && autofillOptions.length > 0) {
                    this.textValue = autofillOptions[listValue].toString();
                    return;
                }
                return;
            }
            if (autofillValue.isDate()) {
                this.dateValue = autofillValue.getDateValue();
            } else if (autofillValue.isText()) {
                this.textValue = autofillValue.getTextValue().toString();
            }
        }
    }

    /**
     * Builds a text-only value directly, so dateValue is always null.
     */
    public FieldValue(String[] autofillHints, String textValue, String value) {
        this.autofillHints = autofillHints;
        this.textValue = textValue;
        this.value = value;
        this.dateValue = null;
    }

    /**
     * Compares only textValue and dateValue; hints, name and value are ignored, so the same text
     * captured under different hints counts as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FieldValue.class != obj.getClass()) {
            return false;
        }
        FieldValue fieldValue = (FieldValue) obj;
        String text = this.textValue;
        if (text != null ? !text.equals(fieldValue.textValue) : fieldValue.textValue != null) {
            return false;
        }
        Long date = this.dateValue;
        return date != null ? date.equals(fieldValue.dateValue) : fieldValue.dateValue == null;
    }

    @Override
    public final int hashCode() {
        // A missing part counts as 0, so a value with neither text nor date hashes to 0.
        String text = this.textValue;
        int hashCode = (text != null ? text.hashCode() : 0) * 31;
        Long date = this.dateValue;
        return (hashCode + (date != null ? date.hashCode() : 0)) * 31;
    }
}
