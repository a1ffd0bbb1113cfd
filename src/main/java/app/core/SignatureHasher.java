/*
 * Produces one SHA-256 fingerprint over a package name followed by all of its signing
 * certificates. The digest bytes are then encoded by ByteEncoder.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 (hex) over a package's name and signing certificates.
 */
public class SignatureHasher {
    public static String computeHash(PackageInfo packageInfo, String packageName) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The name is hashed first, so the same certificates under another package name give a
        // different hash.
        digest.update(packageName.getBytes(StandardCharsets.UTF_8));
        // Certificates are fed in array order, so the same certificates in a different order would
        // give a different hash.
        for (Signature signature : packageInfo.signatures) {
            digest.update(signature.toByteArray());
        }
        return ByteEncoder.encode(digest.digest());
    }
}
