package app.core;

public class StubHelper {
    /**
     * Does nothing.
     */
    public void warn(String warning) { }

    public void report(String tag,  String exceptionMessage, String uid , boolean isExist) {
        // Always throws a NullPointerException, since throwing null does so.
        throw null;
    }
}
