/*
 * toString lowercases the key type and appends each node after a '/'. For example, EXAMPLES with
 * nodes [JP] gives "examples/JP". The Builder fills only the country level from an AddressData, so
 * a built key has zero or one node. getKeyForUpperLevelField trims a key to a level of HIERARCHY.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Key of a region's data node: "data/US", "data/US/CA" ... one part per level of the region
 * hierarchy that the address names.
 */
public final class LookupKey {
    private static final List<AddressField> HIERARCHY = Arrays.asList(
            AddressField.COUNTRY, AddressField.ADMIN_AREA, AddressField.LOCALITY, AddressField.DEPENDENT_LOCALITY);

    public enum KeyType { DATA, EXAMPLES }

    public enum ScriptType { LATIN, LOCAL }

    private final KeyType keyType;
    private final List<String> nodes;

    private LookupKey(KeyType keyType, List<String> nodes) {
        this.keyType = keyType;
        this.nodes = nodes;
    }

    /** The key down to the given level, or null when the address does not reach it. */
    public LookupKey getKeyForUpperLevelField(AddressField field) {
        int level = HIERARCHY.indexOf(field);
        // A field outside HIERARCHY gives -1. LOCALITY is level 2 and needs three nodes, so a key
        // holding only a country returns null for it.
        if (level < 0 || level >= nodes.size()) {
            return null;
        }
        // subList is a view that shares this key's node list, not a copy.
        return new LookupKey(keyType, nodes.subList(0, level + 1));
    }

    @Override
    public String toString() {
        StringBuilder key = new StringBuilder(keyType.name().toLowerCase(java.util.Locale.ROOT));
        for (String node : nodes) {
            key.append('/').append(node);
        }
        return key.toString();
    }

    public static final class Builder {
        private final KeyType keyType;
        private final List<String> nodes = new ArrayList<>();

        public Builder(KeyType keyType) {
            this.keyType = keyType;
        }

        public Builder setAddressData(AddressData address) {
            nodes.clear();
            // A null country adds no node, leaving a DATA key as just "data".
            if (address.getPostalCountry() != null) {
                nodes.add(address.getPostalCountry());
            }
            return this;
        }

        public LookupKey build() {
            // Copies the nodes, so reusing or resetting the builder leaves keys already built
            // unchanged.
            return new LookupKey(keyType, new ArrayList<>(nodes));
        }
    }
}
