/*
 * Gson model of one saved template: tn and fd map to the JSON keys of the same names and are read
 * back through plain getters.
 */
package com.renbevio.tweakpasspm.wrapper;

import com.google.gson.annotations.SerializedName;

/**
 * A user's secure note template: its name and its field list (JSON array text, the same form as
 * SecureNotesHelper.cfs.fd).
 */
public class CustomTemplate extends BaseWrapper {
    @SerializedName("tn")
    public String tn;
    @SerializedName("fd")
    public String fd;

    public String getTn() {
        return tn;
    }

    public String getFd() {
        return fd;
    }
}
