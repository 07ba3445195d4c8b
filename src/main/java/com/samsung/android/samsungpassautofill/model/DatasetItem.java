/*
 * Value object for one list entry, holding a title, subtitle, sub-URL and favicon. equals and
 * hashCode cover all four fields, so the drawable's own equals takes part in equality. title and
 * subTitle are non-final, so changing them after adding an item to a hash-based collection changes
 * its hash.
 */
package com.samsung.android.samsungpassautofill.model;

import android.graphics.drawable.Drawable;

import common.Preconditions2;

public final class DatasetItem {
    public final Drawable favicon;
    public String subTitle;
    public final String subUrl;
    public String title;

    public DatasetItem(String title, String subTitle, String subUrl, Drawable favicon) {
        this.title = title;
        this.subTitle = subTitle;
        this.subUrl = subUrl;
        this.favicon = favicon;
    }

    public final Drawable getFavicon() {
        return this.favicon;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getSubUrl() {
        return this.subUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DatasetItem)) {
            return false;
        }
        DatasetItem other = (DatasetItem) obj;
        // Compares fields in the order title, subTitle, subUrl, favicon and returns at the first
        // difference.
        if (!Preconditions2.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Preconditions2.areEqual(this.subTitle, other.subTitle)) {
            return false;
        }
        if (!Preconditions2.areEqual(this.subUrl, other.subUrl)) {
            return false;
        }
        if (!Preconditions2.areEqual(this.favicon, other.favicon)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String titleValue = this.title;
        int faviconHash = 0;
        // Combines the field hashes with the usual multiplier 31, counting null as 0: ((t*31 +
        // s)*31 + u)*31 + f. An item with all four fields null therefore hashes to 0.
        int titleHash = (titleValue == null ? 0 : titleValue.hashCode()) * 31;
        String subTitleValue = this.subTitle;
        int subTitleHash = (titleHash + (subTitleValue == null ? 0 : subTitleValue.hashCode())) * 31;
        String subUrlValue = this.subUrl;
        int subUrlHash = (subTitleHash + (subUrlValue == null ? 0 : subUrlValue.hashCode())) * 31;
        Drawable drawable = this.favicon;
        if (drawable != null) {
            faviconHash = drawable.hashCode();
        }
        return subUrlHash + faviconHash;
    }

    @Override
    public final String toString() {
        // Produces DatasetItem(title=..., subTitle=..., subUrl=..., favicon=...), with null fields
        // printed as "null".
        return "DatasetItem(title=" + this.title + ", subTitle=" + this.subTitle + ", subUrl=" + this.subUrl + ", favicon=" + this.favicon + ')';
    }
}
