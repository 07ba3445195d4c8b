/*
 * Hands a UPI Dataset back to the autofill framework as an authentication result and records the
 * outcome. onCreate reads the package name and the "upi_data_set" extra, records action type "3"
 * when a dataset is present, and then calls finish straight away. finish returns RESULT_OK with
 * the dataset, or RESULT_CANCELED and action type "14" when none arrived. updateAction stores the
 * type on the shared UpiAccountSource and queries that package's UPI URI.
 */
package com.samsung.android.samsungpassautofill.authentication;

import kotlin.jvm.internal.Intrinsics;
import app.autofill.data.AutofillProviderContract;
import app.autofill.data.UpiAccountSource;
import app.inject.AppContextHolder;
import kotlin.io.CloseableKt;
import app.request.ConstantNames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.util.Log;

import java.lang.ref.WeakReference;

public class EventReceiverActivity extends Activity {

    /**
     * Non-null only when onCreate found a dataset; finish uses it to choose between OK and
     * CANCELED.
     */
    public Intent resultIntent;
    /**
     * Set to an empty string when the package_name extra is missing, and passed to updateAction in
     * both outcomes.
     */
    public String packageName;

    @Override
    public final void finish() {
        if (this.resultIntent != null) {
            // The result has to be set before super.finish for the caller to receive it.
            setResult(RESULT_OK, this.resultIntent);
        } else {
            setResult(RESULT_CANCELED);
            updateAction("14", this.packageName);
        }
        super.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("[SPAF]EventReceiverActivity", "onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            this.packageName = intent.getStringExtra("package_name") != null ? intent.getStringExtra("package_name") : "";
            Dataset dataset = intent.getParcelableExtra("upi_data_set");
            if (dataset != null) {
                Intent resultData = new Intent();
                this.resultIntent = resultData;
                resultData.putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", dataset);
                updateAction("3", this.packageName);
            }
        }
        finish();
    }

    /**
     * Sets pendingType before querying, so the type stays recorded even when the query fails. The
     * cursor is closed without reading any row, and query exceptions are logged rather than
     * rethrown.
     */
    public static void updateAction(String type, String targetPackage) {
        WeakReference contextRef = AppContextHolder.contextRef;
        Context applicationContext = AppContextHolder.getAppContext();
        UpiAccountSource upiAccountSource = (UpiAccountSource) UpiAccountSource.lock.getInstance(applicationContext);
        Intrinsics.checkNotNullParameter(targetPackage, "packageName");
        upiAccountSource.pendingType = type;
        Log.i("[SPAF]DataSourceVPA", "updateAction type:" + type + " PackageName: " + targetPackage);
        Uri buildUpiUri = upiAccountSource.buildUpiUri(targetPackage);
        try {
            Cursor query = upiAccountSource.resolver.query(buildUpiUri, AutofillProviderContract.walletColumns, null, null, null);
            if (query != null) {
                try {
                    Log.d("[SPAF]DataSourceVPA", "updateAction ");
                } catch (Throwable throwable) {
                    CloseableKt.closeFinally(query, throwable);
                    throw throwable;
                }
            }
            CloseableKt.closeFinally(query, null);
        } catch (Exception e) {
            ConstantNames.logError("Failed to query [UPI VPA] database: ", e, "[SPAF]DataSourceVPA");
        }
    }

}
