package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.auth.DorroNiaManager;
import app.autofill.data.CredentialRepository;
import app.autofill.util.AuthCallback;
import app.autofill.util.PassController;

import com.samsung.android.dorronia.passservice.PassService;
import com.samsung.android.dorronia.provider.VaultProvider;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Registers the host stand-ins of stubs/ the way the device would: installed packages, providers, bound services. */
public final class HostStandIns {
    public static final String VAULT = "com.samsung.android.dorronia";
    public static final String[] VAULT_AUTHORITIES = {
        "com.samsung.android.dorronia.provider.DorroNiaProvider", "com.samsung.android.dorronia.easysignin",
        "com.samsung.android.dorronia.autofillform", "com.samsung.android.dorronia.passkey",
        "com.samsung.android.dorronia.wallet", "com.samsung.android.dorronia.walletsettings",
        "com.samsung.android.dorronia.deeplinktoken"};
    private static final Map<String, VaultProvider> providers = new HashMap<>();

    private HostStandIns() {
    }

    /** Installs the vault app at versionName (with the authfw app its crypto service needs), its providers and PassService. */
    public static void installVault(String versionName) {
        installPackage(VAULT, versionName);
        installPackage("com.samsung.android.authfw", "1.0");
        providers.clear();
        for (String authority : VAULT_AUTHORITIES) {
            providers.put(authority, Robolectric.setupContentProvider(VaultProvider.class, authority));
        }
        Intent bind = new Intent("com.samsung.android.dorronia.sdk.IDorroNiaService");
        ComponentName name = new ComponentName(VAULT, "com.samsung.android.dorronia.passservice.PassService");
        bind.setComponent(name);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name,
                Robolectric.buildService(PassService.class, bind).create().get().onBind(bind));
    }

    /** The vault provider registered for authority (answer() sets what its call() returns). */
    public static VaultProvider vault(String authority) {
        return providers.get(authority);
    }

    public static void installPackage(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Forgets the app's connection to an earlier test's vault: the pass singletons outlive a test in this JVM. */
    public static void forgetVaultConnection() {
        PassController.instance = null;
        PassController.initialized.value = Boolean.FALSE;
        DorroNiaManager.instance = null;
        CredentialRepository.instance = null;
    }

    /** Binds the app to the installed vault's services as its entry points do, and lets the connection finish. */
    public static void bindVault() {
        PassController.getInstance(RuntimeEnvironment.getApplication()).initializePass(new AuthCallback() {
            public void onSuccess() {
            }

            public void onFailure() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
