package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a country's address format into the order of its fields.
 */
public final class FormatInterpreter {
    private final FormOptions.Snapshot formOptions;

    public FormatInterpreter(FormOptions.Snapshot formOptions) {
        this.formOptions = formOptions;
    }

    /** The fields in the order the country writes them, each once; COUNTRY comes last. */
    public List<AddressField> getAddressFieldOrder(LookupKey.ScriptType scriptType, String regionCode) {
        String format = RegionDataConstants.getFormat(regionCode, scriptType);
        List<AddressField> order = new ArrayList<>();
        for (int i = format.indexOf('%'); i >= 0 && i + 1 < format.length(); i = format.indexOf('%', i + 2)) {
            AddressField field = AddressField.of(format.charAt(i + 1));
            if (field != null && !order.contains(field)) {
                order.add(field);
            }
        }
        order.add(AddressField.COUNTRY);
        return order;
    }
}
