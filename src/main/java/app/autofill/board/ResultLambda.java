/*
 * A one-argument callback whose body is chosen by kind, casting receiver and argument to the types
 * that kind needs. Kind 0 commits masked text from the argument card through the adapter's board
 * callback. It then resets the expanded position to -1. Kind 1 colors, case-insensitively, every
 * occurrence of each space-separated word of the search query in a TextView. Kind 2 starts the SMS
 * code retriever when the permission result is 1 and otherwise makes the activity return a null
 * result. Every other kind hands the argument to a Disposer. Every path returns Unit.
 */
package app.autofill.board;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import app.util.CardTypeRules;
import common.Preconditions2;

import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.spass.SmsPermissionActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import dorronia.model.CardEntry;
import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.HashMap;

/**
 * Single-argument lambda whose body is selected by {@code kind}.
 */
public final class ResultLambda extends Lambda implements Function1 {
    /**
     * kind selects the body in invoke: 0 commits a card number, 1 highlights the query, 2 handles
     * an SMS permission result. Any other kind disposes. receiver and argument types follow the kind.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ResultLambda(int kind, Object receiver, Object argument) {
        // Arity 1 matches the single input parameter of invoke.
        super(1);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object result = null;
        boolean matches = true;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                // The committed text comes from the argument's cardHolder, not from this input.
                CardEntry clicked = (CardEntry) input;
                PassItemAdapter adapter = (PassItemAdapter) receiver;
                PluginBoardCallback pluginBoardCallback = adapter.boardCallback;
                HashMap map = CardTypeRules.PATTERNS;
                pluginBoardCallback.commitText(app.support.text.SharedHelpers.maskCardNumber(false, ((CardEntry) argument).cardHolder));
                // Passing -1 after the commit resets the adapter's expanded position.
                adapter.onExpandedPosition(-1);
                return unit;
            case 1:
                TextView textview = (TextView) input;
                Preconditions2.checkNotNullParameter(textview, "textview");
                String string = textview.getText().toString();
                SearchAdapter searchAdapter = (SearchAdapter) receiver;
                String str = searchAdapter.query;
                // If the query is null or only whitespace, the text view keeps its current text
                // and no spans are added.
                if (str != null) {
                    Context ctx = (Context) argument;
                    if (StringsKt.trim((CharSequence) str).toString().length() > 0) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                        // The query is split on single spaces. For example, "ab c" over the text
                        // "Abcab" gives the words "ab" and "c". "ab" matches at 0 and 3, giving
                        // spans 0 to 2 and 3 to 5, and "c" matches at 2.
                        String[] words = (String[]) StringsKt.split(str, new String[]{" "}, false, 0).toArray(new String[0]);
                        int color = ctx.getColor(R.color.hbd_category_selected_color_default);
                        // One span is created, and each range gets its own CharacterStyle.wrap
                        // copy. Setting the same span object a second time would only move it, so
                        // without the copies just the last range would stay colored.
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                        int length = string.length();
                        for (String word : words) {
                            int wordLength = word.length();
                            // Each new search starts at start + 1, so overlapping matches are all
                            // colored. For example, "aa" in "aaa" matches at 0 and at 1.
                            for (int start = StringsKt.indexOf(string, word, 0, true); start >= 0 && start <= length; start = StringsKt.indexOf(string, word, start + 1, true)) {
                                int end = wordLength + start;
                                // The end check keeps every span inside the text before setSpan is
                                // called.
                                if (end <= length) {
                                    spannableStringBuilder.setSpan(CharacterStyle.wrap(foregroundColorSpan), start, end, 33);
                                }
                            }
                        }
                        // The builder is built from the plain text, so any spans the view held
                        // before are replaced.
                        textview.setText(spannableStringBuilder);
                    }
                }
                return unit;
            case 2:
                int permissionResult = ((Number) input).intValue();
                // Only a result of 1 starts the retriever; every other value is logged and gives a
                // null result.
                if (permissionResult == 1) {
                    com.google.android.gms.tasks.Task task = ((com.google.android.gms.auth.api.phone.SmsCodeAutofillClient) receiver).startSmsCodeRetriever();
                    SmsPermissionActivity smsPermissionActivity = (SmsPermissionActivity) argument;
                    activities.ActivityCallback callback = new activities.ActivityCallback(6, smsPermissionActivity);
                    // Both the success and the failure listener are bound to the same activity, so
                    // the retriever outcome is reported back to it either way.
                    task.addOnSuccessListener(new app.talrotix.FunctionAdapter(16, callback));
                    task.addOnFailureListener(new app.callback.CallbackDispatcher(5, smsPermissionActivity));
                } else {
                    Log.e("[SPAF]SmsPermissionActivity", "Permission still missing: " + permissionResult);
                    SmsPermissionActivity smsPermissionActivity2 = (SmsPermissionActivity) argument;
                    SmsPermissionActivity.Companion companion = SmsPermissionActivity.Companion;
                    smsPermissionActivity2.getClass();
                    SmsPermissionActivity.returnNullResult();
                }
                return unit;
            default:
                // The input is cast to Throwable, and the dispose call then uses the argument
                // captured at construction.
                Throwable error = (Throwable) input;
                ((disposal.Disposer) receiver).dispose(argument);
                return unit;
        }
    }
}
