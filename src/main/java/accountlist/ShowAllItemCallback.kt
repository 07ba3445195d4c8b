/*
 * Routes results from reactive streams and list events of the all-items screen to the activity,
 * with the integer mode choosing the handler. Modes 0 and 5 take a loaded item list, modes 1, 4
 * and 6 take an error, mode 2 takes a clicked account, mode 3 takes an authentication result
 * intent, and any other mode takes a tip status change. Item lists are copied, merged with the tip
 * item and passed to the adapter's submitGroupedList. Mode 5 also subscribes a new instance in
 * mode 7 to the tip status stream, so later tip changes edit the list in place. Errors and
 * authentication results set the activity result and finish the activity.
 */
package accountlist

import adapters.LambdaAdapter
import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import androidx.lifecycle.q0_2
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import com.samsung.android.samsungpassautofill.model.TipItem
import com.samsung.android.samsungpassautofill.viewaccounts.view.ShowAllItemListActivity
import com.samsung.android.samsungpassautofill.viewaccounts.viewmodel.ShowAllItemViewModelImpl
import contract.TipStatus
import kotlin.jvm.internal.Lambda
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.internal.functions.Functions
import app.showall.ui.ShowAllItemListAdapter
import java.util.concurrent.TimeUnit

// One callback class for several events of the list screen; mode selects the event.
class ShowAllItemCallback(
    val activity: ShowAllItemListActivity,
    val mode: Int
): Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * The payload type must match the mode: a list for 0 and 5, a Throwable for 1, 4 and 6, an
     * account for 2, an Intent for 3 and a TipStatus otherwise. A mismatched payload fails with
     * ClassCastException; only the list cast allows null.
     */
    override operator fun invoke(res: Any?) {
        when (mode) {
            0 -> {
                handleItemList(res as List<*>?)
            }
            1 -> {
                handleError(res as Throwable)
            }
            2 -> {
                val accountItem = res as SpassAccountItem
                // The click is handed to the activity before any analytics event is logged.
                activity.onItemClick(accountItem.accountId)

                // Only types 1, 2, 3 and 5 log an event. A host-app account always sends "1" for
                // key "0006". Other accounts send "2" for types 1, 2 and 5 and "3" for type 3. Any
                // other type logs nothing.
                when (accountItem.type) {
                    1, 2 -> {
                        if (accountItem.isHostAppAccount)
                            AnalyticsLogger.logEvent("PS048", "PS0295", mapOf("0006" to "1"))
                        else
                            AnalyticsLogger.logEvent("PS048", "PS0295", mapOf("0006" to "2"))
                    }

                    3 -> {
                        if (accountItem.isHostAppAccount) {
                            AnalyticsLogger.logEvent(
                                "PS048",
                                "PS0295",
                                mapOf("0006" to "1")
                            )
                        } else {
                            AnalyticsLogger.logEvent(
                                "PS048",
                                "PS0295",
                                mapOf("0006" to "3")
                            )
                        }
                    }

                    5 -> {
                        if (accountItem.isHostAppAccount) {
                            AnalyticsLogger.logEvent(
                                "PS048",
                                "PS0295",
                                mapOf("0006" to "1")
                            )
                        } else {
                            AnalyticsLogger.logEvent(
                                "PS048",
                                "PS0295",
                                mapOf("0006" to "2")
                            )
                        }
                    }

                    else -> {}
                }
            }
            3 -> {
                val resultIntent = res as Intent

                val binding = (activity as ShowAllItemListActivity).binding
                // The progress view is hidden before the result is chosen, so it is gone whichever
                // branch runs.
                binding.progressView.visibility = View.GONE

                var hasAuthResultData = false
                try {
                    hasAuthResultData =
                        resultIntent.getParcelableExtra<Parcelable>(AutofillManager.EXTRA_AUTHENTICATION_RESULT) != null
                    // The intent is forwarded with RESULT_OK only when it carries a parcelable
                    // under EXTRA_AUTHENTICATION_RESULT; otherwise the caller gets RESULT_CANCELED
                    // with no data.
                    if (hasAuthResultData) {
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                    } else {
                        activity.setResult(Activity.RESULT_CANCELED)
                    }
                } catch (e: NullPointerException) {
                    // A NullPointerException thrown while reading the extra is logged and ends as
                    // a cancel rather than a crash.
                    Log.e(
                        "[SPAF]ShowAllItemListActivity",
                        "startAuthAndAutofill: " + e.message
                    )
                    activity.setResult(Activity.RESULT_CANCELED)
                }
                // finish runs on every path, so any authentication result closes the screen.
                activity.finish()
            }
            4 -> {
                handleError(res as Throwable)
            }
            5 -> {
                handleItemList(res as List<*>?)
            }
            6 -> {
                handleError(res as Throwable)
            }
            else -> {
                val tipStatus = res as TipStatus
                Log.i("[SPAF]ShowAllItemListActivity",
                    "subscribeTipStatus " + tipStatus.newStatus + " "
                            + tipStatus.oldStatus)

                val b = (activity as ShowAllItemListActivity).binding
                val currentSaveList = b.recyclerView.adapter as? ShowAllItemListAdapter

                // The adapter's current list is copied into a new ArrayList so the edits below do
                // not touch the list the adapter holds; a missing or different adapter gives an
                // empty copy.
                val finalItemList : MutableList<Any?> = ArrayList<Any?>(
                    currentSaveList?.currentList ?: ArrayList<Any?>()
                )

                // A status of -1 means no tip. For example, old -1 and new 2 inserts a banner; old
                // 2 and new -1 drops index 0; old 2 and new 3 replaces index 0. Equal statuses
                // change nothing, but the list is still resubmitted.
                val newStatus = tipStatus.newStatus
                val currentStatus = tipStatus.oldStatus
                // the tip item, when shown, is the first item of the list
                if (currentStatus == -1 && newStatus != -1) {
                    ShowAllItemListActivity.Companion.addBannerItems(activity
                        ,finalItemList, newStatus)
                } else if (currentStatus != -1 && newStatus == -1) {
                    // Removal depends on the tip sitting at index 0; on an empty list removeAt(0)
                    // throws IndexOutOfBoundsException.
                    finalItemList.removeAt(0)
                } else if (currentStatus != newStatus) {
                    finalItemList.removeAt(0)
                    ShowAllItemListActivity.Companion.addBannerItems(activity,finalItemList, newStatus)
                }

                // The list is submitted through the adapter held in the view model's authTypeInfo,
                // with a mode 1 ShowAllItemScrollTask as the second argument.
                val adapter =
                    (activity.viewModel as ShowAllItemViewModelImpl).authTypeInfo as ShowAllItemListAdapter
                adapter.submitGroupedList(
                    finalItemList,
                    ShowAllItemScrollTask(activity, 1)
                )
            }
        }

    }

    /**
     * Mode 4 belongs to the authentication path, so it hides the progress view and logs under the
     * startAuthAndAutofill label. Every other mode logs a list-load failure. Both paths cancel and
     * finish the activity.
     */
    fun handleError(e: Throwable) {
        when (mode) {
            4 -> {
                val binding = (activity as ShowAllItemListActivity).binding
                binding.progressView.visibility = View.GONE

                Log.e(
                    "[SPAF]ShowAllItemListActivity",
                    "startAuthAndAutofill: " + e.message
                )
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            else -> {
                Log.e(
                    "[SPAF]ShowAllItemListActivity",
                    "getItemList fail: " + e.message
                )
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }

    fun handleItemList(list: List<*>?) {
        when(mode) {
            0 -> {
                val items = list
                // In mode 0 a null list is ignored and the adapter keeps its current contents.
                if (items != null) {
                    val newItem: MutableList<Any?> = ArrayList<Any?>(items)
                    val binding = (activity as ShowAllItemListActivity).binding
                    val currentList = binding.recyclerView.adapter as? ShowAllItemListAdapter

                    val finalList = ArrayList<Any?>(
                        currentList?.currentList ?: ArrayList<Any?>()
                    )
                    // A TipItem at the head of the shown list is carried over by appending it to
                    // the new items. For example, shown [Tip, A] and loaded [B, C] submit [B, C,
                    // Tip].
                    if (finalList.size > 0) {
                        val firstItem = finalList[0]
                        if (firstItem is TipItem) {
                            newItem.add(finalList[0])
                        }
                    }

                    val binding1 = (activity as ShowAllItemListActivity).binding
                    val adapter = binding1.recyclerView.adapter as? ShowAllItemListAdapter
                    // The safe cast means nothing is submitted when the RecyclerView has no
                    // ShowAllItemListAdapter; the second argument is null here.
                    adapter?.submitGroupedList(newItem, null)

                }

            }
            else -> {
                val items = list

                val binding = (activity as ShowAllItemListActivity).binding
                // The progress view is hidden even when the loaded list is null.
                binding.progressView.visibility = View.GONE

                if (items != null) {
                    // refresh the tip status after a delay and hand it to mode 7 on the main thread
                    val viewModel = activity.viewModel as ShowAllItemViewModelImpl
                    val tipStatusStream = viewModel.tipStateStore.map(LambdaAdapter(25, q0_2.h))
                    val unit = TimeUnit.MILLISECONDS
                    val scheduler = Schedulers.computation()
                    if (unit == null) {
                        throw NullPointerException("unit is null")
                    }
                    if (scheduler == null) {
                        throw NullPointerException("scheduler is null")
                    }
                    // A zero-millisecond delay still moves each emission onto the computation
                    // scheduler. observeOn then brings it to the main thread before the mode 7
                    // handler edits views.
                    val delayedStream = tipStatusStream.delay(0, unit, scheduler)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    // Each tip status emission goes to a new ShowAllItemCallback in mode 7.
                    // Completion and subscription use Functions' empty action and empty consumer.
                    val observer = LambdaObserver(
                        LambdaAdapter(21, ShowAllItemCallback(activity, 7)),
                        LambdaAdapter(22, q0_2.g),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
                    delayedStream.subscribe(observer)
                    // Keeping the observer in activity.disposables lets it be disposed along with
                    // the activity's other subscriptions.
                    activity.disposables.add(observer)

                    (activity.viewModel as ShowAllItemViewModelImpl).uiState =
                        TipStatus(
                            -1,
                            -1
                        )
                    (activity.viewModel as ShowAllItemViewModelImpl).refreshUiState()

                    // uiState was reset to TipStatus(-1, -1) just above, so the list submitted
                    // here has no tip. The tip is added later by mode 7 if a status other than -1
                    // arrives.
                    val newItem: MutableList<Any?> = ArrayList<Any?>(items)

                    val adapter =
                        (activity.viewModel as ShowAllItemViewModelImpl).authTypeInfo as ShowAllItemListAdapter
                    // This submission passes a mode 0 ShowAllItemScrollTask, unlike the mode 1
                    // task used after a tip change.
                    adapter.submitGroupedList(
                        newItem,
                        ShowAllItemScrollTask(activity, 0)
                    )

                    val recyclerViewManager  = activity.recyclerViewManager
                    val actionMode = recyclerViewManager.actionMode
                    // An active action mode is invalidated so its menu is rebuilt for the reloaded
                    // list; when no action mode is active, this does nothing.
                    actionMode?.invalidate()


                }
            }
        }
    }

}
