/*
 * Negative-button listener of the save-site prompt: it only cancels the dialog, so the captured
 * credentials go nowhere.
 */
package app.core;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final SaveSitePrompt prompt;

    public CancelClickListener(SaveSitePrompt saveSitePrompt) {
        prompt = saveSitePrompt;
    }

    @Override
    public void onClick(DialogInterface cancelDialog, int which) {
        cancelDialog.cancel();
    }
}
