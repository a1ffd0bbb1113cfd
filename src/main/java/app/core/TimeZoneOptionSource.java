package app.core;

/**
 * Tag 1: the time zones of TimeZoneSource.
 */
public class TimeZoneOptionSource extends TimeZoneSource {
}
