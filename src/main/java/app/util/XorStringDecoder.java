/*
 * Recovers text by XORing Base64-decoded input with a key. The key is itself the XOR of the two
 * Base64 halves in encodedKeys. combineKey rebuilds the key on each call, and decodeString applies
 * it cyclically and reads the bytes as UTF-8. Both methods log failures and return an empty result
 * instead of throwing.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import autofill.policy.PolicyUtil;

public abstract class XorStringDecoder {
    public final static String[] encodedKeys = {
            "yKGzsjZCk12sPcvDyUdSOzbRuRoba0m8tulqoKpsIlA=",
            "rtTS8Hxx1BfWeOipinQ/fwL7/WxjUzn5jq8tg5hfB2I="
    };

    // Decoded at class load; the results are not kept
    static {
        decodeString("AhBPMCVRMWQbK0cYLFoJakxaKwUdXF4sVjUzQl5fQEA=");
        decodeString("BRoMbDlSMjgTLg0ZNlEeMEZLMBM=");
        decodeString("JyA1ChV+FA0=");
        decodeString("KjQ0DAl7GAwoCm41D3wuD3FuGyU7ajUAdg==\n");
        new SecureRandom();
    }

    public static byte[] combineKey() {
        try {
            byte[] encryptedKey = Base64.decode(encodedKeys[0], Base64.DEFAULT);
            byte[] keyForDecryption = Base64.decode(encodedKeys[1], Base64.DEFAULT);

            // The key takes the length of the first half, and each of its bytes is the XOR of the
            // bytes at the same index in both halves.
            byte[] validKey = new byte[encryptedKey.length];

            for (int i = 0; i < keyForDecryption.length; i++) {
                validKey[i] = (byte) (encryptedKey[i] ^ keyForDecryption[i]);
            }
            return validKey;
        } catch (Exception e) {
            PolicyUtil.logInfo("f", "cannot validate key:" + e);
            // On failure an empty array is returned instead of a partial key.
            return new byte[0];
        }
    }

    public static String decodeString(String str) {
        try {
            byte[] key = combineKey();
            byte[] input = Base64.decode(str, Base64.DEFAULT);

            for (int i = 0; i < input.length; i++) {
                // The key repeats: with an n-byte key, input index n reuses key index 0.
                input[i] = (byte) (input[i] ^ key[i % key.length]);
            }
            return new String(input, StandardCharsets.UTF_8);
        } catch (Exception e) {
            PolicyUtil.logInfo("f", "failed to restoreString: " + e);
            return "";
        }
    }
}
