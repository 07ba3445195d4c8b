package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * Address form fields, each with the letter that stands for it in a country's format string.
 */
public enum AddressField {
    COUNTRY('R'),
    ADMIN_AREA('S'),
    LOCALITY('C'),
    RECIPIENT('N'),
    ORGANIZATION('O'),
    ADDRESS_LINE_1('1'),
    ADDRESS_LINE_2('2'),
    DEPENDENT_LOCALITY('D'),
    POSTAL_CODE('Z'),
    SORTING_CODE('X'),
    STREET_ADDRESS('A'),
    FULL_ADDRESS('F');

    private final char id;

    AddressField(char id) {
        this.id = id;
    }

    /** The field a format letter stands for, or null for an unknown letter. */
    public static AddressField of(char id) {
        for (AddressField field : values()) {
            if (field.id == id) {
                return field;
            }
        }
        return null;
    }
}
