/*
 * Request operation codes with fixed numbers: INSERT 1, UPDATE 2, DELETE 3. They do not depend on
 * declaration order, so reordering the constants does not change what is sent.
 */
package app.core;

/**
 * The "opt" value of ManageUserData and ManageUserFolder requests. getValue and getCode are the
 * same number.
 */
public enum OperationType {
    INSERT(1), UPDATE(2), DELETE(3);

    private final int value;

    OperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
