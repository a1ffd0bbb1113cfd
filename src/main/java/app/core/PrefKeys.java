/*
 * Constants shared by the screens that save and load objects. The aliases let two names point at
 * one stored file, so writing through either name reaches the same data.
 */
package app.core;

/**
 * Names of the files the app keeps objects in (PasswordManagerHelper.saveObjectToFile), and two
 * fixed texts. Pairs that name the same file have the same value.
 */
public class PrefKeys {
    public static final String CACHE_FILE = "vault_cache";
    public static final String DOMAIN_ICONS = "domain_icons";
    /**
     * Names the same file as DOMAIN_ICONS; changing only one of the two values would split the
     * data.
     */
    public static final String PROFILE_ICONS = DOMAIN_ICONS;
    public static final String PINNED_IDS = "pinned_items";
    public static final String PINNED_ITEMS = PINNED_IDS;
    /** Link text, pattern and page title at once, so it holds no pattern characters. */
    public static final String PRIVACY_POLICY = "Privacy Policy";
    public static final String CHANGE_PASSWORD_URL = "https://www.appmaker.example/change-password";
}
