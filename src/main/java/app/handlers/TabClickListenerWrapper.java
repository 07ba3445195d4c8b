package app.handlers;

import app.pager.MainBoard;
import app.pager.SearchBoard;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.AppLog;

/**
 * Error handler of a board's item query: kind 2 is a main board tab (its progress panel is taken
 * down), kind 3 the search board.
 */
public final class TabClickListenerWrapper implements Function1<Throwable, Unit> {
    public final int kind;
    public final Object board;

    public TabClickListenerWrapper(int kind, Object board) {
        this.kind = kind;
        this.board = board;
    }

    @Override
    public Unit invoke(Throwable error) {
        if (kind == 2) {
            MainBoard mainBoard = (MainBoard) board;
            AppLog.e(mainBoard.tag, "queryContents onError", error);
            mainBoard.setProgressVisible(false);
        } else {
            AppLog.e(((SearchBoard) board).tag, "queryContents onError", error);
        }
        return Unit.INSTANCE;
    }
}
