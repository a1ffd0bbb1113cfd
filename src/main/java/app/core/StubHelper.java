/*
 * Holds a warn that does nothing and a report that always throws NullPointerException.
 */
package app.core;

public class StubHelper {
    public void warn(String url) { }

    public void report(String url, String username, String password, boolean focusDetected) {
        throw null;
    }
}
