/*
 * Collects shared helpers for an Android app that keeps site credentials. It builds the JSON
 * request bodies sent to a server, reads the numeric "err" code from replies, runs fingerprint
 * prompts, shows rating, folder and update dialogs, and opens vendor autostart screens. Most
 * methods read or write the Prefs store and reach the running app and its current activity through
 * UILApplication.getInstance(). Toasts, dialogs and requests go through the static uiController,
 * which must be assigned before any method that uses it runs. Local data is cleared either by
 * writing null objects to files on a background thread or by wiping preferences before returning
 * to Login.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.Login;
import com.renbevio.tweakpasspm.ui.Vault1_Form;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public abstract class PasswordManagerHelper {

    /**
     * Lowercase hexadecimal digits, indexed by nibble value 0 to 15.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Static controller shared by all instances. Toasts, dialogs, requests, keyboard hiding and
     * some file writes in this class are routed through it, so it must be set before those methods
     * are called.
     */
    public static DialogHelper uiController;
    public static DialogHelper instance;
    public final String TAG = "PMHelper";

    /**
     * Kept so showRateAppPrompt can skip building a second rating dialog while one is already on
     * screen.
     */
    public androidx.appcompat.app.AlertDialog rateAppDialog;
    /**
     * Listener for the current fingerprint attempt. Each hasFingerprint call replaces it, and the
     * dialog's neutral button sets it to null so later scan results are not forwarded.
     */
    public AuthCallback fingerprintCallback;
    /**
     * Dialog from the last cancelable hasFingerprint call; a successful scan dismisses it.
     */
    public AlertDialog fingerprintDialog;

    /**
     * Returns null instead of throwing when the application object does not exist yet.
     */
    public static Context getApplicationContextOrNull() {
        return UILApplication.getInstance() != null ? UILApplication.getInstance().getApplicationContext() : null;
    }

    public static androidx.appcompat.app.AlertDialog.Builder createAlertDialogBuilder(Context context) {
        // A null context falls back to the app's current activity, so callers without a context
        // still get a builder as long as an activity is registered.
        if (context == null) {
            context = UILApplication.getInstance().getCurrentActivity();
        }
        return new androidx.appcompat.app.AlertDialog.Builder(context);
    }

    /**
     * Returns true unconditionally in this class; getFingerprintManager depends on it, and a
     * subclass may override it.
     */
    public boolean canUseFingerprint() {
        return true;
    }

    public boolean isSyncEnabled() {
        return true;
    }

    public boolean isAutoLockEnabled() {
        return true;
    }

    public boolean isAggressiveBatteryOem() {
        // Matching is by substring of the lowercased manufacturer, so a value such as "Xiaomi Inc"
        // also counts.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("oppo") || manufacturer.contains("vivo") || manufacturer.contains("oppo")
                || manufacturer.contains("xiaomi") || manufacturer.contains("letv");
    }

    public long getCurrentTimestamp() {
        Timestamp timestamp = new Timestamp(TimeHelper.toDate(TimeHelper.now()));
        long time = timestamp.getTime();
        // Converts epoch milliseconds to whole seconds and adds the zone offset at the present
        // instant. For example, 1000000000500 ms with a +3600000 ms offset gives 1000000000 + 3600
        // = 1000003600.
        return time / 1000 + TimeHelper.timeZone().getOffset(System.currentTimeMillis()) / 1000;
    }

    /**
     * Index 0 of the varargs is a domain or URL; indexes 1 and 2 are an optional user name and
     * password. The domain is reduced by DomainUtils.extract and lowercased, then placed with the
     * optional fields into a probe SitesHelper. Each stored group is searched with indexOf, so
     * matching follows SitesHelper.equals. The first hit in iteration order is returned. An empty
     * domain, no match, or any exception (such as an empty argument array) gives null.
     */
    public SitesHelper findSiteByDomain(String... userpass/*Index 0:domain*/) {
        try {
            if (!userpass[0].isEmpty()) {
                SitesHelper sitesHelper = new SitesHelper();
                sitesHelper.setDomain(DomainUtils.extract(userpass[0]).toLowerCase());
                sitesHelper.setUn(userpass.length > 1 ? userpass[1] : null);
                sitesHelper.setPw(userpass.length > 2 ? userpass[2] : null);

                for (Map.Entry<String, List<SitesHelper>> pair : UILApplication.getInstance().getDataManager().getSites()) {

                    int index = pair.getValue().indexOf(sitesHelper);
                    if (index != -1) {
                        return pair.getValue().get(index);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns the first ASCII letter or digit of the text, upper-cased, or an empty string
    public String getInitial(String text) {
        // Skips punctuation and non-ASCII letters: "  _abc" yields "A" and "!!!" yields "". A null
        // text throws.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                return String.valueOf(c).toUpperCase();
            }
        }
        return "";
    }

    public long getFirstConstant() {
        // Builds the digit string piece by piece and parses it as a long; computeChecksum adds it
        // to getSecondConstant.
        return Long.valueOf("7" + "2" + "7" + "7" + "0" + "1");
    }

    public String buildInsertPayload(String payload) {
        JSONObject payloadObj = null;
        try {
            payloadObj = new JSONObject();
            // The payload's bytes are encoded with Base64.DEFAULT, which wraps long output and
            // ends with a newline. The operation is tagged with the INSERT value.
            payloadObj.put("fn", Base64.encodeToString(payload.getBytes(), Base64.DEFAULT));
            payloadObj.put("opt", OperationType.INSERT.getValue());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payloadObj.toString();
    }

    public long getSecondConstant() {
        return Long.valueOf("9" + "6" + "7" + "3" + "6" + "4" + "7" + "0" + "1" + "2" + "7");
    }

    /**
     * Fills four random bytes but reads only the first two, so the result is always 0 to 65535.
     * For example, bytes 0x12, 0x34 give 0x1234 = 4660. On any exception the fixed value 30051 is
     * returned instead.
     */
    public final int generateRandomShort() {
        int i;
        try {
            Random ran = new Random();
            byte[] shortbuffer = new byte[4];
            ran.nextBytes(shortbuffer);
            i = readUnsignedShort(shortbuffer, 0);

        } catch (Exception e) {
            e.printStackTrace();
            i = 30051;
        }
        return i;
    }

    public Context getAppContext() {
        return UILApplication.getInstance();
    }

    /**
     * Sums the two parsed constants with t, takes the remainder by 561 and multiplies by 21. For a
     * non-negative sum the string is therefore a multiple of 21 from "0" to "11760"; a sum whose
     * remainder is 8 gives "168".
     */
    public String computeChecksum(long t) {
        return String.valueOf((getFirstConstant() + getSecondConstant() + t) % 561 * 21);
    }

    /**
     * Sends "em" with the email, "uh", and a random "rnd" from generateRandomShort. When
     * isTwoFactorAuth is true, "uh" holds the ByteEncoder form of the CredentialHasher hash of
     * email and password. Otherwise it holds masterPassword as passed in.
     */
    public String buildLoginPayload(String email, String masterPassword, boolean isTwoFactorAuth) {
        JSONObject postData = null;
        try {
            postData = new JSONObject();
            postData.put("em", email);
            if (isTwoFactorAuth) {
                postData.put("uh", ByteEncoder.encode(CredentialHasher.hash(email, masterPassword)));
            } else {
                postData.put("uh", masterPassword);
            }
            postData.put("rnd", generateRandomShort());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData.toString();
    }

    /**
     * Wraps loadObjectFromFile, so a missing file, a read error or a class that fails to load all
     * yield null. The cast to T is unchecked and erased, so a wrong stored type only fails where
     * the caller assigns the value.
     */
    public <T> T loadObjectOrNull(Context c, String filename) {
        try {
            return (T) loadObjectFromFile(filename, c);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }

    // Save an object to a file
    public void saveObjectToFile(Context c, String filename, Object object) throws IOException {
        // MODE_PRIVATE replaces any previous contents of the file. Passing a null object writes a
        // serialized null, which clearLocalData uses to empty the cached files.
        FileOutputStream fos = c.openFileOutput(filename, Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(object);
        // Closing the object stream also closes the underlying file stream.
        oos.close();
    }

    // This does the opposite - it loads an object from a file, when provided a filename
    public Object loadObjectFromFile(String filename, Context c) throws IOException, ClassNotFoundException {

        // An absent file makes openFileInput throw FileNotFoundException, an IOException. A file
        // holding a serialized null returns null.
        FileInputStream fis = c.openFileInput(filename);
        ObjectInputStream ois = new ObjectInputStream(fis);
        return ois.readObject();

    }

    public int readUnsignedShort(byte buffer[], int pos) {
        // Reads two bytes big-endian as an unsigned value: {0xFF, 0x01} gives 255 << 8 | 1 =
        // 65281. The position pos + 1 must lie inside the buffer.
        return ((buffer[pos] & 0xFF) << 8 | (buffer[pos + 1] & 0xFF)) & 0xFFFF;
    }

    /**
     * The layout of requestData depends on type. SIGNUP uses 0 as "em"; 1 is only hashed with 0
     * into "uh"; 2 and 3 go to "fn" and "ln"; 4 goes to "pwh". FORGOTPASSWORD and RESENDEMAIL use
     * 0 only. Vault 1 insert uses 0 to 4, and update adds 5. The delete types use 0 to 2. Form
     * insert uses 0 to 2, and update adds 3. Vault 2 insert uses 0 to 3, and update adds 4. Any
     * other type returns null.
     */
    public String buildRequestPayload(RequestType type, String[] requestData) {
        JSONObject postData = null;
        String payload = null;
        if (type == RequestType.SIGNUP) {
            try {
                postData = new JSONObject();
                postData.put("em", requestData[0]);
                postData.put("fn", requestData[2]);
                postData.put("ln", requestData[3]);
                postData.put("pwh", requestData[4]);
                postData.put("utg", "1008");
                postData.put("uh", ByteEncoder.encode(CredentialHasher.hash(requestData[0], requestData[1])));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            payload = postData.toString();
        } else if (type == RequestType.FORGOTPASSWORD || type == RequestType.RESENDEMAIL) {
            try {
                postData = new JSONObject();
                postData.put("um", requestData[0]);
                // The email type follows the request type: FORGOTPASSWORD maps to
                // EmailType.FORGETPASSWORD, and RESENDEMAIL maps to VERIFYEMAIL.
                postData.put("emt", (type == RequestType.FORGOTPASSWORD ? EmailType.FORGETPASSWORD : EmailType.VERIFYEMAIL).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payload = postData.toString();
        } else if (type == RequestType.VAULT1INSERT || type == RequestType.VAULT1UPDATE) {
            try {
                postData = new JSONObject();
                postData.put("opt", requestData[0]);
                postData.put("fn", requestData[1]);
                postData.put("dti", requestData[2]);
                // Index 3 is sent as "dnh" after ByteEncoder encodes its bytes. Index 4 becomes
                // "ud" after KeyStoreCrypto encrypts it to Base64.
                postData.put("dnh", ByteEncoder.encode(requestData[3].getBytes()));
                postData.put("ud", KeyStoreCrypto.encryptToBase64(requestData[4], true, null));
                // Only updates carry "udi", taken from the index that follows the insert fields.
                if (type == RequestType.VAULT1UPDATE) {
                    postData.put("udi", requestData[5]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payload = postData.toString();
        } else if (type == RequestType.VAULT1DELETE || type == RequestType.VAULT2DELETE || type == RequestType.FORMDELETE) {
            try {
                postData = new JSONObject();
                postData.put("opt", requestData[0]);
                postData.put("dti", requestData[1]);
                postData.put("udi", requestData[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payload = postData.toString();
        } else if (type == RequestType.FORMINSERT || type == RequestType.FORMUPDATE) {
            try {
                postData = new JSONObject();
                postData.put("opt", requestData[0]);
                postData.put("dti", requestData[1]);
                postData.put("ud", KeyStoreCrypto.encryptToBase64(requestData[2], true, null));
                if (type == RequestType.FORMUPDATE) {
                    postData.put("udi", requestData[3]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payload = postData.toString();
        } else if (type == RequestType.VAULT2INSERT || type == RequestType.VAULT2UPDATE) {
            try {
                postData = new JSONObject();
                postData.put("opt", requestData[0]);
                postData.put("fn", requestData[1]);
                postData.put("dti", requestData[2]);
                postData.put("ud", KeyStoreCrypto.encryptToBase64(requestData[3], true, null));
                if (type == RequestType.VAULT2UPDATE) {
                    postData.put("udi", requestData[4]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payload = postData.toString();
        }
        return payload;
    }

    public String buildRnoPayload() {
        String payload = "";
        try {
            // On a JSON failure the empty string is returned rather than null.
            payload = new JSONObject().put("rno", Prefs.getRno()).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    public String buildDeviceLogoutPayload(boolean isLogoutFromDevice) {
        JSONObject postData = null;
        try {
            postData = new JSONObject();
            // true targets only this device; false targets every device except this one. "lst" is
            // always sent empty.
            postData.put("lot", (isLogoutFromDevice ? DeviceScope.CURRENT_DEVICE : DeviceScope.ALL_DEVICES_EXCEPT_CURRENT).getValue());
            postData.put("lst", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData.toString();
    }

    public void clearIfUserChanged(String username) {
        // Any mismatch clears local data, including when the stored name is empty. The stored name
        // must be non-null for this comparison.
        if (!Prefs.getUserName().equals(username)) {
            clearLocalData();
        }
    }

    public void clearLocalData() {
        try {
            // Cleared here, not on the thread, so the next account's name set after this call stays.
            Prefs.setUserName("");
            // The cache, "tabs" and "history" files are overwritten with null on a separate
            // thread, so they can still hold old data briefly after this returns. Errors there are
            // only logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveObjectToFile(UILApplication.getInstance(), PrefKeys.CACHE_FILE, null);
                        uiController.saveObjectToFile(UILApplication.getInstance(), "tabs", null);
                        uiController.saveObjectToFile(UILApplication.getInstance(), "history", null);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the response's "err" string as an integer. On success, only DESTROY_SESSION,
     * ADDFOLDER and GETSYNC show a toast. On failure, the mapped message is toasted unless the
     * type is in the silent list below. The matching ErrorCodes value is returned either way. A
     * body that is not JSON or lacks "err" yields null.
     */
    public ErrorCodes handleServerResponse(String response, RequestType type, String successMsg) {
        try {
            JSONObject responseJSON = new JSONObject(response);
            if (Integer.valueOf(responseJSON.getString("err")) == ErrorCodes.SUCCESS.getCode()) {
                if (type.equals(RequestType.DESTROY_SESSION)) {
                    uiController.showToast(UILApplication.getInstance().getString(R.string.session_destroyed));

                } else if (type.equals(RequestType.ADDFOLDER)) {
                    uiController.showToast(UILApplication.getInstance().getString(R.string.folder_added));

                } else if (type.equals(RequestType.GETSYNC)) {
                    uiController.showToast(UILApplication.getInstance().getString(R.string.sync_successfully));

                }
            } else {
                // Failures of these request types raise no toast; the caller only sees the
                // returned code.
                if (!type.equals(RequestType.GETDATA) && !type.equals(RequestType.USERCONFIG) && !type.equals(RequestType.LOGOUT) && !type.equals(RequestType.APPLICATION) && !type.equals(RequestType.DOMAINS) && !type.equals(RequestType.ALLDOMAINS)) {
                    uiController.showToast(ErrorMessages.MESSAGES.get(ErrorCodes.fromCode(Integer.valueOf(responseJSON.getString("err")))));
                }
            }
            return ErrorCodes.fromCode(Integer.valueOf(responseJSON.getString("err")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With showMsg false, a LOGOUT request is sent first. After 300 ms on the main handler, the
     * stored sites and all app preferences are wiped. Login then starts with isLogin true in a
     * fresh task, and finishAffinity closes the current activity's task stack.
     */
    public void restartToLogin(boolean showMsg) {
        if (!showMsg) {
            uiController.sendRequest(RequestType.LOGOUT, null, null);
        }

        uiController.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Context ctx = UILApplication.getInstance();
                    UILApplication.getInstance().getDataManager().clearSites();
                    UILApplication.getInstance().getAppPrefs().edit().clear().apply();
                    // NEW_TASK is required because the start comes from the application context,
                    // and CLEAR_TASK drops every activity of the old task.
                    ctx.startActivity(new Intent(UILApplication.getInstance().getCurrentActivity(), Login.class).putExtra("isLogin", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    UILApplication.getInstance().getCurrentActivity().finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    /**
     * True when at least one activity can handle the intent under MATCH_DEFAULT_ONLY.
     * openAutostartSettings checks this so a missing vendor screen is skipped instead of making
     * startActivity throw.
     */
    public final boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Checks for fingerprint Logic
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasFingerprint(Context context, final FingerprintManager fingerprintManager, final boolean isPasswordExpiryFingerprint, boolean isCancelVisible, boolean isDialogCancelable, AuthCallback listener) {

        // Stored before any early return, so the field holds this call's listener even when false
        // is returned.
        this.fingerprintCallback = listener;
        // Returns false only when a manager exists and no fingerprint is enrolled. The toast is
        // suppressed for the password-expiry variant.
        if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
            if (!isPasswordExpiryFingerprint)
                uiController.showToast(UILApplication.getInstance().getString(R.string.register_fingerprint));
            return false;
        }
        // The scan is bound to a KeyStoreCrypto cipher through a CryptoObject before
        // FingerprintHandler starts listening.
        Cipher cipher = KeyStoreCrypto.createKeyStoreCipher();
        FingerprintManager.CryptoObject mCryptoObject = new FingerprintManager.CryptoObject(cipher);

        // On success, the inner callback marks the fingerprint as verified in Prefs and closes the
        // dialog. It then forwards to whatever fingerprintCallback holds at that moment, so
        // clearing the field stops forwarding.
        final FingerprintHandler handler = new FingerprintHandler(context, new AuthCallback() {
            @Override
            public void onSuccess() {
                Prefs.setFingerprintVerified(true);
                if (fingerprintDialog != null) {
                    fingerprintDialog.dismiss();
                }
                if (fingerprintCallback != null) {
                    fingerprintCallback.onSuccess();
                }
                if (!isPasswordExpiryFingerprint) {
                    uiController.showToast(UILApplication.getInstance().getString(R.string.fingerprint_success));
                }
            }


            @Override
            public void onError(String errorMsg) {
                if (fingerprintCallback != null) {
                    fingerprintCallback.onError(errorMsg);
                }
                // Errors are still toasted even after fingerprintCallback was cleared.
                uiController.showToast(errorMsg);
            }
        });
        handler.authenticate(fingerprintManager, mCryptoObject);

        // Without the cancelable flag, scanning still starts, but no dialog is shown and
        // fingerprintDialog keeps its previous value.
        if (isDialogCancelable) {
            fingerprintDialog = uiController.showFingerprintDialog(context, isCancelVisible, true, new DialogCallback() {
                @Override
                public void onPositive() {
                    // Positive clicks, back-cancel and dismiss all route here through
                    // showFingerprintDialog, so FingerprintHandler.onPositive runs whenever the
                    // dialog closes.
                    if (handler != null) {
                        handler.onPositive();
                    }
                }

                @Override
                public void onNeutral() {
                    // The neutral button reports "OPR" to the listener once, then drops the
                    // listener so a later scan result is not delivered.
                    if (fingerprintCallback != null) {
                        fingerprintCallback.onError("OPR");
                    }
                    fingerprintCallback = null;
                }
            },
                    UILApplication.getInstance().getString(R.string.fingerprint_auth),
                    UILApplication.getInstance().getString(R.string.fingerprint_message),
                    UILApplication.getInstance().getString(R.string.cancel),
                    UILApplication.getInstance().getString(R.string.enterpassword));
            // Overrides the false set inside showFingerprintDialog: only the password-expiry
            // variant closes on an outside touch.
            fingerprintDialog.setCanceledOnTouchOutside(isPasswordExpiryFingerprint);
        }


        return true;
    }

    // Labels: title, message, positive button, neutral button
    public AlertDialog showFingerprintDialog(Context context, boolean showNeutralButton, boolean isFingerprintIcon, final DialogCallback callback, String... labels) {
        // Uses the framework AlertDialog with a Material light alert theme, unlike
        // createAlertDialogBuilder, which returns the AndroidX builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle(labels[0]);
        builder.setMessage(labels[1]);
        builder.setIcon(isFingerprintIcon ? R.drawable.ic_fingerprint_red : R.mipmap.ic_launcher);
        builder.setCancelable(true);
        builder.setPositiveButton(labels[2], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callback.onPositive();
            }
        });
        if (showNeutralButton) {
            builder.setNeutralButton(labels[3], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    callback.onNeutral();
                }
            });
        }
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onPositive();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.onPositive();
            }
        });
        AlertDialog dialog = builder.show();
        // Set after show(); hasFingerprint may override it for its own dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Runs 2 seconds later on the main handler. The rate-app time in Prefs is a schedule in epoch
     * milliseconds. 0 means never scheduled, so the first call only sets it 172800000 ms (48
     * hours) ahead. -1 disables the prompt for good. Any other value shows the dialog once that
     * moment has passed.
     */
    public void showRateAppPrompt(final Context context) {
        Log.w("rate app called", "rate app called");
        uiController.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (Prefs.getRateAppTime() == 0) {
                    Prefs.setRateAppTime(System.currentTimeMillis() + 172800000);
                } else if ((Prefs.getRateAppTime() <= System.currentTimeMillis() && Prefs.getRateAppTime() != -1)) {
                    if (rateAppDialog != null && rateAppDialog.isShowing()) {
                        return;
                    }

                    // Rescheduled 259200000 ms (72 hours) ahead before showing, so "remind later",
                    // back, or leaving the dialog alone all wait three days.
                    Prefs.setRateAppTime(System.currentTimeMillis() + 259200000);
                    final Resources resources = context.getResources();
                    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = createAlertDialogBuilder(UILApplication.getInstance().getCurrentActivity());
                    dialogBuilder.setTitle(resources.getString(R.string.rateapptitle));
                    dialogBuilder.setMessage(resources.getString(R.string.ratemsg, resources.getString(R.string.app_name)));
                    dialogBuilder.setIcon(R.mipmap.ic_launcher);
                    dialogBuilder.setCancelable(true);
                    // Inflated from the current activity, which must be non-null when the delayed
                    // task runs.
                    View rateAppView = UILApplication.getInstance().getCurrentActivity().getLayoutInflater().inflate(R.layout.rate_app, null);
                    dialogBuilder.setView(rateAppView);
                    rateAppDialog = dialogBuilder.create();

                    rateAppView.findViewById(R.id.btn_rate_us).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rateAppDialog.dismiss();
                            // Opens the store listing for this package through a market URI. With
                            // no handler for that scheme, startActivity throws.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    });

                    rateAppView.findViewById(R.id.btn_alreadygive).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // -1 makes the scheduling check above skip the prompt permanently.
                            Prefs.setRateAppTime(-1);
                            rateAppDialog.dismiss();
                        }
                    });

                    rateAppView.findViewById(R.id.btn_remind_later).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rateAppDialog.dismiss();
                        }
                    });

                    rateAppDialog.setCanceledOnTouchOutside(false);
                    rateAppDialog.show();

                }

            }
        }, 2000);
    }

    /**
     * A non-empty saved site means the checkbox is ticked and the spinner is enabled at full
     * opacity. Otherwise the spinner is disabled and greyed to half opacity. Nothing happens when
     * either view is null.
     */
    public void restoreSpinnerState(CheckBox checkbox, Spinner sitesSpinner) {
        if (sitesSpinner != null && checkbox != null) {
            if (!TextUtils.isEmpty(Prefs.getSelectedSite())) {
                checkbox.setChecked(true);
                sitesSpinner.setEnabled(true);
                sitesSpinner.setAlpha(1f);
            } else {
                sitesSpinner.setAlpha(0.5f);
                checkbox.setChecked(false);
                sitesSpinner.setEnabled(false);
            }
        }

    }

    /**
     * Saves the chosen option's value when the checkbox is ticked, and an empty string when not,
     * which restoreSpinnerState reads as unticked. The adapter must be a SpinnerOptionAdapter. The
     * index is bounds-checked first, so an empty spinner saves nothing.
     */
    public void saveCheckboxSelection(CheckBox checkbox, Spinner sitesSpinner) {

        if (checkbox != null && checkbox.isEnabled() && sitesSpinner != null) {
            int selectedSpinnerIndex = sitesSpinner.getSelectedItemPosition();
            SpinnerAdapter adapter = sitesSpinner.getAdapter();
            if (selectedSpinnerIndex >= 0 && adapter != null && adapter.getCount() > selectedSpinnerIndex) {
                SpinnerOption spinnerOption = ((SpinnerOptionAdapter) sitesSpinner.getAdapter()).getOption(selectedSpinnerIndex);
                Prefs.setSelectedSite(checkbox.isChecked() ? spinnerOption.getValue() : "");
            }

        }
        // The selection time is updated on every call, even when nothing was saved or a view was
        // null.
        Prefs.setLastSelectionTime(System.currentTimeMillis());
    }

    /**
     * params needs at least four entries, sent as extras "fu", "un", "pw" and "nm". Everything
     * after the first "?" of the first entry is cut, so "abc?x=1" becomes "abc". When item is
     * given, it is wrapped with Parceler, turned into bytes as "ud", and isView is set to false.
     * Exceptions, including too few params, are only logged.
     */
    public void openVaultForm(SitesHelper item, String... params) {
        try {
            Intent intent = new Intent(UILApplication.getInstance(), Vault1_Form.class);
            // NEW_TASK is needed because the activity is started from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (params[0] != null && !TextUtils.isEmpty(params[0]) && params[0].contains("?"))
                params[0] = params[0].split("\\?")[0];

            intent.putExtra("fu", params[0]);
            intent.putExtra("un", params[1]);
            intent.putExtra("pw", params[2]);
            intent.putExtra("nm", params[3]);

            if (item != null) {
                intent.putExtra("ud", uiController.parcelableToBytes(Parcels.wrap(item))).putExtra("isView", false);
            }
            UILApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkForUpdates(Context context) {
        // The page fetch runs on the AsyncTask background thread; any update dialog comes from
        // onPostExecute on the main thread.
        new VersionCheckTask(context).execute();
    }

    public void showAddFolderDialog(final Context context, final ProgressBar progressBar) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText edittext = new EditText(context);
        edittext.setSingleLine();
        edittext.setHint(context.getResources().getString(R.string.hint_folder_name));
        // The text field is inset by the twenty dimension on both sides and the ten dimension on
        // top, inside a FrameLayout that carries those margins.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.ten);
        FrameLayout frameLayout = new FrameLayout(context); // To have margins from both sides
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.twenty);
        lParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.twenty);
        lParams.topMargin = padding;
        edittext.setLayoutParams(lParams);
        frameLayout.addView(edittext);
        builder.setTitle(context.getResources().getString(R.string.add_folder));
        builder.setView(frameLayout);
        // Add action buttons
        builder.setPositiveButton(context.getResources().getString(R.string.ok), null);
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), null);
        final AlertDialog folderDialog = builder.create();
        folderDialog.show();

        // getButton returns the buttons only after the dialog has been shown, so this must follow
        // show().
        Button positiveButton = folderDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A whitespace-only name counts as empty after trim and keeps the dialog open with
                // a snackbar.
                String folderName = edittext.getText().toString().trim();
                if (TextUtils.isEmpty(folderName)) {
                    uiController.showSnackbar(edittext, context.getResources().getString(R.string.folder_name_error));
                } else {
                    folderDialog.dismiss();
                    uiController.hideKeyboard(edittext);
                    // The trimmed folder name is passed to the ADDFOLDER request only after the
                    // dialog closes and the keyboard is hidden.
                    uiController.sendRequest(RequestType.ADDFOLDER, progressBar, null, folderName);

                }
            }
        });

        Button negativeButton = folderDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderDialog.dismiss();
            }
        });
    }

    /**
     * Tries each known autostart screen for the device maker in order and opens the first one that
     * resolves; when none resolves, nothing happens. Errors in the oppo, vivo and xiaomi branches
     * are only logged.
     */
    public void openAutostartSettings(Context context) {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("oppo")) {
            try {
                Intent intent = new Intent();
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                if (isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                    return;
                }
                intent = new Intent();
                intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                if (isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                    return;
                }
                intent = new Intent();
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                if (isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (manufacturer.contains("vivo")) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                if (isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                    return;
                }
                intent = new Intent();
                intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                if (isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                    return;
                }
                intent = new Intent();
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                if (isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (manufacturer.contains("xiaomi")) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                if (isIntentResolvable(context, intent)) {
                    context.startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For letv and honor, a single component is tried, and this branch has no try block.
            Intent intent = new Intent();
            if (manufacturer.contains("letv")) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if (manufacturer.contains("honor")) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }
            if (isIntentResolvable(context, intent)) {
                context.startActivity(intent);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public FingerprintManager getFingerprintManager() {
        // canUseFingerprint returns true in this class, so the system service is fetched unless a
        // subclass overrides it.
        if (canUseFingerprint()) {
            return (FingerprintManager) UILApplication.getInstance().getSystemService(Context.FINGERPRINT_SERVICE);
        }
        return null;
    }

    /**
     * Fetches the app's store page off the main thread. Back on the main thread, it compares the
     * version text found there with the installed versionName and offers an update when the store
     * one is higher.
     */
    public class VersionCheckTask extends AsyncTask<Void, String, String> {
        public Context context;

        public VersionCheckTask(Context context) {
            this.context = context;
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                // The version is the text of the first element matching the fixed CSS selector.
                // Any exception during the fetch or lookup is caught and gives null.
                return PageFetcher.connect(WebUrls.storePage() + context.getPackageName() + "&hl=en").timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first()
                        .text();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result from doInBackground ends here with no dialog.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                try {
                    String playStoreversion = "";
                    PackageInfo packageInfo = null;
                    PackageManager pm = getAppContext().getPackageManager();

                    try {
                        packageInfo = pm.getPackageInfo(getAppContext().getPackageName(), 0);

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String currentVersion = packageInfo.versionName;
                    // If either side reads "varies with device", the comparison is skipped.
                    if (!currentVersion.toLowerCase().contains("varies with device") && !onlineVersion.toLowerCase().contains("varies with device")) {
                        // Dots are removed and the remaining digits compared as floats. "2.1"
                        // against "2.3" becomes 21 < 23 and prompts, while "1.10" against "1.9"
                        // becomes 110 against 19 and does not. Non-numeric text throws
                        // NumberFormatException, which is caught below.
                        currentVersion = currentVersion.replace(".", "");
                        playStoreversion = onlineVersion.replace(".", "");
                        if (Float.valueOf(currentVersion) < Float.valueOf(playStoreversion)) {
                            final Resources resources = context.getResources();
                            // The positive button opens the store listing for this package; the
                            // negative listener is empty.
                            uiController.showAlertDialog(R.mipmap.ic_launcher, false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    }, null, resources.getString(R.string.youAreNotUpdatedTitle),
                                    resources.getString(R.string.youAreNotUpdatedMessage),
                                    resources.getString(R.string.update_version),
                                    resources.getString(R.string.not_now)

                            );
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
