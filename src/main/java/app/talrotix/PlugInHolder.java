/*
 * Holds a single TalrotixPlugIn reference, fixed once at construction.
 */
package app.talrotix;

import com.samsung.android.samsungpassautofill.plugin.talrotix.TalrotixPlugIn;

public final class PlugInHolder {
    public final TalrotixPlugIn plugIn;

    public PlugInHolder(TalrotixPlugIn talrotixPlugIn) {
        this.plugIn = talrotixPlugIn;
    }
}
