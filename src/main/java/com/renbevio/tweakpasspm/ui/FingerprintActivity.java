/*
 * Lock screen shown over the app. onCreate checks in turn for a sensor, the USE_FINGERPRINT
 * permission, enrolled fingerprints and a secure keyguard, and writes the first failing reason
 * into errorText. Only when all four pass does it build a keystore cipher and start
 * FingerprintAuthenticator. A fingerprint success, or a success from the password check behind the
 * enter-password text, stamps the last active time and finishes, so BaseActivity.onResume finds a
 * fresh stamp underneath. Back moves the task to the background, and onPause finishes the
 * activity.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.AuthAction;
import app.core.AuthCallback;
import core.FingerprintAuthenticator;
import app.core.KeyStoreCrypto;
import app.core.PasswordManagerHelper;
import app.core.PermissionHelper;
import app.core.Prefs;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;

import javax.crypto.Cipher;

public class FingerprintActivity extends AppCompatActivity {

    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    public TextView errorText;
    /**
     * Created only on the fully supported path, then wrapped in the CryptoObject handed to the
     * authenticator.
     */
    public Cipher cipher;

    @Override
    public void onBackPressed() {
        // Back never finishes this screen, so the screens beneath it are not shown without
        // authenticating.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        getSupportActionBar().hide();

        // This activity is not a BaseActivity, so the screen-capture preference is applied here
        // directly.
        if (!Prefs.isScreenCaptureAllowed()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Registers this lock screen as the application's current activity.
        UILApplication.getInstance().setCurrentActivity(this);
        if (!Prefs.isScreenCaptureAllowed()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Any exception is printed and swallowed, and the screen keeps whatever errorText already
        // shows.
        try {
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // Without SDK support the manager stays null, which leads to the no-sensor message
            // below.
            if (PasswordManagerHelper.instance.isSdkSupported())
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);


            errorText = (TextView) findViewById(R.id.errorText);

            final LinearLayout logoutLayout = (LinearLayout) findViewById(R.id.logoutLayout);
            final TextView logout = (TextView) findViewById(R.id.logout);
            final TextView enterpassword = (TextView) findViewById(R.id.enterpassword);


            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PasswordManagerHelper.instance.restartToLogin(false);
                }
            });


            enterpassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A password success has the same effect as a fingerprint success: stamp the
                    // time and finish.
                    AuthAction action = new AuthAction() {

                        @Override
                        public void onSuccess() {
                            Prefs.setLastActiveTime(System.currentTimeMillis());
                            finish();
                        }

                        // A failed password check changes nothing, and the lock screen stays up.
                        @Override
                        public void onFailure() {

                        }
                    };
                    PasswordManagerHelper.instance.verifyPassword(action, false);

                }
            });


            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                errorText.setText("Your Device does not have a Fingerprint Sensor");
            } else {


                boolean hasPermission = PermissionHelper.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    errorText.setText("Fingerprint authentication permission not enabled");
                } else {
                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        errorText.setText("Register at least one fingerprint in Settings");
                    } else {
                        // A secure lock screen is required before the keystore cipher is created
                        // and authentication starts.
                        if (keyguardManager.isKeyguardSecure()) {
                            cipher = KeyStoreCrypto.createKeyStoreCipher();
                            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                            FingerprintAuthenticator helper = new FingerprintAuthenticator(this, new AuthCallback() {
                                @Override
                                public void onSuccess() {
                                    Prefs.setLastActiveTime(System.currentTimeMillis());
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    // A cancel finishes without stamping the time. If more than
                                    // 500 ms have passed, the next BaseActivity resume starts this
                                    // screen again.
                                    finish();
                                }

                                @Override
                                public void onError(String error) {
                                    errorText.setText(error);
                                    // Errors starting with "too many attempts", compared in
                                    // lowercase, reveal the logout option, which gives the user a
                                    // way out when the fingerprint keeps being refused.
                                    if (error.toLowerCase().startsWith("too many attempts"))
                                        logoutLayout.setVisibility(View.VISIBLE);
                                }
                            });
                            helper.authenticate(fingerprintManager, cryptoObject);
                        } else {
                            errorText.setText(
                                    "Lock screen security not enabled in Settings");
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause means that leaving this screen removes it; protection then relies on
        // the next BaseActivity resume repeating the check.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        UILApplication.getInstance().setCurrentActivity(this);
    }
}
