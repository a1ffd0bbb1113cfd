/*
 * Each constant carries its numeric reply code. fromCode scans the constants in declaration order
 * and returns the first match, so its lookup is linear over fifteen entries.
 */
package app.core;

/**
 * The "err" code of every server reply; 200 is success. Codes the app does not know map to
 * SERVER_ERROR.
 */
public enum ErrorCodes implements ResponseStatus {
    SUCCESS(200),
    INVALID_REQUEST(400),
    UNAUTHORIZED(401),
    USER_NOT_VALID(402),
    USER_INVALID_TOKEN(403),
    NOT_FOUND(404),
    USER_ALREADY_EXISTS(409),
    USER_ACCOUNT_INACTIVE(410),
    DEVICE_LOGOUT(411),
    DEVICE_LOGOUT_ALL(412),
    DEVICE_MARKED_SUSPICIOUS(413),
    DEVICE_MARKED_INACTIVE(414),
    DOMAINS_SYNC_NOT_AVAILABLE(420),
    PURCHASE_NOT_VERIFIED(430),
    SERVER_ERROR(500);

    private final int code;

    ErrorCodes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ErrorCodes fromCode(int code) {
        // values() returns a new array on each call, so every lookup allocates a copy of the
        // fifteen constants.
        for (ErrorCodes errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return SERVER_ERROR;
    }
}
