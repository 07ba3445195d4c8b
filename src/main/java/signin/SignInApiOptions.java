package signin;

import api.ApiClient;

/**
 * Marker type that adds no members to ApiClient.
 */
public interface SignInApiOptions extends ApiClient {
}
