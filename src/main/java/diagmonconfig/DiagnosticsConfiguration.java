package diagmonconfig;

import android.content.Context;

import diagmonagreement.AgreementState;

/**
 * What the app reports to the diagnostics agent: its service id and the user's agreement.
 */
public final class DiagnosticsConfiguration {
    public final Context context;
    public String serviceId;
    public String agreement;
    public final AgreementState agreementState = new AgreementState();
    public boolean agreed;

    public DiagnosticsConfiguration(Context context) {
        this.context = context;
    }

    /** The agreement as decided on either path of the app's start. */
    public boolean isAgreed() {
        return agreed || agreementState.agreed;
    }
}
