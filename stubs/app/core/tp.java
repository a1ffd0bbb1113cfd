package app.core;

/** Stands in for WorkManager's NetworkType (obfuscated as tp). */
public enum tp {
    NOT_REQUIRED
}
