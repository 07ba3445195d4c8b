package com.samsung.android.sdk.pass;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.fingerprint.FingerprintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old Pass SDK's SpassFingerprint (a vendor SDK; no registry serves it), with the
 * package accessors its event runnables (a_2 ... e_2 of the app) use: the last finger index, the
 * image quality feedback and animation, whether an identify keeps running after a finish, and the
 * app feature usage it logs once.
 */
public class SpassFingerprint {
    public interface IdentifyListener {
        void onFinished(int status);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public interface RegisterListener {
        void onFinished();
    }

    /** The identify dispatcher of a running identify. */
    static final class b_2 {
        final SpassFingerprint owner;

        b_2(SpassFingerprint owner) {
            this.owner = owner;
        }

        static SpassFingerprint a(b_2 dispatcher) {
            return dispatcher.owner;
        }
    }

    /** The holder of an identify started with the SDK's own dialog. */
    static final class c_2 {
        final SpassFingerprint owner;
        IdentifyListener listener;

        c_2(SpassFingerprint owner, IdentifyListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        /** The dialog was dismissed: no more events reach the listener. */
        void a() {
            listener = null;
            owner.dialog = null;
        }

        static IdentifyListener a(c_2 holder) {
            return holder.listener;
        }

        static SpassFingerprint b(c_2 holder) {
            return holder.owner;
        }
    }

    final Context context;
    final FingerprintManager manager = new FingerprintManager();
    int fingerIndex = -1;
    String qualityFeedback;
    Drawable qualityAnimation;
    boolean continuous;
    boolean usageLogged;
    Object dialog;
    public final List<String> loggedFeatures = new ArrayList<>();

    public SpassFingerprint(Context context) {
        this.context = context;
    }

    public int getIdentifiedFingerprintIndex() {
        return fingerIndex;
    }

    static void a(SpassFingerprint fp, int index) {
        fp.fingerIndex = index;
    }

    static void a(SpassFingerprint fp, String feedback) {
        fp.qualityFeedback = feedback;
    }

    static void a(SpassFingerprint fp, Drawable animation) {
        fp.qualityAnimation = animation;
    }

    /** The SDK status of a finished event: the platform's status as it is. */
    static int a(int eventStatus) {
        return eventStatus;
    }

    static boolean b(SpassFingerprint fp) {
        return fp.continuous;
    }

    static void b(SpassFingerprint fp, String feature) {
        fp.loggedFeatures.add(feature);
    }

    static FingerprintManager d(SpassFingerprint fp) {
        return fp.manager;
    }

    static Context h(SpassFingerprint fp) {
        return fp.context;
    }

    static boolean i(SpassFingerprint fp) {
        return fp.usageLogged;
    }

    static void j(SpassFingerprint fp) {
        fp.usageLogged = true;
    }

    static Object k(SpassFingerprint fp) {
        return fp.dialog;
    }

    static void l(SpassFingerprint fp) {
        fp.dialog = null;
    }
}
