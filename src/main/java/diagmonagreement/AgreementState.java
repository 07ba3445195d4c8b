package diagmonagreement;

/**
 * The user's agreement to diagnostics reporting as the diagnostics agent sees it.
 */
public final class AgreementState {
    public String agreement = "";
    public boolean agreed;
}
