/*
 * Drives the guest menu's screens through their real views against a backend server started afresh
 * for each test from a seed file, asserting on what the screens show and, for feedback, on the
 * mail the server queued. Each test starts the app from its splash screen, taps a guest menu tile
 * and takes the opened screen from the recorded start intent with Drive.next. Drive.tap idles the
 * main looper after each click, while replies that come back on the app's own network calls are
 * polled for with Drive.until. Expected values such as flight HA101 and the Sahar address come
 * from the seed, so a change to the seed must be matched here.
 */
package com.valtetix.spicejet.Activity;

import static com.valtetix.spicejet.Drive.dialogMessage;
import static com.valtetix.spicejet.Drive.next;
import static com.valtetix.spicejet.Drive.startApp;
import static com.valtetix.spicejet.Drive.tap;
import static com.valtetix.spicejet.Drive.text;
import static com.valtetix.spicejet.Drive.type;
import static com.valtetix.spicejet.Drive.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.valtetix.spicejet.Drive;
import com.valtetix.spicejet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Schedule, route finder, airport contact and feedback, opened from the guest menu. */
@RunWith(RobolectricTestRunner.class)
public class GuestScreensTest {

    private BackendServer backend;

    /**
     * Drive.backend also sets the backend.url system property, so this has to run before any
     * screen is started.
     */
    @Before
    public void startBackend() throws Exception {
        backend = Drive.backend();
    }

    /**
     * Drive.stop first idles the main looper for one second, so pending callbacks run while the
     * server can still answer them.
     */
    @After
    public void stopBackend() {
        Drive.stop(backend);
    }

    @Test
    public void scheduleListsTheFlightsBetweenTwoStationsOnADate() {
        // Only the destination and date are typed; the search uses whatever origin the form
        // already holds.
        tap(startApp(), R.id.lytSchedule);
        ScheduleActivity schedule = next(ScheduleActivity.class);
        type(schedule, R.id.edtDestinationsh, "BOM");
        // btnFlightDatesh is typed into, so Drive.type's cast needs it to be an EditText; the date
        // goes in as dd/MM/yyyy, the format the splash loads.
        type(schedule, R.id.btnFlightDatesh, "21/12/2026");
        tap(schedule, R.id.btnScheduleFlight);

        ListView flights = (ListView) schedule.findViewById(R.id.listviewSchedule);
        // The adapter stays null until the reply arrives, so its presence marks the end of the
        // search; until fails after 400 rounds.
        until(() -> flights.getAdapter() != null);
        assertEquals(1, flights.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so its fields can be read without
        // the list being laid out.
        View row = flights.getAdapter().getView(0, null, flights);
        assertEquals("HA101", ((TextView) row.findViewById(R.id.txtFlightNo)).getText().toString());
        // The row shows the date as 21-Dec-2026 with the time, unlike the 21/12/2026 typed in.
        assertEquals("21-Dec-2026 06:00", ((TextView) row.findViewById(R.id.txtFlightDepTime)).getText().toString());
    }

    @Test
    public void scheduleWithNoFlightShowsTheServersMessage() {
        tap(startApp(), R.id.lytSchedule);
        ScheduleActivity schedule = next(ScheduleActivity.class);
        type(schedule, R.id.edtDestinationsh, "DXB");
        type(schedule, R.id.btnFlightDatesh, "21/12/2026");
        tap(schedule, R.id.btnScheduleFlight);

        // Compared literally with the server's wording rather than a string resource, so a change
        // to that text breaks this test.
        assertEquals("No flights found for the stations and date given.", dialogMessage());
    }

    @Test
    public void routeFinderFindsTheSegmentsThenTheFlightsOfOne() {
        tap(startApp(), R.id.lytRoute);
        ActivityRoute route = next(ActivityRoute.class);
        tap(route, R.id.btnRoute);
        // Searching with no destination must raise the required-field dialog; the same screen is
        // then filled in and used again.
        assertEquals("Origin/Destination is required.", dialogMessage());
        type(route, R.id.edtRouteDestn, "BOM");
        type(route, R.id.btnFlightDate, "21/12/2026");
        tap(route, R.id.imgSearchSegments);
        // The search icon fills edtShowFlightSeg with the segments found; the wait ends once the
        // field is no longer empty.
        until(() -> !text(route, R.id.edtShowFlightSeg).isEmpty());
        assertEquals("DEL-BOM", text(route, R.id.edtShowFlightSeg));

        // The segment field is overwritten with a two-leg path through HYD, so the route search
        // runs on the typed text, not the looked-up DEL-BOM.
        type(route, R.id.edtShowFlightSeg, "DEL-HYD-BOM");
        tap(route, R.id.btnRoute);

        ExpandableListView routes = (ExpandableListView) route.findViewById(R.id.listRoute);
        until(() -> routes.getExpandableListAdapter() != null);
        // Expected for DEL-HYD-BOM: one group holding two children.
        assertEquals(1, routes.getExpandableListAdapter().getGroupCount());
        assertEquals(2, routes.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void contactShowsTheAirportAndItsAddressOnTheMap() {
        tap(startApp(), R.id.lytContact);
        ContactActivity contact = next(ContactActivity.class);
        type(contact, R.id.edtSearchLocation, "BOM");
        tap(contact, R.id.btnSearch);
        // Waits for the address to contain the seed's street name, so the phone is only read once
        // the reply has filled the form.
        until(() -> text(contact, R.id.txt_A_Address).contains("Sahar"));
        assertEquals("02226820001", text(contact, R.id.lst_A_Phone));

        // Tapping the address opens the map screen, whose first marker must sit at the airport's
        // latitude.
        tap(contact, R.id.txt_A_Address);
        SetPickDelMapActivity map = next(SetPickDelMapActivity.class);
        // A condition that is always true returns after a single 20 ms idle of the main looper,
        // before the map is read.
        until(() -> true);
        GoogleMap shown = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // The tolerance of 1e-9 means the latitude must arrive as 19.0896 without rounding.
        assertEquals(19.0896, shown.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void contactRefusesAnEmptyOrUnknownAirport() {
        tap(startApp(), R.id.lytContact);
        ContactActivity contact = next(ContactActivity.class);
        type(contact, R.id.edtSearchLocation, "");
        tap(contact, R.id.btnSearch);
        // Both refusals are app string resources, looked up from the screen so the test follows
        // the app's own wording.
        assertEquals(contact.getString(R.string.LocationReq), dialogMessage());

        // The same screen is reused; the second dialog becomes the latest one, which dialogMessage
        // reads.
        type(contact, R.id.edtSearchLocation, "XYZ");
        tap(contact, R.id.btnSearch);
        assertEquals(contact.getString(R.string.InvalidOrigin), dialogMessage());
    }

    @Test
    public void feedbackIsSentAndItsReplyShown() {
        tap(startApp(), R.id.lytFeedback);
        ActivityFeedback feedback = next(ActivityFeedback.class);
        type(feedback, R.id.edtFirstName, "Asha");
        type(feedback, R.id.edtLastName, "Rao");
        type(feedback, R.id.edtEmail, "asha@shipper.example");
        type(feedback, R.id.edtSubject, "Tracking");
        tap(feedback, R.id.btnSubmit);
        // A missing message is reported by a toast, not a dialog, and the toast is already
        // recorded once tap's idle has run.
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());

        // The message holds double quotes, which must reach the mail text unchanged.
        type(feedback, R.id.edtMessage, "Please add \"SMS\" alerts.");
        tap(feedback, R.id.btnSubmit);

        assertEquals("Thank you, your feedback has been sent.", dialogMessage());
        // Entry 0 of the server's outbox is this feedback; its text joins sender name, e-mail and
        // subject on the first line, with the message on the second.
        JsonObject mail = backend.store.outbox.get(0).getAsJsonObject();
        assertEquals("feedback@cargo.example", mail.get("To").getAsString());
        assertEquals("From Asha Rao <asha@shipper.example>: Tracking\nPlease add \"SMS\" alerts.", mail.get("Text").getAsString());
    }
}
