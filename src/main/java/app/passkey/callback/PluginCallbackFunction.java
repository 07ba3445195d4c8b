package app.passkey.callback;

import com.samsung.android.samsungpassautofill.plugin.talrotix.TalrotixPlugIn;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.AppLog;

/** Logs a failed plug-in stream (kind 1: the search preview's query) under the plug-in's tag. */
public final class PluginCallbackFunction implements Function1<Throwable, Unit> {
    public final int kind;
    public final TalrotixPlugIn plugIn;

    public PluginCallbackFunction(int kind, TalrotixPlugIn plugIn) {
        this.kind = kind;
        this.plugIn = plugIn;
    }

    @Override
    public Unit invoke(Throwable error) {
        AppLog.e(plugIn.getTag(), "requestSearchPreview failed", error);
        return Unit.INSTANCE;
    }
}
