package app.autofill2;

import android.os.SystemClock;


import io.reactivex.rxjava3.core.ObservableEmitter;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import app.dorronia.PinCrypto;
import logging.AppLog;

/**
 * Subscribe action; with kind 1 it waits for the pass service to be usable
 * and emits whether it became ready, other kinds complete at once
 */
public final class ServiceWaiter implements ObservableOnSubscribe {
    public final int kind;

    public ServiceWaiter(int kind) {
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter observer) {
        switch (this.kind) {
            case 1: {
                // The wait uses elapsed realtime, so clock changes do not shift it. It polls every
                // 100 ms for up to 5000 ms and blocks the calling thread meanwhile.
                long endTime = SystemClock.elapsedRealtime() + 5000;
                while (!PinCrypto.isSupported()) {
                    if (SystemClock.elapsedRealtime() < endTime) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            // stop waiting and keep the interrupt status for the caller
                            Thread.currentThread().interrupt();
                            return;
                        }
                    } else {
                        AppLog.error("HBDPI", "TalroTixViewModel", "waitForService : timeout");
                        // A timeout emits FALSE instead of an error, so subscribers must check the
                        // value.
                        observer.onNext(Boolean.FALSE);
                        observer.onComplete();
                        return;
                    }
                }
                observer.onNext(Boolean.TRUE);
                observer.onComplete();
                return;
            }
            default:
                // Other kinds complete without emitting any value.
                observer.onComplete();
                return;
        }
    }
}
