/*
 * Marker interface that adds nothing to Checkable.
 */
package app.showall.ui;

import android.widget.Checkable;

public interface CheckableItem extends Checkable {
}
