package singleton;

import android.content.Context;

import app.autofill.data.OtpDataSource;
import app.autofill.util.PassController;

/**
 * The companion of a data source's shared instance (kind 27 credit cards, 28 OTP, 29 profiles):
 * the lock it is created under; OTP's also hands out that instance.
 */
public final class InstanceFactory {
    public final int kind;

    public InstanceFactory(int kind, int unused) {
        this.kind = kind;
    }

    public final OtpDataSource getInstance(Context context, PassController controller) {
        OtpDataSource instance = OtpDataSource.instance;
        if (instance == null) {
            synchronized (this) {
                instance = OtpDataSource.instance;
                if (instance == null) {
                    instance = new OtpDataSource(context, controller);
                    OtpDataSource.instance = instance;
                }
            }
        }
        return instance;
    }
}
