/*
 * Walks the start-up chain from SplashActivity, through an optional update notice,
 * NotificationActivity on a first run and SlideActivity, to HomeActivity. Each screen is built
 * with Robolectric, and next waits until it starts another activity, then takes that intent off
 * the queue and returns its class name, so several hops can be checked one after another. Results
 * are read from the "status_app", "app_preferences" and "permisos" preference files, and the
 * server from AppTestBase is stopped or given a minimum version to steer what the splash does.
 */
package com.DraveLio.memesmexicanos.ui;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.DraveLio.memesmexicanos.AppTestBase;
import com.DraveLio.memesmexicanos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The splash, the update notice, the first run and the intro slides. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** Lets the activity run until it starts another screen; returns that screen's class name. */
    private static String next(Activity a) {
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then removes
        // it, so a later call waits for a new start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void launchStoresSettingsThenOpensFirstRunOnceAndHomeLater() {
        SplashActivity splash = splash();
        // ADMIN_NATIVE_LINES is "6" right after setup and "3" once the splash has moved on, so it
        // is written twice.
        assertEquals("6", prefs("status_app").getString("ADMIN_NATIVE_LINES", null));
        assertEquals(NotificationActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        assertEquals("3", prefs("status_app").getString("ADMIN_NATIVE_LINES", null));
        assertEquals("ADMOB", prefs("status_app").getString("ADMIN_BANNER_TYPE", null));
        // first is "true" after this run, which is why a second splash goes straight to
        // HomeActivity.
        assertEquals("true", prefs("status_app").getString("first", null));
        assertTrue(prefs("app_preferences").getBoolean("consent_given", false));
        assertEquals(HomeActivity.class.getName(), next(splash()));
    }

    @Test
    public void failedRequestMovesOnTheSameWay() {
        // With the server stopped the request fails, yet the chain is the same, first run and then
        // home, and ADMIN_BANNER_TYPE is stored as "FALSE".
        server.stop();
        assertEquals(NotificationActivity.class.getName(), next(splash()));
        assertEquals("FALSE", prefs("status_app").getString("ADMIN_BANNER_TYPE", null));
        assertEquals(HomeActivity.class.getName(), next(splash()));
    }

    @Test
    public void loggedInUserIsCheckedThenVersion() {
        // A logged-in user with first already "true": the splash still reaches HomeActivity and
        // stores the banner type from the server.
        prefs("status_app").edit().putString("LOGGED", "TRUE").putString("ID_USER", "7")
                .putString("TOKEN_USER", "key-7").putString("first", "true").commit();
        assertEquals(HomeActivity.class.getName(), next(splash()));
        assertEquals("ADMOB", prefs("status_app").getString("ADMIN_BANNER_TYPE", null));
    }

    /** Waits for the n-th dialog shown in this test. */
    private static AlertDialog updateNotice(int n) {
        // ShadowDialog keeps every dialog shown in the test, so n counts across splashes: 2 means
        // the dialog of the second splash.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == n);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateNoticeOpensStoreOrMovesOn() {
        // minVersion(2) makes the splash show the update notice instead of moving on.
        server.minVersion(2);
        SplashActivity splash = splash();
        AlertDialog dialog = updateNotice(1);
        assertEquals("Nueva version", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Actualiza la app para seguir usando los stickers.",
                ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        // Not cancelable, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the tasks the click posted, so the store intent has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.DraveLio.memesmexicanos", store.getDataString());
        assertTrue(splash.isFinishing());

        SplashActivity later = splash();
        // The negative button closes the notice and the splash moves on to the first-run screen.
        updateNotice(2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(NotificationActivity.class.getName(), next(later));
    }

    /** Starts the first-run screen and answers its permission request. */
    private static NotificationActivity answerPermission(int result) {
        NotificationActivity first = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The first-run screen asks for POST_NOTIFICATIONS during setup; the answer goes back
        // through onRequestPermissionsResult with the same request code, and either answer leads
        // to the slides.
        PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
        assertEquals(SlideActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());
        return first;
    }

    @Test
    public void firstRunGrantedOpensSlides() {
        answerPermission(PERMISSION_GRANTED);
        // A granted permission writes nothing under permisoConcedido.
        assertFalse(prefs("permisos").contains("permisoConcedido"));
    }

    @Test
    public void firstRunRefusedIsRecordedAndOpensSlides() {
        answerPermission(PERMISSION_DENIED);
        // A refusal stores 2 under permisoConcedido.
        assertEquals(2, prefs("permisos").getInt("permisoConcedido", 0));
    }

    @Test
    public void slidesMoveOnThenOpenHome() {
        SlideActivity slides = Robolectric.buildActivity(SlideActivity.class).setup().get();
        // There are two slides; a tap on the pager, down and up at the same point, moves to the
        // second, where the title shows the start text.
        assertEquals(2, slides.pager.getAdapter().getCount());
        long t = SystemClock.uptimeMillis();
        slides.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        slides.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(1, slides.pager.getCurrentItem());
        assertEquals(slides.getString(R.string.start), slides.titleText.getText().toString());
        // On the last slide nextRow opens HomeActivity and finishes the slides.
        slides.nextRow.performClick();
        assertEquals(HomeActivity.class.getName(), next(slides));
        assertTrue(slides.isFinishing());
    }

    @Test
    public void nextMovesOnePageAndStartOpensHome() {
        SlideActivity slides = Robolectric.buildActivity(SlideActivity.class).setup().get();
        assertEquals(slides.getString(R.string.slide_title), slides.titleText.getText().toString());
        slides.nextRow.performClick();
        assertEquals(1, slides.pager.getCurrentItem());
        // On the first slide nextRow only turns the page and starts nothing.
        assertEquals(null, shadowOf(slides).peekNextStartedActivity());
        // Going back to slide 0 restores the first title, and startRow opens home from there.
        slides.pager.setCurrentItem(0);
        assertEquals(slides.getString(R.string.slide_title), slides.titleText.getText().toString());
        slides.startRow.performClick();
        assertEquals(HomeActivity.class.getName(), next(slides));
    }
}
