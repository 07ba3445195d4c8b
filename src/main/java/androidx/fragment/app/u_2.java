package androidx.fragment.app;

import android.os.Parcel;

/** Thrown on an unexpected case (by its number) or on a malformed parcel. */
public class u_2 extends RuntimeException {
    public u_2(int kind) {
        super("Unexpected case " + kind);
    }

    public u_2(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
