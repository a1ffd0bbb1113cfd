/*
 * Application object for the whole process. After the base context is attached, attachBaseContext
 * runs AppBootstrap.install; onCreate then installs the crash handler and publishes the instance
 * through getInstance. The settings and data managers are created on first request and reused
 * after that. Two preference stores are offered: the default one and the private "sys_pass" file.
 */
package com.renbevio.tweakpasspm;

import app.core.AccountCatalog;
import app.core.AppBootstrap;
import app.core.CrashHandler;
import app.core.DialogHelper;
import app.core.SyncController;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDexApplication;

public class UILApplication extends MultiDexApplication {
    /**
     * Set only in onCreate, so any code reaching getInstance earlier, including from
     * attachBaseContext, gets null.
     */
    public static UILApplication appInstance;
    public SyncController settingsManager;
    public AccountCatalog dataManager;
    /**
     * Holds whichever activity last called setCurrentActivity; nothing here clears it.
     */
    public FragmentActivity currentActivity;

    public String prefsName = "sys_pass";

    public static synchronized UILApplication getInstance() {
        return appInstance;
    }

    /**
     * Resolves references, then reads the raw data as a float, so res should name a float-typed
     * resource.
     */
    public float getDimension(int res) {
        TypedValue value = new TypedValue();
        getResources().getValue(res, value, true);
        return value.getFloat();
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);


        AppBootstrap.install(this);
    }

    public FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Created on the first call and then reused; getSettingsManager follows the same pattern.
     */
    public AccountCatalog getDataManager() {
        if (dataManager == null) {
            dataManager = new AccountCatalog();
        }
        return dataManager;
    }

    public SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public SyncController getSettingsManager() {
        if (settingsManager == null) {
            settingsManager = new SyncController();
        }
        return settingsManager;
    }

    /**
     * A separate private file, distinct from the default preferences returned above.
     */
    public SharedPreferences getAppPrefs() {
        return getSharedPreferences(prefsName, MODE_PRIVATE);
    }


    public void setCurrentActivity(FragmentActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannel() {
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("oncreate", "oncreate");
        // Replaces the default handler for all threads with CrashHandler, as PMWindow also does in
        // its own onCreate.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, this.getClass()));

        appInstance = this;
        new DialogHelper();
        createNotificationChannel();
    }

}
