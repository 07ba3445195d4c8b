/*
 * Gates an autofill fill request behind an on-device check. onCreate reads the launching intent,
 * parses its assist structure, logs analytics, and then takes one of three paths. It can build a
 * sign-up response at once, launch a manual add screen whose saved item onActivityResult reads
 * back, or pick a biometric AuthController from the auth types the intent lists and the sensors
 * that are enrolled. In the biometric path, startAuthentication and stopAuthentication drive that
 * controller, and failures lead to retry or lockout dialogs. finish() returns RESULT_OK with
 * resultIntent when it is set, and RESULT_CANCELED otherwise. onPause normally tears everything
 * down and finishes with no result.
 */
package com.samsung.android.samsungpassautofill.authentication;

import app.autofill.AutofillHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.assist.AssistStructure;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.autofill.FillResponse;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.autofill.AutofillId;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AnalyticsLogger;

import app.callback.CallbackDispatcher;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;

import contract.IntentLaunchContract;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ui.compat.AuthController;
import ui.compat.AuthData;

import app.passkey.util.PasskeyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import autofill.data.AutofillRepo;

import logging.AppLogger;

import common.Preconditions2;

import ui.ClickListener;

import app.update.UpdateManager;

import app.autofill.util.AuthEventListener;
import app.autofill.util.CommonUtil;
import app.autofill.util.FingerprintSensor;
import app.autofill.util.PassController;

import app.auth.handler.AuthMessageHandler;
import app.auth.handler.AuthBiometricCallback;
import app.auth.handler.AuthDialogCancelListener;
import app.auth.handler.AuthDialogClickListener;
import app.auth.handler.AuthRetryRunnable;
import app.auth.handler.AuthStateListener;
import app.auth.handler.AuthTimeoutTimer;
import app.auth.handler.BaseFingerprintController;
import app.auth.handler.BioAuthenticator;
import app.auth.handler.DialogClickHandler;
import app.auth.handler.DialogDismissHandler;
import app.auth.handler.FingerprintAuthController2;
import app.auth.handler.HiltFragmentActivity;
import app.auth.handler.IntelligentAuthController;
import app.auth.handler.IrisAuthenticator;
import app.auth.handler.LockOutUtils;
import app.auth.handler.PassAuthCallback;

import orientation.OrientationHelper;

import app.provider.PassProviderContract;

import androidx.core.content.ContextCompat;

/**
 * State lives in public mutable fields. This instance is handed to the message handler, dialog
 * listeners, lockout callback, retry runnable and biometric callback it creates, so those objects
 * share and change the same fields.
 */
public class AuthActivity extends HiltFragmentActivity implements AuthStateListener, AuthEventListener {

    /**
     * Turns parsed field metadata into a map of fillable items. onCreate uses it for an analytics
     * count, and onActivityResult uses it for the datasets put on AuthData.
     */
    @Inject public AutofillRepo itemLoader;
    @Inject public PassController passController;
    /**
     * Used only in the inactive branch of onCreate, where it builds the sign-up FillResponse.
     */
    @Inject public AutofillHelper responseBuilder;

    public static final int DEFAULT_STATE;

    /**
     * Built lazily on the first desktop-mode iris start and reshown on later starts. onPause
     * dismisses and nulls it, so the next start builds it again.
     */
    public AlertDialog dexDialog;
    public AlertDialog notificationDialog;
    /**
     * Created once in onCreate and passed to authController.bind on every view setup, including
     * each rebuild after rotation.
     */
    public AuthBiometricCallback authFlowHelper;
    /**
     * Must be looked up again after every setContentView, because replacing the layout leaves the
     * old reference pointing at detached views.
     */
    public View authView;
    public View cancelButton;
    /**
     * Holds at most one retry dialog. showRetryAuth dismisses the previous one before building a
     * new one, and onPause dismisses it and clears the field.
     */
    public Dialog retryDialog;
    /**
     * Compared with createPasswordText. A match selects the manual add path instead of biometric
     * auth and also makes onPause skip its teardown.
     */
    public String requestCode;
    /**
     * When non-null, onCreate launches the wallet request, and both onPause and onPostResume skip
     * their normal work.
     */
    public String digitalCardId;

    public boolean isFingerprintEnabled = false;
    public boolean isIrisEnabled = false;
    /**
     * Set only for iris plus fingerprint without face. It chooses the guide text and the
     * visibility of the extra image in the desktop dialog.
     */
    public boolean isIrisWithBio = false;
    public boolean isFaceEnabled = false;
    public boolean showAllItems;
    public boolean isCredentialManagerAuth;
    public boolean isPasskeyAuth;
    public boolean isDexMode;
    /**
     * finish() applies the fade-out transition only while this is true. The non-desktop iris start
     * clears it after it switches the window to the translucent animation.
     */
    public boolean shouldAnimateExit = true;
    /**
     * Guards startAuthentication against starting twice. stopAuthentication clears it, which is
     * the only way a later start can proceed.
     */
    public boolean isAuthStarted = false;
    /**
     * Set through markActivityHidden and reset to false in onCreate through authFlowHelper. While
     * true, showRetryAuth does nothing and onPause logs the hidden-state analytics.
     */
    public boolean isActivityHidden;
    /**
     * True while the notification permission request is pending. It keeps onPause from stopping
     * auth and finishing while the system permission screen covers this activity.
     */
    public boolean isPermissionRequesting = false;

    public OrientationHelper orientationHelper;
    public AuthController authController;
    public AuthData authData;
    public String createPasswordText;
    /**
     * The result that finish() delivers. It stays null, giving RESULT_CANCELED, unless the
     * inactive branch fills it with a FillResponse.
     */
    public Intent resultIntent;
    /**
     * Baseline for Configuration.diff in onConfigurationChanged. It is replaced after every diff,
     * so each change is compared only with the one before it.
     */
    public Configuration lastConfiguration;

    /**
     * Counts handleNoMatchLockout calls for this activity instance. Calls one through four show
     * the countdown dialog, and from the fifth call on the device credential screen is started
     * instead.
     */
    public int failureCount = 0;

    public AuthActivity activityRef;
    /**
     * Main-looper handler whose messages go to AuthMessageHandler. onActivityResult sends it -111
     * or -112 as empty messages.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper(), new AuthMessageHandler(0, this));
    /**
     * Null until onCreate picks a controller. onPause switches on it to choose the hidden-state
     * analytics status.
     */
    public String authTypeLabel = null;
    public String packageName;

    /**
     * Installed as the LockOutUtils callback in onCreate, so the shared lockout helper can call
     * back into this activity.
     */
    public final IntentLaunchContract retryListener = new IntentLaunchContract(28, this);
    /**
     * Assigned in the constructor because AndroidX requires registerForActivityResult to be called
     * before the activity reaches STARTED. Its results go to CallbackDispatcher with this
     * activity.
     */
    public final ActivityResultLauncher<Intent> walletLauncher;

    public AuthActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        walletLauncher = registerForActivityResult(contract, new CallbackDispatcher(3, this));
    }

    public static void markActivityHidden(AuthActivity activity) {
        activity.isActivityHidden = true;
    }

    public static void clearResultIntent(AuthActivity activity) {
        activity.resultIntent = null;
    }

    public static boolean isCredentialManagerAuth(AuthActivity activity) {
        return activity.isCredentialManagerAuth;
    }

    public static boolean isShowAllItems(AuthActivity activity) {
        return activity.showAllItems;
    }

    public static AuthActivity getActivityRef(AuthActivity activity) {
        return activity.activityRef;
    }

    public static Handler getUiHandler(AuthActivity activity) {
        return activity.uiHandler;
    }

    public static AuthData getAuthData(AuthActivity activity) {
        return activity.authData;
    }

    public static String getRequestCode(AuthActivity activity) {
        return activity.requestCode;
    }

    public static void setAuthData(AuthActivity activity, AuthData authData) {
        activity.authData = authData;
    }

    /**
     * Only iris layouts get a cancel button. When dialogListenerEnabled is set, clicks are taken
     * on the surrounding cancel_btn_layout, while cancelButton still holds the inner view so
     * updateButtonBackground can style it.
     */
    public final void setupCancelButton() {
        if (isIrisEnabled) {
            if (CommonUtil.dialogListenerEnabled) {
                cancelButton = findViewById(R.id.cancel_btn_p);
                findViewById(R.id.cancel_btn_layout).setOnClickListener(new ClickListener(4, this));
            } else {
                cancelButton = findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener(new ClickListener(4, this));
            }
        }
    }

    /**
     * Desktop mode shows the dex dialog instead of the layout button, so nothing is styled there.
     * Otherwise the iris cancel button follows the accessibility button-shape setting that
     * CommonUtil.isButtonBackgroundShown reads.
     */
    public final void updateButtonBackground() {
        if (isDexMode) {
            return;
        }
        if (isIrisEnabled) {
            if (CommonUtil.isButtonBackgroundShown(activityRef)) {
                Log.d("[SPAF]AuthActivity", "setButtonBackground: accessibility show button shapes " + cancelButton.hashCode());
                // The TextView casts in this method assume that cancel_btn_p, the view chosen when
                // dialogListenerEnabled is set, is a TextView in the iris layouts.
                if (CommonUtil.dialogListenerEnabled) {
                    cancelButton.setBackgroundResource(R.drawable.more_menu_primary_item_show_btn_shape_drawable);
                    ((TextView) cancelButton).setTextColor(-1); // Color.WHITE
                } else {
                    cancelButton.setBackgroundResource(R.drawable.tw_text_action_btn_material_light);
                }
            } else if (CommonUtil.dialogListenerEnabled) {
                cancelButton.setBackgroundColor(0); // Color.TRANSPARENT
                ((TextView) cancelButton).setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_primary));
            } else {
                cancelButton.setBackgroundResource(R.drawable.fp_dialog_ripple_effect_rect);
            }
        }
    }

    /**
     * lockoutTime is an elapsedRealtime timestamp, not a duration. For example, a lockout until
     * 120000 read at 90000 starts a 30000 ms countdown. Authentication is stopped first, so no
     * sensor stays active under the dialog or the credential screen.
     */
    public final void handleNoMatchLockout(long lockoutTime) {
        Log.i("[SPAF]AuthActivity", "handleNoMatchLockout");
        stopAuthentication();
        this.failureCount++;
        this.shouldAnimateExit = true;
        if (isDexMode) {
            AlertDialog alertDialog = this.dexDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } else if (this.isIrisEnabled) {
            this.authView.setVisibility(View.INVISIBLE);
        }
        // The counter is incremented before this test. The first through fourth calls therefore
        // take this branch, and the fifth call reaches the credential screen.
        if (this.failureCount <= 4) {
            // A dialog cannot be shown on a finishing or destroyed activity, so the lockout is
            // left unshown in that case.
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
            LockOutUtils lockOutUtils = LockOutUtils.getInstance(this);
            // The dialog lives on the LockOutUtils singleton and is built only when absent.
            // onPause dismisses it and sets it to null, so the next lockout builds a fresh dialog.
            if (lockOutUtils.dialog == null) {
                View dialogView = LayoutInflater.from(lockOutUtils.appContext).inflate(R.layout.iris_retry_dialog, null, false);
                lockOutUtils.statusText = (TextView) dialogView.findViewById(R.id.iris_retry_description);
                String title = lockOutUtils.appContext.getString(R.string.auth_failed_to_verify_identity_title);
                AnalyticsLogger.logStatus("PS0161", 0L);
                lockOutUtils.dialog = new AlertDialog.Builder(lockOutUtils.appContext, R.style.GeneralDialogTheme)
                        .setTitle(CommonUtil.createColoredText(lockOutUtils.appContext, title, true))
                        .setNegativeButton(R.string.cancel_btn_abb, new DialogClickHandler(0, lockOutUtils))
                        .setOnCancelListener(new AuthDialogCancelListener(2, lockOutUtils))
                        .setOnDismissListener(new DialogDismissHandler(0, lockOutUtils))
                        .setView(dialogView)
                        .create();
            }
            // The dialog cannot be dismissed by an outside tap. It closes only through its cancel
            // button, cancel handling or its own dismiss logic.
            lockOutUtils.dialog.setCanceledOnTouchOutside(false);
            CommonUtil.attachShowListener(null, lockOutUtils.dialog);
            CommonUtil.setDialogGravityBottom(lockOutUtils.dialog);
            lockOutUtils.dialog.show();
            // Any earlier timer is cancelled before the new one starts, so only one countdown
            // updates the dialog. Each tick comes LockOutUtils.ONE_SECOND_MILLIS apart.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            CountDownTimer timer = lockOutUtils.lockoutTimer;
            if (timer != null) {
                timer.cancel();
            }
            lockOutUtils.lockoutTimer = new AuthTimeoutTimer(lockOutUtils, lockoutTime - elapsedRealtime,
                    LockOutUtils.ONE_SECOND_MILLIS, 0).start();
        } else {
            // "keyguard" is the value of Context.KEYGUARD_SERVICE. If the service is missing, the
            // lockout is simply left in place.
            KeyguardManager keyguardMgr = (KeyguardManager) this.getSystemService("keyguard");
            if (keyguardMgr == null) {
                return;
            }
            // KeyguardManager returns a null intent when no secure lock screen is set, so nothing
            // is started in that case.
            Intent intent = keyguardMgr.createConfirmDeviceCredentialIntent("", this.getString(R.string.unlock_secure_lock));
            if (intent != null) {
                this.startActivity(intent);
            }
        }
    }

    /**
     * Only the iris path calls this. ROTATION_0 and ROTATION_180 both fall through to the portrait
     * multi layout. The caller must look up auth_view again afterwards.
     */
    public final void applyLayoutForRotation() {
        int curDispRotate = this.getWindowManager().getDefaultDisplay().getRotation();
        if (curDispRotate == 1) { // ROTATION_90
            Log.i("[SPAF]AuthActivity", "Rotated to 90 degree.");
            this.setContentView(R.layout.samsung_pass_iris_landscape_layout_90);
        } else if (curDispRotate == 3) { // ROTATION_270
            Log.i("[SPAF]AuthActivity", "Rotated to 270 degree.");
            this.setContentView(R.layout.samsung_pass_iris_landscape_layout_270);
        } else {
            Log.i("[SPAF]AuthActivity", "Rotated to 0 degree.");
            this.setContentView(R.layout.samsung_pass_auth_multi_layout);
        }
    }

    /**
     * Authentication is stopped before any other step so the controller is not left scanning under
     * the dialog. Nothing is shown once the activity is finishing, destroyed or hidden.
     */
    public final void showRetryAuth(CharSequence message) {
        Log.i("[SPAF]AuthActivity", "showRetryAuth");
        this.stopAuthentication();
        if (this.isFinishing() || this.isDestroyed() || this.isActivityHidden) {
            return;
        }

        this.shouldAnimateExit = true;
        if (isDexMode) {
            this.dexDialog.dismiss();
        } else {
            this.authView.setVisibility(View.INVISIBLE);
        }
        if (this.retryDialog != null) {
            this.retryDialog.dismiss();
            this.retryDialog = null;
        }

        // A pending lockout takes precedence, so the lockout dialog is shown in place of the retry
        // dialog.
        long lockoutUntil = LockOutUtils.getInstance(this).getLockoutUntil();
        if (lockoutUntil != 0L) {
            this.handleNoMatchLockout(lockoutUntil);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.iris_retry_dialog, null, false);
            ((TextView) dialogView.findViewById(R.id.iris_retry_description)).setText(message);
            // Both buttons use AuthDialogClickListener, and its second argument tells them apart:
            // 0 for cancel and 1 for retry. Back-press cancellation goes to
            // AuthDialogCancelListener 0.
            this.retryDialog = new AlertDialog.Builder(this)
                    .setTitle(CommonUtil.createColoredText(this, this.getString(R.string.auth_failed_to_verify_identity_title), true))
                    .setNegativeButton(R.string.cancel_btn_abb, new AuthDialogClickListener(this, 0))
                    .setPositiveButton(R.string.auth_retry_button, new AuthDialogClickListener(this, 1))
                    .setOnCancelListener(new AuthDialogCancelListener(0, this))
                    .setView(dialogView)
                    .create();
            this.retryDialog.setCanceledOnTouchOutside(false);
            CommonUtil.attachShowListener(this.activityRef, this.retryDialog);
            CommonUtil.setDialogGravityBottom(this.retryDialog);
            this.retryDialog.show();
        }
    }

    /**
     * The checks run in order: lockout, then iris in multi-window, then side sensor in
     * multi-window without overlay permission, then the any_screen_running setting. Only if all
     * pass is the view shown and the controller started. isAuthStarted is set before these checks,
     * so the early returns leave it true.
     */
    public final void startAuthentication() {
        if (!isAuthStarted && !isFinishing() && !isDestroyed()) {
            Log.i("[SPAF]AuthActivity", "startAuthentication");
            isAuthStarted = true;
            LockOutUtils lockOutUtil = LockOutUtils.getInstance(this);
            long lockoutTime = lockOutUtil.getLockoutUntil();

            // With a lockout the controller is never started. handleNoMatchLockout calls
            // stopAuthentication, which clears isAuthStarted again.
            if (lockoutTime != 0) {
                handleNoMatchLockout(lockoutTime);
                return;
            }


            // Outside desktop mode, iris cannot run in multi-window mode, so the request ends with
            // a toast.
            if (!isDexMode && isIrisEnabled && isInMultiWindowMode()) {
                Toast.makeText(getApplicationContext(), R.string.multi_window_not_supported, Toast.LENGTH_LONG).show();
                finish();
                return;

            }

            // On a side-sensor device in multi-window mode without overlay permission, the
            // activity finishes. It also asks CommonUtil to leave multi-window mode and logs the
            // result.
            if (!isDexMode && isInMultiWindowMode() && !Settings.canDrawOverlays(this) && CommonUtil.isSideSensor()) {
                finish();
                Toast.makeText(getApplicationContext(), R.string.multi_window_not_supported, Toast.LENGTH_LONG).show();
                Log.e("[SPAF]AuthActivity", "exitMultiWindowMode(): " + CommonUtil.exitMultiWindow(this));
                return;
            }

            if (CommonUtil.isSideSensor()) {
                boolean isOneHandSupportedAsUsual;
                // On a side-sensor device, a value of 1 for the system setting any_screen_running
                // ends the request with the one-handed failure toast.
                if (Settings.System.getInt(getApplicationContext().getContentResolver(), "any_screen_running", 0) == 1) {
                    isOneHandSupportedAsUsual = true;
                } else {
                    isOneHandSupportedAsUsual = false;
                }

                if (isOneHandSupportedAsUsual) {
                    finish();
                    Toast.makeText(getApplicationContext(), R.string.fingerprint_onehanded_fail, Toast.LENGTH_LONG).show();
                    return;
                }
            }

            this.authView.setVisibility(View.VISIBLE);
            if (isIrisEnabled) {
                if (isDexMode) {
                    this.authView.setVisibility(View.GONE);
                    // Builder.show() both creates and displays the dialog, so its inflated views
                    // can be looked up right after it returns.
                    if (dexDialog == null) {
                        this.dexDialog = new AlertDialog.Builder(this)
                                .setView(R.layout.dex_auth_dialog)
                                .setNegativeButton(R.string.cancel_btn_abb, new AuthDialogClickListener(this, 3))
                                .setOnCancelListener(new AuthDialogCancelListener(1, this)).show();

                        // The guide text depends on whether the device is a tablet and on whether
                        // fingerprint is accepted alongside iris. The extra image is shown only
                        // when fingerprint is also accepted.
                        if (isIrisWithBio) {
                            ((TextView) dexDialog.findViewById(R.id.bio_guide)).setText(PasskeyUtil.INSTANCE.isTablet(getBaseContext()) ? R.string.use_your_tablet_to_use_iris_or_fingerprint : R.string.use_your_phone_to_use_iris_or_fingerprint);
                            dexDialog.findViewById(R.id.bio_image).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) dexDialog.findViewById(R.id.bio_guide)).setText(PasskeyUtil.INSTANCE.isTablet(getBaseContext()) ? R.string.use_your_tablet_to_use_iris : R.string.use_your_phone_to_use_iris);
                            dexDialog.findViewById(R.id.bio_image).setVisibility(View.GONE);
                        }

                        if (CommonUtil.dialogListenerEnabled) {
                            ((RelativeLayout) dexDialog.findViewById(R.id.samsung_pass_logo_layout)).setGravity(17); // CENTER
                        }
                        ImageView dexLogo = (ImageView) dexDialog.findViewById(R.id.samsung_pass_logo);
                        if (CommonUtil.shouldReplaceSecBrand()) {
                            dexLogo.setImageResource(R.drawable.logo_samsung_pass_jp);
                        }
                        dexDialog.setCanceledOnTouchOutside(false);
                        CommonUtil.setDialogGravityBottom(dexDialog);
                    } else {
                        // The dialog built on an earlier start is shown again as it is.
                        dexDialog.show();
                    }
                } else {
                    // The non-desktop iris view opens with the translucent animation, and clearing
                    // shouldAnimateExit skips the fade-out on finish.
                    this.getWindow().setWindowAnimations(android.R.style.Animation_Translucent);
                    this.shouldAnimateExit = false;
                    this.authView.setVisibility(View.VISIBLE);
                }
            }

            authController.start(isPasskeyAuth);
        }
    }

    /**
     * Tolerates a null controller, which is the case when onCreate finished before choosing one.
     * isAuthStarted is cleared even then.
     */
    public final void stopAuthentication() {
        Log.i("[SPAF]AuthActivity", "stopAuthentication");
        isAuthStarted = false;
        if (authController == null) {
            return;
        }
        authController.stop();
    }

    /**
     * Runs only for iris, and never while a retry dialog is showing. The order matches onCreate:
     * stop, swap the layout for the current rotation, look up authView again, initViews, set up
     * the cancel button, and bind. AuthRetryRunnable is then posted 150 ms later on the main
     * looper.
     */
    public final void rebuildAuthView() {
        boolean isRetryDialogVisible = false;
        if (retryDialog != null) {
            isRetryDialogVisible = retryDialog.isShowing();
        }

        if (!isIrisEnabled || isRetryDialogVisible) {
            return;
        }
        stopAuthentication();
        ((LinearLayout) authView).removeAllViews();
        applyLayoutForRotation();
        authView = findViewById(R.id.auth_view);
        authController.initViews();
        setupCancelButton();
        authController.bind(activityRef, authFlowHelper);
        new Handler(Looper.getMainLooper()).postDelayed(new AuthRetryRunnable(this, 0), 150L);
    }

    /**
     * Calls after the first one only log a message. This keeps the result set by the first call.
     * setResult must run before super.finish() for the caller to receive it.
     */
    @Override
    public final void finish() {
        if (this.isFinishing()) {
            Log.i("[SPAF]AuthActivity", "AuthActivity is finishing");
        } else {
            if (this.resultIntent != null) {
                this.setResult(RESULT_OK, this.resultIntent);
            } else {
                this.setResult(RESULT_CANCELED);
            }

            if (this.shouldAnimateExit) {
                this.overridePendingTransition(0, android.R.anim.fade_out);
            }

            super.finish();
        }
    }

    /**
     * Only request code 7, the manual add screen, is handled. Any result code other than RESULT_OK
     * (-1) finishes with no result. An OK result carries the saved row id in "result", and that
     * row's username is read back from the provider.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && resultCode != -1) {
            this.finish();
        } else {
            if (requestCode == 7 && resultCode == -1) {
                if (data != null) {
                    long itemId = data.getLongExtra("result", 0L);
                    String text = null;
                    try {
                        Cursor cursor = getApplicationContext().getContentResolver().query(PassProviderContract.easySignInUri, null, "_id=" + itemId,
                                null, "_id ASC");
                        try {
                            if (cursor != null) {
                                // Only the first matching row is read. With no row, or a null
                                // cursor, text stays null and the activity finishes.
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    int username_value = cursor.getColumnIndexOrThrow("username_value");
                                    String userName = cursor.getString(username_value);
                                    text = passController.simpleDecrypt(userName);
                                }
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (Throwable th) {
                            try {
                                cursor.close();
                            } catch (Throwable t2) {
                                th.addSuppressed(t2);
                            }
                            throw th;
                        }
                    } catch (IllegalArgumentException e) {
                        // getColumnIndexOrThrow throws IllegalArgumentException when
                        // username_value is not a column, and this rethrows it as an unchecked
                        // RuntimeException.
                        throw new RuntimeException(e);
                    }

                    if (text != null) {
                        PackageManager pm = getApplicationContext().getPackageManager();
                        ApplicationInfo app = null;
                        try {
                            app = pm.getApplicationInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        // An uninstalled or unknown package gets the "(unknown)" label. That label
                        // later routes the result to message -112.
                        String label = (String) (app != null ? pm.getApplicationLabel(app) : "(unknown)");
                        String sigId = AppLogger.concat(text, label);
                        Intent replyIntent = getIntent();
                        AssistStructure structure = replyIntent.getParcelableExtra("android.view.autofill.extra.ASSIST_STRUCTURE");
                        androidx.emoji2.text.AutofillStructureParser parsedStructure = new androidx.emoji2.text.AutofillStructureParser(structure);
                        try {
                            parsedStructure.d();
                        } catch (NullPointerException | SecurityException e) {
                            Log.e("[SPAF]AuthActivity", "onActivityResult: " + e.getMessage());
                            this.finish();
                            return;
                        }
                        // A fresh AuthData replaces any previous one. The local variable below
                        // refers to the same object as the field.
                        authData = new AuthData(0);
                        AuthData authData = this.authData;
                        AutofillFieldMetadataCollection metaCollection = (AutofillFieldMetadataCollection) parsedStructure.f;

                        authData.metadata = metaCollection;
                        this.authData.datasets = this.itemLoader.getAutofillDataMap(metaCollection, true);
                        // There are three outcomes. An unknown app label gives -112. Null or empty
                        // datasets give -112. Otherwise selectedKey is set to the concatenated key
                        // and -111 is sent. For example, a known app with two matching items sends
                        // -111.
                        boolean unknownApp = label.equals("(unknown)");
                        if (unknownApp) {
                            this.uiHandler.sendEmptyMessage(-112);
                        } else if (this.authData.datasets == null || ((LinkedHashMap) this.authData.datasets).size() <= 0) {
                            this.uiHandler.sendEmptyMessage(-112);
                        } else {
                            this.authData.selectedKey = sigId;
                            this.uiHandler.sendEmptyMessage(-111);
                        }
                    } else {
                        this.finish();
                    }
                }
            }
        }
    }

    /**
     * The diff is taken before lastConfiguration is replaced; reversing these two steps would
     * always yield an empty diff. The activity finishes only when all four tested flag bits are
     * set at once.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int diff = newConfig.diff(lastConfiguration);
        lastConfiguration = new Configuration(newConfig);

        // screen size, smallest screen size and screen layout changed together
        if ((diff & 0x20000000) != 0 && (diff & 0x800) != 0 && (diff & 0x400) != 0 && (diff & 0x100) != 0) {
            this.finish();
        }

        // The iris view is rebuilt here only when the orientation listener is absent or cannot
        // detect orientation. When it can detect orientation, onCreate has already made
        // OrientationHelper call back into this activity.
        if (this.isIrisEnabled) {
            OrientationEventListener listener = (OrientationEventListener) orientationHelper.listener;
            boolean isListenerReady = true;
            if (listener != null) {
                isListenerReady = !listener.canDetectOrientation();
            }
            if (isListenerReady) {
                this.rebuildAuthView();
            }
        }

        // The button background is recomputed on every configuration change.
        updateButtonBackground();
    }

    /**
     * This method stores the starting configuration, sets up orientation tracking and normalizes
     * the autofill type. It then chooses the inactive sign-up path or the active path. In the
     * active path it picks manual add or a biometric controller, and it starts the wallet request
     * when a card id is present.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("[SPAF]AuthActivity", "onCreate");
        lastConfiguration = new Configuration(getResources().getConfiguration());
        orientationHelper = new OrientationHelper(this);
        OrientationEventListener orientationListener = (OrientationEventListener) orientationHelper.listener;
        // The listener is enabled and the callback set only when orientation can be detected.
        // onDestroy undoes both under the same test.
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationHelper.callback = this;
            ((OrientationEventListener) orientationHelper.listener).enable();
        }

        Window window = getWindow();
        window.setNavigationBarColor(getColor(R.color.background_color));

        // -1 is logged as an error and treated as 0, both globally and locally. 0 and 6 are
        // written back unchanged, and other values are left as they are.
        int AF_TYPE = CommonUtil.autofillType;
        switch (AF_TYPE) {
            case 0:
                CommonUtil.setAutofillType(0);
                break;
            case 6:
                CommonUtil.setAutofillType(6);
                break;
            case -1:
                Log.e("[SPAF]AuthActivity", "ERROR!! : sAutofillType is NONE");
                CommonUtil.setAutofillType(0);
                AF_TYPE = 0;
                break;
            default:
                break;
        }

        passController.manager.post(new IntentLaunchContract(26, passController.manager));
        boolean isActivate = getIntent().getBooleanExtra("is_pass_activate", false);
        this.activityRef = this;
        // The active path runs when the intent marks the pass as active or the type is anything
        // other than 0 or 6. For example, type 6 without is_pass_activate takes the inactive
        // branch, while type 7 is always active.
        if (isActivate || (AF_TYPE != 0 && AF_TYPE != 6)) {
            this.requestCode = getIntent().getStringExtra("request_code");
            this.showAllItems = getIntent().getBooleanExtra("show_all_item", false);
            this.isCredentialManagerAuth = getIntent().getBooleanExtra("credential_manager_auth", false);
            this.isPasskeyAuth = getIntent().getBooleanExtra("is_passkey_auth", false);
            this.digitalCardId = getIntent().getStringExtra("digital_card_id");
            this.isDexMode = CommonUtil.isDesktopModeActive(this);
            Intent intent = getIntent();
            AssistStructure structure = intent.getParcelableExtra("android.view.autofill.extra.ASSIST_STRUCTURE");
            // Credential-manager requests skip structure parsing and analytics entirely.
            if (!this.isCredentialManagerAuth) {
                androidx.emoji2.text.AutofillStructureParser parsedStructure = new androidx.emoji2.text.AutofillStructureParser(structure);
                try {
                    parsedStructure.d();
                } catch (NullPointerException | SecurityException e) {
                    Log.e("[SPAF]AuthActivity", "onCreate: " + e.getMessage());
                    this.resultIntent = null;
                    this.finish();
                    return;
                }

                // The item count only decides which analytics event is logged when showAllItems is
                // set.
                int itemCount = this.itemLoader.getAutofillDataMap((AutofillFieldMetadataCollection) parsedStructure.f, true).size();
                if (this.showAllItems) {
                    AutofillHelper.getInstance();
                    if (AutofillHelper.isInlineSupported(this)) {
                        AnalyticsLogger.logEvent("PS9987", "PS0318");
                    } else if (itemCount > 0) {
                        AnalyticsLogger.logEvent("PS9998", "PS0143");
                    } else {
                        AnalyticsLogger.logEvent("PS9999", "PS0315");
                    }
                } else {
                    HashMap logDetails = new HashMap<>();
                    // Type 7 without a card id is relabeled 2. The change is local and only
                    // affects analytics, where types 2 and 7 both log the same event with the
                    // "0011" detail.
                    if (AF_TYPE == 7) {
                        if (digitalCardId == null) {
                            logDetails.put("0011", "0");
                            AF_TYPE = 2;
                        } else {
                            logDetails.put("0011", "1");
                        }
                    }

                    if (AF_TYPE == 0) {
                        AutofillHelper.getInstance();
                        if (AutofillHelper.isInlineSupported(this)) {
                            AnalyticsLogger.logEvent("PS9987", "PS0319");
                        } else {
                            AnalyticsLogger.logEvent("PS9998", "PS0146");
                        }
                    } else if (AF_TYPE == 1) {
                        AnalyticsLogger.logEvent("PS9994", "PS0154");
                    } else if (AF_TYPE != 2 && AF_TYPE != 7) {
                        if (AF_TYPE == 4) {
                            AnalyticsLogger.logEvent("PS9988", "PS0285");
                        } else if (AF_TYPE == 5) {
                            AnalyticsLogger.logEvent("PS9985", "PS0286");
                        }
                    } else {
                        AnalyticsLogger.logEventWithDetails("PS9991", "PS0159", logDetails);
                    }
                }
            }

            Context context = this.getApplicationContext();
            this.createPasswordText = context.getString(R.string.autofill_create_strong_password_text);
            String passwordText = this.createPasswordText;

            // On the create-password path, the auth type is set to "PIN" on both the singleton and
            // the injected controller, and no biometric controller is created. The manual add
            // screen is started with request code 7, and onActivityResult reads its result.
            if (passwordText != null && passwordText.equals(this.requestCode)) {
                PassController.getInstance(this).setAuthType("PIN");
                passController.authType = "PIN";
                this.packageName = getIntent().getStringExtra("package_name");
                String webDomains = getIntent().getStringExtra("web_domains");
                // The web_domains extra is used when present. Otherwise an app URI is built from
                // the package name.
                String formedUri = webDomains != null ? webDomains : CommonUtil.buildAppUri(getApplicationContext(), this.packageName);

                try {
                    Intent launchIntent = new Intent("com.samsung.android.dorronia.action.SIGNINADD");
                    launchIntent.putExtra("key_is_called_from_autofill_package", true);
                    launchIntent.putExtra("skipAuth", true);
                    launchIntent.putExtra("remote_view", true);
                    launchIntent.putExtra("package_name", this.packageName);
                    launchIntent.putExtra("web_domains", formedUri);
                    this.startActivityForResult(launchIntent, 7);
                } catch (ActivityNotFoundException e) {
                    Log.e("[SPAF]AuthActivity", "Cannot launch Samsung WebSignInManualAddActivity: $e");
                }
            } else {
                if (this.authFlowHelper == null) {
                    this.authFlowHelper = new AuthBiometricCallback(this);
                }
                this.authFlowHelper.activity.isActivityHidden = false;
                PassController controller = this.passController;

                boolean isFPEnrolled = controller.isFingerprintRegistered();
                boolean isIrisEnrolled = controller.hasEnrolledIrises();
                boolean isFaceEnrolled = CommonUtil.isFaceAuthAvailable(this);
                boolean isKeyboardConnected = false;

                // isKeyboardConnected becomes true only when CommonUtil.isNfcKeyboardCovered
                // reports true and the fingerprint sensor is a home-key sensor. In that case
                // fingerprint is excluded below.
                if (CommonUtil.isNfcKeyboardCovered(this)) {
                    FingerprintSensor sensor = controller.hardware;
                    boolean isFront = false;

                    if (!sensor.enabled) {
                        Log.i("[SPAF]PassController", "Fingerprint hardware is not detected");
                    } else {
                        try {
                            // An exception from the sensor query is logged, and the sensor is
                            // treated as not at the front.
                            if (sensor.isHomeKeySensor()) {
                                Log.i("[SPAF]PassController", "isFPSensorLocatedAtFront: true");
                                isFront = true;
                            }
                        } catch (Exception e5) {
                            AppLogger.logWithMessage("isFPSensorLocatedAtFront exception: ", String.valueOf(e5), "[SPAF]PassController");
                        }
                        if (!isFront) {
                            Log.i("[SPAF]PassController", "isFPSensorLocatedAtFront: false");
                        }
                    }

                    if (isFront) {
                        isKeyboardConnected = true;
                    } else {
                        isKeyboardConnected = false;
                    }
                }

                // A type is enabled only if the intent lists it and it is enrolled, and unknown
                // strings are ignored. A null list enables nothing, so the activity finishes with
                // "No enabled auth".
                ArrayList<String> enabledAuthTypes = intent.getStringArrayListExtra("enabled_auth_type");
                int authListSize = enabledAuthTypes != null ? enabledAuthTypes.size() : 0;

                String log = "isFPEnrolled = " + isFPEnrolled + ", isIrisEnrolled = " + isIrisEnrolled + ", isFaceEnrolled = " + isFaceEnrolled + ", isMobileKeyboardConnected = " + isKeyboardConnected;
                Log.i("[SPAF]AuthActivity", log);

                for (int i = 0; i < authListSize; ++i) {
                    String authType = enabledAuthTypes.get(i);
                    if ("Fingerprint".equals(authType) && isFPEnrolled && !isKeyboardConnected) {
                        this.isFingerprintEnabled = true;
                    } else if ("Iris".equals(authType) && isIrisEnrolled) {
                        this.isIrisEnabled = true;
                    } else if ("Faceprint".equals(authType) && isFaceEnrolled) {
                        this.isFaceEnabled = true;
                    }
                }

                log = "isFPEnabled = " + this.isFingerprintEnabled + ", isIrisEnabled = " + this.isIrisEnabled;
                Log.i("[SPAF]AuthActivity", log);
                // Face without iris is ignored: the fingerprint-only branch runs, or the activity
                // finishes. With iris, for example, type 3 sets the preview flag and uses
                // IrisAuthenticator. Type 5 sets the preview flag and uses
                // IntelligentAuthController. Type 4 uses the intelligent controller without the
                // preview.
                if (this.isIrisEnabled) {
                    // bit 0: fingerprint, bit 1: iris, bit 2: face
                    int authType = 5;
                    if (this.isFaceEnabled) {
                        if (this.isFingerprintEnabled) {
                            this.authTypeLabel = "Bio|Intelligent";
                        } else {
                            this.authTypeLabel = "Intelligent";
                            authType = 4;
                        }
                    } else if (this.isFingerprintEnabled) {
                        this.authTypeLabel = "Bio";
                        this.isIrisWithBio = true;
                        authType = 3;
                    } else {
                        this.authTypeLabel = "Iris";
                        authType = 2;
                    }

                    log = "type : " + authType;
                    Log.i("[SPAF]AuthCtrlMulti", log);
                    BaseFingerprintController.isPreviewShown = (authType & 1) == 1;
                    boolean isIntelligentAuth = (authType & 4) == 4;

                    BioAuthenticator bioController = null;

                    // Controllers are created only when dialogListenerEnabled is set. Otherwise
                    // bioController stays null and the activity finishes just below.
                    if (isIntelligentAuth) {
                        if (CommonUtil.dialogListenerEnabled) {
                            bioController = new IntelligentAuthController(this);
                        } else {
                            Log.e("[SPAF]AuthCtrlMulti", "O OS or under");
                        }
                    } else if (CommonUtil.dialogListenerEnabled) {
                        bioController = new IrisAuthenticator(this);
                    } else {
                        Log.e("[SPAF]AuthCtrlMulti", "O OS or under");
                    }

                    this.authController = bioController;

                    if (this.authController == null) {
                        this.finish();
                        return;
                    }

                    this.applyLayoutForRotation();
                } else {
                    if (!this.isFingerprintEnabled) {
                        Log.e("[SPAF]AuthActivity", "No enabled auth");
                        this.finish();
                        return;
                    }

                    this.authTypeLabel = "Fingerprint";

                    FingerprintAuthController2 fpController = null;
                    if (CommonUtil.dialogListenerEnabled) {
                        fpController = new FingerprintAuthController2(this);
                    } else {
                        Log.e("[SPAF]AuthCtrlFPOnly", "O OS or under");
                    }

                    this.authController = fpController;

                    if (this.authController == null) {
                        this.finish();
                        return;
                    }

                    // Fingerprint-only uses one fixed layout, with no rotation variants.
                    this.setContentView(R.layout.samsung_pass_fp_auth_layout);
                }

                // initViews must run before bind, and rebuildAuthView keeps the same order. The
                // lockout callback is also installed before any lockout dialog can appear.
                this.authView = this.findViewById(R.id.auth_view);
                this.authController.initViews();
                this.authController.bind(this.activityRef, this.authFlowHelper);
                LockOutUtils lockOutHandler = LockOutUtils.getInstance(this);
                lockOutHandler.callback = this.retryListener;
                this.setupCancelButton();
                if (CommonUtil.shouldReplaceSecBrand()) {
                    View dorroNiaText = this.findViewById(R.id.samsung_pass_logo);
                    if (dorroNiaText != null) {
                        ((ImageView) dorroNiaText).setImageResource(R.drawable.logo_samsung_pass_jp);
                    }
                }

                this.updateButtonBackground();
            }

            // The wallet request is launched after any biometric setup. Its result goes to the
            // callback registered in the constructor.
            if (this.digitalCardId != null) {
                Log.i("[SPAF]AuthActivity", "startWalletAuthentication");
                Intent walletIntent = new Intent()
                        .setAction("android.intent.action.VIEW")
                        .setData(Uri.parse("samsungwallet://paymentauth"))
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("extra_is_vc_autofill_auth_request", true)
                        .putExtra("extra_vc_autofill_card_id", digitalCardId)
                        .putExtra("extra_vc_autofill_merchant_url", "virtual.com");
                this.walletLauncher.launch(walletIntent);
            }
        } else {
            // Inactive path. If the structure is parsed, resultIntent carries a sign-up
            // FillResponse under the platform's EXTRA_AUTHENTICATION_RESULT key, or null if no
            // builder was returned. If the structure is null, resultIntent stays null and finish()
            // reports RESULT_CANCELED.
            Log.i("[SPAF]AuthActivity", "DorroNia is inactivate");
            Intent replyIntent = getIntent();
            AssistStructure structure = replyIntent.getParcelableExtra("android.view.autofill.extra.ASSIST_STRUCTURE");

            if (structure == null) {
                Log.e("[SPAF]AuthActivity", "structure is null");
            } else {
                androidx.emoji2.text.AutofillStructureParser parsedStructure = new androidx.emoji2.text.AutofillStructureParser(structure);

                try {
                    parsedStructure.d();
                } catch (NullPointerException | SecurityException e) {
                    Log.e("[SPAF]AuthActivity", "setJoinResponseIntent: " + e.getMessage());
                    this.finish();
                    return;
                }

                AutofillFieldMetadataCollection metaCollection = (AutofillFieldMetadataCollection) parsedStructure.f;
                AutofillId[] ids = metaCollection.getAutofillIds();
                this.resultIntent = new Intent();
                FillResponse.Builder builder = this.responseBuilder.buildSignUpResponse(this, ids, metaCollection, false);
                FillResponse response = builder != null ? builder.build() : null;
                this.resultIntent.putExtra("android.view.autofill.extra.AUTHENTICATION_RESULT", response);
            }

            this.finish();
        }
    }

    /**
     * Mirrors onCreate: the orientation callback is cleared and the listener disabled only when
     * orientation can be detected.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("[SPAF]AuthActivity", "onDestroy");
        OrientationHelper helper = this.orientationHelper;
        OrientationEventListener listener = (OrientationEventListener) helper.listener;
        boolean isDetectable = false;
        if (listener != null) {
            isDetectable = listener.canDetectOrientation();
        }
        if (isDetectable) {
            helper.callback = null;
            ((OrientationEventListener) helper.listener).disable();
        }
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        Log.i("[SPAF]AuthActivity", "onMultiWindowModeChanged: " + isInMultiWindowMode);
    }

    /**
     * The create-password flow, the wallet flow and a pending permission request are all left
     * running here. In every other case, leaving the screen stops auth and dismisses the retry,
     * desktop and lockout dialogs. It also logs hidden-state analytics when the activity was
     * hidden, then finishes with RESULT_CANCELED.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Log.i("[SPAF]AuthActivity", "onPause");
        if (this.requestCode == null || !this.requestCode.equals(this.createPasswordText)) {
            if (this.digitalCardId == null) {
                if (!this.isPermissionRequesting) {
                    this.stopAuthentication();

                    if (this.retryDialog != null) {
                        this.retryDialog.dismiss();
                        this.retryDialog = null;
                    }

                    if (this.dexDialog != null) {
                        this.dexDialog.dismiss();
                        this.dexDialog = null;
                    }

                    LockOutUtils lockOutHandler = LockOutUtils.getInstance(this);

                    if (lockOutHandler.dialog != null) {
                        lockOutHandler.dialog.dismiss();
                        lockOutHandler.dialog = null;
                    }

                    lockOutHandler.appContext = null;

                    if (this.isActivityHidden) {
                        switch (this.authTypeLabel) {
                            case "Intelligent":
                            case "Iris":
                                AnalyticsLogger.logStatus("7121", 1L);
                                break;
                            case "Fingerprint":
                                AnalyticsLogger.logStatus("PS0161", 1L);
                                break;
                            // For the combined fingerprint labels, a second status records whether
                            // the controller's current auth type is "Fingerprint", with 0 for
                            // fingerprint and 1 otherwise.
                            case "Bio|Intelligent":
                            case "Bio":
                                AnalyticsLogger.logStatus("7221", 1L);

                                if ("Fingerprint".equals(this.passController.authType)) {
                                    AnalyticsLogger.logStatus("2202", 0L);
                                } else {
                                    AnalyticsLogger.logStatus("2202", 1L);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    // resultIntent is cleared before finish(), so leaving the screen always ends
                    // with RESULT_CANCELED.
                    this.resultIntent = null;
                    this.finish();
                }
            }
        }
    }

    /**
     * Runs on every resume, except in the wallet flow. An update dialog comes first. Next comes
     * the notification permission on API 33 and up, when it is not granted and not requested
     * before. Only after those does passController.initializePass run, which happens on the next
     * resume once the permission answer is stored.
     */
    @Override
    public final void onPostResume() {
        super.onPostResume();
        Log.i("[SPAF]AuthActivity", "onPostResume");

        if (this.digitalCardId == null) {
            if (UpdateManager.getInstance().isUpdateNeeded(this.activityRef)) {
                this.notificationDialog = UpdateManager.getInstance().showUpdateDialog(this.activityRef, new AuthDialogClickListener(this, 2));
            } else if (Build.VERSION.SDK_INT > 32 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0 && !Preconditions2.getBoolean(this, "notification_permission_requested", false)) {
                isPermissionRequesting = true;
                String[] permissions = new String[]{"android.permission.POST_NOTIFICATIONS"};
                requestPermissions(permissions, 100);
            } else {
                passController.initializePass(new PassAuthCallback(this, 0));
            }
        }
    }

    /**
     * The grant result is not checked. Only the pending flag is cleared and the preference stored,
     * so the notification permission is requested at most once.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.isPermissionRequesting = false;
        Preconditions2.putBoolean(this, "notification_permission_requested", true);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    static {
        DEFAULT_STATE = 0;
    }
}
