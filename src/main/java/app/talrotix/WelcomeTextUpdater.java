/*
 * Sets one welcome-page text on the plug-in, chosen by switching_field: 0 puts the welcome
 * description into descriptionLayout, 1 puts the continue label on startDorroNiaButton, 2 puts in
 * the network-setting description, and any other value puts the network-setting label on the
 * button. Each case reads the view and pluginContext from the plug-in and resolves the string
 * through that context. Because it changes views, the runnable belongs on the thread that owns
 * them, and it must run only after the plug-in has set both the view and pluginContext.
 */
package app.talrotix;

import android.content.Context;
import android.widget.TextView;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.plugin.talrotix.TalrotixPlugIn;

import common.Preconditions2;

public final class WelcomeTextUpdater implements Runnable {
    /**
     * Values 0 to 2 pick specific texts; every other value, negative included, picks the
     * network-setting button label.
     */
    public final int switching_field;
    /**
     * Supplies both the target view and the context used for string lookup, and stays fixed for
     * the runnable's lifetime.
     */
    public final TalrotixPlugIn plugIn;

    public WelcomeTextUpdater(TalrotixPlugIn plugIn, int i) {
        this.switching_field = i;
        this.plugIn = plugIn;
    }

    @Override
    public void run() {
        TalrotixPlugIn plugIn = this.plugIn;
        switch (this.switching_field) {
            case 0: {
                Preconditions2.checkParameterNotNull(plugIn, "this$0");
                TextView textView = plugIn.descriptionLayout;
                // The view is checked before the context: with both unset the error names
                // descriptionLayout, and with only pluginContext unset it names pluginContext.
                if (textView != null) {
                    Context context = plugIn.pluginContext;
                    if (context != null) {
                        // getString resolves through pluginContext, so the text follows that
                        // context's resources and locale.
                        textView.setText(context.getString(R.string.talrotix_welcome_page_description));
                        return;
                    } else {
                        Preconditions2.throwUninitializedPropertyAccessException("pluginContext");
                        throw null;
                    }
                }
                Preconditions2.throwUninitializedPropertyAccessException("descriptionLayout");
                throw null;
            }
            case 1: {
                Preconditions2.checkParameterNotNull(plugIn, "this$0");
                // startDorroNiaButton is read as a TextView here and as a View in
                // ActionClickListener, which may disable it; setting the text leaves its enabled
                // state as it is.
                TextView button = plugIn.startDorroNiaButton;
                if (button != null) {
                    Context context = plugIn.pluginContext;
                    if (context != null) {
                        button.setText(context.getString(R.string.talrotix_welcome_page_continue));
                        return;
                    } else {
                        Preconditions2.throwUninitializedPropertyAccessException("pluginContext");
                        throw null;
                    }
                }
                Preconditions2.throwUninitializedPropertyAccessException("startDorroNiaButton");
                throw null;
            }
            case 2: {
                Preconditions2.checkParameterNotNull(plugIn, "this$0");
                TextView textView = plugIn.descriptionLayout;
                if (textView != null) {
                    Context context = plugIn.pluginContext;
                    if (context != null) {
                        textView.setText(context.getString(R.string.talrotix_welcome_page_network_setting_description));
                        return;
                    } else {
                        Preconditions2.throwUninitializedPropertyAccessException("pluginContext");
                        throw null;
                    }
                }
                Preconditions2.throwUninitializedPropertyAccessException("descriptionLayout");
                throw null;
            }
            default: {
                Preconditions2.checkParameterNotNull(plugIn, "this$0");
                TextView button = plugIn.startDorroNiaButton;
                if (button != null) {
                    Context context = plugIn.pluginContext;
                    if (context != null) {
                        button.setText(context.getString(R.string.talrotix_welcome_page_network_setting));
                        return;
                    } else {
                        Preconditions2.throwUninitializedPropertyAccessException("pluginContext");
                        throw null;
                    }
                }
                Preconditions2.throwUninitializedPropertyAccessException("startDorroNiaButton");
                throw null;
            }
        }
    }
}
