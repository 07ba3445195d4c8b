/*
 * Collects screen-view log fields in a map; build() returns a copy, so a later setScreenView call,
 * which overwrites "pn", leaves maps already built unchanged.
 */
package logbuilder;

import java.util.HashMap;
import java.util.Map;

/** Builds a screen-view log (screen id under "pn"). */
public final class ScreenLogBuilder {
    public final int kind;
    private final HashMap<String, String> fields = new HashMap<>();

    public ScreenLogBuilder(int kind) {
        this.kind = kind;
    }

    public void setScreenView(String screenId) {
        fields.put("pn", screenId);
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
