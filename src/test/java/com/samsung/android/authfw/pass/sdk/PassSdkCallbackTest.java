/*
 * Drives PassSdkService through the SDK's callback wrappers and checks what the app-facing
 * listeners receive. The listeners append to the shared list got, which is checked only after the
 * main looper has run its queued work. The second half of the first test stores raw values, and
 * later assertions pick them out by position. A second test checks CertificateUtil's parsing of
 * distinguished names and dates.
 */
package com.samsung.android.authfw.pass.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.callback.AuthenticationCallback;
import com.samsung.android.authfw.pass.sdk.callback.CertificateCallback;
import com.samsung.android.authfw.pass.sdk.callback.PreAuthenticationCallback;
import com.samsung.android.authfw.pass.sdk.callback.RefreshTokenCallback;
import com.samsung.android.authfw.pass.sdk.callback.SvcAuthenticationCallback;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.samsung.android.authfw.pass.service.PassSdkService;
import com.samsung.android.pass.PassAuthListener;
import com.samsung.android.pass.PassPrepareAuthListener;
import com.samsung.android.pass.RefreshTokenListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The vault's authfw service answers through Binder; each SDK callback hands the app listener the parsed result. */
@RunWith(RobolectricTestRunner.class)
public class PassSdkCallbackTest {
    /**
     * One service per test object, so a token issued by passAuthenticate stays in its tokens map
     * for the later refreshToken calls and the containsKey check.
     */
    private final PassSdkService service = new PassSdkService();
    /**
     * Values the listeners deliver, in arrival order. It is cleared between the two halves of the
     * first test, so indexes 0 to 4 refer only to the second half.
     */
    private final List<Object> got = new ArrayList<>();

    @Test
    public void serviceResultsReachAppListenersThroughBinder() throws Exception {
        // Records "code:token", writing "null" when no result object arrives.
        AuthenticateListener auth = (code, result) -> got.add(code + ":" + (result == null ? null : result.getAuthToken()));
        // The returned token is what the first listener call must carry; the callback's 38 differs
        // from the service's 35 and the call still succeeds with code 0.
        String token = service.authenticate(35, 0, new SvcAuthenticationCallback(38, auth));
        // A nonzero code 7 reaches the listener unchanged with no result, giving "7:null".
        service.authenticate(35, 7, new SvcAuthenticationCallback(35, auth));
        // A payload that is not JSON ends as code 255 with no result.
        service.send(new SvcAuthenticationCallback(35, auth), "not json");
        // With 33 as the first argument the call also ends as "255:null".
        service.authenticate(33, 0, new SvcAuthenticationCallback(35, auth));
        CmpIssueCertListener cert = (code, result) -> got.add(code + ":" + result.getAdditionalData());
        service.certificate(48, "MIIB", new CertificateCallback(48, cert));
        // Runs the main looper's queued tasks; the expected list assumes every listener call has
        // arrived by this point, in the order the calls were made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("0:" + token, "7:null", "255:null", "255:null", "0:MIIB"), got);

        got.clear();
        // The listener stores the token string at index 0 and the expireTime long from the extras
        // at index 1.
        String passToken = service.passAuthenticate(new AuthenticationCallback(new PassAuthListener() {
            public void onFinished(int code, String str, Bundle extras) { got.add(str); got.add(extras.getLong("expireTime")); }
            public IBinder asBinder() { return null; }
        }));
        // The listener stores the challenge bytes at index 2, and they must equal the array the
        // service returned.
        byte[] challenge = service.prepareAuthenticate(new PreAuthenticationCallback(new PassPrepareAuthListener() {
            public void onFinished(int code, byte[] data, String signature) { got.add(data); }
            public IBinder asBinder() { return null; }
        }));
        RefreshTokenListener refresh = new RefreshTokenListener() {
            public void onFinished(String accessToken, long expire) { got.add(accessToken); }
            public IBinder asBinder() { return null; }
        };
        // Refreshing a known token yields a new access token at index 3.
        service.refreshToken(passToken, new RefreshTokenCallback(refresh));
        // An unknown token yields a null access token at index 4.
        service.refreshToken("unknown", new RefreshTokenCallback(refresh));
        assertEquals(passToken, got.get(0));
        assertArrayEquals(challenge, (byte[]) got.get(2));
        // The new token is registered and the old one is removed, so a refresh replaces the entry
        // rather than adding one.
        assertTrue(service.tokens.containsKey(got.get(3)) && !service.tokens.containsKey(passToken));
        assertNull(got.get(4));
    }

    @Test
    public void certificateUtilReadsDnAndDates() {
        assertEquals("abc", CertificateUtil.getName("CN=abc,O=x"));
        // The CN value is returned only when a comma and another component follow it; a lone
        // "CN=abc" gives null.
        assertNull(CertificateUtil.getName("CN=abc"));
        // Attribute names are lowercased while values keep their case, as the "KR" shows.
        assertEquals("cn=a,o=yessign,c=KR", CertificateUtil.getLowerCaseDnName("CN=a,O=yessign,C=KR"));
        assertEquals("yessign", CertificateUtil.getCaName("cn=a,o=yessign,c=KR"));
        // Any organisation other than yessign maps to "test", and an empty DN maps to null.
        assertEquals("test", CertificateUtil.getCaName("cn=a,o=other"));
        assertNull(CertificateUtil.getCaName(""));
        assertEquals(0, CertificateUtil.getCaCode(null));
        assertEquals("", CertificateUtil.getLastDate("2024"));
    }
}
