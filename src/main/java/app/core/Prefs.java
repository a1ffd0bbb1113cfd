/*
 * Static accessors over two SharedPreferences files, both reached through UILApplication: app()
 * holds the session state and settings() holds everything else. The config getters parse the
 * stored JSON again on every call and never throw, falling back to an empty object or empty
 * string. Several getters and setters are aliases that use the same key as another, so changing
 * one key changes all of them. Writes use apply, which updates memory at once and saves to disk in
 * the background.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Base64;

import com.renbevio.tweakpasspm.UILApplication;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored state. Session values (login flag, config, vault blob, record number, session token and
 * vault key) live in the application's own file, which logging out clears; user settings and what
 * must outlive a session live in the default preferences, where the settings screen keeps its
 * values too. UserSession writes the session part.
 */
public class Prefs {

    public static SharedPreferences app() {
        return UILApplication.getInstance().getAppPrefs();
    }

    public static SharedPreferences settings() {
        return UILApplication.getInstance().getDefaultPrefs();
    }

    /** The config object ("cConf") of the last LOGIN / USERCONFIG / VERIFYEMAIL reply. */
    public static JSONObject config() {
        try {
            // A missing config reads as "{}", and a stored value that is not valid JSON also
            // yields an empty object, so callers always get one.
            return new JSONObject(app().getString("cConf", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String config(String key) {
        JSONObject config = config();
        // A missing key or a JSON null gives the empty string; numbers and booleans come back as
        // their text.
        return config.isNull(key) ? "" : config.optString(key);
    }

    /** Dates come as "/Date(millis)/"; this gives the millis text. */
    public static String configDate(String key) {
        String value = config(key);
        int open = value.indexOf('(');
        int close = value.indexOf(')');
        // Example: "/Date(123)/" gives "123"; a value without an opening and then a closing
        // parenthesis comes back unchanged.
        return open >= 0 && close > open ? value.substring(open + 1, close) : value;
    }

    // session

    public static boolean isLoggedIn() {
        return app().getBoolean("logged_in", false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        // apply returns before the write reaches disk, but readers in this process see the new
        // value at once.
        app().edit().putBoolean("logged_in", loggedIn).apply();
    }

    /** True while a session is open; the autofill service then fills without asking to log in. */
    public static boolean isUnlocked() {
        // Identical to isLoggedIn: an open session counts as unlocked.
        return isLoggedIn();
    }

    public static String getEncodedData() {
        return app().getString("ud", "");
    }

    public static String getRno() {
        return app().getString("rno", "");
    }

    public static String getSessionToken() {
        return app().getString("tkn", "");
    }

    /** The vault key stored at login, or null. */
    public static byte[] getVaultKey() {
        String key = app().getString("vk", "");
        // Stored as Base64 without line breaks. An empty entry means there is no key, and
        // malformed Base64 makes decode throw IllegalArgumentException.
        return key.isEmpty() ? null : Base64.decode(key, Base64.NO_WRAP);
    }

    public static String getEncryptedValue() {
        return app().getString("encrypted_value", "");
    }

    public static String getAccessDuration() {
        // Reads the selected_site setting, the same value as getSelectedSite.
        return getSelectedSite();
    }

    public static long getAccessStartTime() {
        // 0 until setLastSelectionTime has run.
        return settings().getLong("last_selection_time", 0);
    }

    // account config: plan type "pt" ("1" trial, "2" subscription), validity in days "pvp",
    // subscription date "pd", account creation date "ucd"

    public static String getPlanType() {
        return config("pt");
    }

    public static String getUserType() {
        // getUserType and getAccountType both return the plan type.
        return getPlanType();
    }

    public static String getAccountType() {
        return getPlanType();
    }

    public static String getPlanValidity() {
        return config("pvp");
    }

    public static String getStartDate() {
        // Same config value as getPlanValidity.
        return getPlanValidity();
    }

    public static String getSubscriptionDate() {
        return configDate("pd");
    }

    public static String getPlanPeriod() {
        // Same value as getSubscriptionDate.
        return getSubscriptionDate();
    }

    public static String getAccountCreationDate() {
        return configDate("ucd");
    }

    public static String getPurchaseTime() {
        // Same value as getAccountCreationDate.
        return getAccountCreationDate();
    }

    public static String getEmail() {
        return config("em");
    }

    public static String getAccountName() {
        // Trimmed so that a missing first or last name leaves no stray space; if both are missing
        // the result is empty.
        return (config("fn") + " " + config("ln")).trim();
    }

    public static boolean isEmailVerified() {
        // False when ev is missing.
        return config().optBoolean("ev");
    }

    // settings and state that outlive a session

    public static String getUserName() {
        return settings().getString("user_name", "");
    }

    public static void setUserName(String userName) {
        settings().edit().putString("user_name", userName).apply();
    }

    public static String getRememberedEmail() {
        return settings().getString("remembered_email", "");
    }

    public static void setRememberedEmail(String email) {
        settings().edit().putString("remembered_email", email).apply();
    }

    public static boolean isScreenCaptureAllowed() {
        // Defaults to false, so screen capture stays off until it is enabled.
        return settings().getBoolean("allow_screenshots", false);
    }

    public static void setAllowScreenshots(boolean allow) {
        settings().edit().putBoolean("allow_screenshots", allow).apply();
    }

    public static boolean isFingerprintLockEnabled() {
        // The key text must stay exactly as written, or saved settings would no longer be found;
        // isFingerprintEnabled and isBiometricEnabled read the same key.
        return settings().getBoolean("fingure_auth", false);
    }

    public static boolean isFingerprintEnabled() {
        return isFingerprintLockEnabled();
    }

    public static boolean isBiometricEnabled() {
        return isFingerprintLockEnabled();
    }

    public static void setFingerprintEnabled(boolean enabled) {
        settings().edit().putBoolean("fingure_auth", enabled).apply();
    }

    public static void setFingerprintVerified(boolean verified) {
        // Writes the same key as setFingerprintEnabled.
        setFingerprintEnabled(verified);
    }

    public static boolean shouldShowFingerprintPrompt() {
        // Defaults to true, so the prompt shows until it is turned off.
        return settings().getBoolean("show_fingerprint_prompt", true);
    }

    public static void setShowFingerprintPrompt(boolean show) {
        settings().edit().putBoolean("show_fingerprint_prompt", show).apply();
    }

    public static long getLastActiveTime() {
        return settings().getLong("last_active_time", 0);
    }

    public static void setLastActiveTime(long time) {
        settings().edit().putLong("last_active_time", time).apply();
    }

    public static void recordTime(long time) {
        // Same as setLastActiveTime.
        setLastActiveTime(time);
    }

    public static boolean hasActiveSession() {
        // Reads pending_lock, the flag that setPendingLock writes.
        return settings().getBoolean("pending_lock", false);
    }

    public static void setPendingLock(boolean pending) {
        settings().edit().putBoolean("pending_lock", pending).apply();
    }

    // the install campaign (the referrer's utm_* values)

    public static void setUtmSource(String source) {
        settings().edit().putString("utm_source", source).apply();
    }

    public static void setUtmCampaign(String campaign) {
        settings().edit().putString("utm_campaign", campaign).apply();
    }

    public static void setUtmContent(String content) {
        settings().edit().putString("utm_content", content).apply();
    }

    public static void setUtmMedium(String medium) {
        settings().edit().putString("utm_medium", medium).apply();
    }

    public static int getMaxPinnedItems() {
        // 5 when never set; nothing in this class writes this key.
        return settings().getInt("max_pin", 5);
    }

    public static long getRateAppTime() {
        return settings().getLong("rate_app_time", 0);
    }

    public static void setRateAppTime(long time) {
        settings().edit().putLong("rate_app_time", time).apply();
    }

    public static boolean hasPackage(String packageName) {
        // The set returned by getStringSet is only read here, never changed.
        return settings().getStringSet("packages", new HashSet<String>()).contains(packageName);
    }

    public static void addPackage(String packageName, String signatureHash) {
        // Copied first because the set that getStringSet returns must not be modified, or the
        // change may not be saved.
        Set<String> packages = new HashSet<>(settings().getStringSet("packages", new HashSet<String>()));
        packages.add(packageName);
        // Both values go into one edit, so the package list and its hash are saved together. The
        // hash key is "signature_hash" followed directly by the package name.
        settings().edit().putStringSet("packages", packages).putString("signature_hash" + packageName, signatureHash).apply();
    }

    public static String getStoredSignatureHash(String packageName) {
        // Empty for a package that was never added.
        return settings().getString("signature_hash" + packageName, "");
    }

    public static String getSelectedSite() {
        return settings().getString("selected_site", "");
    }

    public static String getDelayIndex() {
        // Same value as getSelectedSite.
        return getSelectedSite();
    }

    public static void setSelectedSite(String site) {
        settings().edit().putString("selected_site", site).apply();
    }

    public static void setLastSelectionTime(long time) {
        settings().edit().putLong("last_selection_time", time).apply();
    }

    /** The browser tab that was open last. */
    public static String getHomeUrl() {
        // Holds the key that saveCurrentTab stored; empty before the first save.
        return settings().getString("current_tab", "");
    }

    public static void saveCurrentTab(String tabKey) {
        settings().edit().putString("current_tab", tabKey).apply();
    }
}
