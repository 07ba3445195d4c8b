package com.samsung.android.bio.face;

import android.content.Context;

/**
 * Stand-in for the Samsung platform's face manager (a device sensor; no registry serves it),
 * asked only for enrolment. The start command and tests enrol a face by setting enrolled.
 */
public class SemBioFaceManager {
    public static boolean enrolled;

    public static SemBioFaceManager getInstance(Context context) {
        return new SemBioFaceManager();
    }

    public boolean hasEnrolledFaces() {
        return enrolled;
    }
}
