/*
 * Handles a tap on a saved password row. It makes sure the entry holds a decrypted password, then
 * hands the entry to a PasswordCommitAction delivered on the Android main thread. The listener
 * only carries the row's position, holder, adapter, entry and two callbacks to that action, and
 * the commit-or-message decision is made there.
 */
package app.autofill.board;

import android.text.TextUtils;
import android.view.View;

import app.talrotix.FunctionAdapter;
import app.dorronia.PinCrypto;
import dorronia.model.PasswordEntry;

public final class PasswordDecryptClickListener implements View.OnClickListener {
    public final PasswordEntry item;
    public final kotlin.jvm.functions.Function2 onTextCommit;
    public final int position;
    public final SignInAdapter owner;
    public final kotlin.jvm.functions.Function3 onError;
    public final PasswordViewHolder holder;

    public PasswordDecryptClickListener(int position, PasswordViewHolder passwordViewHolder, SignInAdapter signInAdapter, PasswordEntry temp, FlowCollectorLambda flowCollectorLambda, ErrorDisplayAction errorDisplayAction) {
        this.item = temp;
        this.onTextCommit = flowCollectorLambda;
        this.position = position;
        this.owner = signInAdapter;
        this.onError = errorDisplayAction;
        this.holder = passwordViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        PasswordEntry passwordEntry = this.item;
        kotlin.jvm.functions.Function2 channel = this.onTextCommit;
        SignInAdapter signInAdapter = this.owner;
        kotlin.jvm.functions.Function3 onError = this.onError;
        PasswordViewHolder passwordViewHolder = this.holder;
        String str = passwordEntry.password;
        // Decryption is skipped once the entry holds a non-empty password, because the result is
        // written back into passwordEntry.password and later taps reuse it. It runs on the thread
        // that delivered the click.
        if (TextUtils.isEmpty(str)) {
            String decrypt = PinCrypto.decrypt(passwordEntry.encryptedPassword);
            passwordEntry.password = decrypt;
        }
        // observeOn schedules the commit on the main thread instead of running it inside onClick.
        io.reactivex.rxjava3.core.Observable source = io.reactivex.rxjava3.core.Observable.just(passwordEntry).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
        PasswordCommitAction commitAction = new PasswordCommitAction(position, passwordViewHolder, signInAdapter, passwordEntry, channel, onError);
        source.subscribe(new FunctionAdapter(11, commitAction));
    }
}
