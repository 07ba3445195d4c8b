/*
 * Copies what autofill needs from one AssistStructure view node into final fields, together with
 * the caller's web domain, aliases and save-or-fill flag. indexOfOption finds an option's position
 * in the node's autofill options. collectHtmlName reads the node's HTML attributes to choose a
 * name and appends the attribute values to htmlValues.
 */
package com.samsung.android.samsungpassautofill.model;

import android.app.assist.AssistStructure;
import android.util.Pair;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import java.util.ArrayList;

public final class AutofillFieldMetadata {
    public final String[] aliases;
    public final AutofillId autofillId;
    public final String[] autofillHints;
    public final CharSequence[] autofillOptions;
    public final int autofillType;

    /**
     * The list itself can grow even though the reference is final: each collectHtmlName call
     * appends again, so two calls store every attribute value twice.
     */
    public final ArrayList<String> htmlValues = new ArrayList<>();
    public final boolean focused;
    public final int inputType;

    public final String idEntry;
    public final int saveOrFillFlags;
    public final ViewStructure.HtmlInfo htmlInfo;
    public final int visibility;
    public final int width;
    public final String webDomain;

    public AutofillFieldMetadata(AssistStructure.ViewNode viewNode, String webDomain, String[] aliases, @AutofillFieldMetadataCollection$SaveOrFill Integer saveOrFill) {
        this.idEntry = viewNode.getIdEntry();
        this.autofillId = viewNode.getAutofillId();
        this.autofillType = viewNode.getAutofillType();
        this.autofillOptions = viewNode.getAutofillOptions();
        this.focused = viewNode.isFocused();
        this.width = viewNode.getWidth();
        this.webDomain = webDomain;
        this.aliases = aliases;
        // saveOrFill must not be null, because it is unboxed here.
        this.saveOrFillFlags = saveOrFill.intValue();
        this.htmlInfo = viewNode.getHtmlInfo();
        this.autofillHints = viewNode.getAutofillHints();
        this.visibility = viewNode.getVisibility();
        this.inputType = viewNode.getInputType();
    }

    /**
     * Matches each option's string form exactly and case-sensitively; returns -1 when there are no
     * options or no match. For example, options [Jan, Feb] with "Feb" give 1.
     */
    public final int indexOfOption(String option) {
        CharSequence[] options = this.autofillOptions;
        if (options == null) {
            return -1;
        }
        for (int i = 0; i < options.length; i++) {
            if (options[i].toString().equals(option)) {
                return i;
            }
        }
        return -1;
    }

    // Returns the value of the last name/label/id attribute and collects every attribute value
    public final String collectHtmlName() {
        ViewStructure.HtmlInfo info = this.htmlInfo;
        // Stays empty when there is no HtmlInfo or no matching attribute; a matching attribute
        // with a null value leaves it null.
        String name = "";
        if (info != null) {
            for (Pair pair : info.getAttributes()) {
                if ("name".equals(pair.first) || "label".equals(pair.first) || "id".equals(pair.first) || "id yid".equals(pair.first)) {
                    name = (String) pair.second;
                }
                if (pair.second != null) {
                    this.htmlValues.add((String) pair.second);
                }
            }
        }
        return name;
    }
}
