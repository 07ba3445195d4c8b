/*
 * Shows a full-screen, transparent, dimmed, non-focusable dialog that asks for a fingerprint and
 * places its card clear of the fingerprint sensor. Construction inflates one layout holding two
 * cards, the verifier card and the lockout card. layoutDialog works out the card width, margins
 * and gravity from display size, rotation, cutout and sensor rectangle. updateDialogState switches
 * to the lockout card, starting a LockOutState countdown unless the switch is for a timeout. The
 * back key, focus loss and outside touches send message 1 to listener.manager.handler and log an
 * event, so listener must be assigned before any of them happen.
 */
package app.fingerprint

import android.app.SemStatusBarManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import android.view.ContextThemeWrapper
import logging.AppLog
import app.dorronia.SalogTracker
import app.util.SamsungBrandChecker
import app.util.SemApi

import com.samsung.android.bio.fingerprint.SemFingerprintManager
import com.samsung.android.samsungpassautofill.R

import androidx.core.content.res.ResourcesCompat

class FingerprintVerifierDialog(
    hostContext: ContextThemeWrapper
) : androidx.appcompat.app.AlertDialog(hostContext, R.style.FullscreenAlertDialogStyle) {

    /**
     * This block runs before the property initializers below, so the window is set up before the
     * layout is inflated. setLayout(-1, -1) makes the window match its parent in both directions,
     * and FLAG_NOT_FOCUSABLE leaves input focus with the window behind.
     */
    init {
        window?.apply {
            setType(2009)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(-1, -1)

            addFlags(
                WindowManager
                    .LayoutParams.FLAG_DIM_BEHIND
            )

            addFlags(
                WindowManager
                    .LayoutParams.FLAG_NOT_FOCUSABLE
            )


            setDimAmount(ResourcesCompat.getFloat(hostContext.getResources(), R.dimen.verifier_dim_amount))
            attributes.layoutInDisplayCutoutMode = WindowManager
                .LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

        }
        // A touch outside does not cancel the dialog on its own. onTouchEvent detects those
        // touches and notifies the handler without dismissing, while the back key still cancels
        // through onBackPressed.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }

    @JvmField val tag: String = FingerprintVerifierDialog::class.java.simpleName

    val timeoutMillis = 2000L
    val lockoutHelper = LockOutState(hostContext)
    /**
     * This is true while the lockout card is shown, and onTouchEvent then hit-tests the lockout
     * card instead of the verifier card. updateDialogState sets it and resetDialog clears it.
     */
    var lockoutVisible = false
    /**
     * This is set false by updateDialogState and true by resetDialog. While it is false,
     * onTouchEvent stops treating the enlarged sensor area as inside, so a touch on the sensor
     * that misses the card counts as an outside touch.
     */
    var touchEnabled = true
    /**
     * layoutDialog writes the card width here, where -1 means full width. onTouchEvent replaces -1
     * with the real screen width when it builds the hit rectangle.
     */
    var dialogWidth = 0

    val sensorController = RotationListener(hostContext,this)
    /**
     * This must be assigned before cancelVerification or any ACTION_DOWN touch, because both read
     * listener.manager.handler.
     */
    lateinit var listener: AuthenticationListener
    val dialogLayout: RelativeLayout

    @JvmField val guideView: TextView
    @JvmField val knoxImage: LinearLayout

    @JvmField val verifierContainer: LinearLayout

    @JvmField val lockoutContainer: LinearLayout

    @JvmField val normalIcon: ImageView
    @JvmField val errorIcon: ImageView
    @JvmField val messageView: TextView
    /**
     * updateDialogState removes this from guideView's queue, so a pending post of it cannot run
     * after the lockout card appears.
     */
    val hideRunnable: DialogUpdateRunnable
    /**
     * This may be null. setStatusBarDisabled then does nothing.
     */
    val statusBarManager: SemStatusBarManager?

    init {
        // Every view is looked up with requireViewById, which throws if an id is missing from the
        // inflated layout, so these fields are never null after construction.
        val inflater = hostContext
            .getSystemService("layout_inflater") as LayoutInflater

        dialogLayout = inflater
            .inflate(R.layout.talrotix_verifier_dialog, null) as RelativeLayout
        guideView = dialogLayout
            .requireViewById(R.id.locked_screen_guide)
        knoxImage = dialogLayout.requireViewById(R.id.knox_image)
        verifierContainer = dialogLayout
            .requireViewById(R.id.talrotix_verifier_dialog_container)
        lockoutContainer = dialogLayout
            .requireViewById(R.id.talrotix_lockout_dialog_container)
        normalIcon = dialogLayout.requireViewById(R.id.fingerprint_normal_icon)
        errorIcon = dialogLayout.requireViewById(R.id.fingerprint_error_icon)
        messageView = dialogLayout.requireViewById(R.id.message_view)

        hideRunnable = DialogUpdateRunnable(this,2)

        statusBarManager = hostContext
            .getSystemService(SemStatusBarManager::class.java)

    }

    /**
     * This looks up the platform status_bar_height dimension by name and returns 0 when the id is
     * not found.
     */
    fun getStatusBarHeight(): Int {
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")


        return if (resourceId > 0) {
            context.resources
                .getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * The result is the distance from the sensor's top edge to the real bottom of the screen,
     * corrected for rows the app area does not cover, plus a padding resource. Example: real
     * height 2400, metrics height 2280, a cutout and a status bar of 80 give diff = 2400 - 2280 -
     * 80 = 40. With a sensor top of 2100, padding = 2400 - 2100 - 40 = 260, then the dimen is
     * added and the sum truncated.
     */
    fun getPortraitSensorPadding(): Int {
        var padding: Int
        val res = context.resources
        val id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
        var hasCutout = false

        var cutout: String? = null

        if (id > 0) {
            cutout = res.getString(id)
        }

        // A non-empty platform cutout string counts as a cutout. A missing resource or an empty
        // string counts as none.
        if (cutout != null && !TextUtils.isEmpty(cutout)) {
            hasCutout = true
        } else {
            hasCutout = false
        }

        val displayManager = context.getSystemService("window") as WindowManager
        val lv_display = displayManager.defaultDisplay
        val size = Point()
        lv_display.getRealSize(size)
        val screenHeightWithCutout = size.y
        val metric = context.resources.displayMetrics

        // If the metrics come back null, this logs and falls back to 0, which makes the whole real
        // height count as the gap.
        val screenHeightWithoutCutout: Int = metric?.heightPixels ?: run {
            AppLog.e("HBDPI", tag, "DisplayMetrics is null!")
            0
        }
        // With a cutout, the status bar height is also subtracted, so only the rest of the gap
        // between real and app height is removed from the padding.
        val diffHeight = if (hasCutout) {
            screenHeightWithCutout - screenHeightWithoutCutout - getStatusBarHeight()
        } else {
            screenHeightWithCutout - screenHeightWithoutCutout - 0
        }
        padding = screenHeightWithCutout - getSensorArea().top - diffHeight
        padding = (padding + res.getDimension(R.dimen.verifier_dialog_portrait_padding_sensor)).toInt()
        return padding
    }

    /**
     * This applies the portrait correction along the width instead. Rotation 1 (ROTATION_90)
     * measures from the sensor's left edge to the real right edge, and any other value uses the
     * sensor's right edge as the distance from the left edge. Example: real width 2400, metrics
     * width 2320 and no cutout give diff 80. With rotation 1 and a sensor left edge of 2100,
     * padding = 2400 - 2100 - 80 = 220, plus the dimen.
     */
    fun getLandscapeSensorPadding(rotation: Int): Int {
        var padding: Int
        val resources = context.resources
        val id = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
        var hasCutout = false

        var cutout: String? = null

        if (id > 0) {
            cutout = context.resources.getString(id)
        }

        if (cutout != null && !TextUtils.isEmpty(cutout)) {
            hasCutout = true
        } else {
            hasCutout = false
        }
        val screenRealWidthWithCutoutInLandscape = getScreenWidth()
        val metric = context.resources.displayMetrics

        val screenWidthWithoutCutout: Int = metric?.widthPixels ?: run {
            AppLog.e("HBDPI", tag, "DisplayMetrics is null!")
            0
        }
        val diffWidth = if (hasCutout) {
            screenRealWidthWithCutoutInLandscape - screenWidthWithoutCutout - getStatusBarHeight()
        } else {
            screenRealWidthWithCutoutInLandscape - screenWidthWithoutCutout - 0
        }
        if (rotation == 1) {
            padding = screenRealWidthWithCutoutInLandscape - getSensorArea().left - diffWidth
            padding = (padding + context.resources
                .getDimension(R.dimen.verifier_dialog_padding_sensor)).toInt()
        } else {
            padding = getSensorArea().right - diffWidth
            padding = (padding + context.resources
                .getDimension(R.dimen.verifier_dialog_padding_sensor)).toInt()
        }
        return padding
    }


    /**
     * This creates a new SemFingerprintManager on every call. It returns false when createInstance
     * gives null, and true only when sensorPosition is 2.
     */
    fun isSensorOnSide(): Boolean {
        val sensorManager = SemFingerprintManager
            .createInstance(context)
        return sensorManager != null && 2 == sensorManager.characteristics.sensorPosition
    }

    /**
     * Passing a fixed flag mask disables status bar features, and passing 0 clears them. dismiss
     * always passes false.
     */
    fun setStatusBarDisabled(disable: Boolean) {
        val sbm = statusBarManager
        if (disable) {
            sbm?.disable(18874368)
        } else {
            sbm?.disable(0)
        }
    }

    /**
     * The order is: resetDialog queues the view restore and relayout, the handler gets message 1,
     * the event is logged, and then dismiss restores the status bar and disables sensorController.
     */
    fun cancelVerification() {
        AppLog.d("HBDPI", tag, "onCancel")
        resetDialog()
        listener.manager.handler
            .sendEmptyMessage(1)
        SalogTracker.logEvent("PS024", "PS0162")
        dismiss()
    }

    /**
     * The runnable is posted to the main looper instead of running inline, so it runs after the
     * current call returns, even on the main thread.
     */
    fun requestRelayout() {
        val handler = Handler(Looper.getMainLooper())
        handler.post(DialogUpdateRunnable(this, 0))
    }

    /**
     * Each card has its own cancel and retry buttons, and retry is visible only for a timeout.
     * layoutDialog calls this for the verifier card on every layout, so click listeners (0 for
     * cancel, 1 for retry) are reattached each time.
     */
    fun setupButtons(container: LinearLayout, isTimeout: Boolean) {
        val cancelButton = container.requireViewById<Button>(R.id.verifier_button_cancel)
        val retryButton = container.requireViewById<Button>(R.id.verifier_button_retry)
        if (isTimeout) {
            retryButton.visibility = View.VISIBLE
        } else {
            retryButton.visibility = View.GONE
        }

        SemApi.call(cancelButton, "semSetButtonShapeEnabled", null, true)
        SemApi.call(retryButton, "semSetButtonShapeEnabled", null, true)
        // Style 1 is Typeface.BOLD, applied on top of the button's current typeface.
        cancelButton.setTypeface(cancelButton.typeface, 1)
        retryButton.setTypeface(retryButton.typeface, 1)
        cancelButton.setOnClickListener(ButtonClickListener(this, 0))
        retryButton.setOnClickListener(ButtonClickListener(this, 1))
    }


    /**
     * For a lockout, LockOutState gets a LockOutHolder as its listener and a new timer built from
     * its preferences. For a timeout, only the message text changes. In both cases the cards are
     * then laid out, the lockout card is shown with its buttons, the layout is set again, and
     * touch-to-sensor is turned off.
     */
    fun updateDialogState(isTimeout: Boolean) {
        AppLog.d("HBDPI", tag, "updateDialog $isTimeout")
        guideView.removeCallbacks(hideRunnable)
        lockoutVisible = true
        if (!isTimeout) {
            val holder = LockOutHolder(this)
            val lockOutState = lockoutHelper
            AppLog.d("HBDPI", lockOutState.tag, "handle")
            lockOutState.lockOutListener = holder
            val sharedPreferences = lockOutState.context.getSharedPreferences(lockOutState.storageName, 0)
            lockOutState.prefs = sharedPreferences
            if (sharedPreferences != null) {
                // Restart the countdown from the stored time, or 31 seconds if none is stored
                val remainingTime = sharedPreferences.getLong(lockOutState.deadlineKey, 0L)
                // The running timer is cancelled and dropped before a new one is built, so the old
                // countdown stops first.
                lockOutState.timer?.let {
                    it.cancel()
                    lockOutState.timer = null
                }
                lockOutState.timer = if (remainingTime == 0L) {
                    LockOutTimer(lockOutState, 31000L)
                } else {
                    LockOutTimer(lockOutState, remainingTime)
                }
            }
            // This also runs when the preferences were null, and then it restarts whatever timer
            // LockOutState already held.
            lockOutState.timer?.let {
                it.cancel()
                it.start()
            }
        } else {
            messageView.setText(R.string.fingerprint_error_timeout)
        }

        // Passing false makes layoutDialog also post a relayout through requestRelayout.
        layoutDialog(false)

        val container = lockoutContainer
        container.visibility = View.VISIBLE
        verifierContainer.visibility = View.GONE
        knoxImage.visibility = View.GONE
        setupButtons(container, isTimeout)
        setView(dialogLayout)
        touchEnabled = false
    }

    /**
     * This sizes and places the verifier card and copies its width to the lockout card. By default
     * the width is widthRatio of the screen width, minus the status bar height when there is a
     * cutout, and the card sits at the bottom centre. Non-tablet devices outside the 480–684 dp
     * range get sensor-aware placement. The isResizeAndMoveCall flag suppresses the posted
     * relayout.
     */
    fun layoutDialog(isResizeAndMoveCall: Boolean) {
        val dialog = verifierContainer

        this.setupButtons(dialog, false)
        if (SamsungBrandChecker.isSamsungBrand()) {
            dialog.requireViewById<ImageView>(R.id.verifier_bi)
                .setImageResource(R.drawable.logo_samsung_pass_jp)
        }

        val dialogContainer =
            dialog.findViewById<View>(R.id.locked_screen_verifier_dialog) as LinearLayout
        val lockDialogContainer =
            lockoutContainer.findViewById<View>(R.id.lockout_dialog) as LinearLayout

        val params = dialogContainer.layoutParams as LinearLayout.LayoutParams
        val lockDialogParams = lockDialogContainer.layoutParams as LinearLayout.LayoutParams

        val metrics = DisplayMetrics()
        val display = (context
            .applicationContext.getSystemService("window") as WindowManager).defaultDisplay
        display.getRealMetrics(metrics)
        // shortSize is the shorter screen side in dp. Example: 1080x2340 px at density 2.625 gives
        // 411 and 891 dp, so shortSize is 411, the range check fails and the ratio stays 0.6. A
        // short side of 600 dp would pick 0.63.
        val shortSize = Math.round(
            Math.min(
                (metrics.heightPixels / metrics.density),
                (metrics.widthPixels / metrics.density)
            )
        )
        val isOneUI404 = shortSize in 480..684
        var widthRatio = 0.6
        if (isOneUI404) {
            widthRatio = 0.63
        }

        val hasCutout: Boolean

        val res = context.resources
        val id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
        var cutout: String? = null

        if (id > 0) {
            cutout = res.getString(id)
        }
        if (cutout != null && !TextUtils.isEmpty(cutout)) {
            hasCutout = true
        } else {
            hasCutout = false
        }

        val width: Int = context.resources.displayMetrics?.widthPixels ?: run {
            AppLog.e("HBDPI", tag, "DisplayMetrics is null!")
            0
        }
        // Example: width 2400, a cutout and a status bar of 80 give cutoutWidth 2320. With ratio
        // 0.6, rightLeftMargin = 1392, which is used as the card width, not as a margin.
        var cutoutWidth = (width - if (hasCutout) getStatusBarHeight() else 0)
        var rightLeftMargin = (cutoutWidth * widthRatio).toInt()

        var bottomMargin = context.resources
            .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
        var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        var leftMargin = 0
        var rightMargin = 0
        val hasTabletFeature = context.packageManager?.
            hasSystemFeature("com.samsung.feature.device_category_tablet") ?: false
        if (!hasTabletFeature && !isOneUI404) {
            if (isSensorOnSide()) {
                val rotation = window?.getWindowManager()?.defaultDisplay?.rotation
                if (rotation == Surface.ROTATION_90) {
                    // The card narrows by its overlap with the sensor. If it actually shrank, or
                    // the sensor padding reaches the landscape total-margin dimen, the card moves
                    // to the end edge with that right margin. Otherwise it stays centred with no
                    // right margin.
                    params.width = rightLeftMargin - getOverlapOffset()
                    rightMargin = getLandscapeSensorPadding(Surface.ROTATION_90)
                    if (params.width != rightLeftMargin ||
                        rightMargin >= context.resources
                            .getDimensionPixelSize(
                                R.dimen.hbd_verifier_dialog_landscape_total_margin
                            )
                    ) {
                        gravity = Gravity.BOTTOM or Gravity.END
                    } else {
                        rightMargin = 0
                    }
                } else if (rotation == Surface.ROTATION_270) {
                    // This mirrors the ROTATION_90 case. The card stays centred with no left
                    // margin only when it did not shrink and the total-margin dimen is positive.
                    // Otherwise it aligns to the start with the sensor padding as its left margin.
                    params.width = rightLeftMargin - getOverlapOffset()
                    leftMargin = getLandscapeSensorPadding(Surface.ROTATION_270)
                    if (params.width == rightLeftMargin &&
                        context.resources
                            .getDimensionPixelSize(
                                R.dimen.hbd_verifier_dialog_landscape_total_margin
                            ) > 0
                    ) {
                        leftMargin = 0
                    } else {
                        gravity = (Gravity.BOTTOM
                                or Gravity.START)
                    }
                } else {
                    // In portrait with the sensor present, the card is full width and lifted above
                    // the sensor by getPortraitSensorPadding.
                    bottomMargin = getPortraitSensorPadding()
                    params.width = -1
                    gravity = Gravity.BOTTOM
                }
            } else {
                if (window?.getWindowManager()?.defaultDisplay?.rotation == Surface.ROTATION_90) {
                    bottomMargin = context.resources
                        .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
                } else if (window?.getWindowManager()?.defaultDisplay?.rotation == Surface.ROTATION_270) {
                    bottomMargin = context.resources
                        .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
                } else {
                    // In portrait without that sensor, the card is full width and lifted by the
                    // sum of the three knox_bi dimens.
                    bottomMargin = context.resources
                        .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_top) +
                        context.resources
                            .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_height) +
                        context.resources
                            .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
                    rightLeftMargin = -1
                    gravity = Gravity.BOTTOM
                }
                params.width = rightLeftMargin
            }
        } else {
            // Tablets and devices in the 480–684 dp range keep the ratio width in every rotation.
            // Only rotations 180 and 0 change the bottom margin here, and 90 and 270 keep the
            // default knox_bi bottom margin.
            if (window?.getWindowManager()?.defaultDisplay?.rotation == Surface.ROTATION_180) {
                bottomMargin = context.resources
                    .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_top) +
                    context.resources
                        .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_height) +
                    context.resources
                        .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
            } else if (window?.getWindowManager()?.defaultDisplay?.rotation == Surface.ROTATION_0) {
                if (isSensorOnSide()) {
                    bottomMargin = getPortraitSensorPadding()
                } else {
                    bottomMargin = context.resources
                        .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_top) +
                        context.resources
                            .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_height) +
                        context.resources
                            .getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
                }
            }
            params.width = rightLeftMargin
        }

        // This stays -1 when full width was chosen, and onTouchEvent resolves that value when it
        // hit-tests.
        dialogWidth = params.width
        lockDialogParams.width = dialogWidth
        params.setMargins(leftMargin, 0, rightMargin, bottomMargin)
        dialogContainer.layoutParams = params
        dialog.gravity = gravity
        if (!isResizeAndMoveCall) {
            requestRelayout()
        }
    }

    /**
     * Both runnables go to the main looper, restore (mode 1) first and relayout second, so the
     * restore runs before the relayout.
     */
    fun resetDialog() {
        lockoutVisible = false

        val handler = Handler(Looper.getMainLooper())
        handler
            .post(DialogUpdateRunnable(this, 1))

        touchEnabled = true
        requestRelayout()
    }

    /**
     * The status bar is re-enabled and sensorController disabled on every dismiss, whichever path
     * triggered it.
     */
    override fun dismiss() {
        AppLog.d("HBDPI", tag, "dismiss")
        setStatusBarDisabled(false)
        sensorController.disable()
        super.dismiss()
    }


    /**
     * Because of setCancelable(true), the base handler cancels the dialog. cancelVerification then
     * runs the same reset, notify and log steps as the other cancel paths.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AppLog.d("HBDPI", tag, "onBackPressed")
        cancelVerification()
    }


    /**
     * Only ACTION_DOWN is checked. The hit rectangle starts at the visible card's window position
     * and spans dialogWidth and that card's height. An outside touch sends message 1 and logs but
     * does not dismiss, and every event still goes on to super.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var isOutsideTouch = false
        AppLog.d("HBDPI", tag, "onTouchEvent: " + event.getAction())
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            val eventX = event.getX().toInt()
            val eventY = event.getY().toInt()
            val dialog = dialogLayout.findViewById<View>(R.id.locked_screen_verifier_dialog) as LinearLayout
            val lockDialog = dialogLayout.findViewById<View>(R.id.lockout_dialog) as LinearLayout

            // lazy means getSensorArea runs only when the sensor branch reads it.
            val sensorArea by lazy { getSensorArea() }
            val diaRect = Rect()

            val loc = IntArray(2)
            if (lockoutVisible) {
                lockDialog.getLocationInWindow(loc)
            } else {
                dialog.getLocationInWindow(loc)
            }
            // A full-width value of -1 becomes the real screen width, and the field keeps that
            // value until the next layoutDialog.
            if (dialogWidth == -1) {
                dialogWidth = getScreenWidth()
            }
            diaRect.left = loc[0]
            diaRect.top = loc[1]
            diaRect.right = diaRect.left + dialogWidth
            diaRect.bottom = diaRect.top +
                    if (lockoutVisible) lockDialog.height else dialog.height


            if (isSensorOnSide() && touchEnabled) {
                // Grow the sensor area by 50px on every side
                sensorArea.right = sensorArea.left + sensorArea.width() + 50
                sensorArea.bottom = sensorArea.top + sensorArea.height() + 50
                sensorArea.left -= 50
                sensorArea.top -= 50

                // A touch is outside only when it misses both the enlarged sensor area and the
                // card. Example: a sensor spanning x 500–700 accepts touches from x 450 to 750.
                if (!sensorArea.contains(eventX, eventY)) {
                    if (!diaRect.contains(eventX, eventY)) {
                        isOutsideTouch = true
                    }
                }
            } else {
                if (!diaRect.contains(eventX, eventY)) {
                    isOutsideTouch = true
                }
            }
            if (isOutsideTouch) {
                AppLog.d("HBDPI", tag, "onTouchEvent: isOutsideTouch onCancel ")
                listener.manager.handler
                    .sendEmptyMessage(1)
                SalogTracker.logEvent("PS024", "PS0162")
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Gaining focus does nothing. Any loss of focus cancels verification and dismisses the dialog.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) return
        AppLog.d("HBDPI", tag, "onWindowFocusChanged")
        cancelVerification()
    }

    companion object {
        const val STATE_NONE = 0
    }

    /**
     * This reads the sensor rectangle in display pixels from a new manager on each call. The
     * padding, overlap and touch code all depend on it.
     */
    fun getSensorArea(): Rect {
        val fpm =
            SemFingerprintManager.createInstance(context)
        return fpm.characteristics.sensorAreaInDisplay
    }

    /**
     * getRealSize includes system bars and cutout, so the width follows the current rotation.
     */
    fun getScreenWidth(): Int {
        val displayManager = context
            .getSystemService("window") as WindowManager
        val lv_display = displayManager.defaultDisplay
        val size = Point()
        lv_display.getRealSize(size)
        val screenRealWidthWithCutoutInLandscape = size.x

        return screenRealWidthWithCutoutInLandscape
    }

    /**
     * This estimates how far a card of 80% screen width would run into the sensor. If the sensor
     * starts left of centre, the free space is to its right. Otherwise the free space is to its
     * left. Example: screen 2400 with the sensor at 1000–1200 gives free space 1200, so the offset
     * is 1920 - 1200 = 720 plus the padding dimen. With the sensor at 2100–2200, the free space is
     * 2100 and the offset is 0.
     */
    fun getOverlapOffset(): Int {
        var overlapOffset = 0.0
        try {
            val screenWidth = getScreenWidth()
            val sensorArea = getSensorArea()
            val center_x = (screenWidth / 2.0).toInt()
            val ofWidth = (if (center_x >= sensorArea.left) screenWidth - sensorArea.right else sensorArea.left).toDouble()
            val dialogWidth = screenWidth * 0.8


            if (dialogWidth > ofWidth) {
                overlapOffset = dialogWidth - ofWidth
                overlapOffset += context.resources.getDimensionPixelSize(
                    R.dimen.verifier_dialog_padding_sensor
                ).toDouble()
                AppLog.d("HBDPI", tag, "Overlapped Width Size: $overlapOffset")
            }
        } catch (ignore: Exception) {
            AppLog.e("HBDPI", tag, "resizeAndMoveIfDialogOverlapped reflect failed")
        }

        return overlapOffset.toInt()
    }

}
