/*
 * Each constant carries the integer sent to the server. Callers must use getValue, not ordinal,
 * because ordinals start at 0 while the values start at 1.
 */
package app.core;

/**
 * The "lot" value of a Logout request: end this device's session, or every other session of the
 * account.
 */
public enum DeviceScope {
    CURRENT_DEVICE(1), ALL_DEVICES_EXCEPT_CURRENT(2);

    private final int value;

    DeviceScope(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
