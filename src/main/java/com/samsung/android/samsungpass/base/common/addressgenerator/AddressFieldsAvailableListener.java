/*
 * Receives the address field list that AddressGen builds once data has loaded. The default method
 * only logs, so implementers override onFieldsAvailable to use the list.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator;

import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;

import autofill.policy.PolicyUtil;

public interface AddressFieldsAvailableListener {
    static final String TAG = "AddressFieldsAvailaleListener";

    default void onFieldsAvailable(ListSerializedAddress listSerializedAddress){
        PolicyUtil.logInfo(TAG, "this need to be immplemented to obtain fields available event");
    }
}
