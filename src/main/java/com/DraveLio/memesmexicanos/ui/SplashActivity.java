/*
 * Runs the startup sequence: it shows a splash layout, writes default ad-related preference
 * values, and after 1500 ms runs SplashRunnable with state 0 on the main thread. startConsentFlow
 * requests User Messaging Platform consent information. Once ads may be requested,
 * markConsentGiven records consent and starts SplashRunnable with state 1 on a new thread, at most
 * once per activity. checkUserSession validates a stored login through apiRest when LOGGED is TRUE
 * and otherwise goes straight to checkAppVersion, which sends the installed version code.
 */
package com.DraveLio.memesmexicanos.ui;

import requests.UserCheckCallback;

import app.stickers.MultiHandler;

import storage.PrefsStore;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.DraveLio.memesmexicanos.api.apiRest;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import network.ApiClient;

import base.BaseActivity;

import listeners.SplashRunnable;
import listeners.ConsentCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public PrefsStore prefs;
    public ConsentInformation consentInfo;
    /**
     * This is shared by the consent callbacks and loadFormConsent's direct check. Its getAndSet
     * lets only the first caller of markConsentGiven proceed, even if those calls race.
     */
    public final AtomicBoolean consentHandled = new AtomicBoolean(false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558439);
        this.prefs = new PrefsStore(getApplicationContext());
        // The runnable is posted before the preferences below are written, but it runs on the main
        // looper. It therefore cannot start until onCreate has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this, DEFAULT_STATE), 1500L);
        this.prefs.putString("ADMIN_REWARDED_ADMOB_ID", "");
        this.prefs.putString("ADMIN_NATIVE_BANNER_FACEBOOK_ID", "");
        this.prefs.putString("ADMIN_INTERSTITIAL_ADMOB_ID", "");
        this.prefs.putString("ADMIN_INTERSTITIAL_FACEBOOK_ID", "");
        this.prefs.putString("ADMIN_INTERSTITIAL_TYPE", "FALSE");
        // The int value goes through PrefsStore's editor directly and is written with commit,
        // which blocks until it is stored.
        SharedPreferences.Editor edit = this.prefs.editor;
        edit.putInt("ADMIN_INTERSTITIAL_CLICKS", 3);
        edit.commit();
        this.prefs.putString("ADMIN_BANNER_ADMOB_ID", "");
        this.prefs.putString("ADMIN_BANNER_FACEBOOK_ID", "");
        this.prefs.putString("ADMIN_BANNER_TYPE", "FALSE");
        this.prefs.putString("ADMIN_NATIVE_FACEBOOK_ID", "");
        this.prefs.putString("ADMIN_NATIVE_ADMOB_ID", "");
        this.prefs.putString("ADMIN_NATIVE_LINES", "6");
        this.prefs.putString("ADMIN_NATIVE_TYPE", "FALSE");
        this.prefs.putString("ADMIN_REWARDED_AD_TYPE", "FALSE");
    }

    public static void startConsentFlow(SplashActivity activity) {
        activity.loadFormConsent();
    }

    @Keep
    private void loadFormConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // One ConsentCallback type serves as both the success and the failure listener, and each
        // instance is bound to this activity.
        consentInfo.requestConsentInfoUpdate(this, params,
                new ConsentCallback(this),
                new ConsentCallback(this));
        // canRequestAds is also checked right away, so consent already on record lets the flow
        // continue without waiting for the update callback.
        if (consentInfo.canRequestAds()) {
            markConsentGiven();
        }
    }

    public final void checkAppVersion() {
        // The value stays -1 if the package lookup fails, and -1 is then sent to check.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // enqueue returns at once. The response is handled later by MultiHandler with the value
        // 29.
        ApiClient.getClient().create(apiRest.class).check(versionCode).enqueue(new MultiHandler((Object) this, 29));
    }

    public final void checkUserSession() {
        String logged = this.prefs.getString("LOGGED").toString();
        if (logged.equals("TRUE")) {
            // parseInt throws NumberFormatException when ID_USER is not a decimal integer, for
            // example when it is empty.
            int userId = Integer.parseInt(this.prefs.getString("ID_USER"));
            String token = this.prefs.getString("TOKEN_USER");
            ApiClient.getClient().create(apiRest.class).checkUser(userId, token).enqueue(new UserCheckCallback(this, 29));
        } else {
            checkAppVersion();
        }
    }

    public final void markConsentGiven() {
        // Every call after the first returns here, so the consent write and the worker thread
        // happen only once.
        if (consentHandled.getAndSet(true)) return;
        SharedPreferences prefs = getSharedPreferences("app_preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("consent_given", true);
        editor.apply();
        // State 1 runs on a new background thread, while state 0 runs on the main looper.
        new Thread(new SplashRunnable(this, 1)).start();
    }
}
