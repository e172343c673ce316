/*
 * Runs the app under Robolectric against the backend started by Drive.backend(), beginning at the
 * activity the package manager names as the launcher. follow() keeps building whatever activity
 * the current one starts until five seconds pass without a new one. If start.user is set and the
 * app lands on the guest menu, the test fills and submits the login form and follows again. show()
 * then prints the visible texts of the final screen and saves a PNG of it. The backend is stopped
 * in a finally block, so it stops even when a step throws.
 */
package com.valtetix.spicejet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.spicejet.Activity.ActivityGuestMenu;
import com.valtetix.spicejet.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start: runs the backend replacement on this machine and the app from its launcher activity,
 * follows each screen it opens, and prints the texts of the screen it lands on and saves a PNG of
 * it under target/. With -Dstart.user, -Dstart.password and -Dstart.station it logs in through the
 * login screen. Run: mvn test -Dtest=StartApp [-Dstart.user=staff -Dstart.password=staff123 -Dstart.station=DEL]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = Drive.backend();
        try {
            // The manifest must declare a launcher activity; otherwise there is no intent, and
            // activityClass fails on it.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = follow(Robolectric.buildActivity(activityClass(launch), launch).setup().get());

            String user = System.getProperty("start.user");
            // Login is tried only when start.user is given and the first settled screen is the
            // guest menu; in every other case that screen is shown as it is.
            if (user != null && screen instanceof ActivityGuestMenu) {
                screen.findViewById(R.id.lytLogin).performClick();
                screen = follow(screen);
                if (screen instanceof LoginActivity) {
                    ((EditText) screen.findViewById(R.id.edtLoginName)).setText(user);
                    ((EditText) screen.findViewById(R.id.edtPassword)).setText(System.getProperty("start.password", ""));
                    ((EditText) screen.findViewById(R.id.edtLocation)).setText(System.getProperty("start.station", ""));
                    // The click only starts the next activity; the following follow() call builds
                    // it and waits for the screens that come after it.
                    screen.findViewById(R.id.btnLogin).performClick();
                    screen = follow(screen);
                }
            }
            show(screen);
        } finally {
            backend.stop();
        }
    }

    /** Lets the app run, opening each screen it starts, until it stays on one for five seconds. */
    private static Activity follow(Activity screen) throws InterruptedException {
        // Fifty quiet rounds of 100 ms make the five seconds. The counter goes back to 0 whenever
        // a new activity starts, so a chain of screens is followed to its end. Each round moves
        // the main looper 100 ms of virtual time and also sleeps 100 ms of real time, which gives
        // other threads time to run.
        for (int quiet = 0; quiet < 50; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
            // Only one started intent is taken per round. An intent without an explicit component
            // is passed over.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("opens " + next.getComponent().getShortClassName());
                screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
                quiet = 0;
            }
        }
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The component's class name must be on the test classpath; if it is not, the
            // ClassNotFoundException is rethrown unchecked.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity screen) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size. A view of width or height 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there. For example, LoginActivity is saved as target/start-LoginActivity.png.
        String png = "target/start-" + screen.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView's text is printed if it has one, otherwise its hint in parentheses. For
            // example, an empty field with hint Password prints "(Password)", and a view with
            // neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
