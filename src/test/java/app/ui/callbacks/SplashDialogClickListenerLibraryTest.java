/*
 * Checks that SplashDialogClickListener in mode 2 starts an activity with a fixed help-page URI
 * when clicked.
 */
package app.ui.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SplashDialogClickListener's default (ads SDK) action. */
@RunWith(RobolectricTestRunner.class)
public class SplashDialogClickListenerLibraryTest {
    @Test
    public void otherActionOpensTheHelpPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clicked with no dialog and which set to 0; only the mode decides the action.
        new SplashDialogClickListener(activity, 2).onClick(null, 0);
        // Only the data URI of the next started intent is checked.
        assertEquals(Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}
