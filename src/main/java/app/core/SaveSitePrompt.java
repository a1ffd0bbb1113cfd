/*
 * Runnable posted by PageEventListener.report that asks whether to save the captured credentials.
 * Yes opens the vault form through SaveClickListener, and no cancels through CancelClickListener.
 * The shown dialog becomes the fragment's activeDialog, so further reports are ignored while it is
 * open.
 */
package app.core;

import androidx.appcompat.app.AlertDialog;

import com.renbevio.tweakpasspm.R;

public class SaveSitePrompt implements Runnable {
    public final String password;
    public final String username;
    public final String url;
    public final PageEventListener pageListener;

    public SaveSitePrompt(final PageEventListener pageListener, final String url, final String username, final String password) {
        this.pageListener = pageListener;
        this.url = url;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = PasswordManagerHelper.createAlertDialogBuilder(pageListener.fragment.getActivity());
        builder.setMessage(R.string.save_site_confirmation).setPositiveButton(R.string.yes,
                new SaveClickListener(this)).setNegativeButton(R.string.no,
                new CancelClickListener(this));
        pageListener.fragment.activeDialog = builder.show();
    }
}
