package com.samsung.android.authfw.pass.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.pass.PassAuthListenerProxy;
import com.samsung.android.pass.PassListenerProxy;
import com.samsung.android.pass.PassPrepareAuthListenerProxy;
import com.samsung.android.pass.RefreshTokenListenerProxy;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the authfw app's Pass SDK service: it issues tokens and challenges from its own
 * state and answers each request by calling the caller's listener binder through a Binder
 * transaction (the SDK's Proxy classes), as the service in another process would.
 */
public final class PassSdkService {
    /** token -> expiry (ms since epoch) of every token this service issued. */
    public final Map<String, Long> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis() + 3600_000L);
        return token;
    }

    /** An operation's JSON result; errorCode 0 carries a new token, anything else none. */
    public String authenticate(int operationCode, int errorCode, IBinder listener) {
        String token = errorCode == 0 ? issueToken() : null;
        String result = token == null ? "" : ",\"authenticateResult\":\"{\\\"authToken\\\":\\\"" + token + "\\\"}\"";
        send(listener, "{\"operationCode\":" + operationCode + ",\"errorCode\":" + errorCode + result + "}");
        return token;
    }

    /** A certificate operation's result: its additional data is the given certificate text. */
    public void certificate(int operationCode, String certificate, IBinder listener) {
        send(listener, "{\"operationCode\":" + operationCode + ",\"errorCode\":0,\"additionalData\":\"" + certificate + "\"}");
    }

    /** Sends any text as the result, as a broken service would. */
    public void send(IBinder listener, String json) {
        new PassListenerProxy(listener).onResult(json);
    }

    public String passAuthenticate(IBinder listener) throws RemoteException {
        String token = issueToken();
        Bundle extras = new Bundle();
        extras.putLong("expireTime", tokens.get(token));
        new PassAuthListenerProxy(listener).onFinished(0, token, extras);
        return token;
    }

    public byte[] prepareAuthenticate(IBinder listener) throws RemoteException {
        byte[] challenge = new byte[32];
        random.nextBytes(challenge);
        new PassPrepareAuthListenerProxy(listener).onFinished(0, challenge, "SHA256withECDSA");
        return challenge;
    }

    /** Replaces a token this service issued by a new one; an unknown token gets a null token. */
    public void refreshToken(String token, IBinder listener) throws RemoteException {
        String fresh = tokens.remove(token) != null ? issueToken() : null;
        new RefreshTokenListenerProxy(listener).onFinished(fresh, fresh == null ? 0L : tokens.get(fresh));
    }
}
