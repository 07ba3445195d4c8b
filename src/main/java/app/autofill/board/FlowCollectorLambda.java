/*
 * Serves two unrelated callbacks, chosen by kind. Kind 0 is BoardAdapter's text-commit callback.
 * Other kinds are a fold step that checks a flow emission's coroutine context against the
 * collector's stored collectContext. Each fold call compares one element by key and returns the
 * updated count, or throws when the emitting Job does not descend from the collector's Job.
 */
package app.autofill.board;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;
import common.Preconditions2;

/**
 * Two-argument function whose behaviour depends on kind. Kind 0 expects a BoardAdapter receiver
 * and (text, position) arguments; any other kind expects a SafeCollector receiver and folds (count,
 * context element) pairs.
 */
public final class FlowCollectorLambda extends Lambda implements Function2 {

    public final int kind;

    public final Object receiver;

    public FlowCollectorLambda(int kind, Object receiver) {
        super(2);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int intValue;
        switch (this.kind) {
            case 0:
                String text = (String) first;
                int position = ((Number) second).intValue();
                Preconditions2.checkNotNullParameter(text, "text");
                BoardAdapter boardAdapter = (BoardAdapter) this.receiver;
                // Text is committed first; onExpandedPosition then acts only if the board is
                // expanded.
                boardAdapter.boardCallback.commitText(text);
                boardAdapter.onExpandedPosition(position);
                return Unit.INSTANCE;
            default:
                intValue = ((Number) first).intValue();
                Element element = (Element) second;
                Key key = element.getKey();
                Element contextElement = ((SafeCollector) this.receiver).collectContext.get(key);
                // For keys other than Job, the element must be the same instance as the one in
                // collectContext. A match adds 1, so 2 becomes 3. A mismatch returns
                // Integer.MIN_VALUE, which pushes the total far below any count of matches.
                if (key != Job.Key) {
                    if (element != contextElement) {
                        intValue = Integer.MIN_VALUE;
                    } else {
                        intValue++;
                    }
                } else {
                    Job expectedJob = (Job) contextElement;
                    Job job = (Job) element;
                    // Walk up the parent chain of scoped jobs until the expected job is found
                    while (true) {
                        if (job == null) {
                            job = null;
                            break;
                        }
                        // The walk stops on the expected job or on the first Job that is not a
                        // ScopeCoroutine. A ScopeCoroutine without a parent handle sets job to
                        // null, which ends the loop on the next pass. Example: a ScopeCoroutine
                        // whose parent is expectedJob takes one step and then matches.
                        if (job == expectedJob || !(job instanceof ScopeCoroutine)) {
                            break;
                        }
                        JobSupport threadLocalRegistry = (JobSupport) job;
                        ChildHandle parentHandle = threadLocalRegistry.getParentHandle$kotlinx_coroutines_core();
                        if (parentHandle != null) {
                            job = parentHandle.getParent();
                            continue;
                        }
                        job = null;
                    }
                    // A null expectedJob passes only when the walk also ended in null, and in that
                    // case the count is left unchanged.
                    if (job != expectedJob) {
                        throw new IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + job + ", expected child of " + expectedJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                    }
                    if (expectedJob != null) {
                        intValue++;
                    }
                }
                return Integer.valueOf(intValue);
        }
    }
}
