/*
 * Adds id and dialCode on top of SpinnerOption, and the parent sees neither of them.
 */
package app.core;

/**
 * A country option: stores the country code, shows the name and carries the dialing prefix.
 */
public class CountryInfo extends SpinnerOption {
    /**
     * id is held apart from code; only code and name are passed to SpinnerOption.
     */
    public final String id;
    public final String dialCode;

    public CountryInfo(String id, String code, String name, String dialCode) {
        super(code, name);
        this.id = id;
        this.dialCode = dialCode;
    }

    public String getDialCode() {
        return dialCode;
    }
}
