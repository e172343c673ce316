/*
 * Drives the arrival screen end to end under Robolectric against a backend that each test starts
 * anew and stops afterwards, then checks both the screen and the backend's stored JSON. Most tests
 * go through loadFlight, which opens the screen from the staff menu, searches flight 102 on
 * 21/12/2026 and waits until the AWB table has the expected row count; typeAwb and arrived read
 * rows of that same table. Arrivals are made either by typing an AWB number with the Done action
 * or by sending barcode decode broadcasts. Results are read back through Drive's AWB, milestone
 * and store accessors. The static device model is set in setup, and the scanning tests replace it
 * before any screen opens.
 */
package com.valtetix.spicejet.Activity;

import static com.valtetix.spicejet.Drive.next;
import static com.valtetix.spicejet.Drive.staffTile;
import static com.valtetix.spicejet.Drive.tap;
import static com.valtetix.spicejet.Drive.text;
import static com.valtetix.spicejet.Drive.toast;
import static com.valtetix.spicejet.Drive.type;
import static com.valtetix.spicejet.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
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

import backend.BackendServer;

/** Arrival of a flight's AWBs and ULDs, closing it and breaking a ULD, from the staff menu. */
@RunWith(RobolectricTestRunner.class)
public class ArriveTest {

    /**
     * Backend for the current test; it is set anew in each setup and stopped after the test, so
     * stored state does not carry from one test to the next.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Drive.backend();
        // This is a static field on the menu activity, so it is reset before every test; the two
        // scanning tests replace it with another model before loading the flight.
        ShipperMenuActivity.mDeviceModelNo = "emulator";
    }

    @After
    public void stopBackend() {
        Drive.stop(backend);
    }

    /**
     * Every row lookup in these tests goes through this table of the loaded flight's AWBs, with
     * rows indexed in display order.
     */
    private static TableLayout rows(ActivityArrive arrive) {
        return (TableLayout) arrive.findViewById(R.id.tblView_AWBInfo);
    }

    /** Types an AWB number, as the Done key sends it, and waits for its row to offer what remains. */
    private static void typeAwb(ActivityArrive arrive, String number, int row, String remaining) {
        type(arrive, R.id.edtArrive_AWBNo, number);
        ((EditText) arrive.findViewById(R.id.edtArrive_AWBNo)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits on the row's received-pieces field, which the screen fills with the pieces still
        // to arrive; after piece 1 of a 3-piece AWB has been scanned, that value is 2.
        until(() -> ((EditText) rows(arrive).getChildAt(row).findViewById(R.id.edtArrivedRecevPcs)).getText().toString().equals(remaining));
    }

    /** The arrived pieces that a row of the loaded flight shows. */
    private static String arrived(ActivityArrive arrive, int row) {
        // Returns an empty string while the row does not exist yet, so a polling wait can call it
        // before the table fills without failing on a missing child.
        return row < rows(arrive).getChildCount()
                ? ((android.widget.TextView) rows(arrive).getChildAt(row).findViewById(R.id.tvArrivePcs)).getText().toString() : "";
    }

    /** Opens the arrive screen and loads flight HA102 of 21/12/2026. */
    private static ActivityArrive loadFlight() {
        return loadFlight(1);
    }

    /** Loads flight HA102 of 21/12/2026 and waits for its rows. */
    private static ActivityArrive loadFlight(int awbRows) {
        staffTile("Arrive");
        ActivityArrive arrive = next(ActivityArrive.class);
        type(arrive, R.id.edtArrive_FlightNum, "102");
        type(arrive, R.id.edtArrive_flightDate, "21/12/2026");
        tap(arrive, R.id.imgArrive_Search);
        // The row count is the readiness signal: one AWB row normally, and three when the flight's
        // first ULD has been marked broken beforehand.
        until(() -> rows(arrive).getChildCount() == awbRows);
        return arrive;
    }

    @Test
    public void flightLoadsItsAwbsAndUldsAndAnEmptyFlightNumberIsRefused() {
        staffTile("Arrive");
        ActivityArrive empty = next(ActivityArrive.class);
        tap(empty, R.id.imgArrive_Search);
        // Searching with the flight number left empty must raise the required-flight toast.
        toast(empty.getString(R.string.strFltRequired));

        ActivityArrive arrive = loadFlight();
        View row = rows(arrive).getChildAt(0);
        assertEquals("123-30000025", ((android.widget.TextView) row.findViewById(R.id.et_tblArrive_AWB)).getText().toString());
        // The ULD tab lists the flight's ULDs, and HA102 has exactly one.
        tap(arrive, R.id.btnULD);
        assertEquals(1, ((ListView) arrive.findViewById(R.id.lvArriveUld)).getAdapter().getCount());
    }

    @Test
    public void flightInfoShowsTheScheduledFlight() {
        ActivityArrive arrive = loadFlight();
        tap(arrive, R.id.imgArrive_Info);
        FlightInfoActivity info = next(FlightInfoActivity.class);
        assertEquals(info.getString(R.string.strFlightInfoLabl), text(info, R.id.tvTitle));
        // Matches the tail number anywhere in the window's text, so the check does not depend on
        // which view shows it.
        assertTrue(Drive.allText(info.getWindow().getDecorView()).contains("VT-C12"));
    }

    @Test
    public void typedAwbIsArrivedWithItsPiecesAndShowsInTracking() {
        ActivityArrive arrive = loadFlight();
        // AWB 30000025 has 3 pieces to arrive on this flight; entering it fills its row with 3 and
        // ticks the row.
        typeAwb(arrive, "30000025", 0, "3");
        assertTrue(((CheckBox) rows(arrive).getChildAt(0).findViewById(R.id.chkAWBCheckArrive)).isChecked());
        tap(arrive, R.id.btnArrive);

        toast("Arrival record saved successfully !");
        // The backend records the arrived count and an Arrived milestone; that milestone carries
        // the flight date and 75.0 as the weight of the pieces.
        JsonObject awb = Drive.awb(backend, "30000025");
        assertEquals(3, awb.get("ArrivedPcs").getAsInt());
        assertEquals("Arrived", Drive.latestMilestone(backend, "30000025"));
        com.google.gson.JsonArray milestones = awb.getAsJsonArray("Milestones");
        JsonObject arrived = milestones.get(milestones.size() - 1).getAsJsonObject();
        assertEquals("21/12/2026", arrived.get("FlightDate").getAsString());
        assertEquals("75.0", arrived.get("PiecesWeight").getAsString());
    }

    @Test
    public void piecesTypedInARowCannotExceedWhatRemains() {
        ActivityArrive arrive = loadFlight();
        EditText received = (EditText) rows(arrive).getChildAt(0).findViewById(R.id.edtArrivedRecevPcs);
        // A touch down is sent before the text is set, as a user would do. The value 4 exceeds the
        // 3 remaining, so the entry is refused with a toast and the field is cleared.
        received.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        received.setText("4");
        toast("Received PCS are greater than remaining PCS.");
        assertEquals("", received.getText().toString());
    }

    @Test
    public void scannedLabelsArriveThosePieces() {
        // Set before the screen opens, replacing the model chosen in setup.
        ShipperMenuActivity.mDeviceModelNo = "i6300 4G";
        ActivityArrive arrive = loadFlight();
        // Two labels of AWB 123-30000025 whose last digits name pieces 1 and 2, as the stored
        // pieces checked below confirm.
        for (String label : new String[] {"12330000025001", "12330000025002"}) {
            arrive.sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA")
                    .putExtra("barcode", label.getBytes()).putExtra("length", label.length()));
            // Runs the main looper until it is idle, so each broadcast is handled before the next
            // one is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        EditText received = (EditText) rows(arrive).getChildAt(0).findViewById(R.id.edtArrivedRecevPcs);
        // Two scanned labels count as 2 received pieces, and the row is ticked.
        until(() -> received.getText().toString().equals("2"));
        assertTrue(((CheckBox) rows(arrive).getChildAt(0).findViewById(R.id.chkAWBCheckArrive)).isChecked());

        tap(arrive, R.id.btnArrive);
        JsonObject awb = Drive.awb(backend, "30000025");
        // Polls until the stored AWB lists both scanned pieces, since they appear only after the
        // arrive request has completed.
        until(() -> awb.has("ArrivedPieces") && awb.getAsJsonArray("ArrivedPieces").size() == 2);
        assertEquals("[\"1\",\"2\"]", awb.getAsJsonArray("ArrivedPieces").toString());
    }

    @Test
    public void aTypedRowKeepsItsPiecesWhenAnotherRowIsScanned() {
        ShipperMenuActivity.mDeviceModelNo = "i6300 4G";
        // With the flight's first ULD marked broken in the stored state before the search, the
        // flight loads with three AWB rows.
        backend.store.data.getAsJsonArray("flightStates").get(0).getAsJsonObject()
                .getAsJsonArray("ULDs").get(0).getAsJsonObject().addProperty("Broken", true);
        ActivityArrive arrive = loadFlight(3);
        String label = "12330000025001";
        // Scans piece 1 of the AWB in row 0 and leaves that scan on the screen.
        arrive.sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA")
                .putExtra("barcode", label.getBytes()).putExtra("length", label.length()));
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1, AWB 70000000, is then typed; it has 2 pieces left to arrive.
        typeAwb(arrive, "70000000", 1, "2");
        // A single Arrive saves both rows: the typed row gets both of its pieces, and the scanned
        // row gets only the scanned piece.
        tap(arrive, R.id.btnArrive);

        until(() -> arrived(arrive, 1).equals("2"));
        assertEquals("[\"1\",\"2\"]", Drive.awb(backend, "70000000").getAsJsonArray("ArrivedPieces").toString());
        JsonObject scanned = Drive.awb(backend, "30000025");
        assertEquals("[\"1\"]", scanned.getAsJsonArray("ArrivedPieces").toString());

        // Its other two pieces arrive next, while piece 1's scan is still on the screen: it is recorded once.
        typeAwb(arrive, "30000025", 0, "2");
        tap(arrive, R.id.btnArrive);
        // Arrived now reads 3, which is the 1 scanned piece plus the 2 typed now, while the stored
        // piece list is unchanged.
        until(() -> arrived(arrive, 0).equals("3"));
        assertEquals("[\"1\"]", scanned.getAsJsonArray("ArrivedPieces").toString());
    }

    @Test
    public void uldArrivesThenTheFlightCloses() {
        ActivityArrive arrive = loadFlight();
        tap(arrive, R.id.btnULD);
        // Position 0 is the flight's only ULD. Its checkbox is taken from a view that the adapter
        // builds, not from the list's children.
        ListView ulds = (ListView) arrive.findViewById(R.id.lvArriveUld);
        ((CheckBox) ulds.getAdapter().getView(0, null, ulds).findViewById(R.id.chkULDCheck)).setChecked(true);
        tap(arrive, R.id.btnArrive);
        // Arrive on the ULD tab reports a count of ULDs rather than AWB pieces.
        toast("1 ULD(s) arrived.");

        // Closing comes after the ULD has arrived. The checks then show the ULD flagged as
        // arrived, AWB 71000005 with an Arrived milestone, and the flight marked closed.
        tap(arrive, R.id.btnArrive_CloseFlt);
        toast("Flight HA102 closed.");
        JsonObject flight = backend.store.data.getAsJsonArray("flightStates").get(0).getAsJsonObject();
        assertTrue(flight.getAsJsonArray("ULDs").get(0).getAsJsonObject().get("IsArrived").getAsBoolean());
        assertEquals("Arrived", Drive.latestMilestone(backend, "71000005"));
        assertTrue(flight.get("Closed").getAsBoolean());
    }

    @Test
    public void aBrokenUldFreesItsAwbs() {
        ActivityArrive arrive = loadFlight();
        tap(arrive, R.id.btnULD);
        ListView ulds = (ListView) arrive.findViewById(R.id.lvArriveUld);
        // Here the list's own child is used, so the test waits until the list has laid out its one
        // row.
        until(() -> ulds.getChildCount() == 1);
        ((CheckBox) ulds.getChildAt(0).findViewById(R.id.chkULDCheck)).setChecked(true);
        tap(arrive, R.id.btnBreak);

        UldActivity uld = next(UldActivity.class);
        ListView awbs = (ListView) uld.findViewById(R.id.lvBreakUld);
        // The break screen loads the ULD's two AWBs, and both are ticked before breaking.
        until(() -> awbs.getAdapter() != null && awbs.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            ((CheckBox) awbs.getAdapter().getView(i, null, awbs).findViewById(R.id.checkbox_item_break)).setChecked(true);
        }
        tap(uld, R.id.btn_uld_Break);
        toast("ULD AKE55501HA broken.");
        // Breaking is recorded as a Broken flag on the flight's first ULD in the store.
        assertTrue(backend.store.data.getAsJsonArray("flightStates").get(0).getAsJsonObject()
                .getAsJsonArray("ULDs").get(0).getAsJsonObject().get("Broken").getAsBoolean());
    }
}
