/*
 * Positive-button listener of the save-site prompt: it closes the dialog and opens the vault form
 * prefilled, in order, with the URL, username, password and the URL's domain.
 */
package app.core;

import android.content.DialogInterface;

public class SaveClickListener implements DialogInterface.OnClickListener {

    public final SaveSitePrompt prompt;

    public SaveClickListener(SaveSitePrompt saveSitePrompt) {
        prompt = saveSitePrompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        PasswordManagerHelper.uiController.openVaultForm
                (null
                        , new String[]{prompt.url, prompt.username, prompt.password, DomainUtils.extractDomain(prompt.url)});
    }
}
