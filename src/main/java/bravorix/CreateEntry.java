package bravorix;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import java.util.Map;

/**
 * An account the new credential can be saved to; credentialCountInformationMap maps a credential
 * type (or TOTAL_CREDENTIAL_COUNT_TYPE) to the number already saved.
 */
public final class CreateEntry {
    public final CharSequence accountName;
    public final PendingIntent pendingIntent;
    public final Icon icon;
    public final Map<String, Integer> credentialCountInformationMap;

    public CreateEntry(CharSequence accountName, PendingIntent pendingIntent, Icon icon,
            Map<String, Integer> credentialCountInformationMap) {
        this.accountName = accountName;
        this.pendingIntent = pendingIntent;
        this.icon = icon;
        this.credentialCountInformationMap = credentialCountInformationMap;
    }
}
