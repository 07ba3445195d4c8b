/*
 * Gives access to a clip's description, content, link and content URIs, and provides a release
 * step.
 */
package app.callback;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipDataSource {
    ClipDescription getDescription();

    Object getContent();

    Uri getLinkUri();

    void release();

    Uri getUri();
}
