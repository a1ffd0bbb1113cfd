/*
 * Immutable result of an authentication attempt, generated by AutoValue, holding a status, a
 * message and an expiry. builder() presets expiry to 0, so callers only need to set status and
 * message before build().
 */
package app.core;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AuthResult {
    public enum Status {
        OK,
        BAD_CONFIG,
        AUTH_ERROR
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setStatus(Status status);

        public abstract Builder setMessage(String message);

        public abstract AuthResult build();

        public abstract Builder setExpiry(long expiry);
    }

    public static Builder builder() {
        return new AutoValue_AuthResult.Builder().setExpiry(0L);
    }

    public abstract Status getStatus();

    public abstract String getMessage();

    public abstract long getExpiry();
}
