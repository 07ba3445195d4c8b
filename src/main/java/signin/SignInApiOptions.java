package signin;

import com.google.android.gms.common.api.Api;

/**
 * Marker type that adds no members to Api.Client.
 */
public interface SignInApiOptions extends Api.Client {
}
