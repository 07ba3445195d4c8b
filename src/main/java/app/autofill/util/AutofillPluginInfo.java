/*
 * Mutable holder for autofill plugin settings: a title, version and autofill text, a list of
 * hints, a map of extra hint arrays keyed by string, and a list of blocklisted package names. Each
 * field starts null and is filled only through its setter.
 */
package app.autofill.util;

import java.util.HashMap;

public final class AutofillPluginInfo {
    private HashMap<String, String[]> appSpecificHints;
    private String autoFillText;
    private String[] blockListedPkg;
    private String[] hints;
    private String title;
    private String version;

    /**
     * Returns the stored map itself, not a copy, so a caller's changes to it are seen by every
     * other holder; the array getters behave the same way.
     */
    public HashMap<String, String[]> getAppSpecificHints() {
        return this.appSpecificHints;
    }

    public String getAutoFillText() {
        return this.autoFillText;
    }

    public String[] getBlockListedPkg() {
        return this.blockListedPkg;
    }

    public String[] getHints() {
        return this.hints;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppSpecificHints(HashMap<String, String[]> hashMap) {
        this.appSpecificHints = hashMap;
    }

    public void setAutoFillText(String str) {
        this.autoFillText = str;
    }

    public void setBlockListedPkg(String[] strArr) {
        this.blockListedPkg = strArr;
    }

    public void setHints(String[] strArr) {
        this.hints = strArr;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }
}
