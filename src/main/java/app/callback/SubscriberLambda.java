package app.callback;

import app.autofill.board.BoardAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Lifecycle step handlers by kind. kind 4: a board adapter closes its open delete dialog. */
public final class SubscriberLambda implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public SubscriberLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object event) {
        BoardAdapter adapter = (BoardAdapter) target;
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
