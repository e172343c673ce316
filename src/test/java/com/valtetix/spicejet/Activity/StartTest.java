/*
 * Covers the app's start, login and the menus they lead to, each test against a fresh seeded
 * backend. Most tests go through Drive.login, which restarts the app from its splash screen, types
 * name, password and station and taps login; the next screen is then taken from the recorded start
 * intent. Checks read the application object, the local tables through DBHelper, the menu's tile
 * labels, dialogs, toasts and the server's mail outbox.
 */
package com.valtetix.spicejet.Activity;

import static com.valtetix.spicejet.Drive.dialogMessage;
import static com.valtetix.spicejet.Drive.login;
import static com.valtetix.spicejet.Drive.next;
import static com.valtetix.spicejet.Drive.startApp;
import static com.valtetix.spicejet.Drive.tap;
import static com.valtetix.spicejet.Drive.tapTile;
import static com.valtetix.spicejet.Drive.text;
import static com.valtetix.spicejet.Drive.type;
import static com.valtetix.spicejet.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Drive;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.notificationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** From the app's start to its menus, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Drive.backend();
    }

    @After
    public void stopBackend() {
        Drive.stop(backend);
    }

    @Test
    public void splashLoadsConfigurationAndAirportsThenOpensGuestMenu() {
        // startApp lets three seconds of main-looper time pass before taking the guest menu, so
        // configuration and airports are loaded by the time they are read.
        startApp();

        GlobalClass global = (GlobalClass) RuntimeEnvironment.getApplication();
        assertEquals("dd/MM/yyyy", global.getDateFormat());
        assertEquals("DEL", global.getDefaultOrigin());
        // Seven rows are expected in tblAirportMaster, matching the seed's airports.
        assertEquals(7, new DBHelper(global).SelectValues("tblAirportMaster", "").size());
    }

    @Test
    public void staffLogsInToTheStaffMenuWithTheTilesOfTheirMenuList() {
        login("staff", "staff123", "DEL");

        ShipperMenuActivity menu = next(ShipperMenuActivity.class);
        // The menu header shows the login name followed by the user's role in brackets.
        assertEquals("staff (Warehouse)", text(menu, R.id.txtMenuUser));
        assertTrue(Drive.tiles(menu).contains("Flight Schedule"));

        // A second login restarts the app; the driver's tiles must include Tracking but not Flight
        // Schedule.
        login("driver1", "driver123", "DEL");
        ShipperMenuActivity driverMenu = next(ShipperMenuActivity.class);
        assertTrue(Drive.tiles(driverMenu).contains("Tracking"));
        assertFalse(Drive.tiles(driverMenu).contains("Flight Schedule"));
    }

    @Test
    public void notificationsTileListsTheStoredNotifications() throws Exception {
        login("staff", "staff123", "DEL");
        ShipperMenuActivity menu = next(ShipperMenuActivity.class);
        // Stored after the menu opens but before the tile is tapped, so the notification screen
        // finds it when it opens.
        new DBHelper(menu).add_notificaion(new notificationModel(1, "123-12345675", "Booked on HA101"));

        tapTile(menu, "Notifications");
        NotificationActivity notifications = next(NotificationActivity.class);

        ListView list = (ListView) notifications.findViewById(R.id.listNotification);
        View row = list.getAdapter().getView(0, null, list);
        // Exactly one row: the notification inserted above.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("123-12345675", ((TextView) row.findViewById(R.id.txt_itemnotification_awb)).getText().toString());
    }

    @Test
    public void wrongPasswordIsShownAsTheServerWordsIt() {
        login("staff", "wrong", "DEL");

        // The server's rejection text is shown word for word, not an app string resource.
        assertEquals("Invalid login name or password.", dialogMessage());
    }

    @Test
    public void emptyNameIsRefusedBeforeAnyCall() {
        // A name of only spaces counts as empty, so the app's required-name string is expected.
        LoginActivity login = login("  ", "staff123", "DEL");

        assertEquals(login.getString(R.string.loginNameReq), dialogMessage());
    }

    @Test
    public void guestLoginReachesTheBasicMainMenu() {
        tap(startApp(), R.id.lytLogin);
        LoginActivity login = next(LoginActivity.class);
        tap(login, R.id.btnGuestLogin);

        MainActivity main = next(MainActivity.class);
        // The login name is held on the application object, where guest login sets it to Guest.
        assertEquals("Guest", ((GlobalClass) main.getApplication()).getLoginName());
    }

    @Test
    public void forgotPasswordShowsTheReplyAndSendsTheMail() {
        tap(startApp(), R.id.lytLogin);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.edtLoginName, "agent1");
        // Only the login name is typed; the reset request works from it alone.
        tap(login, R.id.txtForgotPassword);

        // Polled because the toast appears only after the server answers.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A password reset mail was sent to agent1@forwarders.example.", ShadowToast.getTextOfLatestToast());
        // The request must also leave exactly one mail in the server's outbox.
        assertEquals(1, backend.store.outbox.size());
    }
}
