/*
 * Value type pairing a brand string with an icon resource id, with equality, hashing and text form
 * all based on both fields.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class CardType {
    public final int iconId;
    public final String brand;

    public CardType(String brand, int iconId) {
        this.brand = brand;
        this.iconId = iconId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CardType)) {
            return false;
        } else {
            CardType cardType = (CardType) other;
            // Intrinsics.areEqual compares the brands by equals and treats two null brands as
            // equal.
            if (!Intrinsics.areEqual(this.brand, cardType.brand)) {
                return false;
            } else {
                return this.iconId == cardType.iconId;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.brand.hashCode();
        // Brand hash times 31 plus the icon id's hash, so objects equal under equals hash alike.
        return (result * 31) + Integer.hashCode(this.iconId);
    }

    @Override
    public final String toString() {
        return "CardType(brand=" + this.brand + ", iconId=" + this.iconId + ")";
    }
}
