package pooling;

import java.util.ArrayList;

/**
 * The pooling-container listeners kept on a view (as a tag).
 */
public final class PoolingContainerListenerHolder {
    public final ArrayList listeners = new ArrayList();
}
