/*
 * Result of scanning an autofill structure for login fields, feeding a SaveInfo: getAutofillIds
 * lists the fields that were found and getSaveType gives the kinds of data to save.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;

import java.util.ArrayList;
import java.util.List;

/**
 * The login fields found on a screen: their ids, what they hold now, and the page's web domain.
 */
@TargetApi(Build.VERSION_CODES.O)
public class ParsedStructure {
    public AutofillId usernameId;
    public AutofillId passwordId;
    public String username;
    public String password;
    public String webDomain;

    public String getWebDomain() {
        return webDomain;
    }

    /** The user name and password field ids that were found. */
    public AutofillId[] getAutofillIds() {
        // The username id comes before the password id, so the array holds zero, one or two
        // entries in that order.
        List<AutofillId> ids = new ArrayList<>();
        if (usernameId != null) {
            ids.add(usernameId);
        }
        if (passwordId != null) {
            ids.add(passwordId);
        }
        return ids.toArray(new AutofillId[0]);
    }

    public int getSaveType() {
        // Both kinds are declared even when only one of the fields was found.
        return SaveInfo.SAVE_DATA_TYPE_USERNAME | SaveInfo.SAVE_DATA_TYPE_PASSWORD;
    }
}
