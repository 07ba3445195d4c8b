/*
 * GmsClient that binds to the client telemetry service. The service descriptor string appears in
 * createServiceInterface, getServiceDescriptor and TelemetryServiceProxy, and must stay identical
 * in all three or binding and local lookup stop matching. The API features come from
 * ColorMath.TELEMETRY_FEATURES.
 */
package telemetry;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import helpers.ColorMath;

public final class TelemetryServiceClient extends GmsClient {

  public TelemetryServiceClient(
      Context context, Looper looper, ConnectionCallbacks ConnectionCallbacks,
      OnConnectionFailedListener onConnectionFailedListener, ClientSettings ClientHooks) {

    super(context, looper, 270, ClientHooks, ConnectionCallbacks, onConnectionFailedListener);
  }

  @Override
  public final int getMinApkVersion() {
    // The base client compares the installed service version against this minimum.
    return 203390000;
  }

  @Override
  public final IInterface createServiceInterface(IBinder iBinder) {
    TelemetryServiceProxy proxy;
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface =
        iBinder.queryLocalInterface(
            "com.google.android.gms.common.internal.service.IClientTelemetryService");
    // queryLocalInterface returns the object itself when the service lives in this process; it is
    // reused only if it is already a TelemetryServiceProxy, otherwise the binder is wrapped in a
    // new proxy for cross-process calls.
    if (queryLocalInterface instanceof TelemetryServiceProxy) {
      proxy = (TelemetryServiceProxy) queryLocalInterface;
    } else {
      proxy = new TelemetryServiceProxy(iBinder);
    }
    return proxy;
  }

  @Override
  public final Feature[] getApiFeatures() {
    return ColorMath.TELEMETRY_FEATURES;
  }

  @Override
  public final String getServiceDescriptor() {
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  public final String getStartServiceAction() {
    return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  public final boolean getUseDynamicLookup() {
    return true;
  }
}
