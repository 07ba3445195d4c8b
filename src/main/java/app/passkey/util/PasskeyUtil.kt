/*
 * Holds stateless helpers for a credential provider's passkey screens. It converts the platform's
 * Begin* requests and responses to and from the app's bravorix types, puts get or create results
 * and errors into the intent the activity returns, and builds the apk-key-hash origin from a
 * caller's signing certificate. It also binds entry icons (a decoded image or a letter fallback),
 * sets side margins for list content on large screens, picks a dialog theme, and shows an error
 * dialog. Shared state lives outside this object: ConfigHolder supplies configuration for the
 * secure-folder and theme checks, and DrawableCache keeps decoded favicons between
 * applyFaviconIcon calls.
 */
package app.passkey.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.credentials.CreateCredentialException
import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialResponse
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.UserHandle
import app.util.SemApi
import android.service.credentials.Action
import android.service.credentials.BeginCreateCredentialRequest
import android.service.credentials.BeginCreateCredentialResponse
import android.service.credentials.BeginGetCredentialOption
import android.service.credentials.BeginGetCredentialRequest
import android.service.credentials.BeginGetCredentialResponse
import android.service.credentials.CallingAppInfo
import android.service.credentials.ClearCredentialStateRequest
import android.service.credentials.CreateEntry
import android.service.credentials.CredentialEntry
import android.service.credentials.RemoteEntry
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.samsung.android.emergencymode.SemEmergencyManager
import com.samsung.android.feature.SemFloatingFeature
import com.samsung.android.knox.SemPersonaManager
import com.samsung.android.samsungpassautofill.R

import app.util.DrawableCache
import android.view.ContextThemeWrapper
import dorronia.model.PasswordEntry
import androidx.appcompat.widget.TooltipCompat
import observer.BlockingObserver
import result.ResultExtra
import errordialog.PositiveClickListener
import errordialog.KeyDismissListener
import talrotix.ConfigHolder
import logging.AppLog
import debug.DebugLog
import feature.ProviderFeatureCheck
import exceptions.UnknownRequestException
import dialogutil.DialogUtils
import themeutil.ThemeUtils
import entrycheck.EntryCasts
import app.shape.CredentialConverter
import bravorix.CompatHelper
import bravorix.CreateRequest

import java.security.MessageDigest
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

object PasskeyUtil {
    const val INITIAL_VALUE = 0

    /**
     * Width and height thresholds in dp that applyTabletLayoutMargins compares against the screen
     * size in dp to pick the content width ratio.
     */
    private const val TABLET_W_1920 = 1920
    private const val TABLET_W_960 = 960
    private const val TABLET_W_685 = 685
    private const val TABLET_H_411 = 411
    private const val TABLET_W_589 = 589

    /**
     * Reads the input binding uid from the current config, or uses 0 when there is no config. It
     * passes that uid divided by 100000, plus the uid itself, to the reflective semGetUserId call,
     * then asks SemPersonaManager whether the returned id is a secure folder. For example, uid
     * 1010123 gives 10 as the first argument.
     */
    fun isSecureFolderUser(): Boolean {
        val config = ConfigHolder.currentConfig()
        val callback = config?.inputBindingUid ?: 0
        val isSecureFolderID = SemPersonaManager.isSecureFolderId(SemApi.callStatic(UserHandle::class.java, "semGetUserId", callback / 100000, callback) as Int)
        return isSecureFolderID
    }

    /**
     * Uses the real display metrics, so system bars are not subtracted, and returns the shorter
     * side in dp. For example, 1080x2340 px at density 2.625 gives 411.4 and 891.4 dp, which
     * rounds to 411.
     */
    fun getSmallestScreenWidthDp(context: Context): Int {
        val metrics = DisplayMetrics()
        val windowManager =
            context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val heightDpi = metrics.heightPixels / metrics.density
        val widthDpi = metrics.widthPixels / metrics.density
        return min(heightDpi, widthDpi).roundToInt()
    }

    /**
     * Returns the value of a vendor floating-feature flag, so the result is fixed by the device
     * build rather than by any runtime state.
     */
    fun isWmControlsDisplaySupported(): Boolean {
        val featureInstance = SemFloatingFeature.getInstance()
        val isSupported =
            featureInstance.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH")
        return isSupported
    }

    /**
     * Only logs when the mode is on. The result itself comes straight from SemEmergencyManager.
     */
    fun isEmergencyMode(context: Context): Boolean {
        val isEmergencyMode = SemEmergencyManager.isEmergencyMode(context)
        if (isEmergencyMode) {
            DebugLog.logDebug("a", "MaximumPowerSavingMode enabled")
        }
        return isEmergencyMode
    }

    /**
     * Returns true only when a package manager exists and reports the tablet device-category
     * system feature. The ProviderFeatureCheck branch does not change which check runs.
     */
    fun isTablet(context: Context): Boolean {
        if (ProviderFeatureCheck.isFeatureEnabled()) {
            val packageManager = context.packageManager
            if (packageManager != null && packageManager.hasSystemFeature("com.samsung.feature.device_category_tablet")) {
                return true
            }
        } else {
            val packageManager = context.packageManager
            if (packageManager != null && packageManager.hasSystemFeature("com.samsung.feature.device_category_tablet")) {
                return true
            }
        }
        return false
    }

    /**
     * Shows the entry's stored icon bytes as a tray-styled drawable when they decode to a bitmap.
     * Null, empty or undecodable bytes fall through to the letter icon, so the letter view and the
     * image view are never both left visible.
     */
    fun bindIconView(
        context: Context,
        entry: PasswordEntry,
        binding: FrameLayout,
        iconView: ImageView,
        letterView: TextView
    ) {
        val salt = entry.icon
        var isIconBound = false
        if (salt != null && salt.isNotEmpty()) {
            val bitmap = BitmapFactory.decodeByteArray(salt, 0, salt.size)
            if (bitmap != null) {
                letterView.visibility = View.GONE
                val trayIcon = BitmapDrawable(context.resources, bitmap)
                // The tray drawable comes from a reflective package-manager call, and its result
                // is cast to Drawable. A null result would make this cast throw.
                val drawable = SemApi.call(context.packageManager, "semGetDrawableForIconTray", trayIcon, trayIcon, 1) as Drawable
                iconView.visibility = View.VISIBLE
                iconView.setImageDrawable(drawable)
                // Clears any tint, because a recycled view may have been tinted by an earlier
                // binding.
                iconView.imageTintList = null
                val dimenPx =
                    context.resources.getDimensionPixelOffset(R.dimen.hbd_list_item_icon_image_size)
                val layoutParams = iconView.layoutParams
                // The view's existing params object is changed in place. Width and height are only
                // written when either one differs from the icon size.
                if (layoutParams.height != dimenPx || layoutParams.width != dimenPx) {
                    layoutParams.height = dimenPx
                    layoutParams.width = dimenPx
                }
                binding.setBackgroundResource(R.drawable.hbd_list_item_icon_background)
                isIconBound = true
            }
        }
        if (!isIconBound) {
            entry.bindLetterIcon(binding, iconView, letterView)
        }
    }

    /**
     * Hides the image view and shows a single uppercase character, coloured from the theme
     * attribute, on the same circular background used for image icons.
     */
    fun PasswordEntry.bindLetterIcon(
        binding: FrameLayout,
        iconView: ImageView,
        letterView: TextView
    ) {
        iconView.visibility = View.GONE
        letterView.visibility = View.VISIBLE
        // Uses the first non-space character of the username. A blank username gives an empty
        // letter.
        val firstLetter = this.title.trim().take(1)
        // Uses Locale.ROOT so the letter does not change with the device locale; for example, "i"
        // always becomes "I".
        val upperCased = firstLetter.uppercase(Locale.ROOT)
        letterView.text = upperCased
        letterView.setTextColor(ThemeUtils.resolveAttrColor(letterView, R.attr.hbdListIconColor))
        binding.setBackgroundResource(R.drawable.hbd_list_item_icon_background)
    }

    /**
     * The tooltip is always set through TooltipCompat. The extra reflective hover-popup call runs
     * only when the provider feature is enabled.
     */
    @JvmStatic
    fun setTooltipText(v: View, text: CharSequence?) {
        TooltipCompat.setTooltipText(v, text)
        if (ProviderFeatureCheck.isFeatureEnabled()) {
            SemApi.call(v, "semSetHoverPopupType", null, 0)
        }
    }

    /**
     * Copies the result's credential type and data into a framework Credential. It stores the
     * response under the extra key that the credential framework reads when the get-credential
     * activity finishes.
     */
    @JvmStatic
    fun setGetCredentialResponse(intent: Intent, result: ResultExtra) {
        val credential =
            Credential(result.credential().type, result.credential().data)
        val response = GetCredentialResponse(credential)
        intent.putExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", response)
    }

    /**
     * Puts a typed exception under the get or create exception extra, chosen by isGetFlow. The
     * activity still finishes with RESULT_OK, so the framework learns of the error from the extra,
     * not from the result code.
     */
    fun finishWithError(
        isGetFlow: Boolean,
        type: String,
        message: String,
        activity: Activity,
        interimIntent: DialogInterface
    ) {
        val resultIntent = Intent()

        if (isGetFlow) {
            resultIntent.putExtra(
                "android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION",
                GetCredentialException(type, message)
            )
        } else {
            resultIntent.putExtra(
                "android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION",
                CreateCredentialException(type, message)
            )
        }

        val errorMessage = "privateKey is null"
        Log.e("[SPAF]PasskeyUtil", errorMessage)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    /**
     * Sets a tray-styled favicon on the observer unless the observer is already blocked. When
     * nothing is cached for iconHash and the bytes do not decode, the method returns without
     * touching the observer.
     */
    fun applyFaviconIcon(
        iconHash: Int,
        context: Context,
        iconUrl: ByteArray,
        observer: BlockingObserver,
    ) {
        if (observer.isBlocked()) return
        // Decoded drawables are cached by iconHash, so each icon that decodes is decoded once per
        // hash.
        var drawable = DrawableCache.getInstance().getDrawable(iconHash)

        if (drawable == null) {
            val bitmap = BitmapFactory.decodeByteArray(iconUrl, 0, iconUrl.size) ?: return
            drawable = BitmapDrawable(
                context.resources,
                bitmap
            )
            DrawableCache.getInstance().putDrawable(drawable, iconHash)
        }
        // The last argument of the reflective tray call is 2 on API 31 and above and 1 below that.
        val resizeValue = if (Build.VERSION.SDK_INT >= 31) 2 else 1
        val icon = SemApi.call(context.packageManager, "semGetDrawableForIconTray", drawable, drawable, resizeValue) as Drawable
        observer.setIcon(icon)
    }

    /**
     * Hashes only the first apk contents signer with SHA-256 and Base64url-encodes the digest into
     * the android:apk-key-hash origin form. A caller with no signers makes the index access throw.
     */
    fun getApkKeyHashOrigin(callingAppInfo: CallingAppInfo): String {
        val encodedSignature = callingAppInfo.signingInfo.apkContentsSigners[0]
        val encodedSignatureBytes = encodedSignature.toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(encodedSignatureBytes)
        val encodeBase64UrlString = encodeBase64Url(digest)
        return "android:apk-key-hash:$encodeBase64UrlString"
    }

    @JvmStatic
    fun encodeBase64Url(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, 11)
    }

    @JvmStatic
    fun decodeBase64Url(text: String): ByteArray {
        return Base64.decode(text, 11)
    }

    /**
     * Always returns an 80x80 bitmap. The first bitmap is only used as the source for the scaled
     * copy, and the drawable is then drawn, stretched to 80x80, onto that copy. A drawable with no
     * intrinsic size (width or height of 0 or -1) makes createBitmap throw.
     */
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        val icon = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val bitmap = Bitmap.createScaledBitmap(icon, 80, 80, false)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, 80, 80)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Converts each app create entry into a slice, in the same order, then sets the optional
     * remote entry. A null remoteEntry leaves the framework response without one.
     */
    fun toFrameworkCreateResponse(response: bravorix.BeginCreateCredentialResponse): BeginCreateCredentialResponse {
        val builder = BeginCreateCredentialResponse.Builder()
        for (entry in response.createEntries) {
            val slice = CredentialConverter.createEntryToSlice(entry)
            builder.addCreateEntry(CreateEntry(slice))
        }
        val remoteEntry = response.remoteEntry
        if (remoteEntry != null) {
            builder.setRemoteCreateEntry(RemoteEntry(CompatHelper.createRemoteEntrySlice(remoteEntry)))
        }
        return builder.build()
    }

    /**
     * Credential entries whose slice converts to null are dropped. Each kept entry gets a
     * BeginGetCredentialOption built from the entry's option id and type with an empty bundle.
     * Actions are converted in order, then the remote entry is added if one exists.
     */
    fun toFrameworkGetResponse(response: bravorix.BeginGetCredentialResponse): BeginGetCredentialResponse {
        val builder = BeginGetCredentialResponse.Builder()
        for (entry in response.credentialEntries) {
            val slice = CredentialConverter.credentialEntryToSlice(entry)
            if (slice != null) {
                val option = BeginGetCredentialOption(entry.option.id, entry.type, Bundle.EMPTY)
                builder.addCredentialEntry(CredentialEntry(option, slice))
            }
        }
        for (action in response.actions) {
            val slice = CredentialConverter.actionToSlice(action)
            builder.addAction(Action(slice))
        }
        val extraIterator = response.extraEntries.iterator()
        if (extraIterator.hasNext()) {
            // Entries of this kind cannot be converted and end the conversion with an error.
            EntryCasts.requireEntry(extraIterator.next())
            CredentialConverter.extraEntryToSlice()
            throw NullPointerException()
        }
        val remoteEntry = response.remoteEntry
        if (remoteEntry != null) {
            val slice = CompatHelper.createRemoteEntrySlice(remoteEntry)
            builder.setRemoteCredentialEntry(RemoteEntry(slice))
        }
        return builder.build()
    }

    /**
     * Public-key and password requests go to their dedicated converters, and any other type
     * becomes a generic CreateRequest. If a converter throws UnknownRequestException, the same
     * generic request is built instead, so an unparsable request still reaches the provider. A
     * missing callingAppInfo becomes null in every branch.
     */
    fun toCreateRequest(request: BeginCreateCredentialRequest): bravorix.BeginCreateCredentialRequest {
        return try {
            when (request.type) {
                "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL" -> CredentialConverter.createPublicKeyRequest(
                    request.data,
                    request.callingAppInfo?.let { bravorix.CallingAppInfo(it.packageName, it.signingInfo, it.origin) }
                )

                "android.credentials.TYPE_PASSWORD_CREDENTIAL" -> CredentialConverter.createPasswordRequest(
                    request.data,
                    request.callingAppInfo?.let { bravorix.CallingAppInfo(it.packageName, it.signingInfo, it.origin) }
                )

                else -> CreateRequest(
                    request.type,
                    request.data,
                    request.callingAppInfo?.let { bravorix.CallingAppInfo(it.packageName, it.signingInfo, it.origin) }
                )
            }
        } catch (e: UnknownRequestException) {
            CreateRequest(
                request.type,
                request.data,
                request.callingAppInfo?.let { bravorix.CallingAppInfo(it.packageName, it.signingInfo, it.origin) }
            )
        }
    }

    /**
     * Keeps the order of the framework options. Each option keeps its id and type, and its
     * candidate query data is what the converter parses.
     */
    fun toGetRequest(request: BeginGetCredentialRequest): bravorix.BeginGetCredentialRequest {
        val options = request.beginGetCredentialOptions.mapTo(ArrayList()) {
            CredentialConverter.createGetOption(it.id, it.type, it.candidateQueryData)
        }
        val callerInfo = request.callingAppInfo?.let {
            bravorix.CallingAppInfo(it.packageName, it.signingInfo, it.origin)
        }
        return bravorix.BeginGetCredentialRequest(options, callerInfo)
    }

    fun toClearRequest(request: ClearCredentialStateRequest) {
        bravorix.CallingAppInfo(
            request.callingAppInfo.packageName,
            request.callingAppInfo.signingInfo,
            request.callingAppInfo.origin
        )
    }

    /**
     * Narrows the first visible child of the content frame to a centred column by setting equal
     * left and right margins. If no child is visible, the last child is used. The content view
     * must be a FrameLayout, or the cast throws. Nothing changes when there is no child or its
     * params have no margins.
     */
    fun applyTabletLayoutMargins(activity: Activity) {
        val contentView = activity.window.decorView.findViewById<View>(android.R.id.content)
        var childView: View? = null
        if (contentView != null) {
            val container = contentView as FrameLayout
            val childCount = container.childCount
            // Without a visible child the last one is used.
            for (i in 0 until childCount) {
                val child = container.getChildAt(i)
                childView = child
                if (child.visibility == View.VISIBLE) {
                    break
                }
            }
        }
        val resources = activity.resources
        if (childView != null) {
            val layoutParams = childView.layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                val backgroundColor =
                    resources.getColor(R.color.background_color, null)
                // The content background is painted so the margin strips show the app background
                // colour instead of whatever lies behind the window.
                contentView!!.setBackgroundColor(backgroundColor)
                val width = resources.displayMetrics.widthPixels
                val screenX = activity.getScreenSize().x
                val density = activity.resources.displayMetrics.density
                val screenSize = activity.getScreenSize()
                val pxWidth = screenSize.x
                val dpWidth = (pxWidth / density).toInt()
                val screenY = screenSize.y
                val dpHeight = (screenY / density).toInt()

                // For example, dpWidth 1000 gives 0.75, and a 2000 px wide screen then gets
                // margins of (2000 - 1500) / 2 = 250 px on each side. Because 589 < 685, the
                // medium case reduces to dpWidth >= 589 with dpHeight > 411, which gives 0.9.
                // Anything smaller gives 1.0 and zero margins.
                val ratio = if (dpWidth >= TABLET_W_1920) {
                    0.5
                } else if (dpWidth >= TABLET_W_960) {
                    0.75
                } else {
                    val isTabletMedium =
                        dpWidth >= TABLET_W_685 && dpHeight > TABLET_H_411 || dpWidth >= TABLET_W_589 && dpHeight > TABLET_H_411
                    if (isTabletMedium) {
                        0.9
                    } else {
                        1.0
                    }
                }
                Log.d("[SPAF]UiUtils", "getTabletListRatio- ratio: $ratio, dpWidth: $dpWidth")

                val margin = (screenX - (pxWidth * ratio).toInt()) / 2
                Log.d(
                    "[SPAF]UiUtils",
                    "changeLayoutWidthForTablet - width: $width, height: ${resources.displayMetrics.heightPixels}, margin: $margin"
                )
                layoutParams.leftMargin = margin
                layoutParams.rightMargin = margin
                childView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Returns (0, 0) for a null activity. In multi-window mode the size comes from the display,
     * and otherwise from the activity's resource display metrics.
     */
    fun Activity?.getScreenSize(): Point {
        if (this == null) {
            return Point(0, 0)
        }
        var result: Point
        if (isInMultiWindowMode) {
            val display = this.windowManager.defaultDisplay
            result = Point()
            display.getSize(result)
        } else {
            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels
            result = Point(width, height)
        }
        return result
    }

    /**
     * Picks the light plug-in theme for theme types 2, 3, 9 and 10 and the dark theme for 4, 5, 7
     * and 8. Any other value, including a missing configuration or theme type, gets the default
     * theme.
     */
    fun getThemedContext(context: Context): ContextThemeWrapper {
        val talrotixPlugInThemeDefault = R.style.TalrotixPlugInThemeDefault
        val talrotixPlugInThemeDark = R.style.TalrotixPlugInThemeDark
        val talrotixPlugInThemeLight = R.style.TalrotixPlugInThemeLight

        val config = ConfigHolder.configuration
        val themeType = config?.themeType
        AppLog.logDebug("HBDPI", "TalrotixConfigure", "getContextThemeWrapper $themeType")
        val checkTheme = ConfigHolder.configuration?.themeType
        val contextThemeWrapper = when (checkTheme) {
            2, 3, 9, 10 -> {
                ContextThemeWrapper(context, talrotixPlugInThemeLight)
            }

            4, 5, 7, 8 -> {
                ContextThemeWrapper(context, talrotixPlugInThemeDark)
            }

            else -> {
                ContextThemeWrapper(context, talrotixPlugInThemeDefault)
            }
        }
        return contextThemeWrapper
    }

    /**
     * Does nothing without an activity. The dialog cannot be dismissed by touching outside it, so
     * it closes only through the OK listener, which receives the package name, message and passkey
     * flag, or through the key listener.
     */
    @JvmStatic
    fun showErrorDialog(
        activity: Activity?,
        message: String?,
        packageName: String?,
        isPasskey: Boolean
    ) {

        if (activity == null) return
        val builder =
            AlertDialog.Builder(
                activity,
                R.style.ThemeForDialog
            )
        builder.setMessage(
            DialogUtils.createColoredText(
                activity,
                message,
                false
            )
        )
        builder.setPositiveButton(
            R.string.ok,
            PositiveClickListener(
                activity,
                packageName,
                message,
                isPasskey
            )
        )
        builder.setOnKeyListener(KeyDismissListener())
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        // The show listener is attached before show() so that it is in place when the dialog first
        // appears.
        DialogUtils.attachShowListener(activity, dialog)
        dialog.show()
    }
}
