/*
 * App-side reply to a begin-create request: the accounts offered for saving, plus a remote entry
 * held as a PendingIntentHolder.
 */
package bravorix;

import java.util.List;

public final class BeginCreateCredentialResponse {
    public final List<CreateEntry> createEntries;
    public final PendingIntentHolder remoteEntry;

    public BeginCreateCredentialResponse(List<CreateEntry> createEntries, PendingIntentHolder remoteEntry) {
        this.createEntries = createEntries;
        this.remoteEntry = remoteEntry;
    }
}
