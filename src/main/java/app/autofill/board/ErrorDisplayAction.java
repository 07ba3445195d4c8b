/*
 * Runs one of two three-argument actions, chosen by index. Index 0 shows a timed message in a
 * row's TextView, and any other index expands a password row of a SearchAdapter with show-password
 * and close controls. In the timed case, a three-second RxJava timer observed on the main thread
 * feeds an AddressLoadCallback whose accept hides the TextView and runs the supplied Function0.
 * The owner's viewTypes array keeps the pending timer for each position. Its disposables
 * collection keeps every timer, and both paths end by calling onExpandedPosition.
 */
package app.autofill.board;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.PasswordItemBinding;
import app.passkey.util.PasskeyUtil;
import app.util.SamsungBrandChecker;
import com.samsung.android.samsungpassautofill.R;
import dorronia.model.PasswordEntry;
import dorronia.model.PayloadBase;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class ErrorDisplayAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final int index;
    /**
     * Cast to BoardAdapter when index is 0 and to SearchAdapter otherwise, so the owner must match
     * the index it is built with.
     */
    public final Object owner;

    public ErrorDisplayAction(int index, Object owner) {
        super(3);
        this.index = index;
        this.owner = owner;
    }

    private kotlin.Unit renderError(
            TextView textView, int position, kotlin.jvm.functions.Function0 message) {
        BoardAdapter owner = (BoardAdapter) this.owner;
        // The brand name chosen by isSamsungBrand is the single format argument of
        // toast_input_password_on_normal_field.
        String lang = SamsungBrandChecker.isSamsungBrand()
                ? owner.context.getString(R.string.plugin_bee_name_jpn)
                : owner.context.getString(R.string.plugin_bee_name);
        String msg = owner.context.getString(
                R.string.toast_input_password_on_normal_field);
        String formatted = String.format(
                msg, Arrays.copyOf(new Object[] {lang}, 1));
        textView.setText(formatted);
        textView.setVisibility(View.VISIBLE);
        SparseArray viewIdCache = owner.viewTypes;
        // Each position keeps at most one stored entry. The previous one is disposed before it
        // is replaced.
        io.reactivex.rxjava3.disposables.Disposable existing = (io.reactivex.rxjava3.disposables.Disposable) viewIdCache.get(
                position);
        if (existing != null) {
            existing.dispose();
        }
        TimeUnit sec = TimeUnit.SECONDS;
        io.reactivex.rxjava3.core.Scheduler sched =
                io.reactivex.rxjava3.schedulers.Schedulers.computation();
        AddressLoadCallback callB = new AddressLoadCallback(
                textView, message);
        if (sec == null) {
            throw new NullPointerException("unit is null");
        }
        if (sched == null) {
            throw new NullPointerException("scheduler is null");
        }
        // Example: a call at time t hides the message at about t+3 s. A second call for the same
        // position at t+1 s disposes the first timer, so the message stays until about t+4 s and
        // the first call's Function0 never runs.
        io.reactivex.rxjava3.core.Observable timerSrc = io.reactivex.rxjava3.core.Observable.timer(3, sec, sched);
        io.reactivex.rxjava3.core.Scheduler timerSched =
                io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
        // firstOrError turns the single tick into a Single, so the consumer runs once, on the main
        // thread, where the TextView may be touched.
        io.reactivex.rxjava3.core.Single c2 = timerSrc.observeOn(timerSched).firstOrError();
        // ON_ERROR_MISSING is RxJava's placeholder error consumer, which hands any error on to
        // RxJavaPlugins.
        io.reactivex.rxjava3.functions.Consumer callB2 = io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING;
        io.reactivex.rxjava3.disposables.Disposable b2 = c2.subscribe(
                callB, callB2);
        // The timer is also registered in the owner's disposables, besides the per-position entry
        // that lets a later call replace just this one.
        owner.disposables.add(b2);
        viewIdCache.put(position, b2);
        owner.onExpandedPosition(position);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object a, Object b, Object c) {
        if (index == 0) {
            return renderError(
                    (TextView) a,
                    ((Number) b).intValue(),
                    (kotlin.jvm.functions.Function0) c);
        }
        PayloadBase item = (PayloadBase) a;
        // Only PasswordEntry rows of type 0 are expanded; other types go straight to
        // onExpandedPosition.
        if (item.type == 0) {
            PasswordEntry temp = (PasswordEntry) item;
            SearchAdapter owner = (SearchAdapter) this.owner;
            PasswordViewHolder holder = (PasswordViewHolder) b;
            PasswordItemBinding b2 = holder.binding;
            LinearLayout checkBoxLayout =
                    b2.checkboxView;
            CheckBox showPassword =
                    b2.showPasswordCB;
            Button password =
                    b2.passwordButton;
            ImageButton closeButton =
                    b2.closeButton;
            ContentResolver cr =
                    owner.context.getContentResolver();
            // The system setting show_button_background, read as 0 when absent, decides whether
            // the close button gets a visible background.
            boolean state =
                    Settings.System.getInt(cr,
                            "show_button_background", 0) > 0;
            if (state) {
                closeButton.setBackgroundResource(
                        R.drawable.show_button_background);
            }
            // The row is pinned against reuse while expanded; ShowPasswordCloseListener makes it
            // recyclable again, and the two calls must stay paired.
            holder.setIsRecyclable(false);
            checkBoxLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            PasswordVisibilityListener toggleListener =
                    new PasswordVisibilityListener(
                            password, temp, owner);
            showPassword.setOnCheckedChangeListener(
                    toggleListener);
            CharSequence dismissLabel =
                    closeButton.getContentDescription();
            PasskeyUtil.setTooltipText(
                    closeButton, dismissLabel);
            closeButton.setOnClickListener(
                    new ShowPasswordCloseListener(
                            checkBoxLayout, closeButton,
                            showPassword, holder));
        }
        ((SearchAdapter) this.owner).onExpandedPosition(
                ((Number) c).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
