package app.core;

import androidx.appcompat.app.AlertDialog;

import com.renbevio.tweakpasspm.R;

public class SaveSitePrompt implements Runnable {
    public final String password;
    public final String username;
    public final String url;
    public final PageEventListener pareniteListener;

    public SaveSitePrompt(final PageEventListener pareniteListener, final String url, final String username, final String password) {
        this.pareniteListener = pareniteListener;
        this.url = url;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        final DialogHelper uiController = PasswordManagerHelper.uiController;
        AlertDialog.Builder builder = PasswordManagerHelper.createAlertDialogBuilder(pareniteListener.fragment.getActivity());
        builder.setMessage(R.string.save_site_confirmation).setPositiveButton(R.string.yes,
                new SaveClickListener(this)).setNegativeButton(R.string.no,
                new CancelClickListener(this));
        pareniteListener.fragment.activeDialog = builder.show();
    }
}
