/*
 * Checks the settings and support screens. It covers reaching settings from the home menu, what
 * each settings row starts, the back and up exits with their transition, and the support form. The
 * form's checks cover validation, a successful send and failure handling. Sends go to the
 * AppTestBase server, whose recorded messages are compared with the form fields. Stopping the
 * server, or pointing ApiClient.baseUrl at a missing path, makes a send fail.
 */
package com.DraveLio.memesmexicanos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.DraveLio.memesmexicanos.AppTestBase;
import com.DraveLio.memesmexicanos.R;

import java.util.Map;

import network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings and support. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSupportTest extends AppTestBase {
    @Test
    public void settingsFromHomeShowsVersionAndRowsAct() {
        // Created only: the menu is all this job needs of the home screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        // The menu click only records the started intent; settings is then built from that
        // recorded intent, as the home screen asked for it.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("1.0", settings.versionText.getText().toString());
        assertEquals(settings.getString(R.string.title_preferences_support),
                ((TextView) settings.firstRow.getChildAt(0)).getText().toString());
        settings.firstRow.performClick();
        assertEquals(SupportActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.secondRow.performClick();
        assertEquals("market://details?id=com.DraveLio.memesmexicanos",
                shadowOf(settings).getNextStartedActivity().getDataString());
        // The long click must report it was consumed (true) and toast the package name followed by
        // the version.
        assertTrue(settings.thirdRow.performLongClick());
        assertEquals("com.DraveLio.memesmexicanos 1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndHomeLeaveWithTransition() {
        // Both screens follow one exit rule, so each is checked twice: through the back key and
        // through the toolbar's up item, android.R.id.home.
        for (Class<? extends Activity> cls : new Class[] {SettingsActivity.class, SupportActivity.class}) {
            Activity back = Robolectric.buildActivity(cls).setup().get();
            back.onBackPressed();
            Activity home = Robolectric.buildActivity(cls).setup().get();
            shadowOf(home).clickMenuItem(android.R.id.home);
            for (Activity a : new Activity[] {back, home}) {
                assertTrue(a.isFinishing());
                // Each finishing screen must have set left_in as its enter animation and right_out
                // as its exit animation.
                assertEquals(R.anim.left_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
                assertEquals(R.anim.right_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
            }
        }
    }

    /**
     * Builds a support screen and fills the three inputs without sending.
     */
    private static SupportActivity support(String name, String email, String message) {
        SupportActivity s = Robolectric.buildActivity(SupportActivity.class).setup().get();
        s.nameInput.setText(name);
        s.emailInput.setText(email);
        s.messageInput.setText(message);
        return s;
    }

    @Test
    public void validFormIsSentThenScreenCloses() {
        SupportActivity s = support("Ana", "ana@example.com", "Hola");
        s.submitButton.performClick();
        // The screen finishes only after a successful send, so waiting for it also waits until the
        // server has the message.
        waitFor(s::isFinishing);
        // The server records each posted form as a map; the first one must hold exactly the three
        // typed values.
        assertEquals(Map.of("email", "ana@example.com", "name", "Ana", "message", "Hola"), server.messages().get(0));
        assertEquals(s.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
        assertFalse(s.progressDialog.isShowing());
    }

    @Test
    public void fieldsAreCheckedAsTypedAndOnSend() {
        SupportActivity s = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Fields are checked as the text changes: "ana@" is an invalid email. The name "x" passes
        // until it is replaced by a blank one.
        s.nameInput.setText("x");
        s.emailInput.setText("ana@");
        String error = s.getString(R.string.error_invalid_field);
        assertEquals(error, s.emailLayout.getError());
        assertNull(s.nameLayout.getError());
        s.nameInput.setText(" ");
        assertEquals(error, s.nameLayout.getError());
        s.emailInput.setText("ana@example.com");
        assertNull(s.emailLayout.getError());
        assertNull(s.messageLayout.getError());
        // Submitting checks every field, so the empty message gets its error too. Because
        // validation fails, no progress dialog is ever created.
        s.submitButton.performClick();
        assertEquals(error, s.messageLayout.getError());
        assertEquals(error, s.nameLayout.getError());
        assertNull(s.progressDialog);
    }

    @Test
    public void failedSendShowsErrorAndKeepsForm() {
        SupportActivity s = support("Ana", "ana@example.com", "Hola");
        // First failure: the server answers, but the path does not exist.
        ApiClient.baseUrl = server.baseUrl() + "missing/";
        s.submitButton.performClick();
        waitFor(() -> !s.progressDialog.isShowing());
        // Second failure: no server at all. Each failed send adds one toast, so the wait expects
        // two.
        server.stop();
        s.submitButton.performClick();
        waitFor(() -> !s.progressDialog.isShowing() && ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast(s.getString(R.string.default_error_msg)));
        assertFalse(ShadowToast.showedToast(s.getString(R.string.message_sent)));
        // After both failures the screen stays open and keeps the typed message for another try.
        assertFalse(s.isFinishing());
        assertEquals("Hola", s.messageInput.getText().toString());
    }
}
