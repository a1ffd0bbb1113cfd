/*
 * One PBKDF2 derivation gives both the login credential and the vault key. They differ only in the
 * salt prefix, "login:" or "vault:", which is followed by the lower-cased email. Calling hash also
 * sets the data manager's key bytes, so callers of hash change that state as a side effect.
 */
package app.core;

import com.renbevio.tweakpasspm.UILApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Derives the login credential from the typed email and master password (PBKDF2-HMAC-SHA256). The
 * email counts in lower case, as the service keeps it, so one account gives one credential and key.
 */
public class CredentialHasher {
    /**
     * PBKDF2 iteration count. Changing it changes every derived credential and key, so values
     * derived under the old count would no longer match.
     */
    public static final int ITERATIONS = 10000;

    /**
     * The credential sent as "uh". The same email and password, under another salt, also give the
     * vault key, which is handed to the data manager here (UserSession keeps it once the login
     * succeeds); the server sees only the credential, from which the key cannot be derived.
     */
    public static byte[] hash(String email, String password) {
        UILApplication.getInstance().getDataManager().setKeyBytes(vaultKey(email, password));
        // Locale.ROOT makes lower-casing independent of the device language, so one email gives
        // the same salt on every device.
        return derive(password, "login:" + email.toLowerCase(Locale.ROOT));
    }

    /** The vault key of this email and master password. */
    public static byte[] vaultKey(String email, String password) {
        return derive(password, "vault:" + email.toLowerCase(Locale.ROOT));
    }

    public static byte[] derive(String password, String salt) {
        try {
            // 256 is the key length in bits, so getEncoded returns 32 bytes.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            // No checked exception reaches callers; a missing algorithm surfaces as an unchecked
            // IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }
}
