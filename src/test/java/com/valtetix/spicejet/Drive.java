package com.valtetix.spicejet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetix.spicejet.Activity.ActivityGuestMenu;
import com.valtetix.spicejet.Activity.LoginActivity;
import com.valtetix.spicejet.Activity.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app against the backend replacement the way a user drives it. */
public final class Drive {

    private Drive() {
    }

    /** A fresh backend replacement on this machine, and the app pointed at it. */
    public static BackendServer backend() throws IOException {
        BackendServer server = BackendServer.start(0, "stubs/server/seed.json");
        System.setProperty("backend.url", server.url());
        return server;
    }

    /** Ends a test: lets the screens finish drawing, then stops the backend replacement. */
    public static void stop(BackendServer backend) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backend.stop();
    }

    /** Runs what the main thread has to do until the condition holds (the app's calls are real). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for the app");
    }

    /** Waits until the latest toast reads the expected text. */
    public static void toast(String expected) {
        until(() -> expected.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Lets time pass on the main thread, for a postDelayed. */
    public static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the app at its launcher screen and follows it to the guest menu. */
    public static ActivityGuestMenu startApp() {
        start(SplashScreenActivity.class);
        wait(3);
        return next(ActivityGuestMenu.class);
    }

    /** From a fresh start, logs in through the login screen and returns it. */
    public static LoginActivity login(String name, String password, String station) {
        tap(startApp(), R.id.lytLogin);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.edtLoginName, name);
        type(login, R.id.edtPassword, password);
        type(login, R.id.edtLocation, station);
        tap(login, R.id.btnLogin);
        return login;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen opened after a screen restarts itself (a fresh form of the same kind). */
    public static <T extends Activity> T next(Class<T> screen, Activity current) {
        current.finish();
        return start(screen);
    }

    /** Waits for the app to open the next screen, checks that it is the expected one, and opens it. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return start(screen, started[0]);
    }

    /** The backend's AWB with this number. */
    public static com.google.gson.JsonObject awb(backend.BackendServer backend, String number) {
        for (com.google.gson.JsonElement awb : backend.store.data.getAsJsonArray("awbs")) {
            if (awb.getAsJsonObject().get("Number").getAsString().equals(number)) {
                return awb.getAsJsonObject();
            }
        }
        throw new AssertionError("no AWB " + number);
    }

    /** The newest milestone of the backend's AWB with this number. */
    public static String latestMilestone(backend.BackendServer backend, String number) {
        com.google.gson.JsonArray milestones = awb(backend, number).getAsJsonArray("Milestones");
        return milestones.get(milestones.size() - 1).getAsJsonObject().get("Milestone").getAsString();
    }

    /** Hands the result a screen finished with back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity callee) {
        until(callee::isFinishing);
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(callee);
        shadowOf(caller).receiveResult(callee.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last (not a progress dialog), once one shows. */
    public static String dialogMessage() {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    public static void tap(Activity screen, int view) {
        View target = screen.findViewById(view);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The labels of the staff menu's tiles, in order. */
    public static java.util.List<String> tiles(Activity menu) {
        ViewGroup tiles = (ViewGroup) menu.findViewById(R.id.lytMenuTiles);
        java.util.List<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            labels.add(((TextView) tiles.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /** Taps the staff menu's tile with this label. */
    public static void tapTile(Activity menu, String label) {
        ViewGroup tiles = (ViewGroup) menu.findViewById(R.id.lytMenuTiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i)).getText().toString().equals(label)) {
                tiles.getChildAt(i).performClick();
                return;
            }
        }
        fail("no tile " + label);
    }

    /** Every text shown under a view, one after another. */
    public static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Logs in as staff and opens a staff menu tile. */
    public static void staffTile(String label) {
        login("staff", "staff123", "DEL");
        tapTile(next(com.valtetix.spicejet.Activity.ShipperMenuActivity.class), label);
    }

    public static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }
}
