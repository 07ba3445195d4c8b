/*
 * Implements the keyboard host's board plug-in for the password autofill board. The host must call
 * onCreate first, which stores both contexts and builds the data mapper; it then uses
 * getBeeVisibility and isNotSupported to decide whether to offer the board, and getBoardView to
 * build it. getBoardView shows an activation page when no fingerprint is enrolled, the user is not
 * signed in or fingerprint unlock is off. Otherwise it builds a main or search board and starts
 * fingerprint authentication unless authVerified is already true. Search previews run as RxJava
 * subscriptions held in a CompositeDisposable, which onFinishInputView clears along with the
 * boards, dialogs and auth state. Lifecycle callbacks reach the shared policy helper as
 * LifecycleEvent values; that helper is created in onCreate and closed in onDestroy.
 */
package com.samsung.android.samsungpassautofill.plugin.talrotix

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.StatusCodeCollector
import app.account.AccountRepository
import android.view.ContextThemeWrapper
import app.auth.AuthStateReader
import app.auth.PassLog
import app.auth.handler.DialogClickHandler
import app.autofill2.AutoFillDataMapper
import app.autofill2.AutofillTab
import app.codesync.CodeSyncManager
import app.codesync.task.CodeSyncTask
import debug.DebugLog
import kotlin.jvm.internal.Ref.IntRef
import talrotix.ConfigHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.executor.TaskExecutor
import app.fingerprint.FingerprintAuthManager
import app.fingerprint.FingerprintAuthenticator
import app.talrotix.ActionClickListener
import app.talrotix.DismissDialogListener
import app.talrotix.FunctionAdapter
import app.talrotix.NetworkStateCallback
import app.talrotix.PlugInHolder
import app.talrotix.PreviewSizeSupplier
import app.talrotix.SearchPreviewRunnable
import app.talrotix.SystemAlertDialog
import app.lifecycle.LifecycleEvent
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import app.pager.BaseSwitcher
import app.pager.MainBoard
import app.pager.SearchBoard
import app.passkey.callback.PluginCallbackFunction
import app.passkey.util.PasskeyUtil
import app.dorronia.PinCrypto
import app.dorronia.SalogTracker
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.SamsungBrandChecker
import autofill.policy.PolicyUtil
import com.samsung.android.feature.SemFloatingFeature
import com.samsung.android.honeyboard.plugins.annotations.Requirements
import com.samsung.android.honeyboard.plugins.annotations.Requires
import com.samsung.android.honeyboard.plugins.board.BoardRequestInfo
import com.samsung.android.honeyboard.plugins.board.PluginBeeCallback
import com.samsung.android.honeyboard.plugins.board.PluginBeeInfo
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback
import com.samsung.android.honeyboard.plugins.board.PluginHoneyBoard
import com.samsung.android.honeyboard.plugins.board.PluginSearchCallback
import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBeeCallbackWrapper
import com.samsung.android.honeyboard.plugins.board.wrapper.PluginBoardCallbackWrapper
import com.samsung.android.honeyboard.plugins.config.HoneyBoardConfigCompat
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.plugin.talrotix.ui.view.OneHandModeTextView
import java.lang.ref.WeakReference
import cynovel.WeakReferenceHolder
import logging.AppLog
import user.GuestUserChecker

@Requirements(value = [
    Requires(target = PluginHoneyBoard::class, version = 3),
    Requires(target = PluginBeeCallback::class, version = 1),
    Requires(target = PluginBoardCallback::class, version = 1),
    Requires(target = PluginSearchCallback::class, version = 1)
])
class TalrotixPlugIn : PluginHoneyBoard {

    val tag = "TalrotixPlugIn"
    /**
     * Holds the search-preview subscriptions so onFinishInputView can dispose them all at once
     * with clear(), which leaves the container usable for later requests.
     */
    private val dispatcher = CompositeDisposable()
    /**
     * Registered with the connectivity manager only from createActivateView and unregistered in
     * onDestroy; it receives this plug-in so it can reach the plug-in's public state.
     */
    private val networkCallback = NetworkStateCallback(this)

    /**
     * Read by getBoardView to decide between starting authentication and hiding the board;
     * onFinishInputView resets it to false so each new input session authenticates again.
     */
    var authVerified = false
    /**
     * Both contexts are lateinit and set in onCreate, so any override that touches them before
     * onCreate throws.
     */
    lateinit var pluginContext: Context
    private lateinit var kbdContext: Context
    lateinit var pluginBoardCallback: PluginBoardCallbackWrapper

    /**
     * Kept so getBoardView can carry the selected position over to the next main board and reset
     * the old one.
     */
    private var expressionBoard: MainBoard? = null
    private var searchBoard: SearchBoard? = null
    /**
     * The board whose container getBoardView returns; it is set to null when building fails, which
     * makes getBoardView fall back to an empty View.
     */
    var currentBoard: BaseSwitcher? = null
    private var authHelper: FingerprintAuthManager? = null
    private lateinit var viewModel: AutoFillDataMapper
    private var connectivityManager: ConnectivityManager? = null
    var isNetworkAvailable = false
    /**
     * Set by getBoardView from the enrolled-fingerprint check before createActivateView reads it.
     */
    var isFingerprintMissing = false
    lateinit var startDorroNiaButton: Button
    lateinit var descriptionLayout: OneHandModeTextView
    /**
     * Created lazily in createActivateView and dropped in onFinishInputView, so each input session
     * gets at most one fingerprint dialog instance.
     */
    private var alertFpDialog: SystemAlertDialog? = null
    private lateinit var expressionHeaderView: View

    override fun getApiVersion(): Int {
        return 4
    }

    override fun requestExpressionHeaderView(): View {
        AppLog.d("HBDPI", tag, "requestExpressionHeaderView")
        // The header is inflated only inside getBoardView, so a request made before that gets a
        // blank View instead of a lateinit exception.
        return if (::expressionHeaderView.isInitialized) expressionHeaderView else View(pluginContext)
    }

    /**
     * Returns 1 only when power-save mode is on and the device is also in emergency mode; returns
     * 2 for the other blocking states and 0 when none apply. The checks run in order and the first
     * hit wins.
     */
    override fun getBeeVisibility(): Int {
        // getSystemService may yield null, so a missing PowerManager counts as power-save off.
        with(kbdContext.getSystemService(Context.POWER_SERVICE) as PowerManager?) {
            if (this?.isPowerSaveMode ?: false) {
                PolicyUtil.logDebug("a", "PowerSaveMode enabled")
                if (PasskeyUtil.isEmergencyMode(kbdContext)) {
                    AppLog.d("HBDPI", tag, "Pass plug-in doesn't support UPSM")
                    return 1
                }
            }
        }
        with(ConfigHolder.configuration) {
            // True both when isDexMode is set and when no configuration has arrived yet from
            // updateState, so a null configuration also returns 2.
            if (this?.isDexMode != false) {
                AppLog.d("HBDPI", tag, "Pass plug-in doesn't support DEX")
                return 2
            }
        }
        with(PasskeyUtil.isSecureFolderUser()) {
            if (this) {
                AppLog.d("HBDPI", tag, "Pass plug-in doesn't support Secure Folder")
                return 2
            }
        }
        // Creates the shared GuestUserChecker at most once under a lock on its class, so
        // concurrent callers see the same instance.
        val guestUserChecker = synchronized(GuestUserChecker::class.java) {
            if (GuestUserChecker.instance == null) {
                GuestUserChecker.instance = GuestUserChecker(kbdContext)
            }
            GuestUserChecker.instance
        }
        // The guest state is refreshed on every call before the static isGuest flag is read, so a
        // user switch since the last call is picked up.
        guestUserChecker!!.refreshGuestState()
        if (GuestUserChecker.isGuest) {
            AppLog.d("HBDPI", tag, "Pass plug-in doesn't support guest mode")
            return 2
        }
        // A missing DEVICE_PROVISIONED value defaults to 0, which counts as setup not finished and
        // hides the board.
        with(Settings.Global.getInt(kbdContext.applicationContext.contentResolver, Settings.Global.DEVICE_PROVISIONED, 0) == 0) {
            if (this) {
                AppLog.d("HBDPI", tag, "Setup wizard is not finished")
                return 2
            }
        }
        return 0
    }

    override fun isSecureBoard(): Boolean {
        return true
    }

    /**
     * Builds the page shown instead of a board when fingerprint unlock cannot be used yet. As a
     * side effect it may show the fingerprint dialog, register for network changes, and rewrite
     * the page text for the offline case.
     */
    private fun createActivateView(context: ContextThemeWrapper, commonUtil: AuthStateReader): ScrollView {
        AppLog.d("HBDPI", tag, "getActivatePassView")
        // The dialog is only for signed-in users whose fingerprint switch is off; signed-out users
        // just get the page.
        if (commonUtil.isSignedIn && !isFingerprintEnabled(context, commonUtil)) {
            if (alertFpDialog == null) {
                alertFpDialog = SystemAlertDialog(context)
            }
            // Checking isShowing stops repeated board requests from stacking the same dialog
            // again.
            if (alertFpDialog != null && !alertFpDialog!!.isShowing) {
                alertFpDialog?.let { dialog ->
                    AppLog.d("HBDPI", dialog.tag, "showDialog fingerprint not enrolled")
                    dialog.setTitle(R.string.turn_on_fingerprints_title)
                    val brandName = dialog.context.getString(
                            if (SamsungBrandChecker.isSamsungBrand()) R.string.brand_name_galaxy_untranslated
                            else R.string.brand_name_samsung_untranslated)
                    // When the brand check is true, both format arguments resolve to the same
                    // resource; otherwise they are two different resources.
                    val translatedBrandName = dialog.context.getString(
                            if (!SamsungBrandChecker.isSamsungBrand()) R.string.brand_name_samsung_translated
                            else R.string.brand_name_galaxy_untranslated)
                    dialog.setMessage(dialog.context.getString(R.string.turn_on_fingerprints_msg, brandName, translatedBrandName))
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.context.getString(R.string.cancel), DismissDialogListener(0))
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialog.context.getString(R.string.action_button_setting), DialogClickHandler(1, dialog))
                    dialog.show()
                    // Let the dialog take input focus over the keyboard
                    dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                }
            }
        }
        // Inflated without a parent, so the host attaches the returned ScrollView itself.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.talrotix_activate, null) as ScrollView
        if (SamsungBrandChecker.isSamsungBrand()) {
            view.requireViewById<TextView>(R.id.tv_dorronia_activate_title).text =
                    context.getString(R.string.talrotix_welcome_page_title_jp)
        }
        // Both views are kept in public fields so code holding the plug-in can update their text
        // and state later, for example on network changes.
        descriptionLayout = view.requireViewById(R.id.tv_dorronia_activate_description)
        startDorroNiaButton = view.requireViewById(R.id.bt_start_dorronia)
        // isFingerprintMissing is true only when no fingerprint is enrolled, so network
        // changes are watched only in that state.
        if (isFingerprintMissing && connectivityManager == null) {
            // Registration happens at most once per plug-in: once connectivityManager is non-null,
            // later activation pages skip it, and onDestroy unregisters through the same
            // reference.
            connectivityManager = pluginContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            connectivityManager?.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        }
        // With no enrolled fingerprint and no network, the page and button switch to the
        // network-setting text.
        if (!isNetworkAvailable && isFingerprintMissing) {
            descriptionLayout.text = context.getString(R.string.talrotix_welcome_page_network_setting_description)
            startDorroNiaButton.text = context.getString(R.string.talrotix_welcome_page_network_setting)
        }
        // The button is re-enabled on every inflation, whichever text it shows.
        startDorroNiaButton.isEnabled = true
        startDorroNiaButton.setOnClickListener(ActionClickListener(this, commonUtil, context, 0))
        return view
    }

    /**
     * Inflates the header returned by requestExpressionHeaderView and titles it by brand; it runs
     * on every getBoardView call, so each board request replaces the header.
     */
    private fun inflateExpressionHeader(context: ContextThemeWrapper) {
        with(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater) {
            expressionHeaderView = inflate(com.samsung.android.samsungpassautofill.R.layout.talrotix_expression_header_view, null)
            expressionHeaderView.findViewById<TextView>(com.samsung.android.samsungpassautofill.R.id.title)?.apply {
                text = context.getString(if (SamsungBrandChecker.isSamsungBrand()) com.samsung.android.samsungpassautofill.R.string.plugin_bee_name_jpn else com.samsung.android.samsungpassautofill.R.string.plugin_bee_name)
            }
        }
    }

    /**
     * Builds the board for the host. It first makes sure PinCrypto is initialized and then reads
     * the credential state. A missing enrolled fingerprint, a signed-out user or a disabled
     * fingerprint switch return the activation page. Otherwise it rebuilds either a main board
     * (empty search term) or a search board, and then starts or reuses the fingerprint dialog
     * unless authVerified is set. Any exception clears currentBoard, so an empty View is returned.
     */
    override fun getBoardView(boardRequestInfo: BoardRequestInfo): View {
        AppLog.d("HBDPI", tag, "getBoardView")
        try {
            with(PinCrypto.isSupported()) {
                if (!this) {
                    AppLog.d("HBDPI", tag, "not initialized so initializing")
                    PinCrypto.init(pluginContext)
                }
            }
            val mainContext = PasskeyUtil.getThemedContext(pluginContext)
            val commonUtil = PinCrypto.getCredentials()
            inflateExpressionHeader(mainContext)
            val fingerprintAuthenticator = FingerprintAuthenticator.SHARED.getInstance(mainContext) as FingerprintAuthenticator
            // isFingerprintMissing is recorded here before createActivateView runs, since that
            // method reads it to decide on network watching and text.
            if (!fingerprintAuthenticator.manager.hasEnrolledFingerprints()) {
                isFingerprintMissing = true
                return createActivateView(mainContext, commonUtil)
            }
            isFingerprintMissing = false
            if (!commonUtil.isSignedIn || !isFingerprintEnabled(mainContext, commonUtil)) {
                return createActivateView(mainContext, commonUtil)
            }
            // Carries the tab selection across rebuilds. For example, if the old main board was on
            // position 2, the new main board also starts on 2; with no previous board it starts on
            // 0.
            var position = 0
            with(expressionBoard) {
                if (this != null) {
                    position = this.selectedPosition
                }
            }
            // The previous main board is reset and dropped before a replacement is built, so only
            // one main board is live.
            expressionBoard?.reset()
            expressionBoard = null
            with(boardRequestInfo.getValue(BoardRequestInfo.BOARD_SEARCH_TERM)) {
                if (TextUtils.isEmpty(this)) {
                    // The main board hangs its actions on the header's actions view, so the header
                    // must already be inflated above.
                    val parent = expressionHeaderView.requireViewById<View>(com.samsung.android.samsungpassautofill.R.id.actions)
                    currentBoard = MainBoard(mainContext, parent, pluginBoardCallback).also {
                        it.selectedPosition = position
                    }.also { expressionBoard = it }
                } else {
                    currentBoard = SearchBoard(mainContext, boardRequestInfo, pluginBoardCallback).also { searchBoard = it }
                }
            }
            if (!authVerified) {
                AppLog.d("HBDPI", tag, "Start Auth")
                currentBoard?.show()
                // The auth manager is created once per input session; later calls only show it
                // again if it is not visible, so there is never a second dialog.
                if (authHelper == null) {
                    authHelper = FingerprintAuthManager(mainContext).also {
                        it.show(PlugInHolder(this@TalrotixPlugIn), mainContext)
                    }
                } else {
                    if (authHelper?.isShowing == false) {
                        AppLog.d("HBDPI", tag, "auth dialog not visible")
                        authHelper?.show(PlugInHolder(this@TalrotixPlugIn), mainContext)
                    }
                }
            } else {
                AppLog.i("HBDPI", tag, "Already verified")
                currentBoard?.hide()
            }
        } catch (e: Exception) {
            AppLog.exception(tag, "Failed to get board", e)
            currentBoard = null
        }
        // The activation-page paths return earlier, so this line serves only the board paths and
        // the failure path.
        return currentBoard?.container ?: View(pluginContext)
    }

    override fun setPluginBeeCallback(pluginBeeCallback: PluginBeeCallback) {
        AppLog.d("HBDPI", tag, "setPluginBeeCallback")
        // The host callback is wrapped before use; bee info is pushed only when the brand check is
        // true, and other devices keep the host's default entry.
        val beeCallbackWrapper: PluginBeeCallback = PluginBeeCallbackWrapper(pluginBeeCallback)
        if (SamsungBrandChecker.isSamsungBrand()) {
            beeCallbackWrapper.updateBeeInfo(PluginBeeInfo(Icon.createWithResource(pluginContext, com.samsung.android.samsungpassautofill.R.drawable.ic_toolbar_sp_lg), com.samsung.android.samsungpassautofill.R.string.plugin_bee_name_jpn, com.samsung.android.samsungpassautofill.R.string.plugin_bee_name_jpn), null)
        }
    }

    override fun setPluginBoardCallback(pluginBoardCallback: PluginBoardCallback) {
        AppLog.d("HBDPI", tag, "setPluginBoardCallback")
        // The wrapped callback is also handed to SalogTracker together with the plug-in context,
        // so tracking can report through the host.
        this.pluginBoardCallback = PluginBoardCallbackWrapper(pluginBoardCallback)
        SalogTracker.callback = this.pluginBoardCallback
        SalogTracker.context = pluginContext
        val codeCollector = StatusCodeCollector(1)
        SalogTracker.lifecycleObserver = codeCollector
        codeCollector.a("PS0164")
        codeCollector.a("PS0173")
        codeCollector.a("PS0176")
        codeCollector.a("PS0179")
        val codeSyncManager = CodeSyncManager.getInstance()
        val collected = SalogTracker.lifecycleObserver
        val codes = collected.b
        // Collectors of kind 1 also print the collected codes
        when (collected.a) {
            1 -> DebugLog.d(codes.toString())
        }
        try {
            // A missing uploader throws from !! and is caught below, so the codes are just not
            // submitted and the callback setup still completes.
            val uploader = codeSyncManager.uploader!!
            // The sync task runs on the shared executor instead of the host's calling thread.
            TaskExecutor.getInstance().execute(CodeSyncTask(uploader, codes, 1))
        } catch (e: NullPointerException) {
            DebugLog.e(CodeSyncManager::class.java, e)
        }
    }

    override fun pause() {
        AppLog.d("HBDPI", tag, "pause")
    }

    override fun resume() {
        AppLog.d("HBDPI", tag, "resume")
    }

    override fun getVersion(): Int {
        AppLog.d("HBDPI", tag, "getVersion = 3")
        return 3
    }

    override fun onHeaderClick(): Boolean {
        AppLog.d("HBDPI", tag, "onHeaderClick")
        // Tapping the header closes an open fingerprint dialog; returning false tells the host the
        // click was not consumed here.
        if (alertFpDialog != null && alertFpDialog!!.isShowing) {
            alertFpDialog?.dismiss()
        }
        SalogTracker.logEvent("PS028", "PS0166")
        return false
    }

    /**
     * Parses the host's config string, stores it for getBeeVisibility, and derives the
     * password-field flag from the editor input type.
     */
    override fun updateState(configData: String) {
        AppLog.d("HBDPI", tag, "updateState")
        with(HoneyBoardConfigCompat.getConfiguration(configData)) {
            ConfigHolder.configuration = this
            // The low 4 bits are the input class and the next 8 bits the variation; flag bits
            // above them are masked out. For example 0x20081 gives class 1 and variation 128, so
            // isPasswordInput is true, while 0x21 gives variation 32 and false.
            val inputClass = editorInputType and 0xf
            val variation = editorInputType and 0xff0
            // Number password, or text/null class with a password, web password or visible password variation
            ConfigHolder.isPasswordInput = inputClass == 2 && variation == 16 ||
                    (inputClass == 1 || inputClass == 0) && (variation == 128 || variation == 224 || variation == 144)
        }
    }

    /**
     * Asks the settings provider first and trusts its Fingerprint flag only when walletMigrated is
     * true. In every other case it falls back to the locally stored enabled authenticators: no
     * migration, a null bundle (the !! throws and is caught) or a failing call.
     */
    fun isFingerprintEnabled(context: Context, commonUtil: AuthStateReader): Boolean {
        try {
            val contentResolver = context.contentResolver
            val result = contentResolver.call(Uri.parse("content://com.samsung.android.dorronia.walletsettings"), "getBiometricSwitchEnabled", null, null)
            if (result!!.getBoolean("walletMigrated")) {
                if (result.getBoolean("Fingerprint")) {
                    AppLog.d("HBDPI", tag, "true")
                    return true
                }
                AppLog.d("HBDPI", tag, "false")
                return false
            }
        } catch (e: Exception) {
            AppLog.i("HBDPI", tag, "getBiometricSwitchEnabled Exception: $e")
        }
        return commonUtil.enabledAuthenticators.contains("Fingerprint")
    }

    /**
     * Keyword search is not offered; returning false tells the host no keywords will come.
     */
    override fun requestSearchKeywords(boardRequestInfo: BoardRequestInfo, pluginSearchCallback: PluginSearchCallback): Boolean {
        return false
    }

    /**
     * Starts an asynchronous search preview and returns true only when one was started. That
     * happens only when credentials can be read, the user is signed in and the fingerprint switch
     * is on. Results arrive through pluginSearchCallback when the stream completes.
     */
    override fun requestSearchPreview(boardRequestInfo: BoardRequestInfo, pluginSearchCallback: PluginSearchCallback): Boolean {
        AppLog.d("HBDPI", tag, "requestSearchPreview")
        with(PinCrypto.isSupported()) {
            if (!this) {
                AppLog.d("HBDPI", tag, "not initialized for SearchPreview so initializing")
                PinCrypto.init(pluginContext)
            }
        }
        // A NullPointerException while reading the state means there are no credentials, so the
        // preview is declined instead of crashing the host.
        val commonUtil = try {
            PinCrypto.getCredentials()
        } catch (e: NullPointerException) {
            AppLog.e("HBDPI", tag, "Can not read Samsung pass state")
            return false
        }
        if (commonUtil.isSignedIn && isFingerprintEnabled(pluginContext, commonUtil)) {
            val context = PasskeyUtil.getThemedContext(pluginContext)
            // Four shared counters that the next-item handler fills while results stream in and
            // that the completion runnable reads to build the preview.
            val signIn = IntRef()
            val card = IntRef()
            val address = IntRef()
            val note = IntRef()
            val searchResults = viewModel.searchBoard(AutofillTab.SEARCH, boardRequestInfo)
                    .subscribeOn(Schedulers.io())
            // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order, so
            // results are counted per item, an error goes to the plug-in callback, and the preview
            // is sent on completion.
            val observer = LambdaObserver<Any>(
                    FunctionAdapter(0, PreviewSizeSupplier(signIn, card, address, note, 0)),
                    FunctionAdapter(1, PluginCallbackFunction(1, this)),
                    SearchPreviewRunnable(note, card, address, signIn, context, pluginSearchCallback, this),
                    Functions.emptyConsumer())
            searchResults.subscribe(observer)
            // Adding the observer to the container lets onFinishInputView dispose an unfinished
            // search when input ends.
            dispatcher.add(observer)
            return true
        }
        return false
    }

    /**
     * Must run before any other override, since it sets the lateinit contexts and the data mapper.
     * It also publishes the keyboard context through a weak reference and creates the shared
     * policy helper that later lifecycle calls dispatch to.
     */
    override fun onCreate(kbdContext: Context, pluginContext: Context) {
        AppLog.d("HBDPI", tag, "onCreate")
        this.kbdContext = kbdContext
        this.pluginContext = pluginContext
        WeakReferenceHolder.instance = WeakReference(kbdContext)
        viewModel = AutoFillDataMapper(pluginContext)
        SalogTracker.initSalog(this.kbdContext.applicationContext as Application)

        PolicyUtil.policyHelper = AccountRepository(LifecycleEvent.CREATE)
    }

    override fun onStartInputView(restarting: Boolean) {
        AppLog.d("HBDPI", tag, " onStartInputView($restarting)")
        PolicyUtil.policyHelper?.dispatch(LifecycleEvent.START)
    }

    override fun onFinishInputView() {
        AppLog.d("HBDPI", tag, " onFinishInputView function called")
        // Forces fingerprint authentication again on the next getBoardView.
        authVerified = false
        if (alertFpDialog != null && alertFpDialog!!.isShowing) {
            alertFpDialog?.dismiss()
        }
        // The auth dialog is dismissed by sending a message to its own handler, not by a direct
        // call.
        if (authHelper?.isShowing == true) {
            authHelper?.let {
                AppLog.d("HBDPI", it.tag, "dismiss Auth")
                // Message 1 dismisses the authentication dialog
                it.handler.sendEmptyMessage(1)
            }
        }
        // Both boards and both dialogs are released so the next session builds fresh ones;
        // clearing the container disposes any running search preview.
        expressionBoard?.reset()
        expressionBoard = null
        searchBoard?.reset()
        searchBoard = null
        authHelper = null
        alertFpDialog = null
        dispatcher.clear()

        PolicyUtil.policyHelper?.dispatch(LifecycleEvent.FINISH)
    }

    override fun onBind() {
        AppLog.d("HBDPI", tag, "onBind")
        PolicyUtil.policyHelper?.dispatch(LifecycleEvent.BIND)
    }

    override fun onUnbind() {
        AppLog.d("HBDPI", tag, "onUnbind")
        PolicyUtil.policyHelper?.dispatch(LifecycleEvent.UNBIND)
    }

    /**
     * Releases what onCreate and createActivateView set up. The network callback is unregistered
     * only if it was registered, the PinCrypto session is torn down if it exists, and the policy
     * helper gets DESTROY before it is closed and nulled. Later lifecycle calls become no-ops
     * through the null-safe dispatch.
     */
    override fun onDestroy() {
        AppLog.d("HBDPI", tag, "onDestroy")
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        PinCrypto.service?.let { session ->
            PassLog.logInfo("j", "terminate()")
            // The session timer is cancelled and cleared before the vault service is unbound.
            session.timer?.let { timer ->
                timer.cancel()
                session.timer = null
            }
            session.connection.unbind()
        }

        PolicyUtil.policyHelper?.dispatch(LifecycleEvent.DESTROY)
        PolicyUtil.policyHelper?.close()
        PolicyUtil.policyHelper = null
    }

    /**
     * Reports support only on API level S and above, on devices with fingerprint hardware and with
     * the floating feature flag off; any other combination logs and returns true.
     */
    override fun isNotSupported(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (pluginContext.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                    && !SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_MHS_DONGLE")) {
                return false
            }
        }
        AppLog.e("HBDPI", tag, "isNotSupported")
        return true
    }
}
