/*
 * Sets JSON content headers on a connection and, when asked, a bearer Authorization header from
 * the stored session token.
 */
package core;

import app.core.Prefs;

import java.net.HttpURLConnection;

/**
 * Headers of a request to the vault service: a JSON body, and with withSession the session token
 * of the login, when there is one.
 */
public class RequestHeaders {
    public static void apply(HttpURLConnection conn, boolean withSession) {
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        conn.setRequestProperty("Accept", "application/json");
        String token = withSession ? Prefs.getSessionToken() : "";
        // No Authorization header is sent when withSession is false or the stored token is empty.
        if (!token.isEmpty()) {
            conn.setRequestProperty("Authorization", "Bearer " + token);
        }
    }
}
