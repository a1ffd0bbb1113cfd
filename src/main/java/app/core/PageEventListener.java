/*
 * Receives page events from the autofill layer and chooses between offering to save a login and
 * offering stored logins. report runs with captured credentials and queues a SaveSitePrompt on the
 * UI thread, but only if no tracked dialog is open and no stored site matches the URL's domain.
 * warn shows the fragment's autofill chooser when stored sites match. The fragment registers this
 * listener in onCreateView.
 */
package app.core;

import android.text.TextUtils;

import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.List;

public class PageEventListener extends StubHelper {
    public final BrowserFragment fragment;

    public PageEventListener(BrowserFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void report(final String url, final String username, final String password, boolean focusDetected) {
        try {
            if (fragment.activeDialog != null && fragment.activeDialog.isShowing()) {
                return;
            }

            List<SitesHelper> sitesHelperList = null;
            if (url != null && !TextUtils.isEmpty(url)) {
                sitesHelperList = AutofillScripts.getInstance().findSitesByDomain(DomainUtils.extractDomain(url));
            }
            if (sitesHelperList != null && sitesHelperList.size() > 0) {
                return;
            }
            AutofillScripts.getInstance().runOnUiThread(new SaveSitePrompt(this, url, username, password));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void warn(String url) {
        super.warn(url);
        // The keyboard is hidden first so it does not cover the chooser.
        PasswordManagerHelper.uiController.hideKeyboard(fragment.getActivity().getCurrentFocus());
        List<SitesHelper> sitesHelperList = null;
        if (url != null && !TextUtils.isEmpty(url)) {
            sitesHelperList = AutofillScripts.getInstance().findSitesByDomain(DomainUtils.extractDomain(url));
        }
        if (sitesHelperList != null && sitesHelperList.size() != 0) {
            fragment.showAutofillDialog(sitesHelperList);
        }
    }
}
