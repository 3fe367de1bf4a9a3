package com.DraveLio.memesmexicanos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.DraveLio.memesmexicanos.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (README, "Start the app"): launches SplashActivity against the backend
 * stand-in, follows each activity the app starts, prints the text each screen shows and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    /**
     * Each pass runs one screen and saves it; six passes cover both launches with room for screens
     * that start nothing.
     */
    @Test
    public void start() throws Exception {
        // The launcher icon is tapped twice: the first run ends on the intro slides, the second opens the home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).setClassName("com.DraveLio.memesmexicanos", SplashActivity.class.getName());
        // Starts as the launcher intent; later passes take the next in-package intent the previous
        // screen started.
        Intent next = launcher;
        for (int screen = 0; screen < 6; screen++) {
            // A null next means the last screen started nothing of this app's own. The launcher is
            // reused only while screen is at most 3, so a run that keeps stopping early still
            // ends.
            if (next == null) {
                if (screen > 3) break;
                next = launcher;
            }
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // A user who is asked for a permission grants it.
            if (shadowOf(activity).getLastRequestedPermission() != null) {
                String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                shadowOf(activity).grantPermissions(asked);
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
            // Waits at most three seconds of wall time for the screen to start another one. A
            // screen that never does, such as home, is still captured after the timeout.
            long end = System.currentTimeMillis() + 3000;
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                waitFor(() -> true);
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
            // Bitmap.createBitmap throws for a zero width or height, which a view that was never
            // laid out reports.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // The pass number leads the file name, so files sort in the order shown and the same
            // activity seen twice does not overwrite itself.
            File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Intents for other apps (the permission controller, a browser) end the app's part.
            next = shadowOf(activity).getNextStartedActivity();
            // Implicit intents have no component, and these are skipped along with other packages'
            // components. A null result means no in-package screen follows.
            while (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName()))) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Appends each visible non-empty TextView's text as " [text]", depth-first in child order. A
     * view that is not VISIBLE hides its whole subtree.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
