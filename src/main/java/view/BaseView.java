/*
 * Abstract View base whose constructor passes zero for both the default style attribute and the
 * style resource.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseView extends View {
    public BaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
    }
}
