package com.samsung.android.camera.sdk.iris;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.SsdkInterface;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

/**
 * SDK entry point for iris support.
 *
 */
public final class SIris implements SsdkInterface {
    private static final String TAG = "SIris";


    private Context mContext;

    /**
     * get a version code.
     * @return version code
     */
    @Override
    public int getVersionCode() {
        return 16777226;
    }

    /**
     * Get a version name
     * @return version name
     */
    @Override
    public String getVersionName() {
        return String.format("%d.%d.%d", Integer.valueOf(1), Integer.valueOf(0), Integer.valueOf(10));
    }

    /**
     * Stores the context and checks that the device supports iris.
     * @param context context
     * @throws IllegalArgumentException if input parameter is not valid
     * @throws SsdkUnsupportedException if this is not a Samsung device or no iris hardware is detected
     */
    @Override
    public void initialize(Context context) {
        // The context is stored before the null check, so a rejected call still replaces any
        // earlier context.
        mContext = context;

        if (null == mContext) {
            throw new IllegalArgumentException("context may not be null!!");
        }
        // Error code 0 means not a Samsung device; 1 means no manager was returned or no iris
        // hardware was detected.
        if (!SsdkVendorCheck.isSamsungDevice()) {
            throw new SsdkUnsupportedException("This is not Samsung device!!!", 0);
        } else {
            SIrisManager sIrisManager = SIrisManager.getSIrisManager(mContext);
            if (sIrisManager == null || !sIrisManager.isHardwareDetected()) {
                throw new SsdkUnsupportedException("This device is not supported Siris!!!", 1);

            }
        }

    }

    @Override
    public boolean isFeatureEnabled(int type) {
        SIrisManager sIrisManager = SIrisManager.getSIrisManager(mContext);
        return (sIrisManager != null) && sIrisManager.isHardwareDetected();

    }

    public SIris() {
        Log.d(TAG, "Create SIris object, SDK version = " + getVersionName());

    }
}
