/*
 * Builds an AlertDialog around a password EditText and wires its buttons once the dialog is shown;
 * each tap on OK checks the text with PasswordVerifier and reports the outcome through
 * authCallbacks. Callers must set openingProtected and the callbacks before the dialog is created,
 * because onCreateDialog reads them then. Back or an outside tap, where allowed, reaches onCancel,
 * which reports failure just like the Cancel button.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renbevio.tweakpasspm.R;

/**
 * Asks for the master password. A right one dismisses the dialog and reports success; a wrong one
 * clears the field for another try; Cancel reports failure.
 */
public class PasswordAuthDialog extends DialogFragment {
    /**
     * May be null; every report checks for null first.
     */
    public AuthCallbacks authCallbacks;
    /**
     * True when the dialog guards a protected item (it may then be cancelled by Back or an outside
     * tap); false when it unlocks the app.
     */
    public boolean openingProtected;

    public void setAuthCallbacks(AuthCallbacks authCallbacks) {
        this.authCallbacks = authCallbacks;
    }

    public void setOpeningProtected(boolean openingProtected) {
        this.openingProtected = openingProtected;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field sits inside a FrameLayout so that the margins set below take effect within the
        // dialog's custom view area.
        final EditText password = new EditText(getActivity());
        password.setSingleLine();
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.enterpassword);
        FrameLayout frameLayout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.twenty);
        lParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.twenty);
        lParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ten);
        password.setLayoutParams(lParams);
        frameLayout.addView(password);

        // The buttons get null listeners here and their real ones in onShow. Listeners given to
        // the builder always dismiss the dialog, which would close it even after a wrong password.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.enterpassword)
                .setView(frameLayout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // DialogFragment's cancelable flag, not the dialog's own, governs Back and outside taps;
        // when the dialog unlocks the app, those cannot close it.
        setCancelable(openingProtected);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns null before the dialog is shown, so the listeners are attached
                // here.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leading and trailing spaces are dropped before the check.
                        String enteredPass = password.getText().toString().trim();
                        // Cleared before checking, so a wrong attempt leaves an empty field under
                        // the error message.
                        password.setText("");
                        if (PasswordVerifier.verify(enteredPass)) {
                            PasswordManagerHelper.uiController.hideKeyboard(password);
                            // Dismissed before the callback runs, so the callback is free to show
                            // another dialog or screen.
                            dismiss();
                            if (authCallbacks != null) authCallbacks.onSuccess();
                        } else {
                            password.setError(getString(R.string.try_again));
                        }
                    }
                });
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel takes the same path of hiding the keyboard and dismissing, but
                        // reports failure.
                        PasswordManagerHelper.uiController.hideKeyboard(password);
                        dismiss();
                        if (authCallbacks != null) authCallbacks.onFailure();
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel does not pass through either button, so failure is reported here as well.
        if (authCallbacks != null) authCallbacks.onFailure();
    }
}
