/*
 * Keeps a set of hidden fields that starts empty, and hands out snapshots that answer isHidden
 * from a copy of that set.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which fields a form hides; a snapshot freezes them for one interpreter.
 */
public final class FormOptions {
    private final EnumSet<AddressField> hiddenFields = EnumSet.noneOf(AddressField.class);

    public Snapshot createSnapshot() {
        // The copy keeps later changes to this set out of snapshots already made; copyOf of an
        // EnumSet also works when the set is empty.
        return new Snapshot(EnumSet.copyOf(hiddenFields));
    }

    public static final class Snapshot {
        private final Set<AddressField> hiddenFields;

        Snapshot(Set<AddressField> hiddenFields) {
            this.hiddenFields = hiddenFields;
        }

        public boolean isHidden(AddressField field) {
            return hiddenFields.contains(field);
        }
    }
}
