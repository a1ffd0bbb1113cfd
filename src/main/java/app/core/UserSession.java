/*
 * Writes the session state that SyncController relies on into the same preference store that Prefs
 * reads, using single-call static helpers that each commit through apply.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Base64;

import com.renbevio.tweakpasspm.UILApplication;

import org.json.JSONObject;

/**
 * The session side of {@link Prefs}, under the names SyncController uses; same store.
 */
public class UserSession extends Prefs {

    /**
     * Keeps the reply's config and opens the session. Config keys read: "uid", "em", "fn", "ln",
     * "pt", "pvp", "pd" and "ucd" (dates as "/Date(millis)/"), "ev" (email verified, boolean) and
     * "tkn", the session token sent with later requests. After LOGIN the vault key derived from
     * the typed credentials is kept as well, so the vault opens again after a restart.
     */
    public static void saveConfig(RequestType type, JSONObject config) {
        // The whole config string and the logged-in flag go into one editor, so they are applied
        // together with the token and key below.
        SharedPreferences.Editor editor = app().edit().putString("cConf", config.toString()).putBoolean("logged_in", true);
        if (config.has("tkn")) {
            // The token is stored only when the reply carries one, so an earlier token stays if a
            // later reply omits "tkn".
            editor.putString("tkn", config.optString("tkn"));
        }
        // The key is read on every call but stored only for LOGIN and only when it is non-null;
        // NO_WRAP keeps the Base64 text on a single line.
        byte[] key = UILApplication.getInstance().getDataManager().getKeyBytes();
        if (type == RequestType.LOGIN && key != null) {
            editor.putString("vk", Base64.encodeToString(key, Base64.NO_WRAP));
        }
        editor.apply();
    }

    public static boolean isAuthenticated() {
        // The result is the same as isLoggedIn, which after saveConfig reads the "logged_in" flag
        // written above.
        return isLoggedIn();
    }

    public static void setUserData(String userData) {
        app().edit().putString("ud", userData).apply();
    }

    public static void setRecordNumber(String recordNumber) {
        app().edit().putString("rno", recordNumber).apply();
    }

    /** The logged-in account's id ("uid" of the config). */
    public static String getAccount() {
        return config("uid");
    }

    public static void setLastAccount(String account) {
        // The last account is stored through setUserName, under the same entry as the user name.
        setUserName(account);
    }
}
