/*
 * Serves only as a holder for the nested Status enum and has no members of its own.
 */
package app.core;

/**
 * The registration states a RegistrationState can be in.
 */
public final class RegistrationStore {
    public enum Status {
        ATTEMPT_MIGRATION,
        NOT_GENERATED,
        UNREGISTERED,
        REGISTERED,
        REGISTER_ERROR
    }
}
