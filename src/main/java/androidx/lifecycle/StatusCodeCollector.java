package androidx.lifecycle;

import java.util.ArrayList;

/**
 * Collects the status codes the plug-in reports to the code sync; kind 1 also prints them
 * (TalrotixPlugIn.setPluginBoardCallback).
 */
public final class StatusCodeCollector {
    public final int a;
    public final ArrayList<String> b = new ArrayList<>();

    public StatusCodeCollector(int kind) {
        this.a = kind;
    }

    public final void a(String code) {
        b.add(code);
    }
}
