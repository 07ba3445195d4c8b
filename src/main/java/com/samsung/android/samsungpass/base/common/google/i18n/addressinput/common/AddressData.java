/*
 * Immutable holder of a postal country and a language code, made only through its Builder. Any
 * builder field left unset stays null. LookupKey reads only the country from it.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * The parts of an address that select its region data.
 */
public final class AddressData {
    private final String postalCountry;
    private final String languageCode;

    private AddressData(Builder builder) {
        this.postalCountry = builder.postalCountry;
        this.languageCode = builder.languageCode;
    }

    public String getPostalCountry() {
        return postalCountry;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public static final class Builder {
        private String postalCountry;
        private String languageCode;

        /**
         * Stored as postalCountry; the setter name differs from the getter, getPostalCountry.
         */
        public Builder setCountry(String country) {
            this.postalCountry = country;
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        /**
         * Each build copies the builder's current values, so later setter calls leave objects
         * already built unchanged.
         */
        public AddressData build() {
            return new AddressData(this);
        }
    }
}
