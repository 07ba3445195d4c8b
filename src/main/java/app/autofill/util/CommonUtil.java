/*
 * Static helpers for an Android autofill service on Samsung devices. They probe device state
 * (desktop mode, face and fingerprint hardware, NFC keyboard cover, wallet and kid-account
 * providers), look up package labels, icons, versions and signing-certificate hashes, and compute
 * where fingerprint UI sits on screen. The biometric helpers share the static fingerprintManager,
 * which getFingerprintManager creates lazily. isSideSensor and the sensor-position methods return
 * false or 0 until it exists. isSensorCoveredByCutout needs it to be set beforehand. Many platform
 * calls are wrapped so that failures are logged and become false, null, 0 or -1 instead of
 * propagating.
 */
package app.autofill.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.assist.AssistStructure;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.bio.face.SemBioFaceManager;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.samsungpassautofill.R;

import app.inject.AppContextHolder;
import app.util.SemApi;
import display.DisplayContextProvider;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

public abstract class CommonUtil {
    /**
     * Cache filled by getBiometricsManager on first success and returned on later calls.
     */
    public static SemBiometricsManager biometricsManager;
    /**
     * Null until getFingerprintManager succeeds; every sensor helper in this class reads this
     * field rather than creating a manager itself.
     */
    public static SemFingerprintManager fingerprintManager;
    /**
     * Starts at -1, meaning no type has been stored yet; only setAutofillType changes it.
     */
    public static int autofillType = -1;
    /**
     * Set to true in the static block, so attachShowListener and setDialogGravityBottom act on
     * every call.
     */
    public static final boolean dialogListenerEnabled;
    public static final boolean isApi29OrLater;
    public static boolean featureFlag;
    /**
     * The vault's password generator setting, read on each fill request.
     */
    public static boolean isPasswordGeneratorEnabled;

    static {
        // Evaluated once at class load, so isApi29OrLater reflects the SDK of the running device.
        int i = Build.VERSION.SDK_INT;
        dialogListenerEnabled = true;
        isApi29OrLater = i >= 29;
        featureFlag = false;
    }

    /**
     * Returns true only when the configuration reports desktop mode enabled and the mode is not
     * the display type checked below; every other case returns false.
     */
    public static boolean isDesktopModeActive(Context context) {
        SemDesktopModeState semDesktopModeState;
        Configuration configuration = context.getResources().getConfiguration();
        boolean z = false;
        // No desktop mode service means false, before the configuration field is read.
        if (((SemDesktopModeManager) context.getSystemService("desktopmode")) == null) {
            return false;
        }
        // The configuration field is read through SemApi and must equal exactly 1.
        if ((int) SemApi.field(configuration, "semDesktopModeEnabled", 0) == 1) {
            SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");
            // Display type 101 means desktop mode runs on the device's own screen
            boolean z3 = (semDesktopModeManager == null || (semDesktopModeState = semDesktopModeManager.getDesktopModeState()) == null || semDesktopModeState.getDisplayType() != 101) ? false : true;
            // A null manager, a null state, or any display type other than 101 leaves z3 false and
            // so yields true.
            if (!z3) {
                z = true;
            }
        }
        return z;
    }

    public static boolean isFaceAuthAvailable(Context context) {
        // The checks short-circuit in order, so the face-scan package lookup only happens on new
        // enough platforms outside desktop mode.
        boolean z = SemApi.intField(Build.VERSION.class, "SEM_INT", 0) >= 2061 && !isDesktopModeActive(context) && isIntelligentScanWorks(context);
        boolean z2 = false;
        if (z) {
            // A RuntimeException from the face manager leaves z2 false, so failure counts as no
            // enrolled face.
            try {
                z2 = SemBioFaceManager.getInstance(context).hasEnrolledFaces();
                if (z2) {
                    Log.d("[SPAF]CommonUtil", "Face is enrolled");
                }
            } catch (RuntimeException e) {
                Log.d("[SPAF]CommonUtil", "Failed to get SemBioFaceManager: " + e.getMessage());
            }
            if (!z2) {
                Log.d("[SPAF]CommonUtil", "There is no enrolled face");
            }
            if (z2) {
                return true;
            }
        }
        // Reached for every false result, including when the prerequisites above fail.
        Log.d("[SPAF]CommonUtil", "Face is not registered");
        return false;
    }

    /**
     * Does not create the manager; it returns false until getFingerprintManager has filled the
     * field, and otherwise true only for sensor position 2.
     */
    public static boolean isSideSensor() {
        SemFingerprintManager semFingerprintManager = fingerprintManager;
        return semFingerprintManager != null && semFingerprintManager.getCharacteristics().getSensorPosition() == 2;
    }

    /**
     * Needs both the biometrics system feature and the face-scan package to be installed.
     * getApplicationInfo throws NameNotFoundException for a missing package, which the catch turns
     * into false.
     */
    private static boolean isIntelligentScanWorks(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (!packageManager.hasSystemFeature("com.samsung.android.biometrics")) {
                return false;
            }
            if (packageManager.getApplicationInfo("com.samsung.android.dorronia", 128) != null) {
                return true;
            }
        } catch (Exception e) {
            Log.d("[SPAF]CommonUtil", "Intelligent Scan Service is not supported in the device or Exception : " + e);
        }
        // Logged for every false result, including the case where the feature exists but the
        // package lookup failed.
        Log.d("[SPAF]CommonUtil", "There is no biometrics system feature.");
        return false;
    }

    public static boolean isCountryIndia() {
        // Compared case-insensitively; getCountryIso returns an empty string on failure, which
        // gives false.
        return "IN".equalsIgnoreCase(getCountryIso());
    }

    /**
     * Asks the provider through ContentResolver.call. A null bundle or a missing key gives false,
     * and any exception from the call also gives false.
     */
    public static boolean isKidAccount(Context context) {
        try {
            Uri parse = Uri.parse("content://com.samsung.android.dorronia.provider.DorroNiaProvider/");
            ContentResolver contentResolver = context.getContentResolver();
            boolean z = false;
            Bundle call = contentResolver.call(parse, "method_is_kid_account", (String) null, (Bundle) null);
            if (call != null) {
                z = call.getBoolean("isKidAccount", false);
            }
            Log.d("[SPAF]CommonUtil", "isKidAccount: " + z);
            return z;
        } catch (Exception unused) {
            Log.e("[SPAF]CommonUtil", "get isKidAccount fail");
            return false;
        }
    }

    public static boolean isNfcKeyboardCovered(Context context) {
        try {
            // Both the floating feature and the configuration field must agree; without the
            // feature the field is never read.
            if (!SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_NFC_HW_KEYBOARD")) {
                return false;
            }
            if (1 == (int) SemApi.field(context.getResources().getConfiguration(), "semMobileKeyboardCovered", 0)) {
                return true;
            }
        } catch (RuntimeException e) {
            Log.d("[SPAF]CommonUtil", "Failed to get SemFloatingFeature: " + e.getMessage());
        }
        return false;
    }

    public static boolean isPackageEnabled(Context context, String str) {
        try {
            int applicationEnabledSetting = context.getPackageManager().getApplicationEnabledSetting(str);
            // 2 and 3 are PackageManager's DISABLED and DISABLED_USER states. Every other state,
            // including default and disabled-until-used, counts as enabled.
            if (2 != applicationEnabledSetting) {
                if (3 != applicationEnabledSetting) {
                    return true;
                }
            }
            return false;
        } catch (IllegalArgumentException e) {
            Log.i("[SPAF]CommonUtil", "Cannot check package status: " + e.toString());
            return false;
        }
    }

    public static boolean shouldReplaceSecBrand() {
        try {
            return SemCscFeature.getInstance().getBoolean("CscFeature_Common_ReplaceSecBrandAsGalaxy");
        } catch (RuntimeException e) {
            Log.e("[SPAF]CommonUtil", "Failed to get SemCscFeature: " + e.getMessage());
            return false;
        }
    }

    public static boolean isButtonBackgroundShown(Context context) {
        // Any positive setting value counts as shown; an absent setting defaults to 0 and gives
        // false.
        return Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) > 0;
    }

    /**
     * Same provider-call pattern as isKidAccount, but only IllegalArgumentException is caught
     * here, so other exceptions from the call reach the caller.
     */
    public static boolean isWalletMigrated(Context context) {
        try {
            Uri parse = Uri.parse("content://com.samsung.android.dorronia.wallet/");
            ContentResolver contentResolver = context.getContentResolver();
            boolean z = false;
            Bundle call = contentResolver.call(parse, "getWalletMigrated", (String) null, (Bundle) null);
            // A null bundle or a missing key both leave the result false.
            if (call != null) {
                z = call.getBoolean("WALLET_MIGRATED", false);
            }
            Log.d("[SPAF]CommonUtil", "isWalletMigrated: " + z);
            return z;
        } catch (IllegalArgumentException unused) {
            Log.e("[SPAF]CommonUtil", "get isWalletMigrated fail");
            return false;
        }
    }

    public static boolean isWalletSupported(Context context) {
        try {
            Uri parse = Uri.parse("content://com.samsung.android.dorronia.wallet/");
            ContentResolver contentResolver = context.getContentResolver();
            boolean z = false;
            Bundle call = contentResolver.call(parse, "getWalletSupported", (String) null, (Bundle) null);
            if (call != null) {
                z = call.getBoolean("WALLET_SUPPORTED", false);
            }
            Log.d("[SPAF]CommonUtil", "isWalletSupported: " + z);
            return z;
        } catch (IllegalArgumentException unused) {
            Log.e("[SPAF]CommonUtil", "get isWalletSupported fail");
            return false;
        }
    }

    public static void sendOtpFillRequest(Context context, AssistStructure assistStructure) {
        // The broadcast is limited to one package and carries only the component name of the
        // activity being filled; no reply is awaited.
        Intent intent = new Intent("com.samsung.android.smartsuggestions.OTP_FILL_REQUEST");
        intent.setPackage("com.samsung.android.smartsuggestions");
        intent.putExtra("COMPONENT_NAME", assistStructure.getActivityComponent());
        context.sendBroadcast(intent);
    }

    public static void setAutofillType(int i) {
        // Stores the value as given, with no range check.
        Log.d("[SPAF]CommonUtil", "AutofillType is " + i);
        autofillType = i;
    }

    public static void attachShowListener(Activity activity, Dialog dialog) {
        if (dialogListenerEnabled) {
            // setOnShowListener replaces any show listener already set on this dialog.
            dialog.setOnShowListener(new DialogShowListener(activity, dialog));
        }
    }

    public static void setDialogGravityBottom(Dialog dialog) {
        if (dialogListenerEnabled) {
            // 80 is Gravity.BOTTOM.
            dialog.getWindow().setGravity(80);
        }
    }

    public static SpannableStringBuilder createColoredText(Context context, String str, boolean z) {
        int i;
        // true selects the default text colour and false the dialog body colour.
        if (z) {
            i = R.color.winset_default_text;
        } else {
            i = R.color.dialog_body_p;
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getColor(i));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either end is not
        // coloured; the span covers the whole original string.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, str.length(), 33);
        return spannableStringBuilder;
    }

    /**
     * Tells whether the fingerprint sensor area reaches the part of the display outside the
     * app-visible area. Requires fingerprintManager to have been set by getFingerprintManager
     * first. The edge that is tested depends on rotation.
     */
    public static boolean isSensorCoveredByCutout(Context context, Window window) {
        Rect sensorAreaInDisplay = fingerprintManager.getCharacteristics().getSensorAreaInDisplay();
        // The sensor area is only shrunk when both platform version fields meet their thresholds;
        // older platforms use the full rectangle.
        if (SemApi.intField(Build.VERSION.class, "SEM_INT", 0) >= 3101 && SemApi.intField(Build.VERSION.class, "SEM_PLATFORM_INT", 0) >= 130100) {
            // Use the square inscribed in the round sensor area
            double d = ((double) (sensorAreaInDisplay.bottom - sensorAreaInDisplay.top)) / 2.0d;
            // The half side is the radius over sqrt(2). A 200 px tall area gives d = 100 and a
            // half side of 70, so the result is a 140 x 140 square around the centre.
            int sqrt = (int) (d / Math.sqrt(2.0d));
            int centerX = sensorAreaInDisplay.centerX();
            int centerY = sensorAreaInDisplay.centerY();
            sensorAreaInDisplay = new Rect(centerX - sqrt, centerY - sqrt, centerX + sqrt, centerY + sqrt);
        }
        Resources resources = context.getResources();
        // Rotation 1 and 3 are Surface.ROTATION_90 and ROTATION_270; 0 and 180 degrees fall to the
        // height test at the end.
        int rotation = window.getWindowManager().getDefaultDisplay().getRotation();
        int identifier = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        String string = identifier > 0 ? resources.getString(identifier) : null;
        // A non-empty framework cutout string counts as having a cutout, which subtracts the
        // status bar height from the hidden size and so moves each threshold inward.
        boolean z = (string == null || TextUtils.isEmpty(string)) ? false : true;
        if (rotation == 1) {
            int requiredWidth = getRequiredWidth((WindowManager) context.getSystemService("window"));
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Hidden width is the real display width minus the app-visible width, for example 2400
            // - 2200 = 200.
            int requiredWidth2 = requiredWidth - (displayMetrics == null ? 0 : displayMetrics.widthPixels);
            if (z) {
                requiredWidth2 -= getStatusBarHeight(context);
            }
            // W - requiredWidth2 equals the visible width, plus the status bar height when a
            // cutout exists, so the test asks whether the sensor's right edge reaches that point.
            if (sensorAreaInDisplay.right >= requiredWidth - requiredWidth2) {
                return true;
            }
            return false;
        } else if (rotation == 3) {
            int requiredWidth3 = getRequiredWidth((WindowManager) context.getSystemService("window"));
            DisplayMetrics displayMetrics2 = context.getResources().getDisplayMetrics();
            int requiredWidth4 = requiredWidth3 - (displayMetrics2 == null ? 0 : displayMetrics2.widthPixels);
            if (z) {
                requiredWidth4 -= getStatusBarHeight(context);
            }
            // In the opposite landscape the hidden strip is on the left, so the sensor's left edge
            // is compared with the strip width itself.
            if (sensorAreaInDisplay.left <= requiredWidth4) {
                return true;
            }
            return false;
        } else {
            int requiredHeight = getRequiredHeight((WindowManager) context.getSystemService("window"));
            DisplayMetrics displayMetrics3 = context.getResources().getDisplayMetrics();
            int i = requiredHeight - (displayMetrics3 == null ? 0 : displayMetrics3.heightPixels);
            if (z) {
                i -= getStatusBarHeight(context);
            }
            // Example: real height 2400, visible 2200, status bar 80 with a cutout gives i = 120
            // and a threshold of 2280; a sensor bottom of 2300 returns true.
            if (sensorAreaInDisplay.bottom >= requiredHeight - i) {
                return true;
            }
            return false;
        }
    }

    /**
     * getRealSize reports the full display size without subtracting system decorations, which is
     * why it differs from the DisplayMetrics values used above. A null manager gives 0.
     */
    private static int getRequiredWidth(WindowManager windowManager) {
        if (windowManager == null) {
            return 0;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        return point.x;
    }

    /**
     * Unlike getRequiredWidth, this needs a non-null manager.
     */
    private static int getRequiredHeight(WindowManager windowManager) {
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        return point.y;
    }

    /**
     * Builds text like "[Bundle with 1 keys: a=1]". Nested bundles are formatted recursively in
     * the same way.
     */
    public static void appendBundle(StringBuilder sb, Bundle bundle) {
        String str;
        Set<String> keySet = bundle.keySet();
        sb.append("[Bundle with ");
        sb.append(keySet.size());
        sb.append(" keys:");
        for (String str2 : keySet) {
            sb.append(' ');
            sb.append(str2);
            sb.append('=');
            Object obj = bundle.get(str2);
            if (obj instanceof Bundle) {
                StringBuilder sb2 = new StringBuilder();
                appendBundle(sb2, (Bundle) obj);
                str = sb2.toString();
            } else if (obj instanceof Object[]) {
                str = Arrays.toString((Object[]) obj);
            } else {
                // String.valueOf prints a null value as "null" rather than throwing.
                str = String.valueOf(obj);
            }
            sb.append(str);
        }
        sb.append(']');
    }

    /**
     * Case-insensitive substring match across all keyword groups; for example "User_Email" with
     * {"email"} lowercases to "user_email", which contains "email", so the result is true. A null
     * or empty input is false.
     */
    public static boolean containsAnyKeyword(String str, String[]... strArr) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String lowerCase = str.toLowerCase(Locale.getDefault());
        for (String[] strArr2 : strArr) {
            for (String str2 : strArr2) {
                // toLowerCase() with no argument also uses the default locale, so both sides are
                // lowered the same way.
                if (lowerCase.contains(str2.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String encodeBase64(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        // Flag 0 is Base64.DEFAULT, which inserts line breaks and ends the output with a newline.
        return Base64.encodeToString(bArr, 0);
    }

    /**
     * Exact, case-sensitive match against every group; a null or empty input returns false before
     * any comparison.
     */
    public static boolean equalsAnyOf(String str, String[]... strArr) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (String[] strArr2 : strArr) {
            for (String str2 : strArr2) {
                if (str.equals(str2)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean exitMultiWindow(Activity activity) {
        try {
            Log.i("[SPAF]CommonUtil", "exitMultiWindowMode");
            // The result is the boolean that comes back through SemApi.call; a RuntimeException
            // gives false.
            return (boolean) SemApi.call(activity, "semExitMultiWindowMode", false);
        } catch (RuntimeException e) {
            Log.e("[SPAF]CommonUtil", "Failed to make fullscreen caused by: " + e.getMessage());
            return false;
        }
    }

    public static int getAppIconResId() {
        // Platforms at or above 150000 on this version field get the newer launcher icon.
        if (SemApi.intField(Build.VERSION.class, "SEM_PLATFORM_INT", 0) >= 150000) {
            return R.mipmap.ic_launcher_pass_adaptive_oneui_6;
        }
        return R.mipmap.ic_launcher_pass_adaptive;
    }

    public static String getAppLabel(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The package name is trimmed first, and flag 128 is GET_META_DATA. An unknown package
            // logs a warning and returns null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str.trim(), 128);
            CharSequence charSequence = packageManager.getApplicationLabel(applicationInfo);
            if (applicationInfo != null && charSequence != null) {
                return charSequence.toString();
            }
        } catch (PackageManager.NameNotFoundException unused) {
            Log.w("[SPAF]CommonUtil", "Failed to get application label: [" + str + "]");
        }
        return null;
    }

    public static Drawable getAppIcon(Context context, String str) {
        try {
            // The name is not trimmed here, unlike getAppLabel; an unknown package gives null.
            return context.getPackageManager().getApplicationIcon(str);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("[SPAF]CommonUtil", "Failed to get application icon: " + e.toString());
            return null;
        }
    }

    public static String getAppLabelString(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 and no trim. String.valueOf turns the label into a string, and an unknown
            // package gives null.
            return String.valueOf(packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("[SPAF]CommonUtil", "Failed to get application label: " + e.toString());
            return null;
        }
    }

    public static byte[] drawableToPng(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            // A BitmapDrawable's own bitmap is reused. Any other drawable is drawn into a new
            // ARGB_8888 bitmap of its intrinsic size.
            boolean z = drawable instanceof BitmapDrawable;
            if (z) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (ClassCastException e) {
            Log.e("[SPAF]CommonUtil", "Failed to convert Drawable: " + e.toString());
            return null;
        } catch (NullPointerException e2) {
            Log.e("[SPAF]CommonUtil", "Failed to convert Drawable: " + e2.toString());
            return null;
        }
    }

    /**
     * Matches exact upper-case brand keys; any other string, including a different case, gets the
     * generic card icon.
     */
    public static Integer getCardIconRes(String str) {
        switch (str) {
            case "MASTER":
                return Integer.valueOf(R.drawable.ic_card_master);
            case "ELO":
                return Integer.valueOf(R.drawable.ic_card_elo);
            case "JCB":
                return Integer.valueOf(R.drawable.ic_card_jcb);
            case "AMEX":
                return Integer.valueOf(R.drawable.ic_card_amex);
            case "SOLO":
                return Integer.valueOf(R.drawable.ic_card_solo);
            case "VISA":
                return Integer.valueOf(R.drawable.ic_card_visa_autofill);
            case "DISCOVER":
                return Integer.valueOf(R.drawable.ic_card_discover);
            case "HIPERCARD":
                return Integer.valueOf(R.drawable.ic_card_hipercard);
            case "MAESTRO":
                return Integer.valueOf(R.drawable.ic_card_maestro);
            case "DINERS":
                return Integer.valueOf(R.drawable.ic_card_dinersclub);
            default:
                return Integer.valueOf(R.drawable.main_cards);
        }
    }

    public static String getCountryIso() {
        try {
            return SemSystemProperties.getCountryIso();
        } catch (Exception e) {
            Log.e("[SPAF]CommonUtil", "getCountryIsoFromSystemProp exception: " + e.getMessage());
            // Returns an empty string rather than null, so callers can compare with it directly.
            return "";
        }
    }

    public static String buildAppUri(Context context, String str) {
        try {
            return "android://" + getSignatureHashSha512(context, str) + "@" + str;
        } catch (Exception e) {
            Log.e("[SPAF]CommonUtil", "No valid signature: " + e.toString());
            return null;
        }
    }

    /**
     * Distance from the bottom of the screen at which the dialog is placed so that it clears the
     * sensor. Example: visible height 2200, status bar 80, sensor top 2000, padding 40 and margin
     * 24 give 2280 - 2000 - 40 = 240, then 264. Without a fingerprint manager it returns 0, and
     * the margin is not added.
     */
    public static int getFingerprintDialogBottomOffset(Context context) {
        SemFingerprintManager semFingerprintManager = fingerprintManager;
        int i = 0;
        if (semFingerprintManager == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Rect sensorAreaInDisplay = semFingerprintManager.getCharacteristics().getSensorAreaInDisplay();
        int dimension = (int) context.getResources().getDimension(R.dimen.fp_guide_view_bottom_margin);
        int dimension2 = (int) context.getResources().getDimension(R.dimen.fp_dialog_bottom_padding);
        // On API 31 and later, metrics come from the display context; older versions read them
        // from the default display.
        if (Build.VERSION.SDK_INT >= 31) {
            displayMetrics = DisplayContextProvider.getDisplayContext(context).getResources().getDisplayMetrics();
        } else {
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        }
        int i2 = sensorAreaInDisplay.top;
        int i3 = displayMetrics.heightPixels;
        // A sensor that starts at or below the visible height adds nothing, so only the margin is
        // returned.
        if (i2 < i3) {
            int statusBarHeight = i3 + getStatusBarHeight(context);
            int i4 = sensorAreaInDisplay.top;
            i = (statusBarHeight - i4) - dimension2;
        }
        return i + dimension;
    }

    /**
     * The sensor centre's distance from the right edge: width minus sensor left minus half the
     * sensor width. Example: width 1080, left 480 and sensor width 120 give 600 - 60 = 540.
     * Returns 0 without a fingerprint manager.
     */
    public static int getSensorCenterXForDisplay(Context context) {
        SemFingerprintManager semFingerprintManager = fingerprintManager;
        if (semFingerprintManager == null) {
            return 0;
        }
        Rect sensorAreaInDisplay = semFingerprintManager.getCharacteristics().getSensorAreaInDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The metric source is chosen the same way as in getFingerprintDialogBottomOffset, so both
        // methods measure against the same width.
        if (Build.VERSION.SDK_INT >= 31) {
            displayMetrics = DisplayContextProvider.getDisplayContext(context).getResources().getDisplayMetrics();
        } else {
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        }
        int i = displayMetrics.widthPixels - sensorAreaInDisplay.left;
        return i - (sensorAreaInDisplay.width() / 2);
    }

    /**
     * Absolute X of the sensor centre in display coordinates, using integer division: left 480 and
     * width 120 give 540. Returns 0 until getFingerprintManager has run.
     */
    public static int getSensorCenterX() {
        SemFingerprintManager semFingerprintManager = fingerprintManager;
        if (semFingerprintManager == null) {
            return 0;
        }
        Rect sensorAreaInDisplay = semFingerprintManager.getCharacteristics().getSensorAreaInDisplay();
        return sensorAreaInDisplay.left + (sensorAreaInDisplay.width() / 2);
    }

    public static int getCurrentUserId() {
        try {
            // Falls back to 0 when the call through SemApi throws.
            return (int) SemApi.callStatic(UserHandle.class, "semGetMyUserId", 0);
        } catch (RuntimeException e) {
            Log.d("[SPAF]CommonUtil", "Failed to get semGetMyUserId: " + e.getMessage());
            return 0;
        }
    }

    public static int getPackageVersionCode(Context context, String str) {
        try {
            // Uses the int versionCode field; an unknown package gives -1.
            return context.getPackageManager().getPackageInfo(str, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("[SPAF]CommonUtil", "getPackageVersionCode: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Flag 64 is GET_SIGNATURES. Each signature is hashed with SHA-256 and written as
     * colon-separated upper-case hex. The hashes are sorted and then concatenated with no
     * separator, so the result does not depend on signature order. An unknown package or a missing
     * algorithm is thrown to the caller.
     */
    public static String getSignatureHash(Context context, String str) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        Signature[] signatureArr = context.getPackageManager().getPackageInfo(str, 64).signatures;
        ArrayList<String> arrayList = new ArrayList<>(signatureArr.length);
        int length = signatureArr.length;
        int i = 0;
        while (i < length) {
            byte[] byteArray = signatureArr[i].toByteArray();
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(byteArray);
            byte[] digest = instance.digest();
            // Colon-separated upper-case hex, two digits per byte
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (int i2 = 0; i2 < digest.length; i2++) {
                // Bytes are sign-extended to int, so (byte)0xAB prints as "ffffffab" and the last
                // two characters are kept; 0x0F prints as "f" and is padded to "0f".
                String hexString = Integer.toHexString(digest[i2]);
                int length2 = hexString.length();
                if (length2 == 1) {
                    hexString = "0" + hexString;
                }
                if (length2 > 2) {
                    hexString = hexString.substring(length2 - 2, length2);
                }
                sb.append(hexString.toUpperCase(Locale.getDefault()));
                if (i2 < digest.length - 1) {
                    sb.append(':');
                }
            }
            arrayList.add(sb.toString());
            i++;
        }
        Collections.sort(arrayList);
        StringBuilder sb2 = new StringBuilder();
        for (String append : arrayList) {
            sb2.append(append);
        }
        return sb2.toString();
    }

    public static String getSignatureHashSha512(Context context, String str) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        Signature[] signatureArr = context.getPackageManager().getPackageInfo(str, 64).signatures;
        ArrayList<String> arrayList = new ArrayList<>(signatureArr.length);
        for (Signature byteArray : signatureArr) {
            byte[] byteArray2 = byteArray.toByteArray();
            MessageDigest instance = MessageDigest.getInstance("SHA-512");
            instance.update(byteArray2);
            byte[] digest = instance.digest();
            // Flag 2 is Base64.NO_WRAP, so each hash is a single line with no newline.
            arrayList.add(new String(Base64.encode(digest, 2), Charset.defaultCharset()));
        }
        // Sorting makes the result independent of signature order, as in getSignatureHash.
        Collections.sort(arrayList);
        StringBuilder sb = new StringBuilder();
        for (String append : arrayList) {
            sb.append(append);
        }
        return sb.toString();
    }

    public static String getSalesCode() {
        try {
            return SemSystemProperties.getSalesCode();
        } catch (Exception e) {
            Log.d("[SPAF]CommonUtil", "getSalesCode: " + e.getMessage());
            // Returns null on failure, unlike getCountryIso, which returns an empty string.
            return null;
        }
    }

    public static int getScreenOrientation(Context context) {
        if (Build.VERSION.SDK_INT >= 31) {
            Resources resources = DisplayContextProvider.getDisplayContext(context).getResources();
            Log.d("[SPAF]CommonUtil", "getScreenOrientation : " + resources.getConfiguration().orientation);
            // The values are Configuration orientation constants, such as 1 for portrait and 2 for
            // landscape.
            return resources.getConfiguration().orientation;
        }
        Resources resources2 = context.getResources();
        Log.d("[SPAF]CommonUtil", "getScreenOrientation : " + resources2.getConfiguration().orientation);
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Creates the manager once and returns the cached instance afterwards. A RuntimeException
     * returns null and leaves the field null, so the next call tries again.
     */
    public static synchronized SemBiometricsManager getBiometricsManager(Context context) {
        SemBiometricsManager semBiometricsManager;
        synchronized (CommonUtil.class) {
            try {
                if (biometricsManager == null) {
                    biometricsManager = SemBiometricsManager.getInstance(context);
                }
                semBiometricsManager = biometricsManager;
            } catch (RuntimeException e) {
                Log.d("[SPAF]CommonUtil", "Failed to get SemBiometricsManager: " + e.getMessage());
                return null;
            }
        }
        return semBiometricsManager;
    }

    /**
     * Same lazy caching as getBiometricsManager. Filling fingerprintManager here is what enables
     * isSideSensor and the sensor-position helpers.
     */
    public static synchronized SemFingerprintManager getFingerprintManager(Context context) {
        SemFingerprintManager semFingerprintManager;
        synchronized (CommonUtil.class) {
            try {
                if (fingerprintManager == null) {
                    fingerprintManager = SemFingerprintManager.createInstance(context);
                }
                semFingerprintManager = fingerprintManager;
            } catch (RuntimeException e) {
                Log.d("[SPAF]CommonUtil", "Failed to get SemFingerprintManager: " + e.getMessage());
                return null;
            }
        }
        return semFingerprintManager;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's status bar dimension; if the identifier is not found, the
        // height is 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static String getPayAppName() {
        Context appContext = AppContextHolder.getAppContext();
        // Tries the main pay package first and the mini package only when the first label is
        // missing.
        String appLabel = getAppLabel(appContext, "com.samsung.android.spay");
        if (appLabel == null) {
            appLabel = getAppLabel(appContext, "com.samsung.android.spaymini");
        }
        if (appLabel != null && !appLabel.isEmpty()) {
            return appLabel;
        }
        // Without a usable label, a fixed name is chosen by whether the country ISO is KR.
        if ("KR".equalsIgnoreCase(getCountryIso())) {
            return "Samsung Pay";
        }
        return "Samsung Wallet";
    }
}
