/*
 * Describes a tip row with its text, two button labels and their click listeners. The row type is
 * always 4, and the tip kind is kept separately in tipType.
 */
package com.samsung.android.samsungpassautofill.model;

import android.view.View;

import java.util.Objects;

import accountlist.ShowAllItemClickListener;

import common.Preconditions2;

public final class TipItem extends ListItem {
    public final int type;
    public final View.OnClickListener notNowClickListener;public final int tipType; public final String tipContents;
    public final View.OnClickListener okClickListener;
    public final String tipNotNowBtnText;
    public final String tipOkBtnText;

    /**
     * The tip kind goes to the parent as the id and into tipType, so getId returns the same
     * number. Only contents goes through a null check, so labels and listeners may be null.
     */
    public TipItem(int type, String contents, String btn1Text, String btn2Text, ShowAllItemClickListener btn1Listener, ShowAllItemClickListener btn2Listener) {
        super(type);
        Preconditions2.checkNotNullParameter(contents, "tipContents");
        this.type = 4;
        this.tipType = type;
        this.tipContents = contents;
        this.tipNotNowBtnText = btn1Text;
        this.tipOkBtnText = btn2Text;
        this.notNowClickListener = btn1Listener;
        this.okClickListener = btn2Listener;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object o) {
        // Requires exactly this class, then compares the row type, tip kind and text; button
        // labels and listeners do not affect equality.
        boolean areEqual = Preconditions2.areEqual(TipItem.class, o != null ? o.getClass() : null);
        if (!areEqual) {
            return false;
        }
        if (this != o) {
            if (!(o instanceof TipItem)) {
                return false;
            }
            TipItem tipItem = (TipItem) o;
            if (!(this.type == tipItem.type && this.tipType == tipItem.tipType && Preconditions2.areEqual(this.tipContents, tipItem.tipContents))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // getId always equals tipType, so the hash uses the same values that equals compares.
        return Objects.hash(new Object[]{Integer.valueOf(this.type), Integer.valueOf(getId()), this.tipContents});
    }

    @Override
    public final String toString() {
        return "TipItem(type=" + this.type + ", tipType=" + this.tipType + ", tipContents=" + this.tipContents + ", tipNotNowBtnText=" + this.tipNotNowBtnText + ", tipOkBtnText=" + this.tipOkBtnText + ", notNowClickListener=" + this.notNowClickListener + ", okClickListener=" + this.okClickListener + ")";
    }
}
