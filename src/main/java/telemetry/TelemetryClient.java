/*
 * Client API handle for sending telemetry data through GoogleApi. A static descriptor named
 * ClientTelemetry.API is built once at class load and passed with no options to the base
 * constructor. sendTelemetry wraps one TelemetryData in a request and submits it.
 */
package telemetry;

import android.content.Context;

import api.ClientSettings;
import api.GoogleApi;
import api.ParcelHolder;

import auth.Authenticator;
import ui.compat.AuthData;

import client.TelemetryData;

import connection.RequestBuilder;

import factory.ModuleFactory;

import feature.Feature;

import helpers.ColorMath;

import app.support.text.SharedHelpers;

import tasks.Task;

public final class TelemetryClient extends GoogleApi {

  public static final AuthData TELEMETRY_API;

  static {
    SharedHelpers sharedHelpers =
        new SharedHelpers(5);
    Authenticator authenticator =
        new Authenticator(3);
    TELEMETRY_API =
        new AuthData("ClientTelemetry.API", authenticator, sharedHelpers);
  }

  public TelemetryClient(Context context) {

    super(
        context,
        TELEMETRY_API,
        ParcelHolder.NO_OPTIONS,
        ClientSettings.NONE);
  }

  public final Task sendTelemetry(final TelemetryData telemetryData) {
    RequestBuilder builder;
    // The request declares the telemetry feature, clears autoResolve, and carries the data inside
    // its executor before being built and passed to execute.
    builder = new RequestBuilder(0);
    builder.features = new Feature[] {ColorMath.TELEMETRY_FEATURE};
    builder.autoResolve = false;
    builder.executor =
        new ModuleFactory(
            19, telemetryData);
    return execute(2, builder.build());
  }
}
