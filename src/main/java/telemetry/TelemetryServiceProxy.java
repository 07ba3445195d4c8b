/*
 * Binder proxy for the telemetry service, sharing the descriptor used by TelemetryServiceClient.
 */
package telemetry;

import android.os.IBinder;

import binder.ServiceProxy;

public final class TelemetryServiceProxy extends ServiceProxy {

  public TelemetryServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
  }
}
