/*
 * LRU cache that weighs each drawable in kilobytes, so the maxSize passed in is a kilobyte budget.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class LruDrawableCache extends LruCache {
    public LruDrawableCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        Integer keyInt = (Integer) key;
        Drawable drawable = (Drawable) value;

        int size;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Integer division: a bitmap under 1024 bytes weighs 0 and does not count against the
            // budget.
            size = bitmap.getByteCount() / 1024;
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int bytesPerPixel = 4;
            // No bitmap, so four bytes per intrinsic pixel are assumed; 48 × 48 × 4 = 9216 bytes,
            // which is 9 KB.
            size = (width * height * bytesPerPixel) / 1024;
        }
        return size;
    }
}
