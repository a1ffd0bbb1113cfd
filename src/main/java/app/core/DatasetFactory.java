/*
 * Builds autofill datasets from a stored site for the user name and password ids found in a parsed
 * screen. The values are filled in directly or, when an IntentSender is given, left locked until
 * authentication returns them. handleAuthResult goes the other way and copies typed values into an
 * intent. The decrypted password comes from the UI controller, so that controller must exist
 * before a dataset is built.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.service.autofill.Dataset;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.renbevio.tweakpasspm.wrapper.SitesHelper;

/**
 * Turns a stored site into a dataset for the login fields of a screen, and the typed values of a
 * screen into the extras of a new site.
 */
@TargetApi(Build.VERSION_CODES.O)
public class DatasetFactory {
    public final StructureWrapper structureWrapper;

    public DatasetFactory(StructureWrapper structureWrapper) {
        this.structureWrapper = structureWrapper;
    }

    public Dataset createDataset(SitesHelper site, ParsedStructure structure, RemoteViews views) {
        return createDataset(site, structure, views, null);
    }

    public Dataset createAuthenticatedDataset(SitesHelper site, ParsedStructure structure, RemoteViews views, IntentSender sender) {
        return createDataset(site, structure, views, sender);
    }

    /**
     * The site's user name and decrypted password for the fields found; null when the site is
     * marked never to autofill or the screen has no login field. With a sender the dataset asks
     * for authentication first and carries no values: they come with the authentication result.
     */
    public Dataset createDataset(SitesHelper site, ParsedStructure structure, RemoteViews views, IntentSender sender) {
        // Either field alone is enough to build a dataset; only a screen with neither field is
        // rejected.
        if (site.getDaf() == 1 || (structure.usernameId == null && structure.passwordId == null)) {
            return null;
        }
        Dataset.Builder builder = new Dataset.Builder(views);
        if (structure.usernameId != null) {
            // A null user name becomes an empty string rather than dropping the field. With a
            // sender the value is null, and together with setAuthentication that leaves the field
            // to be filled after authentication.
            builder.setValue(structure.usernameId, sender != null ? null : AutofillValue.forText(site.getUn() != null ? site.getUn() : ""));
        }
        if (structure.passwordId != null) {
            // hashValue turns the stored password into plain text. Because the ternary checks
            // sender first, hashValue never runs for a locked dataset, so such a dataset never
            // holds the decrypted password.
            builder.setValue(structure.passwordId, sender != null ? null : AutofillValue.forText(PasswordManagerHelper.uiController.hashValue(site.getPw())));
        }
        if (sender != null) {
            builder.setAuthentication(sender);
        }
        return builder.build();
    }

    /** Puts what was typed into the user name and password fields as the "un" and "pw" extras. */
    public void handleAuthResult(ParsedStructure structure, Intent intent) {
        // The extras carry the typed values exactly as ParsedStructure holds them.
        intent.putExtra("un", structure.username);
        intent.putExtra("pw", structure.password);
    }
}
