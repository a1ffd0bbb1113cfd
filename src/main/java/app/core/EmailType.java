/*
 * getValue returns the number sent as "emt". It starts at 1, so the ordinal cannot stand in for
 * it.
 */
package app.core;

/**
 * The "emt" value of a SendEmail request: the password hint mail or the verification mail.
 */
public enum EmailType {
    FORGETPASSWORD(1), VERIFYEMAIL(2);

    private final int value;

    EmailType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
