/*
 * Overrides the parent's string-to-URL conversion so that spaces and other reserved characters in
 * the path part are percent-encoded before the URL is built.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class AndroidAsyncEncodedRequestApi extends AndroidAsyncRequestApi {

    /**
     * Use URLEncoder.encode to ensure all segments are escaped correctly.
     */
    @Override
    public URL stringToUrl(String url) throws MalformedURLException {
        final StringBuilder stringBuilder = new StringBuilder(url.length());
        try {
            // Each run of characters between ':' and '/' separators before any query or fragment is encoded; the separators are kept as they are.
            char c = '\0';
            // The path ends at the first '?' or '#', whichever comes first, or else at the end of
            // the string; everything from there on is appended unchanged.
            int end = url.indexOf('?');
            int hash = url.indexOf('#');
            if (end < 0 || (hash >= 0 && hash < end)) { end = hash; }
            if (end < 0) { end = url.length(); }
            for (int i = 0, length = end; i < length; i++) {
                int start = i;
                while (i < length && (c = url.charAt(i)) != ':' && c != '/') { i++; }
                if (i == length) {
                    // URLEncoder uses form encoding, which turns spaces into '+', so each '+' is
                    // changed to %20; a '%' already present becomes %25.
                    stringBuilder.append(URLEncoder.encode(url.substring(start, i), "UTF-8").replace("+", "%20"));
                    break;
                }
                if (i > start) {
                    stringBuilder.append(URLEncoder.encode(url.substring(start, i), "UTF-8").replace("+", "%20"));
                    stringBuilder.append(c);
                } else {
                    stringBuilder.append(c);
                }
            }
            stringBuilder.append(url.substring(end));
        } catch (UnsupportedEncodingException e) {
            // should never happen
            throw new AssertionError(e);
        }
        return new URL(stringBuilder.toString());
    }
}
