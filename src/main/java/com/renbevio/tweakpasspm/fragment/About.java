package com.renbevio.tweakpasspm.fragment;

import app.core.PrefKeys;
import app.core.PasswordManagerHelper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbevio.tweakpasspm.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class About extends DialogFragment {
    @BindView(R.id.app_version)
    public TextView app_version;

    @BindView(R.id.copyright)
    public TextView copyright;


    /**
     * Set in onCreate and cleared in onDismiss, but only while it still points at this instance.
     */
    public WeakReference<About> selfRef;

    @OnClick(R.id.ok)
    public void closeDialog() {
        // The shared uiController closes the dialog, with this fragment passed as the one to
        // close.
        PasswordManagerHelper.uiController.dismissDialog(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        return buildDialog();
    }


    public Dialog buildDialog() {
        View v = getActivity().getLayoutInflater().inflate(R.layout.about, null);
        ButterKnife.bind(this, v);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);

        try {
            PackageManager manager = getActivity().getPackageManager();
            // Flags 0 request only basic package info, whose versionName fills the appversion
            // format string; if the lookup throws, the trace is printed and app_version keeps the
            // layout's text.
            PackageInfo info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);

            app_version.setText(getResources().getString(R.string.appversion, info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The year comes from the device calendar each time the dialog is built.
        copyright.setText(getString(R.string.copyright, Calendar.getInstance().get(Calendar.YEAR)));
        final Dialog d = builder.create();
        d.show();

        return d;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        selfRef = new WeakReference<>(this);
    }

    @OnClick(R.id.eula)
    public void openEula() {
        PasswordManagerHelper.uiController.dismissDialog(this);
        PasswordManagerHelper.uiController.openWebView("EULA", "https://www.vaultapp.example/eula?signin=0");
    }

    @OnClick(R.id.privacypolicy)
    public void openPrivacyPolicy() {
        PasswordManagerHelper.uiController.dismissDialog(this);
        // Like the other link handlers, this dismisses first and then opens the page, here titled
        // with a PrefKeys constant instead of a literal.
        PasswordManagerHelper.uiController.openWebView(PrefKeys.PRIVACY_POLICY, "https://www.appmaker.example/privacy-policy?signin=0");
    }

    @OnClick(R.id.termsofuse)
    public void openTermsOfUse() {
        PasswordManagerHelper.uiController.dismissDialog(this);
        PasswordManagerHelper.uiController.openWebView("Terms of Use", "https://www.appmaker.example/terms?signin=0");
    }


    @Override
    public void onDismiss(DialogInterface i) {
        super.onDismiss(i);
        // clear reference
        if (selfRef != null && selfRef.get() == this) {
            selfRef = null;
        }
    }


}
