/*
 * Builds SecureRandom instances and derives random byte arrays and hex strings from them.
 * createSecureRandom first picks a seed source: the strong instance on API 26 and later, SHA1PRNG
 * otherwise. It then wraps that source in a Bouncy Castle SP800 CTR generator over AES with a
 * 256-bit key. randomBytes and randomHex call createSecureRandom on every use, so each call seeds
 * a new generator.
 */
package crypto;

import android.os.Build;

import org.bouncycastle.util.encoders.Hex;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

public abstract class SecureRandomUtil {
    /**
     * Cleared after the first unexpected failure in createSecureRandom, so the failure message is
     * read only that first time.
     */
    public static boolean warned = true;

    public static SecureRandom createSecureRandom() {
        SecureRandom secureRandom;
        try {
            // getInstanceStrong exists only from API 26. Below that, or when no strong algorithm
            // is configured, the code falls through to SHA1PRNG.
            secureRandom = Build.VERSION.SDK_INT >= 26 ? SecureRandom.getInstanceStrong() : null;
        } catch (NoSuchAlgorithmException unused) {
            secureRandom = null;
        }
        try {
            if (secureRandom == null) {
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            }
            AESEngine aESEngine = new AESEngine();
            // 32 bytes from the seed source become the generator's nonce. 384 bits of entropy are
            // requested for the 256-bit AES key.
            byte[] bArr = new byte[32];
            secureRandom.nextBytes(bArr);
            return new SP800SecureRandomBuilder(secureRandom, true).setEntropyBitsRequired(384).buildCTR(aESEngine, 256, bArr, false);
        } catch (NoSuchAlgorithmException e) {
            return secureRandom;
        } catch (Throwable th) {
            if (warned) {
                th.getMessage();
                warned = false;
            }
            return secureRandom;
        }
    }

    public static byte[] randomBytes(int i) {
        SecureRandom createSecureRandom = createSecureRandom();
        // A null generator gives a zero-length array instead of an exception, so the caller gets
        // length 0 instead of i.
        if (createSecureRandom == null) {
            return new byte[0];
        }
        try {
            // A negative i throws NegativeArraySizeException, which this catch does not handle.
            byte[] bArr = new byte[i];
            createSecureRandom.nextBytes(bArr);
            return bArr;
        } catch (NullPointerException e) {
            e.getMessage();
            return new byte[0];
        }
    }

    public static String randomHex(int i) {
        // Two hex characters per byte, so randomHex(16) gives 32 characters. It gives an empty
        // string when no generator could be made.
        return Hex.toHexString(randomBytes(i));
    }
}
