/*
 * A static EnumMap filled once, when the class loads, with the user-facing text for each code.
 * SUCCESS has no entry, so looking it up returns null. Every other ErrorCodes constant has a
 * message, and UNAUTHORIZED and USER_INVALID_TOKEN share the same session-ended text.
 */
package app.core;

import java.util.EnumMap;
import java.util.Map;

/**
 * The message shown for each error code of a server reply.
 */
public class ErrorMessages {
    /**
     * EnumMap iterates in the declaration order of ErrorCodes and returns null for a code with no
     * entry.
     */
    public static final Map<ErrorCodes, String> MESSAGES = new EnumMap<>(ErrorCodes.class);

    static {
        MESSAGES.put(ErrorCodes.INVALID_REQUEST, "The request was not valid.");
        MESSAGES.put(ErrorCodes.UNAUTHORIZED, "Your session has ended. Please log in again.");
        MESSAGES.put(ErrorCodes.USER_NOT_VALID, "The email or master password is not correct.");
        MESSAGES.put(ErrorCodes.USER_INVALID_TOKEN, "Your session has ended. Please log in again.");
        MESSAGES.put(ErrorCodes.NOT_FOUND, "No account or record was found.");
        MESSAGES.put(ErrorCodes.USER_ALREADY_EXISTS, "An account with this email already exists.");
        MESSAGES.put(ErrorCodes.USER_ACCOUNT_INACTIVE, "This account is not active.");
        MESSAGES.put(ErrorCodes.DEVICE_LOGOUT, "This device has been logged out.");
        MESSAGES.put(ErrorCodes.DEVICE_LOGOUT_ALL, "All devices have been logged out.");
        MESSAGES.put(ErrorCodes.DEVICE_MARKED_SUSPICIOUS, "This device has been marked as suspicious.");
        MESSAGES.put(ErrorCodes.DEVICE_MARKED_INACTIVE, "This device has been marked as inactive.");
        MESSAGES.put(ErrorCodes.DOMAINS_SYNC_NOT_AVAILABLE, "Sync is not available right now.");
        MESSAGES.put(ErrorCodes.PURCHASE_NOT_VERIFIED, "The purchase could not be verified.");
        MESSAGES.put(ErrorCodes.SERVER_ERROR, "Something went wrong. Please try again later.");
    }
}
