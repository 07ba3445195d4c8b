package bravorix;

import android.content.pm.SigningInfo;

/**
 * The app that asks the Credential Manager for a credential, with its signature and, for a
 * browser acting for a site, the origin.
 */
public final class CallingAppInfo {
    public final String packageName;
    public final SigningInfo signingInfo;
    public final String origin;

    public CallingAppInfo(String packageName, SigningInfo signingInfo, String origin) {
        this.packageName = packageName;
        this.signingInfo = signingInfo;
        this.origin = origin;
    }
}
