/*
 * Runs one of several UI tasks chosen by mode, and casts target and payload to the types that mode
 * expects. Mode 0 turns a button bar's child bounds into per-button expansion insets and queues
 * them. It then posts a mode-4 task, which builds a TouchTargetDelegate on the bar from that queue
 * and passes it to a consumer. Mode 1 chains serial tasks, mode 2 enlarges toolbar touch targets,
 * mode 3 applies a typeface, and mode 6 logs and rethrows a strict-mode violation. Any other mode
 * opens a password item's detail view.
 */
package ui.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.b0_2;

import com.samsung.android.samsungpassautofill.R;

import app.autofill.board.ItemClickListener3;
import app.autofill.board.DetailPasswordVisibilityListener;
import app.autofill.board.PassItemAdapter;
import common.Preconditions2;
import consumer.ViewConsumer;
import app.hbd.ItemDetailBinding;
import app.hbd.MainBoardBinding;
import app.talrotix.ActionClickListener;
import app.dorronia.SalogTracker;
import dorronia.model.PasswordEntry;
import dorronia.model.PayloadBase;
import strictmode.StrictModeChecker;
import strictmode.StrictModePolicy;
import strictmode.StrictModeViolation;
import style.ColorMath;
import androidx.core.graphics.Insets;
import touch.BoundsOrientation;
import touch.ExpandTouchAction;
import touch.TouchTargetDelegate;
import app.passkey.util.PasskeyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

public final class TouchDelegateTask implements Runnable {
    /**
     * Selects the branch in run and so fixes the types target and payload must have; a mismatch
     * throws ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    public TouchDelegateTask(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        LinearLayout linearLayout;
        int i;
        switch (this.mode) {
            case 0 -> {
                linearLayout = (LinearLayout) this.target;
                List<View> list = (List<View>) this.payload;
                b0_2 delegateBuilder = null;
                // This guard protects the last-element lookup below, which would throw on an empty
                // list; with no buttons nothing is posted.
                if (list.size() != 0) {
                    int height = linearLayout.getHeight();
                    int width = linearLayout.getWidth();
                    Rect rect = new Rect(0, 0, width, height);
                    ArrayList arrayList = new ArrayList();
                    for (View view : list) {
                        arrayList.add(TouchTargetDelegate.getChildBounds(linearLayout, view));
                    }
                    // With orientation 0, gaps are measured along x and each button reaches the
                    // bar's top and bottom; otherwise gaps are measured along y and each button
                    // reaches the left and right edges.
                    BoundsOrientation orientationBounds = linearLayout.getOrientation() == 0 ? new BoundsOrientation(0, rect) : new BoundsOrientation(1, rect);
                    // The sentinel's start lies past the last button by twice that button's
                    // distance to the bar's end (left = (width - last.right) + width). Halving the
                    // gap therefore gives the last button exactly its distance to the far edge.
                    Rect rect2 = (Rect) arrayList.get(arrayList.size() - 1);
                    // Extra bounds after the last button so each button has a following neighbour.
                    arrayList.add(new Rect(Math.max(0, width - rect2.right) + width, Math.max(0, height - rect2.bottom) + height, width, height));
                    // Holds the previous button's bounds. Starting empty lets the first button
                    // extend all the way to the bar's start edge.
                    Rect rect3 = new Rect(0, 0, 0, 0);
                    delegateBuilder = new b0_2(linearLayout);
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        Rect rect4 = (Rect) arrayList.get(i2);
                        Rect rect5 = (Rect) arrayList.get(i2 + 1);
                        // Example: a horizontal bar of 400x100 with buttons at (10,20,190,80) and
                        // (210,20,390,80) gives the sentinel (410,120,400,100). The first button
                        // gets insets (10,20,10,20) and the second (20,20,10,20): the leading side
                        // spans the whole gap to the previous button and the trailing side takes
                        // half the gap to the next.
                        Insets insets = orientationBounds.orientation == 0 ?
                            Insets.of(rect4.left - rect3.right, rect4.top - orientationBounds.bounds.top, Math.max(0, rect5.left - rect4.right) / 2, orientationBounds.bounds.bottom - rect4.bottom) :
                            Insets.of(rect4.left - orientationBounds.bounds.left, rect4.top - rect3.bottom, orientationBounds.bounds.right - rect4.right, Math.max(0, rect5.top - rect4.bottom) / 2);
                        ((Queue) delegateBuilder.c).add(new ExpandTouchAction(list.get(i2), insets));
                        rect3 = rect4;
                    }
                }
                // Posting the mode-4 task defers building and applying the queued expansions to a
                // later pass on the bar's view.
                if (delegateBuilder != null) {
                    View rootView = (View) delegateBuilder.b;
                    Objects.requireNonNull(rootView);
                    androidx.activity.TouchDelegateSetter applier = new androidx.activity.TouchDelegateSetter(1, rootView);
                    ((View) delegateBuilder.b).post(new TouchDelegateTask(4, delegateBuilder, applier));
                }
            }
            case 1 -> {
                // scheduleNext sits in finally, so the runner moves on to its next task even when
                // this one throws; the exception still propagates.
                SerialTaskRunner runner = (SerialTaskRunner) this.target;
                try {
                    ((Runnable) this.payload).run();
                } finally {
                    runner.scheduleNext();
                }
            }
            case 2 -> {
                Toolbar toolbar2 = (Toolbar) this.target;
                ViewGroup viewGroup2 = (ViewGroup) this.payload;
                // Reads the toolbar's private mNavButtonView field by reflection. The nav button
                // is used only if it is a direct child of the toolbar and its visibility is not 8.
                View nav = (View) color.ColorMath.readField(toolbar2, color.ColorMath.findField(Toolbar.class.getName(), "mNavButtonView"));
                toolbar2.getClass();
                TouchTargetDelegate touchDelegate = new TouchTargetDelegate(viewGroup2);
                if (nav != null && nav.getParent() == toolbar2 && nav.getVisibility() != 8) {
                    // Stretches the nav button vertically over the full height of viewGroup2 and
                    // leaves its left and right unchanged.
                    touchDelegate.addDelegate(nav, Insets.of(0, nav.getTop(), 0, viewGroup2.getHeight() - nav.getBottom()));
                    // i records whether any delegate was added, so the container's touch delegate
                    // is replaced only when there is something to delegate.
                    i = 1;
                } else {
                    i = 0;
                }
                int childCount = viewGroup2.getChildCount();
                View view2 = null;
                for (int i4 = 0; i4 < childCount; i4++) {
                    View childAt = viewGroup2.getChildAt(i4);
                    // Only the first ActionMenuView child is used.
                    if (childAt instanceof ActionMenuView) {
                        view2 = childAt;
                        break;
                    }
                }
                View view3 = view2;
                if (view3 != null && view3.getVisibility() == 0) {
                    ViewGroup actionMenuView = (ViewGroup) view3;
                    int childCount2 = actionMenuView.getChildCount();
                    for (int i5 = 0; i5 < childCount2; i5++) {
                        View childAt2 = actionMenuView.getChildAt(i5);
                        if (childAt2.getVisibility() == 0) {
                            // Each visible menu item grows by half its measured width above and
                            // below, and only the first item also grows on its left. For example,
                            // a 96-pixel first item gets insets (48,48,0,48).
                            int measuredWidth = childAt2.getMeasuredWidth() / 2;
                            touchDelegate.addDelegate(childAt2, Insets.of(i5 == 0 ? measuredWidth : 0, measuredWidth, 0, measuredWidth));
                            i = 1;
                        }
                    }
                }
                if (i != 0) {
                    viewGroup2.setTouchDelegate(touchDelegate);
                }
            }
            case 3 -> ((ColorMath) this.target).applyTypeface((Typeface) this.payload);
            case 4 -> {
                b0_2 delegateBuilder2 = (b0_2) this.target;
                ViewConsumer viewConsumer = (ViewConsumer) this.payload;
                // A fresh TouchTargetDelegate on the builder's view receives every queued
                // expansion action in queue order, and the finished delegate then goes to the
                // payload consumer.
                Object obj2 = delegateBuilder2.b;
                int defaultInset = TouchTargetDelegate.defaultInset;
                delegateBuilder2.getClass();
                TouchTargetDelegate touchDelegate = new TouchTargetDelegate((View) obj2);
                Iterator it = ((Queue) delegateBuilder2.c).iterator();
                while (it.hasNext()) {
                    ((ViewConsumer) it.next()).accept(touchDelegate);
                }
                viewConsumer.accept(touchDelegate);
            }
            case 6 -> {
                String str = (String) this.target;
                StrictModeViolation violation = (StrictModeViolation) this.payload;
                StrictModePolicy policy = StrictModeChecker.defaultPolicy;
                // Logs the violation with the name held in target and then throws it, so this task
                // fails whatever thread runs it.
                Preconditions2.checkParameterNotNull(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, violation);
                throw violation;
            }
            // Every mode not listed above lands here and expects a PassItemAdapter target and a
            // PasswordEntry payload. It hides the board's main layout, shows the detail layout and
            // fills the sign-in fields.
            default -> {
                PassItemAdapter passItemAdapter = (PassItemAdapter) this.target;
                PayloadBase payloadBase = (PayloadBase) this.payload;
                Preconditions2.checkParameterNotNull(passItemAdapter, "this$0");
                Preconditions2.checkParameterNotNull(payloadBase, "$item");
                PasswordEntry passInfo = (PasswordEntry) payloadBase;
                MainBoardBinding binding = (MainBoardBinding) passItemAdapter.host;
                binding.mainLayout.setVisibility(View.GONE);
                binding.detailLayout.setVisibility(View.VISIBLE);
                passItemAdapter.bindEditDeleteActions(passInfo);
                ItemDetailBinding content = binding.itemDetailView;
                content.generalLayout.setVisibility(View.GONE);
                content.signinLayout.setVisibility(View.VISIBLE);
                content.showPassword.setVisibility(View.VISIBLE);
                FrameLayout frameLayout = content.icon;
                Preconditions2.checkNotNullValue(frameLayout, "icon");
                ImageView imageView = content.iconImage;
                Preconditions2.checkNotNullValue(imageView, "iconImage");
                TextView textView = content.iconText;
                Preconditions2.checkNotNullValue(textView, "iconText");
                PasskeyUtil.INSTANCE.bindIconView(passItemAdapter.context, passInfo, frameLayout, imageView, textView);
                content.appName.setText(passInfo.title);
                Button button = content.userName;
                button.setText(passInfo.userId);
                Context context = button.getContext();
                // Content descriptions join a localised label with the button's current text, so
                // the password entry uses whatever text that button holds at bind time.
                button.setContentDescription(context.getString(R.string.id) + ", " + button.getText());
                button.setOnClickListener(new ItemClickListener3(passItemAdapter, passInfo, 3));
                Button button2 = content.password;
                Context context2 = button2.getContext();
                button2.setContentDescription(context2.getString(R.string.website_detail_password) + ", " + button2.getText());
                button2.setOnClickListener(new ActionClickListener(passItemAdapter, passInfo, content, 1));
                content.showPassword.setOnCheckedChangeListener(new DetailPasswordVisibilityListener(content, passInfo));
                View view4 = content.closeButton;
                ContentResolver contentResolver = view4.getContext().getContentResolver();
                // The close button gets a background only when the system setting
                // show_button_background is above 0; a missing setting counts as 0.
                boolean showButtonBackground = Settings.System.getInt(contentResolver, "show_button_background", 0) > 0 ;
                if (showButtonBackground) {
                    view4.setBackgroundResource(R.drawable.show_button_background);
                }
                CharSequence contentDescription = view4.getContentDescription();
                Preconditions2.checkNotNullValue(contentDescription, "contentDescription");
                PasskeyUtil.setTooltipText(view4, contentDescription);
                view4.setOnClickListener(new ItemClickListener3(passItemAdapter, content, 4));
                SalogTracker.logScreen("PS029");
            }
        }
    }
}
