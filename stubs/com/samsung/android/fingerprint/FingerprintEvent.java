package com.samsung.android.fingerprint;

/**
 * Stand-in for the Samsung platform's old fingerprint event (a device class; no registry serves
 * it): what the sensor reports during an identify (11 ready, 12 started, 13 finished, 16 completed)
 * with its status and the finger and image quality read.
 */
public class FingerprintEvent {
    public int eventId;
    public int eventStatus;
    int fingerIndex = -1;
    int imageQuality;
    String imageQualityFeedback;

    public FingerprintEvent(int eventId, int eventStatus) {
        this.eventId = eventId;
        this.eventStatus = eventStatus;
    }

    public int getFingerIndex() {
        return fingerIndex;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public String getImageQualityFeedback() {
        return imageQualityFeedback;
    }
}
