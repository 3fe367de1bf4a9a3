package com.DraveLio.memesmexicanos.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.DraveLio.memesmexicanos.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {
    @Test
    public void splashSeedsDefaultAdSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = splash.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        assertEquals("FALSE", prefs.getString("ADMIN_NATIVE_TYPE", null));
        assertEquals("6", prefs.getString("ADMIN_NATIVE_LINES", null));
        assertEquals("FALSE", prefs.getString("ADMIN_INTERSTITIAL_TYPE", null));
        assertEquals(3, prefs.getInt("ADMIN_INTERSTITIAL_CLICKS", 0));
        assertEquals("", prefs.getString("ADMIN_BANNER_ADMOB_ID", null));
    }
}
