/*
 * Turns address lines plus parsed address fields into one AddressEntry and pushes it to an RxJava
 * emitter. The constructor stores the lines, the emitter, the entry type, the mapper and a label
 * map. When the field parser calls onFieldsAvailable, the entry is built with
 * formatAddressByFields, emitted, and the emitter is completed, so each listener yields exactly
 * one item.
 */
package app.autofill2;

import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFieldsAvailableListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;

import io.reactivex.rxjava3.core.Emitter;

import dorronia.model.AddressEntry;

public final class AddressFieldsListener implements AddressFieldsAvailableListener {

    /**
     * Must hold at least one line; only the first two are used.
     */
    public final List list;

    public final int type;
    public final AutoFillDataMapper owner;
    public final LinkedHashMap labelMap;
    public final Emitter callback;

    public AddressFieldsListener(ArrayList arrayList, ObservableEmitter blockingObserver, int type, AutoFillDataMapper mapper, LinkedHashMap linkedHashMap) {
        list = arrayList;
        callback = blockingObserver;
        this.type = type;
        owner = mapper;
        labelMap = linkedHashMap;
    }

    @Override
    public final void onFieldsAvailable(ListSerializedAddress listSerializedAddress) {
        List list = this.list;
        if (list.size() == 1) {
            // A single line serves as both lines of the entry
            String str = (String) list.get(0);
            String str2 = (String) list.get(0);
            ((ObservableEmitter) callback).onNext(new AddressEntry(str, str2, type, AutoFillDataMapper.formatAddressByFields(labelMap, listSerializedAddress)));

        } else {
            // With two or more lines, the first two become the entry's two lines and any extra
            // lines are ignored.
            String str = (String) list.get(0);
            String str2 = (String) list.get(1);
            ((ObservableEmitter) callback).onNext(new AddressEntry(str, str2, type, AutoFillDataMapper.formatAddressByFields(labelMap, listSerializedAddress)));
        }
        ((ObservableEmitter) callback).onComplete();
    }
}
