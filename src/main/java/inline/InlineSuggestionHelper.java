package inline;

import android.app.slice.Slice;
import android.service.autofill.Dataset;
import android.service.autofill.InlinePresentation;
import android.widget.inline.InlinePresentationSpec;

/**
 * Inline suggestion calls of API 30 and up. Callers check the request's inline support first.
 */
public abstract class InlineSuggestionHelper {
    // Intentionally empty: the inline classes load with the framework.
    public static void prepare() {
    }

    public static InlinePresentation createPresentation(Slice slice, InlinePresentationSpec spec, boolean pinned) {
        return new InlinePresentation(slice, spec, pinned);
    }

    public static InlinePresentation createDefaultPresentation(Slice slice, InlinePresentationSpec spec) {
        return new InlinePresentation(slice, spec, false);
    }

    public static void setInlinePresentation(Dataset.Builder builder, InlinePresentation presentation) {
        builder.setInlinePresentation(presentation);
    }
}
