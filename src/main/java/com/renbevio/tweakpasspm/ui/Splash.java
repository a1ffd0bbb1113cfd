/*
 * Shows the splash screen and decides where to go next. A logged-in user with a network connection
 * triggers a USERCONFIG request, and the resulting Auth or FAILD broadcast opens HomeActivity
 * after 1.5 s on success or Login at once otherwise; anyone else goes to Login after
 * splashDelayMs. Meanwhile the icon slides along y, and when that ends the text and second icon
 * fade in. The handler is the UI controller's, so onDestroy removes the pending NavigateTask from
 * it.
 */
package com.renbevio.tweakpasspm.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.BroadcastAction;
import app.core.PasswordManagerHelper;
import app.core.Prefs;
import app.core.RequestType;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UILApplication;

public class Splash extends BaseActivity {

    public Handler handler = PasswordManagerHelper.uiController.getHandler();
    public int splashDelayMs = 2500;
    @BindView(R.id.splash_icon)
    public ImageView splashIcon;

    @BindView(R.id.splash_text)
    public CustomFontTextView splashTxt;

    @BindView(R.id.powered)
    public CustomFontTextView poweredTxt;

    @BindView(R.id.tweaking)
    public ImageView tweakingIcon;

    public Animation fadeAnimation;
    public NavigateTask navigateTask;

    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash;
    }

    public void startLogoAnimation() {
        // The icon moves by this offset along y over 1200 ms, and animationListener starts the
        // fades when the move ends.
        float offset = UILApplication.getInstance().getDimension(R.integer.anim);

        splashIcon.animate().translationY(offset)
                .setDuration(1200).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(animationListener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            IntentFilter authIntentFilter = new IntentFilter(BroadcastAction.Auth.name());
            authIntentFilter.addAction(BroadcastAction.FAILD.name());
            // Registered in onCreate rather than onResume, so the result is caught even while
            // paused; the receiver unregisters itself after its first broadcast.
            LocalBroadcastManager.getInstance(this).registerReceiver(authReceiver, authIntentFilter);
            getSupportActionBar().hide();

            navigateTask = new NavigateTask();

            if (Prefs.isLoggedIn() && PasswordManagerHelper.uiController.isNetworkConnected(UILApplication.getInstance())) {
                PasswordManagerHelper.uiController.sendRequest(RequestType.USERCONFIG, null, null);
            } else {
                navigateTask.setTargetActivity(Login.class);
                handler.postDelayed(navigateTask, splashDelayMs);
            }
            startLogoAnimation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the task stops a delayed navigation from opening a screen after this one is
        // gone.
        handler.removeCallbacks(navigateTask);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authReceiver);
    }

    public BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Success needs the Auth action plus a true isSucess extra; FAILD, or Auth without
            // that extra, cancels any pending navigation and goes straight to Login.
            if (BroadcastAction.Auth.name().equals(intent.getAction()) && intent.hasExtra("isSucess") && intent.getBooleanExtra("isSucess", false)) {
                Prefs.setLoggedIn(true);
                navigateTask.setTargetActivity(HomeActivity.class);
                handler.postDelayed(navigateTask, 1500);
            } else {
                handler.removeCallbacks(navigateTask);
                openActivity(Login.class);
                finish();
            }
            LocalBroadcastManager.getInstance(Splash.this).unregisterReceiver(authReceiver);
        }
    };

    public class NavigateTask implements Runnable {
        /**
         * Unset until onCreate or authReceiver chooses it; run opens whichever class is set at
         * that moment.
         */
        public Class targetActivity;

        public void setTargetActivity(Class target) {
            targetActivity = target;
        }

        @Override
        public void run() {
            openActivity(targetActivity);

            finish();
        }
    }

    public AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {

            // One fade animation is shared by the three views so they fade in together.
            fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
            fadeAnimation.setDuration(1200);

            splashTxt.setAnimation(fadeAnimation);
            splashTxt.setVisibility(View.VISIBLE);

            poweredTxt.setAnimation(fadeAnimation);
            poweredTxt.setVisibility(View.VISIBLE);

            tweakingIcon.setAnimation(fadeAnimation);
            tweakingIcon.setVisibility(View.VISIBLE);

        }
    };
}
