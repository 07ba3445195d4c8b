package credential;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Two uses share this class. With (rawId, response, id) it is a new passkey whose toJson() is the
 * registration response JSON the Credential Manager returns. With (kind) it collects the entries
 * of a begin-get response while the options are processed.
 */
public final class PublicKeyCredential {
    public final int kind;
    public byte[] rawId;
    public JSONObject response;
    public String id;

    public final List<Object> credentialEntries = new ArrayList<>();
    public final List<Object> actionEntries = new ArrayList<>();
    public final List<Object> authenticationEntries = new ArrayList<>();
    public Object passwordCredentialPendingIntentHolder;

    public PublicKeyCredential(int kind) {
        this.kind = kind;
    }

    public PublicKeyCredential(byte[] rawId, JSONObject response, String id) {
        this.kind = 0;
        this.rawId = rawId;
        this.response = response;
        this.id = id;
    }

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("rawId", id);
        json.put("type", "public-key");
        json.put("authenticatorAttachment", "platform");
        json.put("response", response);
        json.put("clientExtensionResults", new JSONObject());
        return json.toString();
    }
}
