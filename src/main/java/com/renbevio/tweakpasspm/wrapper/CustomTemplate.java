package com.renbevio.tweakpasspm.wrapper;

import app.core.e00;

/**
 * A user's secure note template: its name and its field list (JSON array text, the same form as
 * SecureNotesHelper.cfs.fd).
 */
public class CustomTemplate extends BaseWrapper {
    @e00("tn")
    public String tn;
    @e00("fd")
    public String fd;

    public String getTn() {
        return tn;
    }

    public String getFd() {
        return fd;
    }
}
