/*
 * Robolectric tests that open the acceptance screen from the staff tile, work it as a user would,
 * and check both the screen and the AWB records a BackendServer holds. Each test gets its own
 * backend in startBackend and stops it in stopBackend. The helpers chain: lookUp or booked12345675
 * open the screen and look an AWB up, and openDimensions, measure and confirm fill the dimension
 * screen and hand its result back. The test then taps Accept and reads the toast and the AWB's
 * JSON, locations and milestones through Drive. Results that arrive later are awaited with until
 * rather than read at once.
 */
package com.valtetix.spicejet.Activity;

import static com.valtetix.spicejet.Drive.dialogMessage;
import static com.valtetix.spicejet.Drive.next;
import static com.valtetix.spicejet.Drive.staffTile;
import static com.valtetix.spicejet.Drive.tap;
import static com.valtetix.spicejet.Drive.text;
import static com.valtetix.spicejet.Drive.toast;
import static com.valtetix.spicejet.Drive.type;
import static com.valtetix.spicejet.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valtetix.spicejet.Drive;
import com.valtetix.spicejet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Warehouse acceptance as the staff menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class AcceptTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Drive.backend();
        // mDeviceModelNo is static, so it is reset before every test; otherwise the scanner model
        // set in aScannedAwbIsLookedUp would carry into whichever test runs next.
        ShipperMenuActivity.mDeviceModelNo = "emulator";
    }

    @After
    public void stopBackend() {
        Drive.stop(backend);
    }

    /**
     * Opens the accept screen and looks the AWB up. A number that doesn't begin with the prefix is looked up as it is
     * typed (a second lookup could reset what the test ticks), any other with the search icon.
     */
    private static AcceptActivity lookUp(String number) {
        staffTile("Accept");
        AcceptActivity accept = next(AcceptActivity.class);
        type(accept, R.id.etAccept_awbnumber, number);
        // For example, 12345675 lacks the prefix and is looked up on typing alone, while
        // 12312345675 would also tap the search icon.
        if (number.startsWith("123")) {
            tap(accept, R.id.imagevw_Accept_search);
        }
        return accept;
    }

    /** Looks the booked AWB 123-12345675 up, until its pieces show. */
    private static AcceptActivity booked12345675() {
        AcceptActivity accept = lookUp("12345675");
        // Pieces reading 5 shows the lookup has filled the form; later steps rely on those 5
        // pieces and 120 kg.
        until(() -> text(accept, R.id.etAcceptPc).equals("5"));
        return accept;
    }

    private static DimensionActivity openDimensions(AcceptActivity accept) {
        tap(accept, R.id.btnAcceptDimensions);
        return next(DimensionActivity.class);
    }

    /** Types a row's length, width and height fields, given in that order. */
    private static void measure(DimensionActivity dims, int... fields) {
        // Every row gets 60 by 50 by 40, which is why the first test expects Dimensions to start
        // with 60,50,40.
        String[] sizes = {"60", "50", "40"};
        // Only the first three ids are typed into, so callers may pass longer arrays, such as the
        // five-id rows used further down.
        for (int i = 0; i < 3; i++) {
            type(dims, fields[i], sizes[i]);
        }
    }

    /** Calculates the volumetric weight, confirms, and hands the dimensions back. */
    private static void confirm(AcceptActivity accept, DimensionActivity dims) {
        tap(dims, R.id.btnCalculate);
        // OK is tapped only after a volumetric weight appears, because OK without one is refused,
        // as refusedDimensionsStayOnTheirScreen shows.
        until(() -> !text(dims, R.id.edtVolWt).isEmpty());
        tap(dims, R.id.btnCalculateOk);
        // returnResult hands the dimension screen's result back to the accept screen, and the
        // later Accept tap depends on it.
        Drive.returnResult(accept, dims);
    }

    /** Enters one dimension line matching the AWB's pieces and weight and returns. */
    private static void dimensions(AcceptActivity accept, String pcs, String weight) {
        DimensionActivity dims = openDimensions(accept);
        measure(dims, R.id.edtLenght1, R.id.edtWidth1, R.id.edtHeight1);
        type(dims, R.id.edtPcs1, pcs);
        type(dims, R.id.edtWt1, weight);
        confirm(accept, dims);
    }

    @Test
    public void bookedAwbIsLookedUpMeasuredAndAccepted() {
        AcceptActivity accept = booked12345675();
        assertEquals("BOM", text(accept, R.id.etAcceptDest));

        // An Accept tap before any dimensions must be refused with the toast below.
        tap(accept, R.id.btnAccept);
        toast("Please enter dimensions.");
        // 5 pieces and 120 kg are the AWB's own figures, so the single row matches and the second
        // Accept succeeds.
        dimensions(accept, "5", "120");
        tap(accept, R.id.btnAccept);

        toast("AWB 123-12345675 accepted: 5 pcs, 120.0 kg.");
        JsonObject awb = Drive.awb(backend, "12345675");
        assertEquals("Accepted", awb.get("Status").getAsString());
        // The one row is sent as length, width, height, pieces and weight, 60,50,40,5,120;
        // anything after that is not checked.
        assertTrue(awb.get("Dimensions").getAsString().startsWith("60,50,40,5,120"));
        assertEquals("Accepted", Drive.latestMilestone(backend, "12345675"));
        // After a successful accept, a dialog holding imvCameraAlreadyAccepted appears.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.imvCameraAlreadyAccepted) != null);
        assertFalse(accept.findViewById(R.id.btnAccept).isEnabled());
    }

    /** Rows below an empty first row are sent once however often they are calculated, and weights that add up match. */
    @Test
    public void laterDimensionRowsAreSentOnceAndTheirWeightsMatch() {
        AcceptActivity accept = booked12345675();
        DimensionActivity dims = openDimensions(accept);
        // Clearing row 1's pieces and weight leaves the first row empty, so only rows 2 to 4 carry
        // data.
        type(dims, R.id.edtPcs1, "");
        type(dims, R.id.edtWt1, "");
        int[][] rows = {{R.id.edtLenght2, R.id.edtWidth2, R.id.edtHeight2, R.id.edtPcs2, R.id.edtWt2},
                {R.id.edtLenght3, R.id.edtWidth3, R.id.edtHeight3, R.id.edtPcs3, R.id.edtWt3},
                {R.id.edtLenght4, R.id.edtWidth4, R.id.edtHeight4, R.id.edtPcs4, R.id.edtWt4}};
        // Pieces 1+2+2 = 5 and weights 0.2+103.9+15.9 = 120.0 match the AWB, so the decimal
        // weights must add up to its weight.
        String[][] piecesAndWeights = {{"1", "0.2"}, {"2", "103.9"}, {"2", "15.9"}};
        for (int r = 0; r < rows.length; r++) {
            measure(dims, rows[r]);
            type(dims, rows[r][3], piecesAndWeights[r][0]);
            type(dims, rows[r][4], piecesAndWeights[r][1]);
        }
        // This Calculate and the one inside confirm make two calculations, yet the check below
        // expects three rows, not six.
        tap(dims, R.id.btnCalculate);
        confirm(accept, dims);

        tap(accept, R.id.btnAccept);
        toast("AWB 123-12345675 accepted: 5 pcs, 120.0 kg.");
        // Rows are separated by / in the saved Dimensions text, one segment per filled row.
        assertEquals(3, Drive.awb(backend, "12345675").get("Dimensions").getAsString().split("/").length);
    }

    /** Dimensions open again as they were entered: with their bulk flag, and also once the AWB weight is cleared. */
    @Test
    public void dimensionsOpenAgainAsEntered() {
        AcceptActivity accept = booked12345675();
        DimensionActivity dims = openDimensions(accept);
        measure(dims, R.id.edtLenght1, R.id.edtWidth1, R.id.edtHeight1);
        tap(dims, R.id.chkBulk1);
        confirm(accept, dims);

        DimensionActivity again = openDimensions(accept);
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.chkBulk1)).isChecked());
        // This screen is closed with finish, not confirm, so no new result is handed back.
        again.finish();

        // Clearing the AWB weight must not wipe the entered dimensions, so the reopened screen
        // still shows length 60.
        type(accept, R.id.etAcceptwt, "");
        assertEquals("60", text(openDimensions(accept), R.id.edtLenght1));
    }

    /** Entered dimensions that OK refuses, without a volumetric weight or not adding up, stay on the screen. */
    @Test
    public void refusedDimensionsStayOnTheirScreen() {
        DimensionActivity dims = openDimensions(booked12345675());
        measure(dims, R.id.edtLenght1, R.id.edtWidth1, R.id.edtHeight1);
        type(dims, R.id.edtWt1, "120");
        // With the backend stopped, Calculate yields no volumetric weight, so OK shows the
        // Calculate volumetric weight dialog and the screen stays open.
        backend.stop();
        tap(dims, R.id.btnCalculate);
        tap(dims, R.id.btnCalculateOk);
        assertEquals("Calculate volumetric weight", dialogMessage());
        assertFalse(dims.isFinishing());

        // A lone dot gives no usable weight, so OK now fails on the mismatch check instead.
        type(dims, R.id.edtWt1, ".");
        dims.findViewById(R.id.edtVolWt).requestFocus();
        tap(dims, R.id.btnCalculateOk);
        // The expected text keeps the double space before dimensions exactly as the screen shows
        // it.
        assertEquals("AWB Pieces/Weight does not match the  dimensions pieces/weight count.", text(dims, R.id.tvErrorMessage));
        assertFalse(dims.isFinishing());
    }

    @Test
    public void anAcceptedAwbComesBackLockedAndAnInvalidNumberIsRefused() {
        // 30000025 is already accepted, so the form fills with destination DEL while Accept and
        // the pieces field stay disabled.
        AcceptActivity accept = lookUp("30000025");
        until(() -> text(accept, R.id.etAcceptDest).equals("DEL"));
        until(() -> !accept.findViewById(R.id.btnAccept).isEnabled());
        assertFalse(accept.findViewById(R.id.etAcceptPc).isEnabled());

        // The next number, 30000026, is searched with the icon and is refused with the
        // invalid-number toast instead of filling the form.
        type(accept, R.id.etAccept_awbnumber, "30000026");
        tap(accept, R.id.imagevw_Accept_search);
        toast(accept.getString(R.string.strInvalidAWBNumber));
    }

    @Test
    public void aScannedAwbIsLookedUp() {
        // The scanner model is set before the screen opens, and startBackend resets it for later
        // tests.
        ShipperMenuActivity.mDeviceModelNo = "i6300 4G";
        staffTile("Accept");
        AcceptActivity accept = next(AcceptActivity.class);
        // The 11-digit code 12320000013 arrives as bytes with its length; the screen keeps
        // 20000013 without the 123 prefix, as the last assert shows.
        byte[] code = "12320000013".getBytes();
        Intent scan = new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode", code).putExtra("length", code.length);
        accept.sendBroadcast(scan);
        // Idling the main looper delivers the broadcast before the wait for its lookup starts.
        shadowOf(Looper.getMainLooper()).idle();

        until(() -> text(accept, R.id.etAcceptPc).equals("2"));
        assertEquals("20000013", text(accept, R.id.etAccept_awbnumber));
    }

    @Test
    public void shipperConsigneeAndAwbInfoOpenForTheAwb() {
        AcceptActivity accept = booked12345675();
        tap(accept, R.id.btnAcceptShipper);
        ActivityShipper shipper = next(ActivityShipper.class);
        // allText gathers the shipper screen's text, which must include this AWB's shipper name.
        assertTrue(Drive.allText(shipper.getWindow().getDecorView()).contains("Delhi Textiles"));

        tap(accept, R.id.btnAccept_awbinfo);
        ActivityAwbInfo info = next(ActivityAwbInfo.class);
        until(() -> text(info, R.id.txtAWBOrgDest).equals("DEL-BOM"));
    }

    @Test
    public void flightDateIsPickedAsTheAcceptReadsIt() {
        AcceptActivity accept = booked12345675();
        tap(accept, R.id.etAcceptFlightDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December because DatePicker months count from 0, so the field reads
        // 24/12/2026, day first.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2026, 11, 24);
        assertEquals("24/12/2026", text(accept, R.id.etAcceptFlightDate));
    }

    @Test
    public void chosenPiecesAreAcceptedAndMarkedAtTheLocation() {
        AcceptActivity accept = booked12345675();
        // Two scanned pieces are asked for, and the dialog then lists five rows, matching the five
        // entries of PieceList.
        type(accept, R.id.etScannedPcs, "2");
        tap(accept, R.id.btnAcceptPiecessDetails);
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.linearLayoutAddPieces) != null);
        android.app.Dialog pieces = ShadowDialog.getLatestDialog();
        android.view.ViewGroup rows = (android.view.ViewGroup) pieces.findViewById(R.id.linearLayoutAddPieces);
        until(() -> rows.getChildCount() == 5);
        // Rows 3 and 4, the last two, are ticked, and the backend then shows piece 4 selected and
        // piece 0 not.
        for (int i = 3; i < 5; i++) {
            ((android.widget.CheckBox) rows.getChildAt(i).findViewById(R.id.chkPiecesDetails)).setChecked(true);
        }
        pieces.findViewById(R.id.btnAcceptPieces).performClick();
        type(accept, R.id.etAcceptLocation, "B2");
        // The dimensions still cover all 5 pieces and 120 kg, while location B2 records only the 2
        // chosen pieces.
        dimensions(accept, "5", "120");
        tap(accept, R.id.btnAccept);

        JsonObject awb = Drive.awb(backend, "12345675");
        until(() -> awb.getAsJsonArray("PieceList").get(4).getAsJsonObject().get("IsSelected").getAsBoolean());
        assertEquals(5, awb.get("Pieces").getAsInt());
        assertEquals(5, awb.getAsJsonArray("PieceList").size());
        assertFalse(awb.getAsJsonArray("PieceList").get(0).getAsJsonObject().get("IsSelected").getAsBoolean());
        JsonObject place = awb.getAsJsonArray("Locations").get(0).getAsJsonObject();
        assertEquals("B2", place.get("Location").getAsString());
        assertEquals("2", place.get("Pcs").getAsString());

        // A further accept screen, looked up with 80000001, must show that AWB's own location A1,
        // not the B2 just entered.
        AcceptActivity seeded = next(AcceptActivity.class, accept);
        type(seeded, R.id.etAccept_awbnumber, "80000001");
        tap(seeded, R.id.imagevw_Accept_search);
        until(() -> text(seeded, R.id.etAcceptLocation).equals("A1"));
    }

    @Test
    public void theTickedUldsAreAcceptedToThePlaceAndMilestoneWhileTheAwbKeepsItsBooking() {
        AcceptActivity accept = lookUp("20000013");
        // The ULD button and the 2 pieces are both awaited before tapping, so the list is filled
        // when it opens.
        until(() -> accept.findViewById(R.id.btnAcceptULD).getVisibility() == android.view.View.VISIBLE
                && text(accept, R.id.etAcceptPc).equals("2"));
        tap(accept, R.id.btnAcceptULD);
        ListView ulds = (ListView) accept.findViewById(R.id.lstvw_acceptuld);
        // Two ULDs are listed, and unticking the second leaves one ULD to accept.
        assertEquals(2, ulds.getAdapter().getCount());
        ((android.widget.CheckBox) ulds.getChildAt(1).findViewById(R.id.cb_itemacceptULD)).setChecked(false);
        tap(accept, R.id.btnAcceptULDUpdate);
        toast("ULD updated.Please accept the AWB to reflect the changes.");
        type(accept, R.id.etAcceptLocation, "A1");
        // The accept checks the pieces left ticked against the dimension pieces.
        dimensions(accept, "1", "25");
        tap(accept, R.id.btnAccept);

        toast("AWB 123-20000013 accepted: 1 pcs, 25.0 kg.");
        JsonObject awb = Drive.awb(backend, "20000013");
        // The booking stays at 2 pieces and 40 kg, while the location and the newest milestone
        // record only the ticked ULD's 1 piece and 25.0 kg.
        assertEquals(2, awb.get("Pieces").getAsInt());
        assertEquals(40, awb.get("Weight").getAsDouble(), 0);
        JsonObject place = awb.getAsJsonArray("Locations").get(0).getAsJsonObject();
        assertEquals("A1 1 25.0", place.get("Location").getAsString() + " " + place.get("Pcs").getAsString() + " " + place.get("Wt").getAsString());
        com.google.gson.JsonArray milestones = awb.getAsJsonArray("Milestones");
        JsonObject accepted = milestones.get(milestones.size() - 1).getAsJsonObject();
        assertEquals("Accepted 1 25.0", accepted.get("Milestone").getAsString() + " " + accepted.get("Pieces").getAsString() + " " + accepted.get("PiecesWeight").getAsString());
    }

    @Test
    public void hawbTabListsTheHouseAwbs() {
        AcceptActivity accept = lookUp("60000006");
        until(() -> accept.findViewById(R.id.btnAcceptHAWB).getVisibility() == android.view.View.VISIBLE);
        tap(accept, R.id.btnAcceptHAWB);
        ListView hawbs = (ListView) accept.findViewById(R.id.lstvw_accepthawb);
        assertEquals(2, hawbs.getAdapter().getCount());
        // getView builds the first row straight from the adapter, so the label check does not wait
        // for the list's own layout.
        assertEquals("HDEL0001", ((android.widget.CheckBox) hawbs.getAdapter().getView(0, null, hawbs).findViewById(R.id.chkRowItem)).getText().toString());
    }

    @Test
    public void photoIsSavedAndCancelClearsTheForm() {
        AcceptActivity accept = booked12345675();
        tap(accept, R.id.imagevw_accept_awb_camera);
        // Robolectric records the camera intent instead of starting a camera, and the test answers
        // it itself.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8 by 8 bitmap goes in the data extra, where a capture without an output file puts its
        // thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(accept).receiveResult(camera, Activity.RESULT_OK, photo);
        toast("The photo of AWB 123-12345675 was saved.");

        // Cancel must empty the form, checked here on the AWB number and pieces fields.
        tap(accept, R.id.btnAcceptAWBCancel);
        assertEquals("", text(accept, R.id.etAccept_awbnumber));
        assertEquals("", text(accept, R.id.etAcceptPc));
    }
}
