/*
 * Posts many unrelated deferred actions through a single Runnable type, choosing the action by an
 * int code. Handlers and views run these later. The code is fixed at construction together with a
 * target object, and run() casts that target to whatever the selected branch needs. Covered
 * actions include dialog re-padding, menu rebuilding, edge auto-scroll frames, lifecycle events,
 * task listeners, client connections and bottom-sheet settling. A code paired with the wrong
 * target type fails with ClassCastException when run. Codes with no case of their own (14, 24 and
 * any other) fall to the default work-session branch.
 */
package androidx.activity;

import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.u1_2;
import androidx.appcompat.widget.v3_2;
import androidx.appcompat.widget.v4_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.h0_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.samsung.android.talrotix.support.category.RepeatableCategoryImageButton;

import client.ServiceClient;

import common.ClientConnection;
import common.ConnectionCallbackAdapter;
import common.ConnectionCallbacks;
import common.ConnectionRequest;
import common.SettleTracker;

import ui.compat.AuthData;
import compat.DialogController;
import ui.compat.DialogWrapper;
import compat.WindowCompatDelegate;

import drag.DragHelper;

import drawable.AnimatedDrawableHolder;

import item.ClickableItem;

import logging.LogDelegate;
import logging.WarningLog;

import menu.LayoutRef;
import menu.PanelMenu;

import app.request.ConstantNames;

import result.ResultExtra;

import scroll.EdgeEffectScroller;
import scroll.ListScroll;
import scroll.ScrollerState;

import status.ConnectionStatus;

import task.ResultListener;
import task.ResultTask;
import task.TaskResult;

import views.EdgeInsets;
import views.MultiTouchDelegate;
import views.ViewAnimation;
import views.ViewRegistry;

import worker.WorkSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class e_2 implements Runnable {
    /**
     * Selects the branch in run(); it never changes after construction.
     */
    public final int a;
    /**
     * Receiver of the chosen action, cast in each branch to the type that branch expects.
     */
    public final Object b;

    public e_2(int type, Object target) {
        this.a = type;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (a) {
            case 0:
                // Only the IllegalStateException with this exact message is swallowed, so the
                // action is dropped if state was already saved; any other exception still
                // propagates.
                try {
                    k_2.n((k_2) b);
                    return;
                } catch (IllegalStateException exception) {
                    if (!TextUtils.equals(exception.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw exception;
                    }
                    return;
                }
            case 1:
                DialogWrapper dialogWrapper = (DialogWrapper) b;
                // Re-pads the dialog only when the orientation changed since the last run; 8 is
                // View.GONE, so each flag means that panel exists and is not gone.
                if (dialogWrapper.controller.context.getResources().getConfiguration().orientation != dialogWrapper.controller.lastOrientation) {
                    View view = dialogWrapper.controller.window.findViewById(com.samsung.android.samsungpassautofill.R.id.parentPanel);
                    View titleTemplate = view.findViewById(com.samsung.android.samsungpassautofill.R.id.title_template);
                    View scrollView = view.findViewById(com.samsung.android.samsungpassautofill.R.id.scrollView);
                    View topPanel = view.findViewById(com.samsung.android.samsungpassautofill.R.id.topPanel);
                    View buttonBar = view.findViewById(com.samsung.android.samsungpassautofill.R.id.buttonBarLayout);
                    View customPanel = view.findViewById(com.samsung.android.samsungpassautofill.R.id.customPanel);
                    View contentPanel = view.findViewById(com.samsung.android.samsungpassautofill.R.id.contentPanel);
                    boolean hasCustomPanel = customPanel != null && customPanel.getVisibility() != 8;
                    boolean hasTopPanel = topPanel != null && topPanel.getVisibility() != 8;
                    boolean hasContentPanel = contentPanel != null && contentPanel.getVisibility() != 8;
                    View customTitleView = dialogWrapper.controller.customTitleView;
                    boolean hasCustomTitle = customTitleView != null && customTitleView.getVisibility() != 8;
                    DialogController dialogController = dialogWrapper.controller;
                    Resources resources = dialogController.context.getResources();
                    // Top padding is zero when only the custom panel shows (top and content panels
                    // gone) or a custom title is visible. For example, custom visible, top gone
                    // and content gone gives padding 0.
                    if (hasCustomPanel && !hasTopPanel && !hasContentPanel || hasCustomTitle) {
                        view.setPadding(0, 0, 0, 0);
                    } else {
                        view.setPadding(0, resources.getDimensionPixelSize(com.samsung.android.samsungpassautofill.R.dimen.sesl_dialog_title_padding_top), 0, 0);
                    }
                    if (titleTemplate != null) {
                        int dimensionPixelSize = resources.getDimensionPixelSize(com.samsung.android.samsungpassautofill.R.dimen.sesl_dialog_padding_horizontal);
                        // With a custom panel and title but no message content, the title gets no
                        // bottom padding so it sits directly on the custom view.
                        if (hasCustomPanel && hasTopPanel && !hasContentPanel) {
                            titleTemplate.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
                        } else {
                            titleTemplate.setPadding(dimensionPixelSize, 0, dimensionPixelSize, resources.getDimensionPixelSize(com.samsung.android.samsungpassautofill.R.dimen.sesl_dialog_title_padding_bottom));
                        }
                    }
                    if (scrollView != null) {
                        scrollView.setPadding(resources.getDimensionPixelSize(com.samsung.android.samsungpassautofill.R.dimen.sesl_dialog_body_text_scroll_padding_start), 0, resources.getDimensionPixelSize(com.samsung.android.samsungpassautofill.R.dimen.sesl_dialog_body_text_scroll_padding_end), resources.getDimensionPixelSize(com.samsung.android.samsungpassautofill.R.dimen.sesl_dialog_body_text_padding_bottom));
                    }
                    if (buttonBar != null) {
                        int dimensionPixelSize2 = resources.getDimensionPixelSize(com.samsung.android.samsungpassautofill.R.dimen.sesl_dialog_button_bar_padding_horizontal);
                        buttonBar.setPadding(dimensionPixelSize2, 0, dimensionPixelSize2, resources.getDimensionPixelSize(com.samsung.android.samsungpassautofill.R.dimen.sesl_dialog_button_bar_padding_bottom));
                    }
                    dialogWrapper.rootView.requestLayout();
                }
                DialogController dialogController2 = dialogWrapper.controller;
                // Orientation is recorded on every run, changed or not, so the next run compares
                // against the current value.
                dialogController2.lastOrientation = dialogController2.context.getResources().getConfiguration().orientation;
                return;
            case 2:
                WindowCompatDelegate windowCompatDelegate = (WindowCompatDelegate) b;
                Window.Callback callback = windowCompatDelegate.windowCallback;
                Menu menu = windowCompatDelegate.getMenu();
                PanelMenu panelMenu = menu instanceof PanelMenu ? (PanelMenu) menu : null;
                // Updates are suspended while the menu is rebuilt, and the finally block resumes
                // them even if a callback throws.
                if (panelMenu != null) {
                    panelMenu.suspendUpdates();
                }
                try {
                    menu.clear();
                    // If either create or prepare declines, the menu is cleared again so no
                    // half-built menu is shown.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (panelMenu != null) {
                        panelMenu.resumeUpdates();
                    }
                }
            case 3:
                AnimatedDrawableHolder animatedDrawableHolder = (AnimatedDrawableHolder) b;
                animatedDrawableHolder.setActive(true);
                animatedDrawableHolder.invalidateSelf();
                return;
            case 4:
                u1_2 thumbDrawableView = (u1_2) b;
                // Clears field w, then recomputes the drawable state.
                thumbDrawableView.w = null;
                thumbDrawableView.drawableStateChanged();
                return;
            case 5:
                SeslProgressBar seslProgressBar = (SeslProgressBar) ((v3_2) b).a.get();
                // The reference can yield null, in which case the start is skipped.
                if (seslProgressBar != null) {
                    ((AnimatedVectorDrawable) seslProgressBar.N).start();
                    return;
                }
                return;
            case 6:
                ActionMenuView actionMenuView = ((Toolbar) b).a;
                // Either the menu view or its presenter may be null, and then nothing happens.
                if (actionMenuView != null) {
                    androidx.appcompat.widget.o_2 menuPresenter = actionMenuView.E;
                    if (menuPresenter != null) {
                        menuPresenter.l();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                ((v4_2) b).getClass();
                return;
            case 8:
                EdgeEffectScroller edgeEffectScroller = (EdgeEffectScroller) b;
                if (edgeEffectScroller.animating) {
                    // On the first frame after a reset, the scroller restarts from now. A stopTime
                    // of -1 marks it as not stopping, and deltaTime starts equal to startTime so
                    // the first elapsed time is measured from the start.
                    if (edgeEffectScroller.needsReset) {
                        edgeEffectScroller.needsReset = false;
                        ScrollerState scrollerState = edgeEffectScroller.scroller;
                        scrollerState.getClass();
                        scrollerState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.stopTime = -1L;
                        scrollerState.deltaTime = scrollerState.startTime;
                        scrollerState.stopValue = 0.5f;
                    }
                    ScrollerState activeState = edgeEffectScroller.scroller;
                    // Finished only after a stop was requested and its ramp-down time has also
                    // passed.
                    boolean finished = activeState.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > activeState.stopTime + activeState.rampDownDuration;
                    if (finished || !edgeEffectScroller.shouldAnimate()) {
                        edgeEffectScroller.animating = false;
                        return;
                    }
                    // Sends one ACTION_CANCEL (action 3) to the target so its own touch handling
                    // ends before auto-scrolling takes over.
                    if (edgeEffectScroller.needsCancel) {
                        edgeEffectScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        edgeEffectScroller.target.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    if (activeState.deltaTime != 0) {
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float scrollValue = activeState.getValueAt(now);
                        long elapsed = now - activeState.deltaTime;
                        activeState.deltaTime = now;
                        // The factor 4v − 4v² equals 4v(1 − v), which peaks at 1 when v = 0.5. For
                        // example, v = 0.5, 16 ms elapsed and targetVelocity 2 give 1 × 16 × 2 =
                        // 32 pixels; the int cast truncates.
                        int delta = (int) (((scrollValue * 4.0f) + ((-4.0f) * scrollValue * scrollValue)) * elapsed * activeState.targetVelocity);
                        ListScroll.scrollBy(edgeEffectScroller.scrollTarget, delta);
                        View targetView = edgeEffectScroller.target;
                        WeakHashMap viewMap = ViewRegistry.entries;
                        // Reposts itself for the next animation frame, so scrolling repeats until
                        // the finished or shouldAnimate check stops it.
                        ViewAnimation.postOnAnimation(targetView, this);
                        return;
                    }
                    // A deltaTime of 0 means start() never ran, so no elapsed time can be
                    // computed.
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                return;
            case 9:
                ((DragHelper) b).setDragState(0);
                return;
            case 10:
                // Clears the target's pending flag e before draining, so a request made after this
                // point is tracked again.
                synchronized (this) {
                    ((androidx.databinding.e_2) b).e = false;
                }
                // discard everything still queued
                while (androidx.databinding.e_2.m.poll() != null) {
                }
                // When the view is detached, the listener is removed before being re-added so it
                // is registered only once; it then waits for attach instead of calling z now.
                if (!((androidx.databinding.e_2) b).f.isAttachedToWindow()) {
                    ((androidx.databinding.e_2) b).f.removeOnAttachStateChangeListener(androidx.databinding.e_2.n);
                    ((androidx.databinding.e_2) b).f.addOnAttachStateChangeListener(androidx.databinding.e_2.n);
                    return;
                } else {
                    ((androidx.databinding.e_2) b).z();
                    return;
                }
            case 11:
                ConstantNames.throwIfNotNullObject(b);
                SystemClock.uptimeMillis();
                throw null;
            case 12:
                Object pendingData;
                // The pending value is taken and replaced with the sentinel k under the lock, then
                // handed to i outside the lock, so a value posted meanwhile is not lost.
                synchronized (((d0_2) b).a) {
                    pendingData = ((d0_2) b).f;
                    ((d0_2) b).f = d0_2.k;
                }
                ((d0_2) b).i(pendingData);
                return;
            case 13:
                h0_2 lifecycleOwner = (h0_2) b;
                int resumeCount = lifecycleOwner.b;
                // When counter b is zero, ON_PAUSE is dispatched and flag c set. ON_STOP follows
                // only if counter a is also zero and c is set; for example, b = 0 and a = 0 send
                // both events in order.
                if (resumeCount == 0) {
                    lifecycleOwner.c = true;
                    lifecycleOwner.f.e(androidx.lifecycle.o_2.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    lifecycleOwner.f.e(androidx.lifecycle.o_2.ON_STOP);
                    lifecycleOwner.d = true;
                    return;
                }
                return;
            case 15:
                ViewPager viewPager = (ViewPager) b;
                // Sets the scroll state to 0 before calling p().
                viewPager.setScrollState(0);
                viewPager.p();
                return;
            case 16:
                // Nothing runs until the task has a result. A non-null value goes to success
                // listeners; a null value goes to the failure path with the exception.
                if (((ResultTask) b).result != null) {
                    TaskResult taskResult = ((ResultTask) b).result;
                    Object value = taskResult.value;
                    if (value != null) {
                        ResultTask resultTask = (ResultTask) b;
                        synchronized (resultTask) {
                            // Listeners are iterated over a copy, so a listener may add or remove
                            // listeners without breaking the loop.
                            Iterator iterator = new ArrayList(resultTask.successListeners).iterator();
                            while (iterator.hasNext()) {
                                ((ResultListener) iterator.next()).onResult(value);
                            }
                        }
                        return;
                    }
                    ResultTask failedTask = (ResultTask) b;
                    Throwable error = taskResult.exception;
                    synchronized (failedTask) {
                        ArrayList listeners = new ArrayList(failedTask.failureListeners);
                        if (listeners.isEmpty()) {
                            LogDelegate.instance.getClass();
                            HashSet loggedMessages = WarningLog.loggedMessages;
                            // With no failure listener, the warning is logged at most once,
                            // because its message is kept in a static set shared by every task.
                            if (!loggedMessages.contains("Lottie encountered an error but no failure listener was added:")) {
                                Log.w("LOTTIE", "Lottie encountered an error but no failure listener was added:", error);
                                loggedMessages.add("Lottie encountered an error but no failure listener was added:");
                            }
                        } else {
                            Iterator failureIterator = listeners.iterator();
                            while (failureIterator.hasNext()) {
                                ((ResultListener) failureIterator.next()).onResult(error);
                            }
                        }
                    }
                    return;
                }
                return;
            case 17:
                ((ClientConnection) b).dispatch();
                return;
            case 18:
                ClientConnection clientConnection = (ClientConnection) ((ResultExtra) b).connection;
                ServiceClient serviceClient = clientConnection.client;
                // The reason string is built from the client's runtime class name.
                serviceClient.disconnect(serviceClient.getClass().getName() + " disconnecting because it was signed out.");
                return;
            case 19:
                ConnectionCallbacks callbacks = ((ConnectionRequest) b).callbacks;
                // The request's callbacks are told the connection failed, with status code 4.
                ConnectionStatus connectionStatus = new ConnectionStatus(4);
                ((ConnectionCallbackAdapter) callbacks).onConnectionFailed(connectionStatus);
                return;
            case 20:
                SettleTracker tracker = (SettleTracker) b;
                // Clears pending first, so a later settle step can post this runnable again.
                tracker.pending = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) tracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.K;
                // While the drag helper is still settling, another step is scheduled toward the
                // same target state; otherwise, when J is 2, the target state is applied through
                // C.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingTo(tracker.targetState);
                    return;
                }
                BottomSheetBehavior bottomSheetBehavior2 = (BottomSheetBehavior) tracker.behavior;
                if (bottomSheetBehavior2.J == 2) {
                    bottomSheetBehavior2.C(tracker.targetState);
                    return;
                }
                return;
            case 21:
                View focusView = (View) b;
                ((InputMethodManager) focusView.getContext().getSystemService("input_method")).showSoftInput(focusView, 1);
                return;
            case 22:
                LayoutRef layoutRef = (LayoutRef) b;
                MultiTouchDelegate touchDelegate = new MultiTouchDelegate(((SnackbarContentLayout) layoutRef.layout).e);
                // Grows the touch area of view b by half its measured height on every side. For
                // example, a 48 px height adds 24 px all round. This must run after measurement,
                // because a height of 0 adds nothing.
                int halfHeight = ((SnackbarContentLayout) layoutRef.layout).b.getMeasuredHeight() / 2;
                touchDelegate.addDelegate(((SnackbarContentLayout) layoutRef.layout).b, EdgeInsets.of(halfHeight, halfHeight, halfHeight, halfHeight));
                ((SnackbarContentLayout) layoutRef.layout).e.setTouchDelegate(touchDelegate);
                return;
            case 23:
                AuthData authData = ((RepeatableCategoryImageButton) ((AuthData) b).button).repeatHelper;
                ((Handler) authData.handler).removeCallbacks((Runnable) authData.repeatRunnable);
                Handler handler = (Handler) authData.handler;
                Runnable runnable = (Runnable) authData.repeatRunnable;
                ((RepeatableCategoryImageButton) authData.button).getClass();
                handler.postDelayed(runnable, 20);
                return;
            case 25:
                ((ClickableItem) b).view.setOnClickListener(null);
                return;
            default:
                // Any code not matched above runs the session's work. The finally block signals
                // completion even when execute throws.
                try {
                    ((WorkSession) b).work.execute();
                    return;
                } finally {
                    ((WorkSession) b).completion.complete();
                }
        }
    }
}
