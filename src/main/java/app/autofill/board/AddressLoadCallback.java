/*
 * Turns a stored address map into one AddressEntry emitted to an RxJava observer, and separately
 * acts as a Consumer that hides a view and then runs a callback. The two roles share the two
 * Object fields but cast them to different types. subscribe reads them as an AutoFillDataMapper
 * and a LinkedHashMap, and accept reads them as a TextView and a Function0. An instance therefore
 * only works for the role whose types it was built with. ErrorDisplayAction builds one from a
 * TextView and a Function0 and uses it as the consumer of a three-second timer.
 */
package app.autofill.board;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.autofill2.AddressFieldsListener;
import app.autofill2.AutoFillDataMapper;
import logging.AppLog;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressGen;
import dorronia.model.AddressEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Combined adapter for observer/consumer patterns.
 */
public final class AddressLoadCallback
        implements io.reactivex.rxjava3.core.ObservableOnSubscribe, io.reactivex.rxjava3.functions.Consumer {

    public final Object errorView;
    public final Object finishAction;

    /**
     * The arguments are stored unchecked; their types are only tested by the casts in subscribe or
     * accept, which throw ClassCastException on a mismatch.
     */
    public AddressLoadCallback(Object a, Object b) {
        this.errorView = a;
        this.finishAction = b;
    }

    /**
     * Emits the address entry built from the stored address map.
     */
    @Override
    public final void subscribe(final io.reactivex.rxjava3.core.ObservableEmitter observer) {
        final AutoFillDataMapper creator =
                (AutoFillDataMapper) errorView;
        final LinkedHashMap addressMap =
                (LinkedHashMap) finishAction;

        // Index 0 and index 1 of these lines are read on every path below, so the list needs at
        // least two entries or get throws IndexOutOfBoundsException.
        ArrayList addressLines =
                AutoFillDataMapper.buildAddressLines(addressMap);

        String idStr = (String) addressMap.get("_id");
        // A missing _id becomes 0, and a non-numeric one makes parseInt throw
        // NumberFormatException.
        int idInt = idStr != null ? Integer.parseInt(idStr) : 0;

        // An empty or missing country code selects plain formatting; otherwise the JSON in
        // reserved_6 is parsed into a ListSerializedAddress first.
        if (TextUtils.isEmpty((CharSequence)
                addressMap.get("country_code"))) {
            // No country code - format address directly
            String title = (String) addressLines.get(0);
            String summary = (String) addressLines.get(1);
            String detail = AutoFillDataMapper.formatAddress(addressMap);
            observer.onNext(
                    new AddressEntry(title, summary, idInt, detail));
            observer.onComplete();
        } else {
            String fieldsJsonStr =
                    (String) addressMap.get("reserved_6");
            ListSerializedAddress fields =
                    ListSerializedAddress
                            .fromJson(fieldsJsonStr);
            // Parsed fields are formatted directly with formatAddressByFields, so no label lookup
            // is needed.
            if (fields != null) {
                int logLevel = AppLog.level;

                String title = (String) addressLines.get(0);
                String summary = (String) addressLines.get(1);
                String detail =
                        AutoFillDataMapper.formatAddressByFields(
                                addressMap, fields);
                observer.onNext(
                        new AddressEntry(
                                title, summary, idInt, detail));
                observer.onComplete();
            } else {
                // Fetch the address labels for the country; the listener emits the entry
                AddressFieldsListener listener = new AddressFieldsListener(
                        addressLines, observer, idInt,
                        creator, addressMap);
                // The listener receives the observer, so on this path subscribe returns without
                // emitting; onNext and onComplete are left to the listener unless
                // fetchAddressLabels throws.
                Context context = creator.context;
                AddressGen addressGen = new AddressGen(
                        context, listener);
                try {
                    addressGen.fetchAddressLabels(
                            (String) addressMap.get("country_code"));
                } catch (Exception e) {
                    // Label lookup failed - fallback to formatAddress
                    String ftitle = (String) addressLines.get(0);
                    String fsummary = (String) addressLines.get(1);
                    String fdetail =
                            AutoFillDataMapper.formatAddress(
                                    addressMap);
                    observer.onNext(new AddressEntry(
                            ftitle, fsummary, idInt, fdetail));
                    observer.onComplete();
                }
            }
        }
    }

    /**
     * Hides the error view and runs the finish action.
     */
    @Override
    public final void accept(Object val) {
        // The argument is ignored; accept only needs to run when the upstream emits, such as when
        // the timer tick arrives.
        TextView tv = (TextView) errorView;
        kotlin.jvm.functions.Function0 a2 =
                (kotlin.jvm.functions.Function0) finishAction;
        // The view is hidden before the finish action runs.
        tv.setVisibility(View.GONE);
        a2.invoke();
    }
}
