/*
 * Immutable AutoValue record of a device's registration: user name, expiry, key strings, device
 * id, status and version. Every with-method and update method copies the current values through
 * toBuilder, changes a few fields and builds a new instance, so callers must keep the returned
 * object. The status predicates read only getStatus. A fresh builder starts in ATTEMPT_MIGRATION,
 * which needsRegistration counts as needing registration.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RegistrationState {
    /**
     * Shared starting state built from the newBuilder defaults: version 0, expiry 0, status
     * ATTEMPT_MIGRATION and all nullable strings null.
     */
    public static RegistrationState EMPTY = newBuilder().build();

    @Nullable
    public abstract String getUserName();

    public abstract long getExpiry();

    @Nullable
    public abstract String getPublicKey();

    @Nullable
    public abstract String getPrivateKey();

    @Nullable
    public abstract String getDeviceId();

    public abstract RegistrationStore.Status getStatus();

    public abstract long getVersion();

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract RegistrationState build();

        public abstract Builder setUserName(String userName);

        public abstract Builder setExpiry(long expiry);

        public abstract Builder setPublicKey(String publicKey);

        public abstract Builder setPrivateKey(String cipherPK);

        public abstract Builder setDeviceId(String deviceId);

        public abstract Builder setStatus(RegistrationStore.Status status);

        public abstract Builder setVersion(long version);
    }

    public static Builder newBuilder() {
        // Status, version and expiry carry no nullable marker, so build throws unless each is set;
        // these defaults let a builder with nothing else set still build.
        return new AutoValue_RegistrationState.Builder().setVersion(0L).setStatus(RegistrationStore.Status.ATTEMPT_MIGRATION).setExpiry(0L);
    }

    public boolean isRegisterError() {
        return getStatus() == RegistrationStore.Status.REGISTER_ERROR;
    }

    public boolean needsRegistration() {
        // Both a never-generated key and a pending migration count as needing registration, so
        // EMPTY answers true.
        return getStatus() == RegistrationStore.Status.NOT_GENERATED || getStatus() == RegistrationStore.Status.ATTEMPT_MIGRATION;
    }

    public boolean isRegistered() {
        return getStatus() == RegistrationStore.Status.REGISTERED;
    }

    public boolean isUnregistered() {
        return getStatus() == RegistrationStore.Status.UNREGISTERED;
    }

    public boolean isMigrationPending() {
        return getStatus() == RegistrationStore.Status.ATTEMPT_MIGRATION;
    }

    public RegistrationState updateCredentials(String userName, long expiry, long version) {
        return toBuilder().setUserName(userName).setExpiry(expiry).setVersion(version).build();
    }

    public RegistrationState clearUserName() {
        return toBuilder().setUserName(null).build();
    }

    /**
     * Stores the given private key string with the error status; the public key, user name and all
     * other fields are kept from this instance.
     */
    public RegistrationState withRegisterError(String cipherPK) {
        return toBuilder().setPrivateKey(cipherPK).setStatus(RegistrationStore.Status.REGISTER_ERROR).build();
    }

    public RegistrationState withNotGenerated() {
        return toBuilder().setStatus(RegistrationStore.Status.NOT_GENERATED).build();
    }

    public RegistrationState withRegistered(String publicKey, String deviceId, long version, String userName, long expiry) {
        return toBuilder().setPublicKey(publicKey).setStatus(RegistrationStore.Status.REGISTERED).setUserName(userName).setDeviceId(deviceId).setExpiry(expiry).setVersion(version).build();
    }

    public RegistrationState withUnregistered(String publicKey) {
        return toBuilder().setPublicKey(publicKey).setStatus(RegistrationStore.Status.UNREGISTERED).build();
    }
}
