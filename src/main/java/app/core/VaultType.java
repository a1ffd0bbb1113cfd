/*
 * Maps each vault record type to a fixed number.
 */
package app.core;

/**
 * Data type of a vault record: the "dti" sent with ManageUserData and the type field of each
 * record in the GetSync blob. getId, getCode and getValue are the same number. The server stamps
 * FOLDER on the records ManageUserFolder creates.
 */
public enum VaultType {
    /**
     * Each number comes from its constructor argument and not from declaration order, so
     * reordering the constants leaves every code unchanged.
     */
    FOLDER(1), SITES(2), FORMS(3), SECURENOTES(4), SECURENOTES_CUSTOM_TEMPLATE(5);

    private final int id;

    /**
     * Each value is set once here and returned unchanged by all three getters.
     */
    VaultType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return id;
    }

    public int getValue() {
        return id;
    }
}
