package observer;

import android.graphics.drawable.Drawable;

import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * Hands a loaded icon to the single that waits for it; blocked once that single is disposed.
 */
public final class BlockingObserver {
    private final SingleEmitter<Drawable> emitter;

    public BlockingObserver(SingleEmitter<Drawable> emitter) {
        this.emitter = emitter;
    }

    public boolean isBlocked() {
        return this.emitter.isDisposed();
    }

    public void setIcon(Drawable icon) {
        this.emitter.onSuccess(icon);
    }
}
