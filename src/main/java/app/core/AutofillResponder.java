/*
 * Turns a parsed autofill request and a list of saved site entries into an Android FillResponse,
 * or null. When Prefs reports the app locked, it returns a single placeholder dataset that
 * requires authentication. Otherwise the injected factory turns each entry into a dataset. Entries
 * flagged for reprompt are wrapped in an authentication intent. Presentations come from
 * PresentationBuilder, and target views come from the parsed structure's autofill ids. The
 * authentication screen's result goes back to the same factory through handleResult.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.util.Log;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.renbevio.tweakpasspm.ui.AuthActivity;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.List;

/**
 * The autofill framework classes used here exist only from Android O, so callers must check the
 * API level before using this class.
 */
@TargetApi(Build.VERSION_CODES.O)
public class AutofillResponder {
    public final Context context;
    public final DatasetFactory datasetFactory;
    public final String packageName;
    /**
     * Parsed view of the request; it supplies the autofill ids and the save type used below.
     */
    public final ParsedStructure structure;

    public AutofillResponder(Context context, ParsedStructure structure, String packageName, DatasetFactory datasetFactory) {
        this.context = context;
        this.structure = structure;
        this.datasetFactory = datasetFactory;
        this.packageName = packageName;
    }

    /**
     * Locked: one auth-only dataset. Unlocked: one dataset per entry, skipping nulls from the
     * factory. If none is added, it falls back to save info alone, or returns null when there are
     * no field ids. Exceptions are printed and the builder is built as it stands, or null returned
     * when nothing was added.
     */
    public FillResponse buildFillResponse(List<SitesHelper> list) {
        FillResponse.Builder builder = null;
        boolean added = false;
        try {
            builder = new FillResponse.Builder();
            if (!Prefs.isUnlocked()) {
                // Locked: offer one empty dataset that asks for authentication first
                IntentSender sender = AuthActivity.createPendingIntent(this.context, "", null);
                RemoteViews views = PresentationBuilder.buildUnlockPresentation(this.packageName, null);
                Dataset.Builder datasetBuilder = new Dataset.Builder(views);
                AutofillId[] ids = this.structure.getAutofillIds();
                // With null ids the dataset gets no values, so its build throws; the catch then
                // sees nothing added and returns null.
                if (ids != null) {
                    for (AutofillId autofillId : ids) {
                        datasetBuilder.setValue(autofillId, AutofillValue.forText(""));
                    }
                }
                datasetBuilder.setAuthentication(sender);
                builder.addDataset(datasetBuilder.build());
                return builder.build();
            }
            if (list != null && list.size() > 0) {
                for (SitesHelper sitesHelper : list) {
                    String un = sitesHelper.getUn();
                    Dataset dataset;
                    // Only entries whose getRpp() is 1 get an authenticated dataset, and only
                    // while the UI controller has reprompt enabled. All other entries are filled
                    // directly.
                    if (sitesHelper.getRpp() == 1 && PasswordManagerHelper.uiController.isRepromptEnabled()) {
                        IntentSender sender = AuthActivity.createPendingIntent(this.context, un, sitesHelper);
                        RemoteViews views = PresentationBuilder.buildSitePresentation(this.packageName, sitesHelper);
                        dataset = this.datasetFactory.createAuthenticatedDataset(sitesHelper, this.structure, views, sender);
                    } else {
                        RemoteViews views = PresentationBuilder.buildSitePresentation(this.packageName, sitesHelper);
                        dataset = this.datasetFactory.createDataset(sitesHelper, this.structure, views);
                    }
                    // The factory may return null. Such entries are skipped and do not set added.
                    if (dataset != null) {
                        builder.addDataset(dataset);
                        added = true;
                    }
                }
            }
            AutofillId[] ids = this.structure.getAutofillIds();
            // With no datasets, a response carrying only SaveInfo still lets the framework offer
            // to save what the user types.
            if (!added) {
                int saveType = this.structure.getSaveType();
                Log.w("autofillIds size ", "autofillIds size " + (ids != null ? "  length is " + ids.length + " autofillId " + ids : "null") + "    saveType  " + saveType);
                // SaveInfo.Builder rejects an empty id array, so null or empty ids end with a null
                // response instead.
                if (ids == null || ids.length <= 0) {
                    return null;
                }
                Log.w("autofillIds size after ", "autofillIds size after " + ("  length is " + ids.length) + "    saveType  " + saveType);
                builder.setSaveInfo(new SaveInfo.Builder(saveType, ids).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!added) {
                return null;
            }
        }
        return builder.build();
    }

    /**
     * Forwards the authentication screen's result intent to the factory; this class keeps no state
     * of its own for it.
     */
    public void handleResult(ParsedStructure parsedStructure, Intent intent) {
        this.datasetFactory.handleAuthResult(parsedStructure, intent);
    }
}
