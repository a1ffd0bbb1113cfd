/*
 * The three outcomes a feedback upload hands to its ResultCallback.
 */
package core;

/**
 * Outcome of sending feedback: SUCCESS on a 2xx reply, FALIURE when the server refuses it, FAILED
 * when it could not be sent at all.
 */
public enum FeedbackResult {
    SUCCESS, FALIURE, FAILED
}
