/*
 * Recomputes the vault key from the stored email and the typed password and compares it with the
 * saved key in constant time. It returns false when no key is stored or the password is null.
 */
package app.core;

import java.security.MessageDigest;

/**
 * Checks a typed master password on the device: it must give the vault key kept at login.
 */
public class PasswordVerifier {

    public static boolean verify(String masterPassword) {
        byte[] key = Prefs.getVaultKey();
        return key != null && masterPassword != null
                && MessageDigest.isEqual(key, CredentialHasher.vaultKey(Prefs.getEmail(), masterPassword));
    }
}
