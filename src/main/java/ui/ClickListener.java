/*
 * Routes clicks from many views through one listener class, choosing the action by kind and
 * casting target to the type that action needs. Kinds 0 to 12 each have their own case, and any
 * other value runs the select-all branch. A kind paired with a target of the wrong type therefore
 * fails with a ClassCastException on click. No case reads the clicked view itself.
 */
package ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.chip.SeslExpandableContainer;
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;
import com.samsung.android.samsungpassautofill.plugin.talrotix.TalrotixPlugIn;
import com.samsung.android.samsungpassautofill.search.view.SearchActivity;

import analytics.AnalyticsLogger;
import app.auth.handler.CheckAllRunnable;
import app.auth.handler.FingerprintFragment;
import app.auth.handler.IntelligentAuthController;
import app.auth.handler.IrisAuthenticator;
import app.autofill.board.PassItemAdapter;
import app.dorronia.SalogTracker;
import app.showall.list.MultiSelectManager;
import app.showall.list.SelectAllToolbarHelper;
import widget.ActionItem;
import widget.ClearableInputLayout;
import widget.PasswordInputLayout;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // True when the password field currently hides its text.
        boolean z1;

        switch (kind) {
            case 0: {
                SeslExpandableContainer container = (SeslExpandableContainer) target;
                // Flips the container's e flag and calls its a() before posting DispatchRunnable,
                // so the posted work runs after this click returns.
                container.e = !container.e;
                container.a();
                container.post(new DispatchRunnable(container, 1));
                return;
            }
            case 1: {
                ClearableInputLayout holder = (ClearableInputLayout) target;
                EditText editText = holder.editText;
                // Without an EditText nothing happens, not even the refresh.
                if (editText != null) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    holder.refresh();
                    return;
                }
                return;
            }
            case 2: {
                ((ActionItem) target).performAction();
                return;
            }
            case 3: {
                PasswordInputLayout holder = (PasswordInputLayout) target;
                TextView textView = holder.passwordView;
                if (textView != null) {
                    // Captured before the transformation changes so the cursor can be put back
                    // afterwards; it is -1 when there is no selection, which the check below
                    // skips.
                    int n = textView.getSelectionEnd();

                    TextView textView2 = holder.passwordView;
                    if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        z1 = true;
                    } else {
                        z1 = false;
                    }
                    // Hidden text becomes plain, and plain text gets the shared password mask
                    // again.
                    if (z1) {
                        holder.passwordView.setTransformationMethod(null);

                    } else {
                        holder.passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (n >= 0) {
                        holder.passwordView.setSelection(n);
                    }
                    holder.refresh();
                    return;
                }
                return;
            }
            case 4: {
                AuthActivity activity = (AuthActivity) target;

                // One of two analytics event codes is chosen by isIrisWithBio before the activity
                // closes.
                if (activity.isIrisWithBio) {
                    AnalyticsLogger.sendEvent("2203");
                } else {
                    AnalyticsLogger.sendEvent("2102");
                }

                activity.finish();
                return;
            }
            case 5: {
                FingerprintFragment fragment = (FingerprintFragment) target;
                // Dismisses without the exception a normal dismiss throws after the host state is
                // saved.
                fragment.dismissAllowingStateLoss();
                return;
            }
            case 6: {
                IntelligentAuthController controller = (IntelligentAuthController) target;
                // Restarts only while the preview is invisible, so taps during a running attempt
                // do nothing; the message view also loses this listener.
                if(controller.previewView.getVisibility() == View.INVISIBLE) {
                    controller.messageView.setVisibility(View.GONE);
                    controller.messageView.setOnClickListener(null);
                    controller.previewView.setVisibility(View.VISIBLE);
                    controller.authenticateIntelligent();
                }
                return;
            }
            case 7: {
                IrisAuthenticator authenticator = (IrisAuthenticator) target;
                // Same guard as kind 6, with the retry button hidden as well.
                if (authenticator.previewView.getVisibility() == View.INVISIBLE) {
                    authenticator.retryButton.setVisibility(View.GONE);
                    authenticator.messageView.setVisibility(View.GONE);
                    authenticator.previewView.setVisibility(View.VISIBLE);
                    authenticator.authenticateIris();
                }
                return;
            }
            case 8: {
                TalrotixPlugIn plugIn = (TalrotixPlugIn) target;
                PluginBoardCallback callback = plugIn.pluginBoardCallback;
                // If `throwUninitializedPropertyAccessException` returns, `throw null` still ends the click with a
                // NullPointerException, so `switchToMyBoard` never runs on a null callback.
                if (callback == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pluginBoardCallback");
                    throw null;
                }
                callback.switchToMyBoard();
                return;
            }
            case 9: {
                PluginBoardCallback callback = (PluginBoardCallback) target;
                SalogTracker.logEvent("PS028", "PS0167");
                callback.playTouchFeedback();
                callback.switchToSearchBoard();
                return;
            }
            case 10: {
                PassItemAdapter controller = (PassItemAdapter) target;
                controller.resetPanels();
                return;
            }
            case 11: {
                SearchActivity activity = (SearchActivity) target;
                // Goes through the dispatcher so registered back callbacks handle the press before
                // any default behavior.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 12: {
                MultiSelectManager manager = (MultiSelectManager) target;
                manager.clickAction.invoke();
                return;
            }
                default: {
                    SelectAllToolbarHelper helper = (SelectAllToolbarHelper) target;
                    // Computed before ensureSelectAllView so the posted runnable gets the state
                    // seen at click time.
                    boolean z = !helper.getTransitionsReady();
                    helper.ensureSelectAllView();
                    View view2 = helper.selectAllCheckBox;
                    // If no checkbox exists even after ensureSelectAllView, the click does
                    // nothing.
                    if (view2 != null) {
                        view2.post(new CheckAllRunnable(1, helper, z));
                    }
                    return;
                }
        }
    }
}
