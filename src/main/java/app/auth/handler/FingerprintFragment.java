/*
 * Builds and manages the fingerprint prompt dialog shown for an AuthActivity. onAttach takes the
 * host's FingerprintAuthController. onCreateDialog inflates the layout, sizes it from screen
 * width, orientation, tablet, desktop-mode and side-sensor checks, creates the AlertDialog and
 * restarts the controller's timer; configuration changes redo the width and window position. The
 * error and timeout methods change the icon and status text and post messages 2 or 1 to a
 * main-looper handler backed by AuthMessageHandler. Dismissing clears the handler, cancels the
 * timer, finishes the activity and drops the controller, and pausing closes any lockout dialog and
 * dismisses this fragment.
 */
package app.auth.handler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;

import app.passkey.util.PasskeyUtil;
import ui.ClickListener;
import app.autofill.util.AuthEventListener;
import app.autofill.util.CommonUtil;

public final class FingerprintFragment extends DialogFragment {
    private static final String TAG = "[SPAF]AuthCtrlFPOnly";
    /**
     * Set in onAttach from the host activity and nulled in onDismiss; onCreateDialog builds
     * nothing while it is null.
     */
    public FingerprintAuthController authController;
    public Context hostContext;
    /**
     * Passed to restartTimer each time onCreateDialog builds a dialog.
     */
    public final boolean keepAlive;

    public boolean isTablet;
    public boolean isDexMode;
    /**
     * True only when the smallest screen width is at least 480 dp and below 685 dp.
     */
    public boolean isCompactWidth;
    public ImageView fingerprintIcon;
    public TextView statusText;
    public RelativeLayout dialogLayout;
    public ImageView knoxLogo;
    /**
     * Equal to View.VISIBLE, and used that way in the setVisibility calls below.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null until onCreateDialog creates it; isDialogShowing handles that case.
     */
    public AlertDialog alertDialog;

/**
 * Does nothing until onCreateDialog has inflated the views. In desktop mode the icon is not untinted here.
 */
public void showNoMatchError() {
        if (this.fingerprintIcon == null) {
            return;
        }
        if (!this.isDexMode) {
            this.fingerprintIcon.setImageResource(R.drawable.ic_error_no_match_small);
            setIconTinted(false);
        }
        // Makes the icon visible even in desktop mode, where onCreateDialog had hidden it.
        this.fingerprintIcon.setVisibility(DEFAULT_FLAG);
        this.fingerprintIcon.setImageResource(R.drawable.ic_error_no_match_small);
        this.statusText.setText(R.string.auth_fingerprint_no_match);
        if (this.handler == null) {
            Log.e(TAG, "showError(2131886129) : handler is null!!");
            return;
        }
        // Removing pending message 2 before posting it again restarts the 2,000 ms delay, so rapid
        // repeated errors yield one message 2 s after the last.
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * Messages run on the main thread through AuthMessageHandler; onDismiss sets this to null, and
     * the show methods check for that.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new AuthMessageHandler(1, this));
    
    public FingerprintFragment(boolean z) {
        this.keepAlive = z;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No dialog is built when onAttach found no controller or getActivity() is null.
        if (this.authController == null || getActivity() == null) {
            return null;
        }

        this.isDexMode = CommonUtil.isDesktopModeActive(this.hostContext);
        this.isTablet = PasskeyUtil.INSTANCE.isTablet(this.hostContext);

        Context context = this.hostContext;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        int smallestScreenWidthDp = PasskeyUtil.INSTANCE.getSmallestScreenWidthDp(context);
        boolean z = true;
        // Example: 600 dp gives true, while 400 dp or 720 dp gives false.
        if (smallestScreenWidthDp < 480 || 685 <= PasskeyUtil.INSTANCE.getSmallestScreenWidthDp(context)) {
            z = false;
        }
        this.isCompactWidth = z;

        int layout = CommonUtil.dialogListenerEnabled ? R.layout.dialog_fingerprint_identify_p : R.layout.dialog_fingerprint_identify;
        View inflate = getActivity().getLayoutInflater().inflate(layout, null);
        this.knoxLogo = (ImageView) inflate.findViewById(R.id.knox_logo);
        this.dialogLayout = (RelativeLayout) inflate.findViewById(R.id.fp_alert_dialog);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.dialogLayout.getLayoutParams();
        this.fingerprintIcon = (ImageView) inflate.findViewById(R.id.icon);
        this.statusText = (TextView) inflate.findViewById(R.id.status);
        this.fingerprintIcon.setImageResource(R.drawable.ic_biometric_type_fingerprint);
        setIconTinted(true);


        // i ends up as the window width in pixels, read from the maximum window bounds on API 30
        // and later and from the default display metrics before that.
        int i = DEFAULT_FLAG;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = getActivity().getWindowManager().getMaximumWindowMetrics().getBounds();
            i = bounds.width();
        } else {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            i = displayMetrics.widthPixels;
        }

        // Orientation 2 is landscape: a 2,400 px width gives 900 px on a tablet and 1,272 px on a
        // phone.
        if (getContext() != null && CommonUtil.getScreenOrientation(getContext()) == 2) {
            if (this.isTablet) {
                layoutParams.width = (int) (i * 0.375d);
            } else {
                layoutParams.width = (int) (i * 0.53d);
            }
        } else {
            // In portrait a compact-width device overrides the tablet value, e.g. 1,080 px gives
            // 680 px; with neither flag the layout's own width stays.
            if (this.isTablet) {
                layoutParams.width = (int) (i * 0.6d);
            }
            if (this.isCompactWidth) {
                layoutParams.width = (int) (i * 0.63d);
            }
        }

        if (this.isDexMode) {
            // In desktop mode the prompt only tells the user to use the device, and the
            // fingerprint icon is hidden.
            this.statusText.setText(this.isTablet ? R.string.use_your_tablet_to_use_fingerprint : R.string.use_your_phone_to_use_fingerprint);
            this.fingerprintIcon.setVisibility(View.GONE);
        }

        // Side-sensor devices show knoxLogo instead of the icon; portrait gets bottom padding from
        // the sensor offset, and other orientations get gesture-navigation side padding.
        if (CommonUtil.isSideSensor() && !this.isDexMode) {
            this.fingerprintIcon.setVisibility(View.GONE);
            this.knoxLogo.setVisibility(View.VISIBLE);

            if (getContext() != null && CommonUtil.getScreenOrientation(getContext()) == 1) {
                this.dialogLayout.setPadding(0, 0, 0, CommonUtil.getFingerprintDialogBottomOffset(this.hostContext));
            } else {
                updatePaddingForRotation();
            }

            TextView textView = this.statusText;
            // -1 is MATCH_PARENT and gravity 1 is CENTER_HORIZONTAL, so the status text centers
            // across the full width.
            textView.getLayoutParams().width = -1;
            this.statusText.setGravity(1);
        }

        this.dialogLayout.setLayoutParams(layoutParams);

        if (CommonUtil.shouldReplaceSecBrand()) {
            ((ImageView) inflate.findViewById(R.id.samsung_pass_logo)).setImageResource(R.drawable.logo_samsung_pass_jp);
        }

        Button button = (Button) inflate.findViewById(R.id.cancel_btn);
        button.setOnClickListener(new ClickListener(5, this));

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.ThemeForDialog));
        builder.setView(inflate);
        this.alertDialog = builder.create();
        // Touches outside the dialog do not close it.
        this.alertDialog.setCanceledOnTouchOutside(false);

        button.setBackgroundResource(R.drawable.more_menu_item_background_ripple);
        // Style 1 is Typeface.BOLD.
        button.setTypeface(button.getTypeface(), 1);
        if (CommonUtil.dialogListenerEnabled && CommonUtil.isButtonBackgroundShown(this.hostContext)) {
            app.util.SemApi.call(button, "semSetButtonShapeEnabled", null, true);
        }

        CommonUtil.setDialogGravityBottom(this.alertDialog);
        if (CommonUtil.isSideSensor() && !this.isDexMode) {
            updateWindowPosition();
            Window window = this.alertDialog.getWindow();
            Context g = getContext();
            if (g != null && CommonUtil.isSensorCoveredByCutout(g, window)) {
                // The two flags are OR'd onto the current system UI visibility, so bits already
                // set are kept.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 16777216 | 2097152);
            }
            updateDialogWidth();
        } else {
            CommonUtil.setDialogGravityBottom(this.alertDialog);
        }

        if (Settings.canDrawOverlays(getActivity())) {
            // 2038 is TYPE_APPLICATION_OVERLAY, applied only when the app may draw overlays.
            this.alertDialog.getWindow().setType(2038);
        }

        // The timeout countdown starts over each time a dialog is built.
        this.authController.restartTimer(this.keepAlive);
        return this.alertDialog;
    }

    /**
     * Returns false when getActivity() is null or the setting is absent, because i then stays 0.
     */
    public boolean isGestureNavigationEnabled() {
        int i = DEFAULT_FLAG;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        try {
            i = Settings.Global.getInt(getActivity().getContentResolver(), "navigation_bar_gesture_while_hidden");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return i != 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 for both sizes is MATCH_PARENT, so the dialog window fills the screen.
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    public void updateDialogWidth() {
        if (getActivity() == null) {
            return;
        }

        int i = DEFAULT_FLAG;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = getActivity().getWindowManager().getMaximumWindowMetrics().getBounds();
            i = bounds.width();
        } else {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            i = displayMetrics.widthPixels;
        }

        if (getContext() != null && CommonUtil.getScreenOrientation(getContext()) == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.dialogLayout.getLayoutParams();
            if (this.isTablet) {
                layoutParams.width = (int) (i * 0.375d);
            } else {
                layoutParams.width = (int) (i * 0.53d);
            }
            if (CommonUtil.isSideSensor()) {
                // Rotation 3 is 270 degrees and 1 is 90 degrees; the width drops twice the
                // sensor's center X, e.g. 2,400 - 2 × 200 = 2,000 px. Other rotations keep the
                // proportional width.
                if (getActivity().getWindowManager().getDefaultDisplay().getRotation() == 3) {
                    layoutParams.width = i - (CommonUtil.getSensorCenterX() * 2);
                } else if (getActivity().getWindowManager().getDefaultDisplay().getRotation() == 1) {
                    layoutParams.width = i - (CommonUtil.getSensorCenterXForDisplay(this.hostContext) * 2);
                }
                updatePaddingForRotation();
            }
            this.dialogLayout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.dialogLayout.getLayoutParams();
            if (this.isTablet) {
                layoutParams2.width = (int) (i * 0.6d);
            }
            if (CommonUtil.isSideSensor()) {
                if (this.isTablet) {
                    layoutParams2.width = (int) (i * 0.6d);
                } else {
                    // A side-sensor phone in portrait uses the full window width.
                    layoutParams2.width = i;
                }
                this.knoxLogo.setVisibility(View.VISIBLE);
                this.dialogLayout.setLayoutParams(layoutParams2);
                this.dialogLayout.setPadding(0, 0, 0, CommonUtil.getFingerprintDialogBottomOffset(this.hostContext));
            }
        }
    }

    public void updateWindowPosition() {
        // alertDialog must already exist, so this is only valid after onCreateDialog.
        Window window = this.alertDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (getContext() != null && CommonUtil.getScreenOrientation(getContext()) == 2) {
            // Landscape uses a fixed dimension resource, and portrait uses the sensor-based bottom
            // offset.
            attributes.y = (int) this.hostContext.getResources().getDimension(R.dimen.lock_fp_dialog_button_margin);
        } else {
            attributes.y = CommonUtil.getFingerprintDialogBottomOffset(this.hostContext);
        }
        window.setAttributes(attributes);
    }

    public void updatePaddingForRotation() {
        if (getActivity() == null) {
            return;
        }

        // With gesture navigation, rotation 270 gets 100 px left padding and rotation 90 gets 100
        // px right padding; otherwise all padding is cleared.
        if (isGestureNavigationEnabled() && getActivity().getWindowManager().getDefaultDisplay().getRotation() == 3) {
            this.dialogLayout.setPadding(100, 0, 0, 0);
        } else if (isGestureNavigationEnabled() && getActivity().getWindowManager().getDefaultDisplay().getRotation() == 1) {
            this.dialogLayout.setPadding(0, 0, 100, 0);
        } else {
            this.dialogLayout.setPadding(0, 0, 0, 0);
        }
    }

    public void setIconTinted(boolean z) {
        // true applies the gray color filter; false removes any filter.
        if (z) {
            ImageView imageView = this.fingerprintIcon;
            Context context = this.hostContext;
            imageView.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.gray));
            return;
        }
        this.fingerprintIcon.clearColorFilter();
    }

    /**
     * Unlike showNoMatchError, this does not check fingerprintIcon, so it must only be called
     * after onCreateDialog.
     */
    public void showError2(String str) {
        this.fingerprintIcon.setVisibility(DEFAULT_FLAG);
        this.fingerprintIcon.setImageResource(R.drawable.ic_error_no_match_small);
        this.statusText.setText(str);
        if (this.handler == null) {
            Log.e(TAG, "showError(" + str + ") : handler is null!!");
            return;
        }
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(2, 2000);
    }

    public boolean isDialogShowing() {
        return this.alertDialog != null && this.alertDialog.isShowing();
    }

    public void setStatusVisible(boolean visible) {
        // INVISIBLE keeps the text's layout space, so the dialog does not resize.
        this.statusText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Both the layout and the window's decor view are made visible, each only when present.
     */
    public void showDialogView() {
        View view = this.dialogLayout;
        if (view != null) {
            view.setVisibility(DEFAULT_FLAG);
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setVisibility(DEFAULT_FLAG);
        }
    }

    public void showTimeoutError() {
        if (this.fingerprintIcon == null) {
            return;
        }
        if (!this.isDexMode) {
            this.fingerprintIcon.setImageResource(R.drawable.ic_error_time_out_small);
            setIconTinted(false);
        }
        this.statusText.setText(R.string.fingerprint_timeout);
        if (this.handler == null) {
            Log.e(TAG, "showTimeoutFail() : handler is null!!");
            return;
        }
        // Unlike the error methods, this neither removes pending messages nor changes icon
        // visibility; message 1 fires after 3,000 ms.
        this.handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // In desktop mode the width set at creation is kept.
        if (!this.isDexMode) {
            updateDialogWidth();
        }
        if (CommonUtil.isSideSensor() && !this.isDexMode) {
            updateWindowPosition();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.handler != null) {
            // Only message 2 is removed; a pending message 1 stays in the queue.
            this.handler.removeMessages(2);
            this.handler = null;
        }
        FingerprintAuthController fingerprintAuthController = this.authController;
        if (fingerprintAuthController != null) {
            if (fingerprintAuthController.timer != null) {
                // Cancelling here keeps the timer's onFinish from touching this fragment after it
                // is gone.
                fingerprintAuthController.timer.cancel();
                fingerprintAuthController.timer = null;
            }
            AuthActivity authActivity = (AuthActivity) this.authController.activity;
            if (authActivity != null) {
                // Dismissing the prompt always ends the host activity when one is set.
                authActivity.finish();
            }
            this.authController = null;
        }
    }

    /**
     * hostContext is stored before the cast, so it is set even when the cast fails. authController
     * then stays null and onCreateDialog returns null. The host must also be an AuthActivity, or the second
     * cast throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AuthEventListener host;
        try {
            this.hostContext = context;
            host = (AuthEventListener) context;
        } catch (ClassCastException e) {
            Log.i(TAG, "Failed to getAuthFPController" + e.getMessage());
            return;
        }
        this.authController = (FingerprintAuthController) ((AuthActivity) host).authController;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so only the inflated content shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return layoutInflater.inflate(R.layout.knox_secured_logo, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (getActivity() != null) {
            // Any lockout dialog is closed and the shared LockOutUtils drops its context before
            // the fragment pauses.
            LockOutUtils lockOutUtils = LockOutUtils.getInstance(getActivity());
            Dialog dialog = lockOutUtils.dialog;
            if (dialog != null) {
                dialog.dismiss();
                lockOutUtils.dialog = null;
            }
            lockOutUtils.appContext = null;
        }
        super.onPause();
        // Pausing always dismisses the prompt, which through onDismiss finishes the activity;
        // allowing state loss lets this run after state is saved.
        dismissAllowingStateLoss();
    }

}
