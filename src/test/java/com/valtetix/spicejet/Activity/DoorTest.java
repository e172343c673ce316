/*
 * Drives a door driver's pickup and delivery lists, the trip they run on, and staff ad-hoc
 * assignment, against a backend started before each test. Setup grants fine location permission
 * and sets the device model to "emulator"; one test switches to the scanner model. Driver tests
 * log in as driver1 at DEL, open a list from a menu tile, pick a row with select and open its
 * capture with capture. captureAndSave continues through the invoice and a confirm dialog. It
 * keeps the door charge and other charges screens in fields, so the test can confirm them after
 * the list is back.
 */
package com.valtetix.spicejet.Activity;

import static com.valtetix.spicejet.Drive.allText;
import static com.valtetix.spicejet.Drive.dialogMessage;
import static com.valtetix.spicejet.Drive.login;
import static com.valtetix.spicejet.Drive.next;
import static com.valtetix.spicejet.Drive.tap;
import static com.valtetix.spicejet.Drive.tapTile;
import static com.valtetix.spicejet.Drive.text;
import static com.valtetix.spicejet.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.valtetix.spicejet.Drive;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.Service.TimeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A driver's door pickup and delivery, the trip and ad-hoc assignment. */
@RunWith(RobolectricTestRunner.class)
public class DoorTest {

    /**
     * Set in startBackend and stopped in stopBackend; trip() and the store checks read from it.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Drive.backend();
        ShipperMenuActivity.mDeviceModelNo = "emulator";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopBackend() {
        Drive.stop(backend);
    }

    /**
     * Reads the first stored trip afresh on each call, so the waits below see its latest Status
     * and Positions.
     */
    private JsonObject trip() {
        return backend.store.data.getAsJsonArray("trips").get(0).getAsJsonObject();
    }

    /** Logs in as the driver and opens the pickup or delivery list from the menu. */
    private static DeliveryActivity driverList(String tile) {
        login("driver1", "driver123", "DEL");
        tapTile(next(ShipperMenuActivity.class), tile);
        DeliveryActivity list = next(DeliveryActivity.class);
        // Waits until a row with an AWB number ("123-") shows, so the table is loaded before any
        // row is selected.
        until(() -> allText(list.findViewById(R.id.tblDeliveryDetails)).contains("123-"));
        return list;
    }

    /** Taps the list's row for this AWB. */
    private static void select(DeliveryActivity list, String awb) {
        // Clicks the first table row whose text contains the number. If no row matches, the test
        // fails instead of going on with no row selected.
        TableLayout table = (TableLayout) list.findViewById(R.id.tblDeliveryDetails);
        for (int i = 0; i < table.getChildCount(); i++) {
            if (allText(table.getChildAt(i)).contains(awb)) {
                table.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + awb);
    }

    private static void answer(int button) {
        // Clicks the given button of the latest alert dialog; tests pass BUTTON_POSITIVE or
        // BUTTON_NEGATIVE.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        Drive.wait(0);
    }

    /** Opens the capture of the selected row, once it has loaded the AWB. */
    private static SaveDeliveryPickupActivity capture(DeliveryActivity list) {
        tap(list, R.id.imgDelivery);
        SaveDeliveryPickupActivity capture = next(SaveDeliveryPickupActivity.class);
        // The route text holding a dash shows that the capture has loaded the AWB.
        until(() -> text(capture, R.id.txtAWBOrgDest).contains("-"));
        return capture;
    }

    /**
     * Filled by captureAndSave from the screens started after the confirm dialog; tests confirm
     * charges on them after the list has returned.
     */
    private OCsActivity otherCharges;
    private ChargeDetailsActivity doorCharge;

    /**
     * Captures the selected row's pickup or delivery and saves it; returns the list it goes back to,
     * over which the charges open.
     */
    private DeliveryActivity captureAndSave(DeliveryActivity list) {
        SaveDeliveryPickupActivity capture = capture(list);
        tap(capture, R.id.btnSaveSave);
        InvoiceActivity invoice = next(InvoiceActivity.class);
        tap(invoice, R.id.btnInvoiceSave);
        // The invoice save answers with a "Door…" dialog, and its positive answer starts the door
        // charge, other charges and list screens, taken here in that order.
        assertTrue(dialogMessage().startsWith("Door"));
        answer(DialogInterface.BUTTON_POSITIVE);
        doorCharge = next(ChargeDetailsActivity.class);
        otherCharges = next(OCsActivity.class);
        DeliveryActivity back = next(DeliveryActivity.class);
        until(() -> allText(back.findViewById(R.id.tblDeliveryDetails)).contains("123-"));
        return back;
    }

    @Test
    public void driverRunsATripAndPicksUp() {
        DeliveryActivity list = driverList("Door Pickup");
        // Before the trip starts, the status reads "Trip not started yet".
        assertEquals("Trip not started yet", text(list, R.id.txtStatus));

        // Start sets the trip to Started in the store and starts TimeService; the status then
        // reads 0 done of 1.
        tap(list, R.id.iview_start);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the started intent out, because a lambda
        // cannot assign a local variable.
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Intent service = started[0];
        assertEquals("Started", trip().get("Status").getAsString());
        assertEquals("Status : 0/1", text(list, R.id.txtStatus));
        assertEquals(TimeService.class.getName(), service.getComponent().getClassName());

        // While the trip runs, the service reports where the driver is.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.60);
        here.setLongitude(77.20);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Runs the service with the intent it was started with, after giving the location manager
        // a last known GPS fix at 28.60, 77.20. The trip then holds one position whose latitude
        // reads "28.6".
        Robolectric.buildService(TimeService.class, service).create().startCommand(0, 1);
        until(() -> trip().getAsJsonArray("Positions").size() == 1);
        assertEquals("28.6", trip().getAsJsonArray("Positions").get(0).getAsJsonObject().get("Latitude").getAsString());

        select(list, "12345675");
        // Picking up 12345675 marks its row Door Picked on the list that comes back.
        DeliveryActivity back = captureAndSave(list);
        assertTrue(allText(back.findViewById(R.id.tblDeliveryDetails)).contains("Door Picked"));

        // The door charge and a ticked other charge are confirmed over the list.
        assertEquals("Rate : 15 OMR", text(doorCharge, R.id.txtRateDetails));
        // Confirming the door charge saves 15 for the AWB.
        tap(doorCharge, R.id.btnRate_confirm);
        assertEquals("Charge of 15 saved for AWB 123-12345675.", dialogMessage());
        ListView heads = (ListView) otherCharges.findViewById(R.id.listView_oc);
        // The first other charge is ticked and confirmed. The AWB then holds two charges, with WT
        // second, after the door charge.
        ViewGroup waiting = (ViewGroup) heads.getAdapter().getView(0, null, heads);
        ((CheckBox) waiting.findViewById(R.id.checkbox_oc_item)).setChecked(true);
        tap(otherCharges, R.id.btnOcConfirm);
        assertEquals("1 other charge(s) saved for AWB 12345675.", dialogMessage());
        com.google.gson.JsonArray charges = Drive.awb(backend, "12345675").getAsJsonArray("Charges");
        assertEquals(2, charges.size());
        assertEquals("WT", charges.get(1).getAsJsonObject().get("ChargeHeadCode").getAsString());
        // The trip's count is taken from the list as last loaded, so it shows after a refresh.
        tap(back, R.id.imgrefresh);
        DeliveryActivity refreshed = next(DeliveryActivity.class);
        assertEquals("Status : 1/1", text(refreshed, R.id.txtStatus));

        // End asks for confirmation, and the positive answer sets the stored trip to Ended.
        tap(refreshed, R.id.iview_end);
        answer(DialogInterface.BUTTON_POSITIVE);
        until(() -> "Ended".equals(trip().get("Status").getAsString()));
    }

    /** A start that no reply confirms leaves the trip not started on the reopened list. */
    @Test
    public void tripStartWithoutAReplyCanBeTriedAgain() {
        DeliveryActivity list = driverList("Door Pickup");
        // With the backend stopped, start gets no reply and shows the network message. After a
        // refresh the start icon is still enabled and the status unchanged.
        backend.stop();
        tap(list, R.id.iview_start);
        until(() -> "Check Network Connectivity".equals(dialogMessage()));
        tap(list, R.id.imgrefresh);
        DeliveryActivity reopened = next(DeliveryActivity.class);
        assertTrue(reopened.findViewById(R.id.iview_start).isEnabled());
        assertEquals("Trip not started yet", text(reopened, R.id.txtStatus));
    }

    @Test
    public void driverDeliversAgainstCashAndUploadsTheProof() {
        DeliveryActivity list = driverList("Door Delivery");
        tap(list, R.id.imgCamera);
        // The camera is refused with no row selected, and again for a row not yet door delivered.
        assertEquals("Select AWB No First", dialogMessage());
        select(list, "90000002");
        tap(list, R.id.imgCamera);
        assertEquals("Images Uploaded only for Door Delivered AWB's ", dialogMessage());

        // The consignee pays on delivery, so the capture asks how before it goes on.
        SaveDeliveryPickupActivity capture = capture(list);
        tap(capture, R.id.btnSaveSave);
        // Saving with neither cash nor cheque chosen is refused. Cheque shows the bank name, and
        // cash then unticks cheque and hides the bank name again.
        assertEquals("Please select cash or cheque first", dialogMessage());
        capture.findViewById(R.id.radioBtnCheck).performClick();
        assertTrue(capture.findViewById(R.id.et_bankname).isShown());
        capture.findViewById(R.id.radioBtnCash).performClick();
        assertFalse(((android.widget.RadioButton) capture.findViewById(R.id.radioBtnCheck)).isChecked());
        assertFalse(capture.findViewById(R.id.et_bankname).isShown());

        // A short delivery of the whole weight is asked about the pieces alone.
        Drive.type(capture, R.id.edt_Pcs, "4");
        // With 4 pieces typed, the invoice opens but first asks about the pieces. The negative
        // answer drops this save, and 5 is typed instead.
        tap(capture, R.id.btnSaveSave);
        next(InvoiceActivity.class);
        assertTrue(dialogMessage().startsWith("Entered pieces not matched current pieces : 4P/"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        Drive.type(capture, R.id.edt_Pcs, "5");

        tap(capture, R.id.btnSaveSave);
        InvoiceActivity invoice = next(InvoiceActivity.class);
        // With matching pieces the invoice shows cash 500. Saving stores DoorDelivery with
        // delivery_radioCC Cash and invoice amount 500.
        assertTrue(text(invoice, R.id.txtInvoiceSummary).contains("Paid by: Cash 500"));
        tap(invoice, R.id.btnInvoiceSave);
        assertTrue(dialogMessage().startsWith("Door Delivered"));
        JsonObject kept = Drive.awb(backend, "90000002").getAsJsonObject("DoorDelivery");
        assertEquals("Cash", kept.get("delivery_radioCC").getAsString());
        assertEquals("500", kept.get("delivery_invoiceamount").getAsString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The confirm leads to the door charge at 20, then other charges, then the list, where the
        // row now shows Door Delivered.
        assertEquals("Rate : 20 OMR", text(next(ChargeDetailsActivity.class), R.id.txtRateDetails));
        next(OCsActivity.class);
        DeliveryActivity back = next(DeliveryActivity.class);
        until(() -> allText(back.findViewById(R.id.tblDeliveryDetails)).contains("Door Delivered"));

        select(back, "90000002");
        tap(back, R.id.imgCamera);
        // For a delivered row the camera is allowed, and the negative answer of its dialog starts
        // an image capture. Returning a 4x4 bitmap makes the AWB gain ProofOfDelivery.
        answer(DialogInterface.BUTTON_NEGATIVE);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(back).receiveResult(camera, Activity.RESULT_OK, photo);
        until(() -> Drive.awb(backend, "90000002").has("ProofOfDelivery"));
    }

    @Test
    public void routeMapDrawsThePathThroughTheStops() {
        DeliveryActivity list = driverList("Door Pickup");
        tap(list, R.id.txtmap);
        MapActivity map = next(MapActivity.class);
        GoogleMap shown = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // The map waits for a drawn polyline and at least two markers on the route.
        until(() -> !shown.getPolylines().isEmpty());
        assertTrue(shown.getMarkers().size() >= 2);
    }

    @Test
    public void awbInfoOfARow() {
        DeliveryActivity list = driverList("Door Pickup");
        TableLayout table = (TableLayout) list.findViewById(R.id.tblDeliveryDetails);
        ((ViewGroup) table.getChildAt(1)).getChildAt(3).performClick();
        AWBInfoActivity info = next(AWBInfoActivity.class);
        until(() -> !text(info, R.id.txtAWBShipper).isEmpty());
        assertEquals("DEL-BOM", text(info, R.id.txtAWBOrgDest));
    }

    @Test
    public void staffAssignsAnAwbAdHocToTheDriver() {
        Drive.staffTile("Ad-hoc Assignment");
        ADHOCActivity adhoc = next(ADHOCActivity.class);
        ListView awbs = (ListView) adhoc.findViewById(R.id.listView_adhoc);
        // Two AWBs await assignment, the first being 20000013, whose box is ticked.
        until(() -> awbs.getAdapter() != null && awbs.getAdapter().getCount() == 2);
        ViewGroup row = (ViewGroup) awbs.getAdapter().getView(0, null, awbs);
        assertTrue(allText(row).contains("20000013"));
        ((CheckBox) row.findViewById(R.id.checkbox_item)).setChecked(true);

        // A name that is no driver's is refused, and the refusal is shown.
        Drive.type(adhoc, R.id.et_adhoc_driver, "staff");
        tap(adhoc, R.id.btnPtpPtd);
        assertEquals("No driver staff.", dialogMessage());
        // The refused name adds nothing, so the store still holds its two assignments.
        assertEquals(2, backend.store.data.getAsJsonArray("doorAssignments").size());
        answer(DialogInterface.BUTTON_POSITIVE);

        Drive.type(adhoc, R.id.et_adhoc_driver, "driver1");
        tap(adhoc, R.id.btnPtpPtd);
        assertEquals("1 AWB(s) assigned to driver1.", dialogMessage());
        // The new assignment is the third entry, index 2, recording 20000013 with mode P.
        JsonObject assigned = backend.store.data.getAsJsonArray("doorAssignments").get(2).getAsJsonObject();
        assertEquals("20000013", assigned.get("AWBNumber").getAsString());
        assertEquals("P", assigned.get("Mode").getAsString());
    }

    @Test
    public void captureHoldsToWhatTheAwbCarries() {
        DeliveryActivity list = driverList("Door Pickup");
        tap(list, R.id.imgDelivery);
        assertEquals("Select AWB No First", dialogMessage());
        select(list, "12345675");
        SaveDeliveryPickupActivity capture = capture(list);

        // An empty weight is refused with a toast. Weight 120 with 6 pieces is refused with a
        // dialog pointing to the supervisor.
        Drive.type(capture, R.id.edt_GsWt, "");
        tap(capture, R.id.btnSaveSave);
        assertEquals("Please enter weight", ShadowToast.getTextOfLatestToast());

        Drive.type(capture, R.id.edt_GsWt, "120");
        Drive.type(capture, R.id.edt_Pcs, "6");
        tap(capture, R.id.btnSaveSave);
        assertEquals("Please contact Operational Supervisor for AWB: 12345675 Amendments", dialogMessage());

        // A short pickup goes on only once the driver answers the question about it.
        Drive.type(capture, R.id.edt_Pcs, "4");
        tap(capture, R.id.btnSaveSave);
        InvoiceActivity invoice = next(InvoiceActivity.class);
        assertTrue(dialogMessage().startsWith("Entered pieces not matched current pieces : 4P/ 120K"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer finishes the invoice and saves nothing, so the first assignment's
        // Status stays empty.
        assertTrue(invoice.isFinishing());
        assertEquals("", backend.store.data.getAsJsonArray("doorAssignments").get(0).getAsJsonObject().get("Status").getAsString());

        // Picked pieces are chosen from the AWB's pieces, as many as the pieces given.
        Drive.type(capture, R.id.edt_Pcs, "2");
        tap(capture, R.id.btnPieceLevel);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnAcceptPieces) != null);
        Dialog pieces = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) pieces.findViewById(R.id.linearLayoutAddPieces);
        // Five piece rows are offered. Accepting with one ticked while 2 pieces are given is
        // refused with a toast; with two ticked it is accepted, and the invoice gets PIECE_COUNT
        // 2.
        assertEquals(5, rows.getChildCount());
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.chkPiecesDetails)).setChecked(true);
        pieces.findViewById(R.id.btnAcceptPieces).performClick();
        assertEquals("Please select pieces upto 2", ShadowToast.getTextOfLatestToast());
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.chkPiecesDetails)).setChecked(true);
        pieces.findViewById(R.id.btnAcceptPieces).performClick();
        tap(capture, R.id.btnSaveSave);
        assertEquals("2", next(InvoiceActivity.class).getIntent().getStringExtra("PIECE_COUNT"));
    }

    @Test
    public void scannedPiecesGoWithThePickup() {
        ShipperMenuActivity.mDeviceModelNo = "i6300 4G";
        DeliveryActivity list = driverList("Door Pickup");
        select(list, "12345675");
        SaveDeliveryPickupActivity capture = capture(list);
        // The pickup capture shows the shipper declaration but neither the consignee AWB copy nor
        // the cash choice.
        assertTrue(capture.findViewById(R.id.checkbox_shipper_declaration).isShown());
        assertFalse(capture.findViewById(R.id.checkbox_consignee_awbcopy).isShown());
        assertFalse(capture.findViewById(R.id.radioBtnCash).isShown());
        // Each label's broadcast adds one piece, so pieces reads 2. The labels' trailing piece ids
        // 7 and 101 reach PIECE_ID as escaped, single-quoted JSON, and the stored pickup keeps
        // them as ["7","101"] with the declaration.
        for (String label : new String[] {"12312345675007", "12312345675101"}) {
            byte[] code = label.getBytes();
            capture.sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode", code).putExtra("length", code.length));
            Drive.wait(0);
        }
        assertEquals("2", text(capture, R.id.edt_Pcs));
        Drive.type(capture, R.id.edt_GsWt, "40");
        tap(capture, R.id.btnSaveSave);
        InvoiceActivity invoice = next(InvoiceActivity.class);
        assertEquals("[{\\'PieceId\\':\\'7\\',\\'IsActive\\':\\'True\\'},{\\'PieceId\\':\\'101\\',\\'IsActive\\':\\'True\\'}]",
                invoice.getIntent().getStringExtra("PIECE_ID"));
        tap(invoice, R.id.btnInvoiceSave);
        assertTrue(dialogMessage().startsWith("Door Picked"));
        JsonObject kept = Drive.awb(backend, "12345675").getAsJsonObject("DoorPickup");
        assertEquals("[\"7\",\"101\"]", kept.getAsJsonArray("PieceIds").toString());
        assertTrue(kept.has("pickup_declaration"));
    }
}
