package com.samsung.android.dorronia.passservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Stand-in for the vault app's bound service com.samsung.android.dorronia/.passservice.PassService
 * (action com.samsung.android.dorronia.sdk.IDorroNiaService). Transaction 2 hands out the
 * ICryptoService binder, which encrypts with AES-GCM under a key this service holds:
 * 2 encrypt string (Base64 out; the IV is an HMAC of the text, so the same string always gives the
 * same ciphertext and rows can be looked up by it), 3 decrypt string, 4 encrypt bytes, 5 nonce key for (random, auth
 * type), 6 decrypt bytes with a nonce key issued for that auth type, 7 encrypt passkey,
 * 8 decrypt passkey. A failure answers null.
 */
public class PassService extends Service {
    static final String SERVICE = "com.samsung.android.dorronia.sdk.IDorroNiaService";
    static final String CRYPTO = "com.samsung.android.dorronia.sdk.ICryptoService";

    private final SecretKey key;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> issuedNonces = new HashSet<>();

    private final Binder crypto = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code < 2 || code > 8) {
                return false;
            }
            data.enforceInterface(CRYPTO);
            reply.writeNoException();
            switch (code) {
                case 2:
                    byte[] sealed = seal(bytes(data.readString()), "string", true);
                    reply.writeString(sealed == null ? null : Base64.encodeToString(sealed, Base64.NO_WRAP));
                    break;
                case 3:
                    String in = data.readString();
                    byte[] opened = in == null ? null : open(Base64.decode(in, Base64.NO_WRAP), "string");
                    reply.writeString(opened == null ? null : new String(opened, StandardCharsets.UTF_8));
                    break;
                case 4:
                    reply.writeByteArray(seal(data.createByteArray(), "auth", false));
                    break;
                case 5:
                    reply.writeByteArray(nonce(data.createByteArray(), data.readString()));
                    break;
                case 6:
                    byte[] input = data.createByteArray();
                    byte[] nonce = data.createByteArray();
                    String authType = data.readString();
                    boolean issued = nonce != null && issuedNonces.contains(authType + ":" + Arrays.toString(nonce));
                    reply.writeByteArray(issued ? open(input, "auth") : null);
                    break;
                case 7:
                    reply.writeByteArray(seal(data.createByteArray(), "passkey", false));
                    break;
                default:
                    reply.writeByteArray(open(data.createByteArray(), "passkey"));
            }
            return true;
        }
    };

    private final Binder service = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 2) {
                return false;
            }
            data.enforceInterface(SERVICE);
            reply.writeNoException();
            reply.writeStrongBinder(crypto);
            return true;
        }
    };

    public PassService() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return service;
    }

    private static byte[] bytes(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }

    /** iv (12 bytes, random or derived from the text) + AES-GCM ciphertext, the purpose bound in as associated data. */
    private byte[] seal(byte[] plain, String purpose, boolean derivedIv) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[12];
            if (derivedIv) {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(key);
                mac.update(bytes("iv:" + purpose));
                System.arraycopy(mac.doFinal(plain), 0, iv, 0, iv.length);
            } else {
                random.nextBytes(iv);
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            cipher.updateAAD(bytes(purpose));
            byte[] body = cipher.doFinal(plain);
            return ByteBuffer.allocate(iv.length + body.length).put(iv).put(body).array();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private byte[] open(byte[] sealed, String purpose) {
        if (sealed == null || sealed.length < 28) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, sealed, 0, 12));
            cipher.updateAAD(bytes(purpose));
            return cipher.doFinal(sealed, 12, sealed.length - 12);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** HMAC of the caller's random bytes and auth type; remembered so that 6 accepts it. */
    private byte[] nonce(byte[] seed, String authType) {
        if (seed == null || authType == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(key);
            mac.update(seed);
            byte[] nonce = mac.doFinal(bytes(authType));
            issuedNonces.add(authType + ":" + Arrays.toString(nonce));
            return nonce;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
