/*
 * Countdown timer whose only work happens at finish, chosen by kind. Kind 0 hides an
 * ExpansionButton. Any other kind unbinds the connection of the DorroNiaManager reached through an
 * e_2 target and drops that manager's timer reference. onTick is empty, so the tick interval has
 * no effect.
 */
package ui;

import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.activity.e_2;
import app.auth.DorroNiaManager;

public final class DisappearTimer extends CountDownTimer {
    public final int kind;
    public final Object target;

    public DisappearTimer(Object target, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFinish() {
        Object obj = target;

        switch (kind) {
            case 0: {
                ExpansionButton expansionButton = (ExpansionButton) obj;
                if (expansionButton.automaticDisappear) {
                    // Only a visible button is hidden, so GONE is never turned into INVISIBLE.
                    if (expansionButton.getVisibility() == ImageView.VISIBLE) {
                        expansionButton.setVisibility(ImageView.INVISIBLE);
                    }
                }
                return;
            }
            default: {
                e_2 runnable = (e_2) obj;
                ((DorroNiaManager)runnable.b).connection.unbind();
                ((DorroNiaManager)runnable.b).timer = null;
                break;
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
