/*
 * Encrypts and decrypts strings with AES-CBC plus an HMAC-SHA256 tag, and separately generates an
 * Android Keystore AES key and returns a cipher for it. encryptToBase64 draws a random IV from
 * randomBytes, encrypts with encryptAes, appends the MAC and Base64-encodes the result.
 * decryptWithAppKey and decryptWithDefaultKey decode their input and pass it to decryptWithMac,
 * which checks the MAC before calling decryptAes. The same key bytes serve as both the AES key and
 * the HMAC key, so the key must be a valid AES length of 16, 24 or 32 bytes. The two synchronized
 * methods share the class lock, so they run one at a time across threads.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.renbevio.tweakpasspm.UILApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyStoreCrypto {
    /**
     * Alias under which createKeyStoreCipher generates its Keystore key.
     */
    public static String keyAlias = "TweakPass";

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[0];
        try {
            // The allocation sits inside the try, so a negative length is caught and the empty
            // array from above is returned.
            bytes = new byte[length];
            try {
                new SecureRandom().nextBytes(bytes);
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return bytes;
    }

    // Input layout: '!' marker, 16-byte IV, AES ciphertext, 32-byte HMAC-SHA256 over everything before it.
    public static synchronized String decryptWithMac(byte[] data, byte[] key) {
        String str = null;
        Mac mac = null;
        try {
            // Failure to set up the HMAC, such as with a null or empty key, returns "" before the
            // input is examined.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacSHA256");
            mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            // 49 is the smallest possible layout: 1 marker byte + 16 IV bytes + 32 MAC bytes,
            // leaving zero ciphertext bytes.
            if (data.length < 49) {
                return "";
            }
            // Everything except the trailing 32-byte tag is the signed part, and the expected MAC
            // is recomputed over it.
            int length = data.length - 32;
            byte[] signedPart = new byte[length];
            System.arraycopy(data, 0, signedPart, 0, data.length - 32);
            byte[] receivedMac = new byte[32];
            byte[] expectedMac = mac.doFinal(signedPart);
            System.arraycopy(data, data.length - 32, receivedMac, 0, 32);
            // constant-time comparison of the two MACs
            int diff = 0;
            for (int i = 0; i < 32; i++) {
                diff |= receivedMac[i] ^ expectedMac[i];
            }
            // Any mismatching byte rejects the input with "", which callers cannot tell apart from
            // an empty plaintext.
            if (diff != 0) {
                return "";
            }
            // The ciphertext starts after the marker and IV. An 81-byte input gives a 49-byte
            // signed part and 49 - 17 = 32 ciphertext bytes.
            int cipherLength = length - 17;
            byte[] cipherText = new byte[cipherLength];
            System.arraycopy(signedPart, 17, cipherText, 0, cipherLength);
            byte[] iv = new byte[16];
            // The IV is read from bytes 1..16, right after the marker byte.
            System.arraycopy(data, 1, iv, 0, 16);
            byte[] plain = decryptAes(cipherText, key, iv);
            str = "";
            try {
                // Decoded as UTF-8, which matches the encoder on Android, where String.getBytes
                // defaults to UTF-8.
                return new String(plain, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return str;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Opens the keystore and initialises an encrypting cipher with the stored key. On any keystore
     * or key error, the cipher is returned uninitialised.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static Cipher createEncryptCipher(KeyStore keyStore) {
        Cipher cipher;
        try {
            // The transformation must match the CBC block mode and PKCS7 padding the Keystore key
            // was generated with, or init is refused for that key.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            // An AndroidKeyStore must be loaded before getKey. The key is looked up without a
            // password, under the same name that keyAlias starts with.
            keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey("TweakPass", null));
        } catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException
                | UnrecoverableKeyException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return cipher;
    }

    /**
     * Returns null on any failure, including a padding error caused by a wrong key or corrupted
     * data.
     */
    public static byte[] decryptAes(byte[] data, byte[] key, byte[] iv) {
        byte[] result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            // With AES in the JCE, PKCS5Padding pads to 16-byte blocks. The IV must be 16 bytes
            // and the key 16, 24 or 32 bytes, or init throws and null is returned.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Mirrors decryptAes and returns null on failure. The output length is the input rounded up to
     * the next 16-byte multiple, always adding at least one byte, so 10 bytes become 16 and 16
     * become 32.
     */
    public static byte[] encryptAes(byte[] data, byte[] key, byte[] iv) {
        byte[] result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every call generates a fresh key under keyAlias, for encrypting and decrypting. The key
     * needs user authentication before use and is invalidated when a new biometric is enrolled.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static Cipher createKeyStoreCipher() {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
            keyStore = null;
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }
        try {
            // The key is generated before createEncryptCipher reads it back from the store, so the
            // returned cipher uses this call's key. Any earlier key under the alias is replaced.
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"});
            builder.setInvalidatedByBiometricEnrollment(true);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | IOException | CertificateException e) {
            throw new RuntimeException(e);
        }
        return createEncryptCipher(keyStore);
    }

    /**
     * Output layout: '!' marker, 16-byte random IV, ciphertext, then a 32-byte HMAC over all of
     * that, Base64-encoded without line breaks. A missing key or any exception yields "".
     */
    public static synchronized String encryptToBase64(String str, boolean useAppKey, String defaultKey) {
        byte[] key;
        byte[] output = new byte[0];
        try {
            // useAppKey selects the key held by the application's data manager, and otherwise
            // defaultKey is Base64-decoded.
            if (useAppKey) {
                key = UILApplication.getInstance().getDataManager().getEncryptionKey();
            } else {
                key = Base64.decode(defaultKey, Base64.DEFAULT);
            }
            byte[] iv = randomBytes(16);
            // A null or empty key returns "" without encrypting.
            if (key == null || key.length == 0) {
                return "";
            }
            // str.getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] encrypted = encryptAes(str.getBytes(), key, iv);
            // The signed part has the marker at 0, the IV at 1..16 and the ciphertext from 17. For
            // a 10-byte plaintext that is 1 + 16 + 16 = 33 bytes, and with the 32-byte MAC 65
            // bytes, which Base64-encode to 88 characters.
            byte[] signedPart = new byte[iv.length + 1 + encrypted.length];
            System.arraycopy("!".getBytes(), 0, signedPart, 0, 1);
            System.arraycopy(iv, 0, signedPart, 1, iv.length);
            System.arraycopy(encrypted, 0, signedPart, 17, encrypted.length);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacSHA256");
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(secretKeySpec);
            // The tag covers the marker and IV as well as the ciphertext, so decryptWithMac
            // rejects a change to any of them.
            byte[] mac = hmac.doFinal(signedPart);
            output = new byte[mac.length + signedPart.length];
            System.arraycopy(signedPart, 0, output, 0, signedPart.length);
            System.arraycopy(mac, 0, output, signedPart.length, mac.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }

    /**
     * Expects the Base64 text that encryptToBase64 produces with useAppKey true.
     */
    public static String decryptWithAppKey(String str) {
        return decryptWithMac(Base64.decode(str, Base64.DEFAULT), UILApplication.getInstance().getDataManager().getEncryptionKey());
    }

    /**
     * The argument is the Base64 key, not the ciphertext. The ciphertext comes from
     * Prefs.getEncryptedValue.
     */
    public static String decryptWithDefaultKey(String keyBase64) {
        return decryptWithMac(Base64.decode(Prefs.getEncryptedValue(), Base64.DEFAULT), Base64.decode(keyBase64, Base64.DEFAULT));
    }
}
