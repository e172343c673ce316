/*
 * Walks the staff tracking screens against a fresh seeded backend: the station's shipments list,
 * tracking one AWB with its milestone table, the details view, SMS and e-mail sharing, assigning
 * AWBs to a driver, and the two AWB info screens. Two helpers build the common path: shipments
 * logs in and waits for the list's adapter, and trackFirstRow clicks row 0 and waits for the
 * milestone table to fill. Texts are compared through Drive.allText, which joins each TextView
 * under a view with a newline after each, and server-side results are read from the server's
 * store.
 */
package com.valtetix.spicejet.Activity;

import static com.valtetix.spicejet.Drive.allText;
import static com.valtetix.spicejet.Drive.dialogMessage;
import static com.valtetix.spicejet.Drive.next;
import static com.valtetix.spicejet.Drive.staffTile;
import static com.valtetix.spicejet.Drive.start;
import static com.valtetix.spicejet.Drive.tap;
import static com.valtetix.spicejet.Drive.text;
import static com.valtetix.spicejet.Drive.type;
import static com.valtetix.spicejet.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableLayout;

import com.google.gson.JsonObject;
import com.valtetix.spicejet.Drive;
import com.valtetix.spicejet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The shipments list, tracking one AWB, its details, e-mail, SMS, ASN and the AWB info screens. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Drive.backend();
    }

    @After
    public void stopBackend() {
        Drive.stop(backend);
    }

    /**
     * Logs in as staff from a fresh start, opens the Tracking tile and returns once the list has
     * an adapter, which is set only when the reply arrives.
     */
    private ListTrackActivity shipments() {
        staffTile("Tracking");
        ListTrackActivity list = next(ListTrackActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listview_track);
        until(() -> rows.getAdapter() != null);
        return list;
    }

    /**
     * Clicking row 0 must open the tracking screen for that row's AWB; waiting for more than one
     * child in the milestone table means the history rows have been added.
     */
    private TrackingShipmentActivity trackFirstRow() {
        ListTrackActivity list = shipments();
        ListView rows = (ListView) list.findViewById(R.id.listview_track);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        TrackingShipmentActivity track = next(TrackingShipmentActivity.class);
        TableLayout history = (TableLayout) track.findViewById(R.id.tblTrackShipment);
        until(() -> history.getChildCount() > 1);
        return track;
    }

    @Test
    public void shipmentsListShowsTheStationsAwbsWithTheirLatestEvent() {
        ListView rows = (ListView) shipments().findViewById(R.id.listview_track);

        // Eight shipments are expected for station DEL in the seed.
        assertEquals(8, rows.getAdapter().getCount());
        String first = allText(rows.getAdapter().getView(0, null, rows));
        // Text before the first '1' is cut off, so a leading label in the row is skipped; the rest
        // must be AWB number, origin, destination and latest event, each followed by a newline.
        assertEquals("12345675\nDEL\nBOM\nBooked\n", first.substring(first.indexOf('1')));
    }

    @Test
    public void trackingARowShowsItsMilestonesWithEmailAndSms() {
        TrackingShipmentActivity track = trackFirstRow();

        assertTrue(allText(track.findViewById(R.id.tblTrackShipment)).contains("Booked - DEL"));
        // The SMS and e-mail buttons sit in the barcode row, not in the milestone table.
        View barcodeRow = track.findViewById(R.id.tblTrackShipment_Barcode);
        barcodeRow.findViewById(R.id.btnSmsSend).performClick();
        // The SMS intent is read from the application's shadow rather than opened with next; its
        // body starts with 123-12345675 and a newline.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").startsWith("123-12345675\n"));

        barcodeRow.findViewById(R.id.btnEmailSend).performClick();
        // The e-mail button opens an app screen, taken with next as usual.
        TrackingEmailActivity email = next(TrackingEmailActivity.class);
        type(email, R.id.edtEmails, "asha@shipper.example");
        tap(email, R.id.btnEmailOk);
        assertEquals("The tracking details of AWB 123-12345675 were sent to asha@shipper.example.", dialogMessage());
        // The mail text is a title line naming the AWB, then the milestone lines as the table
        // shows them, here one: Booked - DEL.
        JsonObject mail = backend.store.outbox.get(0).getAsJsonObject();
        assertEquals("Tracking of AWB 123-12345675\nBooked - DEL", mail.get("Text").getAsString());
    }

    @Test
    public void detailsButtonShowsTheAwbsDetails() {
        TrackingShipmentActivity track = trackFirstRow();
        // The details button swaps the milestone table for the details fields on the same screen;
        // only visibility changes, checked with isShown.
        tap(track, R.id.btnListAWB_history);

        until(() -> !text(track, R.id.txtShipperResult).isEmpty());
        assertEquals("DEL-BOM", text(track, R.id.txtOrgDestResult));
        assertEquals("Delhi Textiles", text(track, R.id.txtShipperResult));
        assertTrue(track.findViewById(R.id.txtShipperResult).isShown());
        assertFalse(track.findViewById(R.id.tblTrackShipment).isShown());

        // Tracking again brings the milestone table back and hides the details.
        tap(track, R.id.btnTrackShipment_history);
        until(() -> track.findViewById(R.id.tblTrackShipment).isShown());
        assertFalse(track.findViewById(R.id.txtShipperResult).isShown());
    }

    @Test
    public void trackingRefusesAnEmptyOrMistypedAwbNumber() {
        TrackingShipmentActivity track = trackFirstRow();
        type(track, R.id.edtAWBNumber_history, "");
        tap(track, R.id.btnTrackShipment_history);
        assertEquals(track.getString(R.string.TrackingNumReq), dialogMessage());

        // 12345676 is refused with the app's invalid-number string rather than a server message.
        type(track, R.id.edtAWBNumber_history, "12345676");
        tap(track, R.id.btnTrackShipment_history);
        assertEquals(track.getString(R.string.InvalidAWBNum), dialogMessage());

        // A number under the unknown prefix 999 gets a message naming prefix and number, compared
        // literally.
        type(track, R.id.edtAWBPrefix_history, "999");
        type(track, R.id.edtAWBNumber_history, "12345675");
        tap(track, R.id.btnTrackShipment_history);
        assertEquals("No AWB 999-12345675 was found.", dialogMessage());
    }

    @Test
    public void sendAsnAssignsTheTickedAwbsToTheDriver() {
        ListTrackActivity list = shipments();
        ListView rows = (ListView) list.findViewById(R.id.listview_track);
        ((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.chkTrackAsn)).setChecked(true);
        // Only row 1 is ticked, so the assignment below must cover just that row's AWB, 20000013.
        tap(list, R.id.btnASN);

        DriverActivity driver = next(DriverActivity.class);
        type(driver, R.id.edtDriver, "driver1");
        type(driver, R.id.edtDriverVehicle, "DL1C 4455");
        // Sending must add an assignment on the server, read as the last entry of doorAssignments,
        // with mode P.
        tap(driver, R.id.btnDriverSend);

        assertEquals("1 AWB(s) assigned to driver1.", dialogMessage());
        com.google.gson.JsonArray assignments = backend.store.data.getAsJsonArray("doorAssignments");
        JsonObject assigned = assignments.get(assignments.size() - 1).getAsJsonObject();
        assertEquals("20000013", assigned.get("AWBNumber").getAsString());
        assertEquals("P", assigned.get("Mode").getAsString());
    }

    @Test
    public void awbInfoScreensShowTheAwbsDetails() {
        // The app is started first so the splash's configuration is in place before the info
        // screens are opened directly by intent.
        Drive.startApp();
        // The door-side screen gets the AWB number, its prefix and a pickordel extra of pickup.
        Intent fromDoor = new Intent(RuntimeEnvironment.getApplication(), AWBInfoActivity.class)
                .putExtra("AwbNo", "12345675").putExtra("AwbPrefix", "123").putExtra("pickordel", "pickup");
        AWBInfoActivity door = start(AWBInfoActivity.class, fromDoor);
        until(() -> !text(door, R.id.txtAWBShipper).isEmpty());
        assertEquals("Mumbai Traders", text(door, R.id.txtAWBConsignee));

        // The warehouse-side screen gets only the AWB number; 20000013 is expected to show as
        // DEL-BLR.
        Intent fromWarehouse = new Intent(RuntimeEnvironment.getApplication(), ActivityAwbInfo.class)
                .putExtra("AwbNo", "20000013");
        ActivityAwbInfo warehouse = start(ActivityAwbInfo.class, fromWarehouse);
        until(() -> !text(warehouse, R.id.txtAWBOrgDest).isEmpty());
        assertEquals("DEL-BLR", text(warehouse, R.id.txtAWBOrgDest));
    }
}
