/*
 * Turns each byte into two characters, high nibble first, looked up in
 * PasswordManagerHelper.HEX_DIGITS. An empty array gives "".
 */
package app.core;

/**
 * Lower-case hex text of bytes.
 */
public class ByteEncoder {
    public static String encode(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift removes the sign extension: byte -81 shifts to -6, and &
            // 0xF gives index 10.
            hex[2 * i] = PasswordManagerHelper.HEX_DIGITS[(bytes[i] >> 4) & 0xF];
            hex[2 * i + 1] = PasswordManagerHelper.HEX_DIGITS[bytes[i] & 0xF];
        }
        return new String(hex);
    }
}
