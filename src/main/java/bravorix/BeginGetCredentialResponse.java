/*
 * App-side reply to a begin-get request, which BaseCredentialService converts for the framework
 * through PasskeyUtil. It holds credential entries, actions, extra entries and a remote entry.
 */
package bravorix;

import java.util.List;

/**
 * extraEntries are the authentication actions.
 */
public final class BeginGetCredentialResponse {
    public final List<CredentialEntry> credentialEntries;
    /**
     * Actions are ActionEntry values, each with a title, a subtitle and a PendingIntent.
     */
    public final List<ActionEntry> actions;
    public final List<Object> extraEntries;
    public final PendingIntentHolder remoteEntry;

    public BeginGetCredentialResponse(List<CredentialEntry> credentialEntries, List<ActionEntry> actions,
            List<Object> extraEntries, PendingIntentHolder remoteEntry) {
        this.credentialEntries = credentialEntries;
        this.actions = actions;
        this.extraEntries = extraEntries;
        this.remoteEntry = remoteEntry;
    }
}
