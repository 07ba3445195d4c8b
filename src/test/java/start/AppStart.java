package start;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import hosts.HostStandIns;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's start: boots the app in Robolectric from its manifest with the host stand-ins
 * registered and starts each entry component, printing one line each. It asserts nothing.
 * Add a component by adding a line to Boot.start().
 */
public final class AppStart {
    public static void main(String[] args) {
        // what surefire sets (pom.xml): android-all from the jar Maven already holds, never fetched
        File androidAll = new File(Application.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        System.setProperty("robolectric.offline", "true");
        System.setProperty("robolectric.dependency.dir", androidAll.getParent());
        // These properties are set before run, so they are in place when the runner loads the SDK.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Boot.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
        }
        // Exit code 0 when Boot passed, 1 otherwise, for scripts that start this.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static final class Boot {
        @Test
        public void start() {
            HostStandIns.installVault("1.5");
            step("application", () -> RuntimeEnvironment.getApplication().getClass().getName());
            step("provider AutofillDBProvider", () -> {
                // A null cursor throws NullPointerException at moveToFirst, and an empty one makes
                // getString throw; either way the step prints a failed line.
                try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                        Uri.parse("content://com.samsung.android.samsungpassautofill.provider/UPIAccountInfo"), null, null, null, null)) {
                    c.moveToFirst();
                    return "UPIAccountInfo isautofillenabled=" + c.getString(0);
                }
            });
            step("receiver AutofillSaveDialogReceiver", () -> {
                new com.samsung.android.samsungpassautofill.parser.AutofillSaveDialogReceiver().onReceive(
                        RuntimeEnvironment.getApplication(), new android.content.Intent("com.samsung.android.intent.action.AUTOFILL_SAVE_CANCELED"));
                return "AUTOFILL_SAVE_CANCELED handled";
            });
            // The service is only created, never bound, so this checks construction and onCreate.
            step("autofill service AutofillServiceMain", () -> org.robolectric.Robolectric
                    .buildService(com.samsung.android.samsungpassautofill.AutofillServiceMain.class).create().get().getClass().getSimpleName() + " created");
            step("credential provider CredentialManagerService", () -> "autofillDelegate=" + org.robolectric.Robolectric
                    .buildService(com.samsung.android.samsungpassautofill.CredentialManagerService.class).create().get()
                    .autofillDelegate.getClass().getSimpleName());
            step("keyboard plug-in TalrotixPlugIn", () -> {
                android.content.Context app = RuntimeEnvironment.getApplication();
                return new com.samsung.android.honeyboard.host.HoneyBoardHost().load(app, app,
                        "com.samsung.android.samsungpassautofill.plugin.talrotix.TalrotixPlugIn").getClass().getSimpleName() + " created by the keyboard host";
            });
            step("activity UpdateActivity", () -> org.robolectric.Robolectric.buildActivity(com.samsung.android.samsungpassautofill.stub.UpdateActivity.class).setup().get().getClass().getSimpleName());
        }

        /**
         * Throwable is caught, errors included, so every later step still runs; each prints
         * "[start] component: result" or "failed:" with the exception.
         */
        private static void step(String component, Callable<String> start) {
            String line;
            try {
                line = start.call();
            } catch (Throwable t) {
                line = "failed: " + t;
            }
            System.out.println("[start] " + component + ": " + line);
        }
    }
}
