/*
 * Checks the two messages ContainerException builds from a fragment and a container, each naming
 * both through their toString. A third argument of 1 gives the "not a FragmentContainerView"
 * message, and 0 gives the <fragment> tag message.
 */
package fragment.errors;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two messages of a fragment put into an unsuitable container. */
@RunWith(RobolectricTestRunner.class)
public class ContainerExceptionTest {
    @Test
    public void messageNamesFragmentContainerAndFault() {
        Fragment f = new Fragment();
        // A plain FrameLayout is the unsuitable container; the Robolectric application supplies
        // its context.
        FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals("Attempting to add fragment " + f + " to container " + box
                + " which is not a FragmentContainerView", new ContainerException(f, box, 1).getMessage());
        assertEquals("Attempting to use <fragment> tag to add fragment " + f + " to container " + box,
                new ContainerException(f, box, 0).getMessage());
    }
}
