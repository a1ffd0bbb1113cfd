/*
 * A spinner option for one time zone: SpinnerOption keeps the id and label, and this class adds
 * the zone's system id and standard name, fixed at construction.
 */
package app.core;

/**
 * A time-zone option: stores the id and shows the label; zoneId and standardName are the zone's
 * system id and standard name.
 */
public class TimeZoneInfo extends SpinnerOption {
    public final String zoneId;
    public final String standardName;

    public TimeZoneInfo(String id, String label, String zoneId, String standardName) {
        super(id, label);
        this.zoneId = zoneId;
        this.standardName = standardName;
    }
}
