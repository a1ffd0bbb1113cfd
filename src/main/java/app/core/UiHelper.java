/*
 * Shared Android helper that builds and shows the app's dialogs and keyboard, clipboard, toast and
 * spinner plumbing, sends each server request type with the right payload and endpoint name, and
 * holds the date, expiry and validation helpers those flows rely on. Most flows reach the current
 * activity through UILApplication and call back through the static uiController rather than this
 * instance, so overrides there take effect. One AlertDialog field is shared: the folder picker,
 * verify-email and trial-expired dialogs each store themselves in it, and their button handlers
 * dismiss whatever getDialog returns at click time. Spinner option sources are built lazily on the
 * first setupSpinner call, and the protected-entry path runs authenticateIfNeeded, then biometric
 * or password dialogs, then the caller's AuthAction.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.snackbar.Snackbar;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.oreoautofill.MyAutofillService;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.ui.UpgradeFeature;
import com.renbevio.tweakpasspm.ui.WebViewActivity;
import com.renbevio.tweakpasspm.wrapper.BaseWrapper;
import com.renbevio.tweakpasspm.wrapper.FormHelper;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UiHelper extends PasswordManagerHelper {
    public final String logTag = "PMCommon";
    public long timestamp = 0;
    public String pendingMessage = null;
    public boolean enabled;
    /**
     * Log file at the root of external storage, built once per instance from the storage directory
     * path plus "log.txt".
     */
    public File logFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "log.txt");

    /**
     * Last dialog stored by showFolderPicker, showVerifyEmailDialog or showTrialExpired; each call
     * replaces the previous reference, so a click handler always dismisses the most recently
     * stored dialog.
     */
    public AlertDialog dialog = null;
    /**
     * Collects only those spinners that setupSpinner gave a selection listener; spinners set up
     * without one are never added.
     */
    public List<View> spinners = new ArrayList<>();
    /**
     * Null until initSpinnerAdapters runs; after that it maps spinner tags 0 to 5 to their option
     * sources.
     */
    public SparseArray<OptionSource> spinnerAdapters;

    /**
     * Static accessor used inside anonymous click handlers so they read the current value of the
     * dialog field when clicked, not when the handler was created.
     */
    public static AlertDialog getDialog(UiHelper ui) {
        return ui.dialog;
    }

    /**
     * The texts varargs are read by position: 0 title, 1 message, 2 positive label, 3 negative
     * label, 4 neutral label. Indices 0 and 1 are always read, so at least two entries are
     * required, and a button's label is read only when its listener is non-null. An icon of -1
     * means no icon. The created dialog is not stored in the dialog field.
     */
    public void showAlertDialog(int icon, boolean isCancelable, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener neutralClickListener, String... texts) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(UILApplication.getInstance().getCurrentActivity());
        if (texts[0] != null) {
            alertDialog.setTitle(texts[0]);
        }
        if (texts[1] != null) {
            alertDialog.setMessage(texts[1]);
        }
        if (icon != -1) {
            alertDialog.setIcon(icon);
        }
        if (clickListener != null) {
            alertDialog.setPositiveButton(texts[2], clickListener);
        }
        if (negativeClickListener != null) {
            alertDialog.setNegativeButton(texts[3], negativeClickListener);
        }
        alertDialog.setCancelable(isCancelable);
        if (neutralClickListener != null) {
            alertDialog.setNeutralButton(texts[4], neutralClickListener);
        }

        AlertDialog dia = alertDialog.create();
        // Outside touches never close this dialog, even when isCancelable is true; only the back
        // key or a button does.
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * The action receives true from the positive button and false from the negative one;
     * AlertDialog buttons close the dialog themselves, so the explicit dismiss on the negative
     * side only repeats that.
     */
    public void showConfirmDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, final ConfirmAction action) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                action.onResult(true);
            }
        });

        alertDialog.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                action.onResult(false);
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    public void showFragmentDialog(DialogFragment newDialog) {
        // The fragment is tagged with its own simple class name in the current activity's fragment
        // manager.
        newDialog.show(UILApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), newDialog.getClass().getSimpleName());
    }

    /**
     * Folder names are the keys of the entries in vaultFolders, in list order; the listener
     * receives the clicked position in that same order. With no folders nothing is shown and the
     * dialog field keeps its old value.
     */
    public void showFolderPicker(Object vaultFolders, final FolderPickAction folderPickAction) {
        final List<String> folders = getKeys(vaultFolders);
        if(folders.size() != 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(UILApplication.getInstance().getCurrentActivity());
            builder.setTitle(R.string.gotofolder);
            builder.setItems(folders.toArray(new CharSequence[folders.size()]), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    try {
                        getDialog(UiHelper.this).dismiss();
                        folderPickAction.onFolderPicked(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Storing the shown dialog here is what lets the item handler above close it through
            // getDialog.
            this.dialog = builder.show();
        }
    }

    /**
     * Null views are ignored; otherwise the keyboard is hidden for the view's window token.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) UILApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) UILApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks the input method to show the keyboard without forcing it, so the
            // system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showSnackbar(View view, String message) {
        // Uses a short Snackbar anchored to the view when uiController reports sync enabled,
        // otherwise a plain toast with the same text.
        if (uiController.isSyncEnabled()) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        } else {
            showToast(message);
        }
    }

    /**
     * Gate for protected entries. When needsUpgradeCheck is false the action succeeds at once with
     * no prompt. Otherwise biometric login is tried if enabled; a biometric error whose message is
     * exactly "OPR" falls back to the password dialog, and any other error, including a null
     * message, reports failure.
     */
    public void authenticateIfNeeded(final AuthAction authAction, final BaseWrapper baseWrapper) {
        if (!needsUpgradeCheck(baseWrapper)) {
            authAction.onSuccess();
            return;
        }
        if (Prefs.isBiometricEnabled()) {
            uiController.authenticateWithFingerprint(UILApplication.getInstance().getCurrentActivity(),uiController.getFingerprintManager(), false, true, true, new AuthCallback() {
                @Override
                public void onSuccess() {
                    authAction.onSuccess();
                }

                @Override
                public void onError(String message) {
                    if (message != null && message.equals("OPR")) {
                        showPasswordAuthenticator(authAction, true);
                    } else {
                        authAction.onFailure();
                    }
                }
            });
        } else {
            showPasswordAuthenticator(authAction, true);
        }
    }

    /**
     * Adapts the dialog's AuthCallbacks to the caller's AuthAction one-to-one and shows the dialog
     * under the tag "PasswordAuthenticator".
     */
    public void showPasswordAuthenticator(final AuthAction authAction, boolean openingProtected) {
        PasswordAuthDialog newDialog = new PasswordAuthDialog();
        newDialog.setAuthCallbacks(new AuthCallbacks() {
            @Override
            public void onFailure() {
                authAction.onFailure();
            }

            @Override
            public void onSuccess() {
                authAction.onSuccess();
            }
        });
        newDialog.setOpeningProtected(openingProtected);
        newDialog.show(UILApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "PasswordAuthenticator");
    }

    /**
     * Reads the hint from the first element of the "lsr" array, field "V". Any parse or lookup
     * failure is printed and no dialog appears. Only the positive button is set, so texts 3 and 4
     * are never read.
     */
    public void showPasswordHint(String response) {
        try {
            Application application = UILApplication.getInstance();
            JSONObject jsonObject = new JSONObject(response);
            String hint = jsonObject.getJSONArray("lsr").getJSONObject(0).getString("V");

            String title = application.getString(R.string.password_hint);
            showAlertDialog(-1, true, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }, null, null, title, application.getString(R.string.password_hint_msg) + " " + hint, application.getString(R.string.ok));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns false, so callers that check it never show an offline warning.
     */
    public boolean shouldWarnOffline(Context context) {
        return false;
    }

    /**
     * Resend posts RESENDEMAIL with the stored email and no progress bar; Done posts VERIFYEMAIL
     * and passes the caller's progress bar so sendRequest can show it. Both then dismiss the
     * dialog held in the shared field.
     */
    public void showVerifyEmailDialog(Context context, final ProgressBar progressBar) {
        try {
            AlertDialog.Builder builder = PasswordManagerHelper.createAlertDialogBuilder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            builder.setCancelable(true);

            View dialog_view = inflater.inflate(R.layout.verify_email_dialog, null);
            builder.setView(dialog_view);

            final Resources resources = context.getResources();

            final TextView msg = (CustomFontTextView) dialog_view.findViewById(R.id.msg);

            final TextView resend_email = (CustomFontTextView) dialog_view.findViewById(R.id.resend_email);
            final TextView done = (CustomFontTextView) dialog_view.findViewById(R.id.done);

            resend_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uiController.sendRequest(RequestType.RESENDEMAIL, null, null, Prefs.getEmail());
                    getDialog(UiHelper.this).dismiss();
                }
            });

            // The verify_email_msg string is a format with two slots, filled with the app name and
            // the stored email, and then parsed as compact HTML.
            msg.setText(Html.fromHtml(String.format(resources.getString(R.string.verify_email_msg), resources.getString(R.string.app_name), Prefs.getEmail()), Html.FROM_HTML_MODE_COMPACT));

            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    uiController.sendRequest(RequestType.VERIFYEMAIL, progressBar, null);
                    getDialog(UiHelper.this).dismiss();
                }
            });
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            // The window background is made transparent so only the inflated layout's own
            // background is drawn around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently when no activity is in front. The title depends on the plan type: "1"
     * selects the trial-expired text and any other value the subscription-expired text.
     */
    public void showTrialExpired(String message) {
        try {
            final Context context = UILApplication.getInstance().getCurrentActivity();
            if (context == null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            LayoutInflater inflater = LayoutInflater.from(context);

            View dialog_view = inflater.inflate(R.layout.trial_expire_dialog, null);
            TextView title = (TextView) dialog_view.findViewById(butterknife.R.id.title);
            title.setText(Prefs.getPlanType().equals("1") ? UILApplication.getInstance().getString(R.string.trialperiodexpired) : UILApplication.getInstance().getString(R.string.subscriptionexpired));


            builder.setView(dialog_view);

            dialog_view.findViewById(R.id.btn_upgrade).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog(UiHelper.this).dismiss();
                    // The dialog is dismissed before the upgrade screen starts, so it does not
                    // remain over the activity when the user returns.
                    context.startActivity(new Intent(context, UpgradeFeature.class));
                }
            });

            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag selects the option source: 0 month, 1 time zone, 2 country, 3 gender, 4 title, 5
     * access duration. A null spinner is ignored. The listener is attached before the adapter so
     * it is in place for the first selection.
     */
    public void setupSpinner(AdapterView.OnItemSelectedListener listener, Spinner spinner, String selected, int tag) {
        if (spinner == null) {
            return;
        }
        if (spinnerAdapters == null) {
            initSpinnerAdapters();
        }

        SpinnerOptionAdapter spinnerAdapter = new SpinnerOptionAdapter(spinner.getContext(),
                android.R.layout.simple_spinner_item, spinnerAdapters.get(tag).getOptions());
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        if (listener != null) {
            spinner.setOnItemSelectedListener(listener);
            spinners.add(spinner);
        }
        spinner.setAdapter(spinnerAdapter);

        // The preselected value is looked up in the adapter; an empty or missing value, or one not
        // in the list, leaves the default first item. Passing false to setSelection applies it
        // without animation.
        if (selected != null && !TextUtils.isEmpty(selected)) {
            int selectedPos = spinnerAdapter.indexOf(selected);
            if (selectedPos != -1) {
                spinner.setSelection(selectedPos, false);
            }
        }
    }

    /**
     * Dispatches a request by type to the settings manager with an endpoint name and payload. With
     * no network it only shows a snackbar when a layout is given and returns before any progress
     * is shown. PI holds the type-specific arguments; LOGIN reads two of them and ADDFOLDER and
     * UpgradeAppUser read the first. Every exception is printed and swallowed.
     */
    public void sendRequest(RequestType requestType, ProgressBar progress, View layout, String... PI) {
        try {
            if (!uiController.isNetworkConnected(UILApplication.getInstance())) {
                if (layout != null) {
                    uiController.showSnackbar(layout, UILApplication.getInstance().getString(R.string.no_internet_available));
                }
                return;
            }
            // The layout is disabled only when a progress bar is also given, so a call with a
            // layout but no progress leaves it enabled.
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
                if (layout != null) {
                    layout.setEnabled(false);
                }
            }

            switch (requestType) {
                case LOGIN: {
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, uiController.buildLoginPayload(PI[0], PI[1], true), "Login");
                }
                break;
                case SIGNUP: {
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, uiController.buildRequestPayload(requestType, PI), "SignUp");
                }
                break;
                case FORGOTPASSWORD:
                case RESENDEMAIL:
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, uiController.buildRequestPayload(requestType, PI), "SendEmail");
                    break;
                case APPLICATION:
                    // Skip the request when the application list is already loaded
                    if (UILApplication.getInstance().getDataManager().getApplications() != null && UILApplication.getInstance().getDataManager().getApplications().size() != 0) {
                        return;
                    }
                    // APPLICATION shares the GetUserConfig endpoint and an empty payload with
                    // USERCONFIG and VERIFYEMAIL; it differs only in skipping the call when
                    // applications are already loaded.
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, "", "GetUserConfig");
                    break;
                case USERCONFIG:
                case VERIFYEMAIL:
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, "", "GetUserConfig");
                    break;
                case ADDFOLDER: {
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, uiController.buildInsertPayload(PI[0]), "ManageUserFolder");
                }
                break;
                case LOGOUT:
                    // The true flag here and false for DESTROY_SESSION are the only difference
                    // between the two Logout payloads.
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, uiController.buildDeviceLogoutPayload(true), "Logout");
                    // Nothing follows the switch, so this return behaves the same as a break.
                    return;
                case GETSYNC:
                case GETDATA:
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, uiController.buildRnoPayload(), "GetSync");
                    break;
                case DESTROY_SESSION:
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, uiController.buildDeviceLogoutPayload(false), "Logout");
                    break;
                case REMINDERHINT:
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, "", "GetAcountSettings");
                    break;
                case UpgradeAppUser:
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, PI[0], "UpgradeAppUser");
                    break;
                // Every type not listed above goes to ManageUserData with a payload built from the
                // type and PI. The three delete types also show HomeActivity's own progress bar,
                // but only when it is the current activity.
                default: {
                    if ((requestType == RequestType.VAULT1DELETE || requestType == RequestType.VAULT2DELETE || requestType == RequestType.FORMDELETE) && UILApplication.getInstance().getCurrentActivity() != null && UILApplication.getInstance().getCurrentActivity() instanceof HomeActivity) {
                        ((HomeActivity) UILApplication.getInstance().getCurrentActivity()).progressBar.setVisibility(View.VISIBLE);
                    }
                    UILApplication.getInstance().getSettingsManager().executeRequest(requestType, uiController.buildRequestPayload(requestType, PI), "ManageUserData");
                }

                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout is triggered only for unauthorized codes on requests made while signed in; LOGIN,
     * SIGNUP, FORGOTPASSWORD and USERCONFIG failures never trigger it, even with such a code.
     */
    public boolean shouldLogout(RequestType actionType, ErrorCodes errorCodes) {
        return actionType != RequestType.LOGIN && actionType != RequestType.SIGNUP && actionType != RequestType.FORGOTPASSWORD && actionType != RequestType.USERCONFIG && isUnauthorizedCode(errorCodes);
    }

    /**
     * Groups the error codes that all count as lost authorization: token, user and account states
     * and device logout or flag states.
     */
    public boolean isUnauthorizedCode( ErrorCodes errorCode) {
        return errorCode == ErrorCodes.UNAUTHORIZED || errorCode == ErrorCodes.USER_NOT_VALID || errorCode == ErrorCodes.USER_INVALID_TOKEN || errorCode == ErrorCodes.DEVICE_LOGOUT || errorCode == ErrorCodes.DEVICE_LOGOUT_ALL || errorCode == ErrorCodes.DEVICE_MARKED_SUSPICIOUS || errorCode == ErrorCodes.DEVICE_MARKED_INACTIVE || errorCode == ErrorCodes.USER_ACCOUNT_INACTIVE;
    }

    /**
     * Trust-on-first-use check. The first time a package is seen its current signature hash is
     * recorded and true is returned; later calls pass only if the hash equals the recorded one.
     * Any failure while reading package info or hashing returns false and records nothing.
     */
    public boolean verifyPackageSignature(String packageName) {
        String currentHash = "";
        try {
            PackageManager packageManager = UILApplication.getInstance().getPackageManager();
            android.content.pm.PackageInfo signatureSections = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            currentHash = SignatureHasher.computeHash(signatureSections, packageName);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("Error getting hash", "packageName  " + packageName);
            return false;
        }

        // First time a package is seen its signature is recorded
        if (!Prefs.hasPackage(packageName)) {
            Prefs.addPackage(packageName, currentHash);
            return true;
        }

        return matchesStoredHash(packageName, currentHash);
    }

    /**
     * A stored hash that is null never matches, because equals is called on the current hash.
     */
    public final boolean matchesStoredHash(String packageName, String currentHash) {
        String storedHash = Prefs.getStoredSignatureHash(packageName);
        return currentHash.equals(storedHash);
    }

    /**
     * Rejects text that starts with a dot, or has two dots in a row or a dot just before the at
     * sign. The domain must be one or more labels of word characters or hyphens, each ending in a
     * dot, followed by a two-to-four letter ending, matched without regard to case. A null email
     * throws inside the try and returns false.
     */
    public final boolean isValidEmail(String email) {
        try {
            if (email.startsWith(".")) {
                return false;
            }
            String regExpn = "^(?!.*\\.{2})(?!.*\\.@)[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

            Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(email);
            return matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Character.isLetter accepts letters from any script, not only A to Z; empty text returns
     * false.
     */
    public boolean containsLetter(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) return true;
        }
        return false;
    }

    /**
     * Character.isDigit accepts any Unicode decimal digit; empty text returns false.
     */
    public boolean containsDigit(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) return true;
        }
        return false;
    }

    public void copyCredential(SitesHelper password, boolean isPw) {
        // The password is passed through hashValue before copying, so the stored value is turned
        // back into plain text; the username is copied as stored. The label prefixes the toast
        // text.
        copyToClipboard(isPw ? "Password" : "UserName", isPw ? uiController.hashValue(password.getPw()) : password.getUn());
    }

    /**
     * Expects the checkbox to have already changed state. With a null or empty field the change is
     * reversed and nothing else happens. Otherwise the update is posted to run after the current
     * event, showing plain text when checked and masked text when not.
     */
    public void togglePasswordVisibility(final EditText field, final CheckBox show) {
        if (field == null || TextUtils.isEmpty(field.getText().toString())) {
            show.setChecked(!show.isChecked());
            return;
        }
        field.post(new Runnable() {
            @Override
            public void run() {
                field.setTransformationMethod(show.isChecked() ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end of the text after the transformation change.
                field.setSelection(field.getText().length());
            }
        });
    }

    /**
     * Copies through the application context, so no activity is needed, then shows a toast built
     * from the field name and the copied string.
     */
    public void copyToClipboard(String fieldName, String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) UILApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copied text", textToCopy);
        clipboard.setPrimaryClip(clip);
        uiController.showToast(fieldName + " " + UILApplication.getInstance().getString(R.string.copied));
    }

    /**
     * True only when the entry's getRpp flag equals 1 for its own vault type and uiController
     * reports access as expired. A null wrapper or any other vault type returns false, which lets
     * authenticateIfNeeded succeed at once.
     */
    public boolean needsUpgradeCheck(BaseWrapper baseWrapper) {
        if (baseWrapper == null) {
            return false;
        }

        boolean isDeleteOperation = (baseWrapper.getVaultType() == VaultType.SITES && ((SitesHelper) baseWrapper).getRpp() == 1) || (baseWrapper.getVaultType() == VaultType.FORMS && ((FormHelper) baseWrapper).getRpp() == 1) || (baseWrapper.getVaultType() == VaultType.SECURENOTES && ((SecureNotesHelper) baseWrapper).getRpp() == 1);
        return isDeleteOperation && PasswordManagerHelper.uiController.isAccessExpired();
    }

    /**
     * An empty stored duration counts as expired. Otherwise the duration is parsed as milliseconds
     * after the stored start time; with a start of 1000 and a duration of 500 access expires at
     * 1500 and stays expired from then on. A non-numeric duration throws NumberFormatException.
     */
    public boolean isAccessExpired() {
        String accessExpiry = Prefs.getAccessDuration();
        return Prefs.getAccessDuration().equals("") || (System.currentTimeMillis() >= (Prefs.getAccessStartTime() + Long.parseLong(accessExpiry)));
    }


    /**
     * Loads the application list only when signed in, the settings manager is not busy and the
     * list is null or empty. Passing null as the varargs gives PI a null array, which APPLICATION
     * never reads.
     */
    public void prepareDataIfNeeded() {
        if (Prefs.isLoggedIn() && !UILApplication.getInstance().getSettingsManager().isBusy() && (UILApplication.getInstance().getDataManager().getApplications() == null || UILApplication.getInstance().getDataManager().getApplications().size() == 0)) {
            Log.e("prepareDataIfNull", " prepareDataIfNull " + UILApplication.getInstance().getSettingsManager().isBusy());
            sendRequest(RequestType.APPLICATION, null, null, null);
        }
    }

    /**
     * Rebuilds all six sources each time it is called; the keys must match the tags callers pass
     * to setupSpinner.
     */
    public final void initSpinnerAdapters() {
        spinnerAdapters = new SparseArray<>();
        spinnerAdapters.put(0, new MonthOptionSource());
        spinnerAdapters.put(1, new TimeZoneOptionSource());
        spinnerAdapters.put(2, new CountryOptionSource());
        spinnerAdapters.put(3, new GenderOptionSource());
        spinnerAdapters.put(4, new TitleOptionSource());
        spinnerAdapters.put(5, new AccessDurationOptionSource());
    }

    /**
     * The "pd" and "ucd" values are cut down to the text between their parentheses; a null "pd"
     * becomes an empty string, and a missing key returns false. computeExpiryMillis uses the
     * "pvp", "pt" and cut-down date strings to give a millisecond instant, which is compared with
     * the current UTC time.
     */
    public boolean isSubscriptionExpired(JSONObject plan) {
        try {
            long validityDays = computeExpiryMillis(plan.getString("pvp"), plan.getString("pt"), !plan.isNull("pd") ? PasswordManagerHelper.uiController.substringBetween(plan.getString("pd"), "(", ")") : "", PasswordManagerHelper.uiController.substringBetween(plan.getString("ucd"), "(", ")"));
            return validityDays > getServerTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds validityAmount days to a reference instant in milliseconds. Type "2" uses the
     * subscription date and any other type the account creation date. For 30 days the added span
     * is 30 × 86,400,000 = 2,592,000,000. Any value that fails to parse, including an empty
     * string, returns 0.
     */
    public long computeExpiryMillis(String validityAmount, String validityDuration, String subscriptionDate, String accountCreationDate) {
        try {
            long multiplier = Long.parseLong(validityAmount) * 24 * 60 * 60 * 1000;
            boolean isMonthlySubscription = validityDuration.equals("2");
            long reference = Long.parseLong(isMonthlySubscription ? subscriptionDate : accountCreationDate);
            return multiplier + reference;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formats now in UTC to whole seconds and parses it back, so the result is the current time
     * with milliseconds dropped; on a parse failure it returns 0.
     */
    public long getServerTimeMillis() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long cc = format.parse(format.format(new java.util.Date())).getTime();
            return cc;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Only works with a one-character prefix, since the start is the prefix index plus one, and it
     * ends at the first suffix. For "x(123)" it returns "123". A missing prefix starts at 0, and a
     * missing suffix throws StringIndexOutOfBoundsException.
     */
    public String substringBetween(String parent, String prefix, String suffix) {
        return parent.substring(parent.indexOf(prefix) + 1, parent.indexOf(suffix));
    }

    /**
     * Does nothing when the fragment has no activity or it is finishing. A fragment that is not
     * resumed may already have its state saved, so dismissAllowingStateLoss is used there to avoid
     * the IllegalStateException that dismiss would throw.
     */
    public void dismissFragment(DialogFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (fragment.isResumed()) {
                fragment.dismiss();
            } else {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Returns the activation date when asked (account creation for plan "1", otherwise the
     * subscription date) or else the computed expiry, both formatted as day-month-year. Any
     * exception yields null. A failed expiry computation gives 0, which formats as the epoch date.
     */
    public String formatExpiryDate(boolean isActivationDate) {
        String result = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            long pvt = (isActivationDate) ? Long.parseLong(Prefs.getPlanType().equals("1") ? Prefs.getAccountCreationDate() : Prefs.getSubscriptionDate()) : computeExpiryMillis(Prefs.getPlanValidity(), Prefs.getPlanType(), Prefs.getSubscriptionDate(), Prefs.getAccountCreationDate());
            result = sdf.format(pvt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void openWebView(String title, String url) {
        try {
            // The new-task flag is required because the activity is started from the application
            // context rather than an activity.
            UILApplication.getInstance().startActivity(new Intent(UILApplication.getInstance(), WebViewActivity.class).putExtra("title", title).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nextInt(5) plus 0 returns a value from 0 to 4 inclusive.
     */
    public int getRandomIndex() {
        Random random = new Random();
        int min = 0;
        int max = 5;
        return random.nextInt(max - min) + min;
    }

    /**
     * Wraps the object in a Bundle under the key "parcelable" so bytesToParcelable can read it
     * back by that key. The position is reset to 0 before marshalling so the whole parcel is
     * captured, and recycle returns the parcel to the pool after its bytes are taken.
     */
    public byte[] parcelableToBytes(Parcelable parcelable) {
        Parcel p = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.setClassLoader(UILApplication.getInstance().getClassLoader());
        bundle.putParcelable("parcelable", parcelable);
        bundle.writeToParcel(p, 0);
        p.setDataPosition(0);
        byte[] bytes = p.marshall();
        p.recycle();
        return bytes;
    }

    /**
     * Reverses parcelableToBytes: the bytes are loaded, the position rewound so the Bundle reads
     * from the start, and the app class loader set so getParcelable can build app-defined classes.
     * A Bundle reads its contents lazily, so the loader must be set before the value is read.
     */
    public Parcelable bytesToParcelable(final byte[] bytes) {
        Parcel p = Parcel.obtain();
        p.unmarshall(bytes, 0, bytes.length);
        p.setDataPosition(0);
        Bundle bundle = Bundle.CREATOR.createFromParcel(p);
        bundle.setClassLoader(UILApplication.getInstance().getClassLoader());
        p.recycle();
        return bundle.getParcelable("parcelable");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * No active network, such as in airplane mode, returns false, as does a network that exists
     * but is not connected.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * On Android O and later, when autofill is supported, the intent opens the system picker to
     * choose this package as the autofill service; otherwise it opens accessibility settings.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Intent createAutofillIntent() {
        Intent intent = new Intent();
        if (supportsAutofillFramework() && isAutofillSupported()) {
            intent.setAction(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE);
            intent.setData(Uri.parse("package:" + UILApplication.getInstance().getPackageName()));
        } else {
            intent.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        }
        return intent;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public boolean isAutofillServiceEnabled() {
        // A missing AutofillManager counts as no enabled service.
        AutofillManager autofillManager = UILApplication.getInstance().getSystemService(AutofillManager.class);
        return autofillManager != null && autofillManager.hasEnabledAutofillServices();
    }

    /**
     * The "none" label is placed at index 0, so folder names follow from index 1 in the set's
     * iteration order.
     */
    public String[] getFolderNames() {
        Set<String> favList = UILApplication.getInstance().getDataManager().getFolderNames();
        List<String> folderList = new ArrayList<>(favList);
        folderList.add(0, UILApplication.getInstance().getString(R.string.none));
        return folderList.toArray(new String[folderList.size()]);
    }

    public boolean supportsAutofillFramework() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public boolean isAutofillSupported() {
        AutofillManager autofillManager = UILApplication.getInstance().getSystemService(AutofillManager.class);
        return autofillManager != null && autofillManager.isAutofillSupported();
    }

    /**
     * Any failure, including a null info, returns an empty string. The lookup blocks, and the
     * library throws if it is called on the main thread; that exception is also caught here and
     * yields an empty string.
     */
    public String getAdvertisingId() {
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(UILApplication.getInstance());
            return idInfo != null ? idInfo.getId() : "";
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Counts days from the later of the issue date and today to the expiry date, using only year,
     * month and day from each. When the issue date is three days ahead, counting starts there
     * rather than today. The float is truncated toward zero, and an expiry date before the start
     * gives a negative count.
     */
    public int daysBetween(String issueDateString, String expiryDateString) {
        String DATE_FORMAT = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        Date issueDate = null, expiryDate = null, today = null;
        try {
            issueDate = sdf.parse(issueDateString);
            expiryDate = sdf.parse(expiryDateString);
            today = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int d1MthPart, d1YearPart, d1DayPart;
        if (issueDate.after(today)) { // issue
            Calendar c1 = Calendar.getInstance();
            c1.setTime(issueDate);
            d1YearPart = c1.get(Calendar.YEAR);
            d1MthPart = c1.get(Calendar.MONTH);
            d1DayPart = c1.get(Calendar.DAY_OF_MONTH);
        } else { // today
            Calendar c1 = Calendar.getInstance();
            c1.setTime(today);
            d1YearPart = c1.get(Calendar.YEAR);
            d1MthPart = c1.get(Calendar.MONTH);
            d1DayPart = c1.get(Calendar.DAY_OF_MONTH);
        }
        int d2YearPart, d2MthPart, d2DayPart;

        Calendar c1 = Calendar.getInstance();
        c1.setTime(expiryDate);
        d2YearPart = c1.get(Calendar.YEAR);
        d2MthPart = c1.get(Calendar.MONTH);
        d2DayPart = c1.get(Calendar.DAY_OF_MONTH);

        Calendar d1 = Calendar.getInstance(), d2 = Calendar.getInstance();
        // clear resets the calendar's time fields so set keeps only the date and both instants
        // start at local midnight.
        d1.clear();
        d1.set(d1YearPart, d1MthPart, d1DayPart);

        d2.clear();
        d2.set(d2YearPart, d2MthPart, d2DayPart);
        long d1InMillis = d1.getTimeInMillis(), d2InMillis = d2.getTimeInMillis();
        long diff = d2InMillis - d1InMillis;
        float days = (diff / (1000f * 60 * 60 * 24));

        return (int) days;
    }

    /**
     * Empty or null input returns an empty string without calling KeyStoreCrypto; otherwise the
     * result of decryptWithAppKey is returned.
     */
    public String hashValue(String key) {
        return TextUtils.isEmpty(key) ? "" : KeyStoreCrypto.decryptWithAppKey(key);
    }

    public void showToast(String message) {
        Toast.makeText(UILApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns an empty string when the package is not installed; the label comes from the
     * installed application's info.
     */
    public String getAppLabel(String packageName) {
        PackageManager packageManager = PasswordManagerHelper.getApplicationContextOrNull().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "");
    }

    /**
     * Expects a List of Map.Entry objects with String keys and returns their keys in list order;
     * any other object type fails at the cast.
     */
    public List getKeys(Object object) {
        List<Map.Entry<String, ?>> list = (List)object;
        List<String> keys = new ArrayList<>();
        for(int i = 0 ; i < list.size(); i++) {
            keys.add( list.get(i).getKey());
        }
        return keys;
    }

}
