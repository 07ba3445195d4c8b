/*
 * Exposes one process-wide DefaultConfig instance, created when the class loads.
 */
package app.autofill.util;

import config.DefaultConfig;

public abstract class SharedInstances {
    public static final DefaultConfig sharedInstance = new DefaultConfig();
}
