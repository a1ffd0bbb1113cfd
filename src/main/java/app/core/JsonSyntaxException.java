/*
 * Unchecked parse failure: it extends Gson's JsonParseException, a RuntimeException, so callers
 * need not declare it.
 */
package app.core;

/**
 * Thrown by {@link JsonParser#fromJson} for text that does not fit the type.
 */
public class JsonSyntaxException extends com.google.gson.JsonParseException {
    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
