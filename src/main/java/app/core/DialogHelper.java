/*
 * Extends UiHelper and mostly forwards calls, under other names, to inherited methods, so several
 * public names reach the same code. For example, decrypt and process both call hashValue, and four
 * setters all call setEnabled. The constructor installs this object as uiController and instance,
 * so code reading those fields reaches the latest one made. Its own state is a main-thread
 * handler, a lock flag and one page listener. updatePasswordStrength is the only method with logic
 * of its own.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.BaseWrapper;

import java.util.List;

import org.json.JSONObject;

/**
 * The one UI controller of the app, made by UILApplication.onCreate. Most members are the names
 * the screens use for what UiHelper and PasswordManagerHelper already do.
 */
public class DialogHelper extends UiHelper {
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread. getHandler
     * and getMainHandler return this same instance.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean lockSuppressed;
    public StubHelper pageListener;
    /**
     * The spinners list of setupSpinner, under the name SecureNoteForm reads.
     */
    public List<View> spinnerSelections = spinners;

    public DialogHelper() {
        // Both fields point at this object; constructing a second DialogHelper would overwrite
        // them.
        uiController = this;
        instance = this;
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler getMainHandler() {
        return getHandler();
    }

    /**
     * A fresh handler on each call, so callbacks removed from one handler stay queued on the
     * shared one.
     */
    public Handler newMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public void setLockSuppressed(boolean lockSuppressed) {
        this.lockSuppressed = lockSuppressed;
    }

    public boolean isSdkSupported() {
        // API 23 is the first level with the platform FingerprintManager that FingerprintHandler
        // uses.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isFingerprintSupported() {
        // A separate check from isSdkSupported, which reads only the build level.
        return canUseFingerprint();
    }

    public boolean authenticateWithFingerprint(Context context, FingerprintManager fingerprintManager, boolean isPasswordExpiryFingerprint, boolean isCancelVisible, boolean isDialogCancelable, AuthCallback listener) {
        return hasFingerprint(context, fingerprintManager, isPasswordExpiryFingerprint, isCancelVisible, isDialogCancelable, listener);
    }

    public void verifyPassword(AuthAction authAction, boolean openingProtected) {
        showPasswordAuthenticator(authAction, openingProtected);
    }

    public void authenticate(AuthAction authAction, BaseWrapper baseWrapper) {
        authenticateIfNeeded(authAction, baseWrapper);
    }

    /**
     * The same call as authenticate; both reach authenticateIfNeeded.
     */
    public void runWithAuth(AuthAction authAction, BaseWrapper baseWrapper) {
        authenticateIfNeeded(authAction, baseWrapper);
    }

    public boolean isRepromptEnabled() {
        return isAccessExpired();
    }

    public void showFragment(DialogFragment fragment) {
        showFragmentDialog(fragment);
    }

    public void dismissDialog(DialogFragment fragment) {
        dismissFragment(fragment);
    }

    /**
     * dismissDialog and dismissMenu both call dismissFragment, whatever kind of fragment is
     * passed.
     */
    public void dismissMenu(DialogFragment fragment) {
        dismissFragment(fragment);
    }

    public void showConfirmDialog(int icon, boolean isCancelable, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener neutralClickListener, String... message) {
        showAlertDialog(icon, isCancelable, clickListener, negativeClickListener, neutralClickListener, message);
    }

    public void showAlertDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, ConfirmAction action) {
        showConfirmDialog(context, title, message, positiveButtonText, negativeButtonText, action);
    }

    /**
     * The cast adapts the FolderListener to a FolderPickAction, whose single abstract method is
     * onItemSelected. It also selects the inherited overload, so the call does not resolve back to
     * this method.
     */
    public void showFolderPicker(Object vaultFolders, final FolderListener listener) {
        showFolderPicker(vaultFolders, (FolderPickAction) listener::onFolderPicked);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showMessage(View view, String message) {
        showSnackbar(view, message);
    }

    public void showReminderHint(String response) {
        showPasswordHint(response);
    }

    public void setupMonthSpinner(AdapterView.OnItemSelectedListener listener, Spinner spinner, String selected, int tag) {
        setupSpinner(listener, spinner, selected, tag);
    }

    /**
     * The four unsaved, changed and edited methods all read or set the one inherited enabled flag,
     * so they report a single shared value.
     */
    public boolean hasUnsavedChanges() {
        return isEnabled();
    }

    public void setUnsavedChanges(boolean changed) {
        setEnabled(changed);
    }

    public boolean isDataChanged() {
        return isEnabled();
    }

    public void setDataChanged(boolean changed) {
        setEnabled(changed);
    }

    public void setEdited(boolean edited) {
        setEnabled(edited);
    }

    /**
     * callVaultApi and sendVaultRequest are the same call to sendRequest, with data passed on as
     * the varargs array.
     */
    public void callVaultApi(RequestType requestType, ProgressBar progress, View layout, String... data) {
        sendRequest(requestType, progress, layout, data);
    }

    public void sendVaultRequest(RequestType requestType, ProgressBar progress, View layout, String... data) {
        sendRequest(requestType, progress, layout, data);
    }

    public boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public String decrypt(String value) {
        return hashValue(value);
    }

    public String process(String value) {
        return hashValue(value);
    }

    /**
     * The decrypted password, escaped for the single-quoted string of the fill script.
     */
    public String preparePasswordForScript(String value) {
        return hashValue(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * toParcelable and unmarshall are one pair, and toIntentExtra and prepareExtra are the reverse
     * pair, each delegating to an inherited helper.
     */
    public Parcelable toParcelable(byte[] bytes) {
        return bytesToParcelable(bytes);
    }

    public Parcelable unmarshall(byte[] bytes) {
        return bytesToParcelable(bytes);
    }

    public byte[] toIntentExtra(Parcelable parcelable) {
        return parcelableToBytes(parcelable);
    }

    public byte[] prepareExtra(Parcelable parcelable) {
        return parcelableToBytes(parcelable);
    }

    public String getInitials(String text) {
        return getInitial(text);
    }

    public String getFirstAlphanumericUpper(String text) {
        return getInitial(text);
    }

    public String getAppName(String packageName) {
        return getAppLabel(packageName);
    }

    public int getDefaultColor() {
        return getRandomIndex();
    }

    public void registerListener(StubHelper listener) {
        // Only one listener is kept; registering another replaces it.
        this.pageListener = listener;
    }

    public String buildLoginRequest(String email, String masterPassword, boolean hashPassword) {
        return buildLoginPayload(email, masterPassword, hashPassword);
    }

    public String buildSyncRequest() {
        return buildRnoPayload();
    }

    public ResponseStatus parseResponse(String response, RequestType type, String source) {
        return handleServerResponse(response, type, source);
    }

    public boolean isSessionInvalid(RequestType type, ResponseStatus status) {
        return shouldLogout(type, (ErrorCodes) status);
    }

    public boolean isSessionExpired(ErrorCodes errorCode) {
        return isUnauthorizedCode(errorCode);
    }

    /**
     * True while the plan is still valid (isSubscriptionExpired answers that, despite its name).
     */
    public boolean isConfigValid(JSONObject config) {
        return isSubscriptionExpired(config);
    }

    public void onLoginAccepted(String uid) {
        clearIfUserChanged(uid);
    }

    public void onLoginRejected(String uid) {
        showTrialExpired(uid);
    }

    public void logout(boolean showMsg) {
        restartToLogin(showMsg);
    }

    /**
     * Autofill is offered while this app is not the device's autofill service.
     */
    @Override
    public boolean shouldWarnOffline(Context context) {
        // Also false on a device without the autofill framework.
        return supportsAutofillFramework() && !isAutofillServiceEnabled();
    }

    /**
     * Scores length and character classes; a password equal to the e-mail scores nothing.
     */
    public void updatePasswordStrength(String email, String password, ProgressBar progressBar, TextView status) {
        int score = 0;
        if (email == null || !email.equalsIgnoreCase(password)) {
            // Six checks, one point each: at least 8 characters, at least 12, a lower-case letter,
            // an upper-case letter, a digit, and any other character. For example, "Passw0rd!" (9
            // characters) scores 1+0+1+1+1+1 = 5.
            if (password.length() >= 8) score++;
            if (password.length() >= 12) score++;
            if (password.matches(".*[a-z].*")) score++;
            if (password.matches(".*[A-Z].*")) score++;
            if (containsDigit(password)) score++;
            if (password.matches(".*[^A-Za-z0-9].*")) score++;
        }
        // Multiplying before dividing keeps integer precision: with max 100 and score 5 the bar
        // shows 500 / 6 = 83. Dividing first would give 0 for every score below 6.
        progressBar.setProgress(password.isEmpty() ? 0 : progressBar.getMax() * score / 6);
        // The bands are 0 to 2 weak, 3 or 4 medium, and 5 or 6 strong. An empty password shows no
        // label, even though its score of 0 maps to weak.
        int label = score <= 2 ? R.string.password_weak : score <= 4 ? R.string.password_medium : R.string.password_strong;
        status.setText(password.isEmpty() ? "" : UILApplication.getInstance().getString(label));
    }
}
