package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.SemTextView;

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

    /**
     * Installs the vault app at versionName and a current version code (with the authfw app its crypto service needs), its
     * screens for the sign-up, form and excluded-app actions, its providers and PassService.
     */
    public static void installVault(String versionName) {
        installPackage(VAULT, versionName, 430100000L);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        installPackage("com.samsung.android.authfw", "1.0");
        for (String screen : new String[]{"SIGNUP", "FORM", "EXCLUDED_LIST"}) {
            ComponentName activity = new ComponentName(VAULT, VAULT + ".ACTION_" + screen);
            IntentFilter filter = new IntentFilter(VAULT + ".ACTION_" + screen);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("package");
            shadowOf(pm).addActivityIfNotPresent(activity);
            shadowOf(pm).addIntentFilterForActivity(activity, filter);
        }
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

    /** Signs the vault in: the device's Samsung account and the vault's is_signed_in state. */
    public static void signIn() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ann@example.com", "com.osp.app.signin"));
        state("is_signed_in", "true");
    }

    /** Sets an attribute of the vault's states table. */
    public static void state(String attribute, String value) {
        ContentValues row = new ContentValues();
        row.put("attribute", attribute);
        row.put("value", value);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://com.samsung.android.dorronia.provider.DorroNiaProvider/states"), row);
    }

    /** The vault provider registered for authority (answer() sets what its call() returns). */
    public static VaultProvider vault(String authority) {
        return providers.get(authority);
    }

    public static void installPackage(String packageName, String versionName) {
        installPackage(packageName, versionName, 0L);
    }

    private static void installPackage(String packageName, String versionName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Shows a presentation as the device's autofill UI does: inflated with the device's TextView, in a window. */
    public static View show(RemoteViews presentation) {
        ContextThemeWrapper ui = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light);
        LayoutInflater.from(ui).setFactory2(new LayoutInflater.Factory2() {
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return "TextView".equals(name) ? new SemTextView(context, attrs) : null;
            }

            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        Activity window = Robolectric.buildActivity(Activity.class).setup().get();
        View view = presentation.apply(ui, null);
        window.setContentView(view);
        return view;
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
