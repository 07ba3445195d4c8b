package urls;

import android.net.Uri;

import com.google.common.net.InternetDomainName;

/**
 * Host parts of a site URL: the host to show and the registrable domain that sub-domains share.
 */
public final class ComponentLookup {
    private ComponentLookup() {
    }

    /** The URL's host ("m.example.com" for "https://m.example.com/login"), else "". */
    public static String getDisplayHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The registrable domain of the URL's host ("example.com" for "https://m.example.com"), else the host. */
    public static String getDomain(String url) {
        String host = getDisplayHost(url);
        try {
            InternetDomainName name = InternetDomainName.from(host);
            return name.isUnderPublicSuffix() ? name.topPrivateDomain().toString() : host;
        } catch (IllegalArgumentException | IllegalStateException e) {
            return host;
        }
    }
}
