/*
 * Shows a list of saved items with optional multi-select, a search shortcut and banner tips, and
 * can pass a result back to its caller. onCreate reads package_name and web_domains from the
 * intent and attaches a MultiSelectManager to the recycler view. It loads data by subscribing to
 * the view model's presenter off the main thread and watches easySignInUri for content changes.
 * Item clicks run ItemClickTask in the same way, and every subscription goes into one
 * CompositeDisposable that onDestroy clears. Multi-select state survives recreation through three
 * bundle keys: onSaveInstanceState writes them, and they are read back once the options menu and
 * action mode exist.
 */
package com.samsung.android.samsungpassautofill.viewaccounts.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import accountlist.ShowAllItemActionTask
import accountlist.ShowAllItemCallback
import accountlist.ShowAllItemClickListener
import androidx.appcompat.view.ActionMode
import analytics.AnalyticsTracker
import app.autofill.AutofillHelper
import app.search.flow.BaseAutofillActivity
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.model.TipItem
import com.samsung.android.samsungpassautofill.search.view.SearchActivity
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl
import app.autofill.util.CommonUtil
import contentobserver.ShowAllContentObserver
import contract.ShowAllContract
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBinding
import app.util.MessageHandler
import app.inject.AppContextHolder
import androidx.appcompat.app.AlertDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.talrotix.FunctionAdapter
import app.showall.ui.AccountItemViewHolder
import app.showall.ui.CheckableItem
import logbuilder.ScreenLogBuilder
import logging.SALogging
import app.showall.list.MultiSelectManager
import app.showall.list.SelectAllToolbarHelper
import app.provider.PassProviderContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import task.ItemClickTask
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.util.SemApi
import app.callback.CallbackDispatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

@AndroidEntryPoint
class ShowAllItemListActivity : BaseAutofillActivity(3), ActionMode.Callback {
    /**
     * Inflated in onCreate before anything else touches it; toolbar, recyclerView and progressView
     * are all reached through it.
     */
    lateinit var binding: ActivityBinding
    /**
     * The Handler uses the creating thread's Looper, or the main Looper when that thread has none;
     * the observer is registered in onCreate and unregistered in onDestroy.
     */
    val contentObserver = ShowAllContentObserver(this, Handler(Looper.myLooper() ?: Looper.getMainLooper()), 2)
     /**
      * Built from the lazy initializer on first access, and every later read returns that same
      * helper instance.
      */
     val actionModeHolder: SelectAllToolbarHelper by lazy(ShowAllItemActionTask(this, 2) as () -> SelectAllToolbarHelper)
     @JvmField var optionsMenu: Menu? = null
    /**
     * Assigned in onCreate; onCreateOptionsMenu, onPrepareOptionsMenu and onSaveInstanceState read
     * it and so depend on onCreate having run first.
     */
    lateinit var recyclerViewManager: MultiSelectManager
    /**
     * Declared as ShowAllContract but created as ShowAllItemViewModelImpl, which is why the code
     * casts it back to reach loadIntentData, pluginHelper, presenter and context.
     */
    val viewModel: ShowAllContract by viewModels<ShowAllItemViewModelImpl>()
    /**
     * Holds the presenter subscription and one observer per item click; a CompositeDisposable
     * keeps them until clear() in onDestroy disposes them all.
     */
    val disposables = CompositeDisposable()
    /**
     * Starts as an empty string and is overwritten in onCreate with the package_name extra, which
     * may be null; it is forwarded unchanged to the search screen.
     */
    var targetPackageName: String? = ""
    /**
     * The web_domains extra from the launching intent, null when absent, passed on to the search
     * screen as is.
     */
    var webDomains: ArrayList<String>? = null
    @JvmField var autofillHelper: AutofillHelper? = null
    /**
     * Keeps the bundle given to onCreate so that onCreateOptionsMenu and the action-mode
     * callbacks, which run later, can read the saved selection; null on a fresh start.
     */
    var savedState: Bundle? = null
    /**
     * Only onDestroy touches it here, dismissing and clearing it only when it is currently
     * showing.
     */
    @JvmField var progressDialog: AlertDialog? = null

    /**
     * A search that picks an account returns its id under "key"; the list then answers with that
     * account's dataset (CallbackDispatcher). Otherwise the list stays open.
     */
    val searchLauncher = registerForActivityResult(StartActivityForResult(), CallbackDispatcher(0, this) as ActivityResultCallback<ActivityResult>)

    /**
     * Order matters here: the binding is inflated before views are used, and the manager is
     * attached before the presenter subscription starts. The progress view is made visible just
     * before loading begins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)
        CommonUtil.exitMultiWindow(this)
        (viewModel as ShowAllItemViewModelImpl).loadIntentData(intent)
        autofillHelper = (viewModel as ShowAllItemViewModelImpl).pluginHelper
        targetPackageName = intent.getStringExtra("package_name")
        webDomains = intent.getStringArrayListExtra("web_domains")
        SemApi.call(window.decorView, "semSetRoundedCorners", null, 12)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(ShowAllItemClickListener(this, 0))

        val recyclerView = binding.recyclerView
        recyclerViewManager = MultiSelectManager(
            this,
            viewModel,
            ShowAllItemCallback(this, 2),
            ShowAllItemActionTask(this, 0),
            ShowAllItemActionTask(this, 1)
        )
        // The manager must be constructed before it is attached to the recycler view and sets up
        // its bottom bar.
        recyclerViewManager.attachRecyclerView(recyclerView)
        recyclerViewManager.initBottomBar()
        binding.progressView.setVisibility(View.VISIBLE)
        // subscribeOn(Schedulers.io()) keeps the presenter's work off the main thread, and
        // observeOn moves both the success and error callbacks back to the main thread, where
        // views may be changed.
        val single= (viewModel as ShowAllItemViewModelImpl).presenter
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FunctionAdapter(
            17,
            ShowAllItemCallback(this, 5)
        ),FunctionAdapter(
            18,
            ShowAllItemCallback(this, 6)
        ))
        disposables.add(single)
        // 8192 is WindowManager.LayoutParams.FLAG_SECURE, which keeps the window out of
        // screenshots and off non-secure displays.
        window.addFlags(8192)
        // An array holding one URI; only element 0 is registered and logged.
        val contentUrl =
            arrayOf(PassProviderContract.easySignInUri)
        // A failed registration is only logged, so the screen still opens, just without change
        // notifications; notifyForDescendants set to true also covers URIs below easySignInUri.
        try {
            contentResolver.registerContentObserver(contentUrl[0], true, contentObserver)
        } catch (e: Exception) {
            Log.w("[SPAF]ShowAllItemListActivity", "during register observer ${contentUrl[0]}, $e is occurred")
        }
         // Stored at the end of onCreate so that the menu and action-mode callbacks, which run
         // afterwards, can restore multi-select state from it.
         savedState = savedInstanceState
    }

    /**
     * After inflating the search menu, this restores a saved multi-select session. It restarts
     * multi-select, resets the select-all box, hides menu_group, puts the saved ids back on
     * visible rows, and sets the toolbar title to the selected count.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.menu_search, menu)
        // savedState is non-null only after recreation; on a first launch only the menu is
        // inflated.
        if (savedState != null){
            val bundle = savedState
            if(bundle!!.getBoolean("isMultiSelection",false)){
                recyclerViewManager.startMultiSelect()
                val actionMode = actionModeHolder
                actionMode.callback?.setDisplayOptions(8)
                actionMode.setMultiSelectMode(true)
                // The select-all box starts unchecked, and jumpDrawablesToCurrentState skips the
                // check animation; a saved isAllChecked is applied later, in onPrepareActionMode.
                actionMode.selectAllCheckBox?.let { cb ->
                    cb.setChecked(false)
                    cb.jumpDrawablesToCurrentState()
                }
                actionMode.let { actionModeHolder ->
                  val currentActionMode = actionModeHolder
                    currentActionMode.menu?.setGroupVisible(R.id.menu_group, false)
                }
                val manager = recyclerViewManager
                // Restores the saved selection; without a list or adapter the action mode is left as it is
                run l1@{
                    if (bundle.getBoolean("isMultiSelection",false)) {
                        // onSaveInstanceState writes selectedIds only while multi-select was on;
                        // if the list is null, the current selection is left as it is, but the
                        // action mode is still invalidated below.
                        val savedIds = bundle.getIntegerArrayList("selectedIds")
                        if (savedIds != null) {
                            // The saved list replaces the manager's selection entirely, so no id
                            // selected before the restore survives it.
                            val currentIds = manager.selectedIds
                            currentIds.clear()
                            currentIds.addAll(savedIds)

                            // Leaving l1 here skips both the row loop and the invalidate below,
                            // although the selection ids have already been restored.
                            val rv = manager.recyclerView ?: return@l1
                            val adapter = rv.adapter ?: return@l1
                            val itemCount = adapter.itemCount
                            // findViewHolderForAdapterPosition returns null for rows without a
                            // laid-out holder, so only rows currently on screen get their check
                            // state set in this loop.
                            for (position in 0 until itemCount) {
                                val rv = manager.recyclerView
                                val adapter = rv?.adapter
                                // The adapter's Long id is truncated to Int to match the Integer
                                // list, and -1 stands in when the list or adapter is gone. For
                                // example, a stable id of 42L becomes 42, and its row is checked
                                // if 42 was saved.
                                val itemId = if (rv != null && adapter != null) adapter.getItemId(position).toInt() else -1
                                val isSelected = currentIds.contains(itemId)
                                val rv2 = manager.recyclerView
                                if (rv2 != null) {
                                    val vh = rv2.findViewHolderForAdapterPosition(position)
                                    if (vh != null && vh is CheckableItem) {
                                        (vh as AccountItemViewHolder).setChecked(isSelected)
                                    }
                                }
                            }
                        }
                        val actionMode = manager.actionMode
                        // Invalidating an ActionMode makes its callback prepare it again, so the
                        // mode reflects the restored selection.
                        actionMode?.invalidate()
                    }
                }

                val root = binding.root
                // For example, with 3 ids selected, the quantity 3 picks the plural form and 3 is
                // also formatted into the text, giving a title such as "3 selected".
                root.resources.getQuantityString(
                    R.plurals.plural_app_list_item_selected,
                    manager.selectedIds.size,
                    recyclerViewManager.selectedIds.size
                ).let { text ->
                    actionModeHolder.host.toolbar.setTitle(text)
                }

            }
        }

        // Returning true lets the menu be displayed.
        return true
    }




    /**
     * While multi-select is on, menu_group is hidden again each time the menu is prepared,
     * matching what onCreateActionMode does.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (recyclerViewManager.isMultiSelect) {
            actionModeHolder.menu?.setGroupVisible(R.id.menu_group, false)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Search opens SearchActivity with the same package_name and web_domains extras this screen
     * received, and its result arrives through searchLauncher; all other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.option_search -> {
                SALogging.insertEventLog("PS048", "PS0322")
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("package_name", targetPackageName)
                intent.putStringArrayListExtra("web_domains", webDomains)
                searchLauncher.launch(intent)
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each resume with logging enabled sends one PS048 screen-view log; the screen id message is
     * also shown only when shouldShowScreenId allows it.
     */
    override fun onResume() {
        super.onResume()
        if (SALogging.enabled) {
            Log.d("[SPAF]SALogging", "insertScreenView - screenId:PS048")
            val tracker = AnalyticsTracker.getInstance()
            val builder = ScreenLogBuilder(1)
            builder.setScreenView("PS048")
            tracker.sendLog(builder.build())
            if (SALogging.shouldShowScreenId()) {
                MessageHandler.showMessage(
                    AppContextHolder.getAppContext(),
                    "screenId:PS048"
                )
            }
        }
    }

    /**
     * Cleanup runs before super.onDestroy: subscriptions are disposed first so pending results are
     * no longer delivered, then the observer is unregistered, with any failure only logged.
     */
    override fun onDestroy() {
        disposables.clear()
        try {
            contentResolver.unregisterContentObserver(contentObserver)
        } catch (e: Exception) {
            Log.w("[SPAF]ShowAllItemListActivity", "during unregister observer $e is occurred")
        }
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
        super.onDestroy()
    }


    /**
     * Shows the progress view and runs ItemClickTask for the given adapter position. Single.defer
     * creates the task's Single only at subscription, which happens on an io thread, and the
     * success and error callbacks run on the main thread.
     */
    fun onItemClick(position: Int) {
        Log.d("[SPAF]ShowAllItemListActivity", "click Item : $position")
        binding.progressView.setVisibility(View.VISIBLE)
        val callback = viewModel as ShowAllItemViewModelImpl
        val task = ItemClickTask(position, callback)
        val source = Single.defer(task).subscribeOn(Schedulers.io())
        val scheduler = AndroidSchedulers.mainThread()
       val single = source.observeOn(scheduler)
        // ConsumerSingleObserver is itself a Disposable, so adding it to disposables lets
        // onDestroy cancel a click that is still being processed.
        val observer = ConsumerSingleObserver(FunctionAdapter(
            19,
            ShowAllItemCallback(this, 3)
        ),FunctionAdapter(
            20,
            ShowAllItemCallback(this, 4)))
        single.subscribe(observer)
        disposables.add(observer)

    }

    /**
     * Returning false leaves every action-mode item click unhandled by this activity.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    /**
     * Puts the helper into selection mode with an unchecked select-all box, hides menu_group and
     * logs event PS0409. This is the same setup the restore path in onCreateOptionsMenu performs,
     * and returning true lets the mode start.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        Log.d("[SPAF]ShowAllItemListActivity", "onCreateActionMode")
        val currentActionMode = actionModeHolder
        currentActionMode.callback?.setDisplayOptions(8)
        currentActionMode.setMultiSelectMode(true)
        currentActionMode.selectAllCheckBox?.let { cb ->
            cb.setChecked(false)
            cb.jumpDrawablesToCurrentState()
        }
        currentActionMode.menu?.setGroupVisible(R.id.menu_group, false)
        SALogging.insertEventLog("PS048", "PS0409")
        return true
    }

    /**
     * Undoes onCreateActionMode: it leaves selection mode, restores the accounts title, shows
     * menu_group again, hides the check boxes on visible rows and clears the manager's selection
     * state.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        Log.d("[SPAF]ShowAllItemListActivity", "onDestroyActionMode")
        val currentActionMode = actionModeHolder
        currentActionMode.setMultiSelectMode(false)
        currentActionMode.callback?.setDisplayOptions(4)
        val hostActivity = currentActionMode.host
        val actionBar = hostActivity.root.resources.getString(R.string.accounts)
        hostActivity.toolbar.title = actionBar
        currentActionMode.menu?.setGroupVisible(R.id.menu_group, true)
        val manager = recyclerViewManager
        val rv = manager.recyclerView
        if (rv != null) {
            val adapter = rv.adapter
            if (adapter != null) {
                val itemCount = adapter.itemCount
                for (position in 0 until itemCount) {
                    val rv2 = manager.recyclerView
                    val vh = if (rv2 != null) rv2.findViewHolderForAdapterPosition(position) else null
                    if (vh is CheckableItem) {
                        (vh as AccountItemViewHolder).hideCheckBox(true)
                    }
                }
            }
        }
        // The manager's flags and ids are cleared before updateVisibleHolders runs, so it sees an
        // empty, non-multi-select state.
        manager.actionMode = null
        manager.isMultiSelect = false
        manager.selectedIds.clear()
        // Removing isAllChecked stops a later onPrepareActionMode from ticking select-all again
        // from stale saved state; isMultiSelection and selectedIds stay in the bundle.
        savedState?.remove("isAllChecked")
        manager.updateVisibleHolders()
    }

    /**
     * While multi-select is on, a saved isAllChecked ticks the select-all box and sets
     * allSelected, and visible holders are refreshed either way. Returning false reports that the
     * menu was not changed.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        Log.d("[SPAF]ShowAllItemListActivity", "onPrepareActionMode")
        val manager = recyclerViewManager
        if (manager.isMultiSelect) {
            // A null savedState, as on a first launch, counts as not all checked.
            val isAllChecked = savedState?.getBoolean("isAllChecked", false) ?: false
            if (isAllChecked) {
                val currentActionMode = actionModeHolder
                currentActionMode.selectAllCheckBox?.setChecked(true)
                currentActionMode.allSelected=true
            }
            manager.updateVisibleHolders()
        }
        return false
    }

    /**
     * Only request code 9999 with RESULT_OK forwards its data unchanged as this activity's result
     * and finishes; any other result is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Back always finishes with RESULT_CANCELED and no data, without calling the superclass.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Writes the keys read back by onCreateOptionsMenu and onPrepareActionMode. For example, with
     * ids 4 and 7 selected, the bundle holds isMultiSelection=true, selectedIds=[4, 7] and
     * isAllChecked from isAllSelected(). With multi-select off, only isMultiSelection=false is
     * written.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isMultiSelection", recyclerViewManager.isMultiSelect)
        if (recyclerViewManager.isMultiSelect) {
            val selectedIds = recyclerViewManager.selectedIds
            // toCollection copies the ids into a new ArrayList, since putIntegerArrayList takes an
            // ArrayList<Integer>.
            outState.putIntegerArrayList(
                "selectedIds",
                selectedIds.toCollection(ArrayList())
            )
           outState.putBoolean("isAllChecked", recyclerViewManager.isAllSelected())
        }
    }

    companion object {
        const val defaultMode = 0

        /**
         * Appends at most one TipItem to items, chosen by id, and any other id leaves items
         * unchanged. For -2 it adds the inline tip with a brand name filled in; for -3 it adds the
         * wallet upgrade tip naming the pay app. Each tip carries its id and a pair of click
         * listeners bound to the activity.
         */
        @JvmStatic
        fun addBannerItems(
            activity: ShowAllItemListActivity,
            items: MutableList<Any?>,
            id: Int
        ) {
            when (id) {
                -2 -> {
                    val callback = activity.viewModel
                    val negativeListener = ShowAllItemClickListener(activity, 3)
                    val positiveListener = ShowAllItemClickListener(activity, 4)
                    val impl = callback as ShowAllItemViewModelImpl
                    val context = impl.context
                    // The default input method is read from secure settings; a null value matches
                    // none of the ids compared below, so the brand name stays empty.
                    val defaultIme = Settings.Secure.getString(context.contentResolver, "default_input_method")
                    Log.d("[SPAF]CommonUtil", "defaultIme : $defaultIme")
                    // The brand name is only shown when a Samsung keyboard is the default input method
                    val isSamsungKeyboard = "com.samsung.android.talrotix/.service.TalroTixService" == defaultIme ||
                        "com.sec.android.inputmethod/.SamsungKeypad" == defaultIme ||
                        "com.sec.android.inputmethod.beta/com.sec.android.inputmethod.SamsungKeypad" == defaultIme
                    // When shouldReplaceSecBrand returns true, the alternate brand string replaces
                    // the first one.
                    val brandName = if (isSamsungKeyboard) {
                        var name = AppContextHolder.getAppContext().getString(R.string.brand_name_samsung)
                        if (CommonUtil.shouldReplaceSecBrand()) {
                            name = AppContextHolder.getAppContext().getString(R.string.brand_name_galaxy)
                        }
                        name
                    } else {
                        ""
                    }
                    val tipContent = context.getString(R.string.inline_tip_content, brandName)
                    // An empty brand name can leave a double space or spaces at the ends of the
                    // formatted text, for example "Use  keyboard" becomes "Use keyboard"; replace
                    // and trim tidy this up.
                    val message = tipContent.replace("  ", " ").trim()
                    val negativeText = context.getString(R.string.not_now_button)
                    val positiveText = context.getString(R.string.setting_button)
                    items.add(
                        TipItem(-2, message, negativeText, positiveText, negativeListener, positiveListener)
                    )
                }

                -3 -> {
                    val callback = activity.viewModel
                    // The -3 tip uses listener variants 1 and 2, where the -2 tip uses 3 and 4.
                    val negativeListener = ShowAllItemClickListener(activity, 1)
                    val positiveListener = ShowAllItemClickListener(activity, 2)
                    val impl = callback as ShowAllItemViewModelImpl
                    val context = impl.context
                    val message = context.getString(R.string.wallet_upgrade_tips, CommonUtil.getPayAppName())
                    val negativeText = context.getString(R.string.not_now_button)
                    val positiveText = context.getString(R.string.wallet_upgrade_start)
                    items.add(
                        TipItem(-3, message, negativeText, positiveText, negativeListener, positiveListener)
                    )
                }
            }
        }
    }
}
