/*
 * Drives the booking form under Robolectric against the backend replacement, which is started
 * before each test and stopped after it. Most tests start from form, which opens Booking from the
 * staff menu, sets origin DEL and destination BOM, and calls fill for the agent, the commodity, 4
 * pieces of 80 kg and the flight date. Other tests look up an existing AWB or reach the form from
 * the flight schedule. Pop-up screens for dimensions, flights and the shipper are opened by
 * tapping, and their results are handed back to the form through Drive.returnResult. The form is
 * then submitted, and the AWB stored in the backend is checked.
 */
package com.valtetix.spicejet.Activity;

import static com.valtetix.spicejet.Drive.dialogMessage;
import static com.valtetix.spicejet.Drive.next;
import static com.valtetix.spicejet.Drive.staffTile;
import static com.valtetix.spicejet.Drive.tapTile;
import static com.valtetix.spicejet.Drive.tap;
import static com.valtetix.spicejet.Drive.text;
import static com.valtetix.spicejet.Drive.type;
import static com.valtetix.spicejet.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The booking form as the staff menu opens it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Backend for the current test, replaced in each setup.
     */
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
     * Opens a new form with a DEL-BOM route and fills the rest through fill, so the result is
     * ready to submit.
     */
    private BookingActivity form() {
        staffTile("Booking");
        BookingActivity booking = next(BookingActivity.class);
        type(booking, R.id.edtOrigin, "DEL");
        type(booking, R.id.edtDestination, "BOM");
        return fill(booking);
    }

    /** Fills the agent, commodity, pieces and weights (4 pieces, 80 kg) and the flight date. */
    private static BookingActivity fill(BookingActivity booking) {
        // Typing AGT offers 2 agents and GEN offers one commodity, and the first of each is
        // picked; other tests read the agent back as AGT001 and as Delhi Forwarders.
        pick(booking, R.id.edtAgentCode, "AGT", 2);
        pick(booking, R.id.edtCommodityCode, "GEN", 1);
        type(booking, R.id.edtComdtDesc, "GARMENTS");
        type(booking, R.id.edtCommodityDesc, "GEN");
        type(booking, R.id.edtPcs, "4");
        type(booking, R.id.edtGrossWeight, "80");
        type(booking, R.id.edtChargableWeight, "80");
        type(booking, R.id.edtFlightDate, "21/12/2026");
        return booking;
    }

    /** Opens the booking form and looks up the booked AWB 123-12345675 (DEL-BOM). */
    private static BookingActivity lookUp12345675() {
        staffTile("Booking");
        BookingActivity booking = next(BookingActivity.class);
        type(booking, R.id.edtBookAWBNumber, "12345675");
        tap(booking, R.id.btnSearch);
        // The destination field turning BOM shows that the lookup has filled the form.
        until(() -> text(booking, R.id.edtDestination).equals("BOM"));
        return booking;
    }

    /** Types into a suggestion field, waits for its suggestions and picks the first. */
    private static void pick(BookingActivity booking, int field, String typed, int suggestions) {
        AutoCompleteTextView view = (AutoCompleteTextView) booking.findViewById(field);
        // Focus is set both on the view and in Robolectric's record of the activity's focus before
        // the text changes.
        view.requestFocus();
        shadowOf(booking).setCurrentFocus(view);
        view.setText(typed);
        // Waits until the suggestion adapter holds exactly the expected count, so a pick is never
        // made from a partial list.
        until(() -> view.getAdapter() != null && view.getAdapter().getCount() == suggestions);
        // Picks position 0 through the field's item-click listener when one is set, and otherwise
        // by clicking the view that the adapter builds for position 0.
        if (view.getOnItemClickListener() != null) {
            view.getOnItemClickListener().onItemClick(null, null, 0, 0);
        } else {
            view.getAdapter().getView(0, null, null).performClick();
        }
    }

    @Test
    public void newBookingCreatesTheAwbAndShowsItsConfirmation() {
        BookingActivity booking = form();
        // Saving gives a new booking AWB 123-40000015, which is stored with its 4 pieces and the
        // agent code.
        tap(booking, R.id.btn);

        BookingConfirmationActivity confirmation = next(BookingConfirmationActivity.class);
        assertEquals("AWB #123-40000015", text(confirmation, R.id.txtMessageAWB));
        JsonObject awb = Drive.awb(backend, "40000015");
        assertEquals("40000015", awb.get("Number").getAsString());
        assertEquals(4, awb.get("Pieces").getAsInt());
        assertEquals("AGT001", awb.get("AgentCode").getAsString());
    }

    @Test
    public void newBookingIsFoundAgainByLookupAndInTracking() {
        BookingActivity booking = form();
        tap(booking, R.id.btn);
        // OK on the confirmation returns to the staff menu, whose tiles then open tracking and a
        // second booking form.
        tap(next(BookingConfirmationActivity.class), R.id.btnOK);
        ShipperMenuActivity menu = next(ShipperMenuActivity.class);

        tapTile(menu, "Tracking");
        ListView shipments = (ListView) next(ListTrackActivity.class).findViewById(R.id.listview_track);
        until(() -> shipments.getAdapter() != null);
        // The newest shipment is expected to appear last in the tracking list.
        assertTrue(Drive.allText(shipments.getAdapter().getView(shipments.getAdapter().getCount() - 1, null, shipments)).contains("40000015"));

        tapTile(menu, "Booking");
        BookingActivity lookup = next(BookingActivity.class);
        type(lookup, R.id.edtBookAWBNumber, "40000015");
        tap(lookup, R.id.btnSearch);
        until(() -> text(lookup, R.id.edtDestination).equals("BOM"));
        // Looking the new AWB up refills its pieces and leaves them editable, unlike the accepted
        // AWB in the next test.
        assertEquals("4", text(lookup, R.id.edtPcs));
        assertTrue("a booked AWB stays editable", lookup.findViewById(R.id.edtPcs).isEnabled());
    }

    @Test
    public void lookupLocksAnAcceptedAwbAndReportsAnUnknownOne() {
        staffTile("Booking");
        BookingActivity booking = next(BookingActivity.class);
        type(booking, R.id.edtBookAWBNumber, "30000025");
        tap(booking, R.id.btnSearch);
        // AWB 30000025 is accepted, so its lookup fills destination DEL and disables editing of
        // the pieces.
        until(() -> text(booking, R.id.edtDestination).equals("DEL"));
        assertFalse(booking.findViewById(R.id.edtPcs).isEnabled());

        // A second form, reached through next with the first form passed along, looks up an AWB
        // the backend does not have and gets a message dialog.
        BookingActivity other = next(BookingActivity.class, booking);
        type(other, R.id.edtBookAWBNumber, "50000005");
        tap(other, R.id.btnSearch);
        assertEquals("No AWB 123-50000005 was found.", dialogMessage());
    }

    @Test
    public void formChecksOriginDestinationAndDimensionPieces() {
        BookingActivity booking = form();
        // Each refusal shows a message dialog, and the checks run in this order: an empty origin,
        // then an origin equal to the destination, then booked pieces that differ from the
        // dimension pieces.
        type(booking, R.id.edtOrigin, "");
        tap(booking, R.id.btn);
        assertEquals(booking.getString(R.string.OrgReq), dialogMessage());

        type(booking, R.id.edtOrigin, "BOM");
        tap(booking, R.id.btn);
        assertEquals(booking.getString(R.string.OrginDestPop), dialogMessage());

        type(booking, R.id.edtOrigin, "DEL");
        dimensions(booking);
        // The dimension line has 4 pieces, so 5 booked pieces no longer match it.
        type(booking, R.id.edtPcs, "5");
        tap(booking, R.id.btn);
        assertEquals(booking.getString(R.string.DimDialog), dialogMessage());
    }

    /** Enters one dimension line of 4 pieces of 100 x 80 x 60 cm, 80 kg, and returns to the form. */
    private static void dimensions(BookingActivity booking) {
        tap(booking, R.id.btnDins);
        DinsActivity dims = next(DinsActivity.class);
        type(dims, R.id.edtLenght1, "100");
        type(dims, R.id.edtWidth1, "80");
        type(dims, R.id.edtHeight1, "60");
        type(dims, R.id.edtPcs1, "4");
        type(dims, R.id.edtWt1, "80");
        tap(dims, R.id.btnCalculate);
        // The volumetric weight appearing marks the calculation as done before OK is tapped.
        until(() -> !text(dims, R.id.edtVolWt).isEmpty());
        tap(dims, R.id.btndinOk);
        // Hands the dimension screen's result back to the form, which then shows the volume and
        // the chargeable weight taken from it.
        Drive.returnResult(booking, dims);
    }

    @Test
    public void dimensionsGiveTheVolumeAndTheChargeableWeight() {
        BookingActivity booking = form();
        dimensions(booking);

        // Each piece of 100 x 80 x 60 cm is 480,000 cm3, so 4 pieces come to 1,920,000 cm3, shown
        // as 1.920 m3. The value 320.00 matches 1,920,000 / 6000, which is above the 80 kg gross
        // weight.
        assertEquals("1.920", text(booking, R.id.edtVolume));
        assertEquals("320.00", text(booking, R.id.edtChargableWeight));
    }

    /** Dimensions confirmed again without a new calculation keep a bulk row bulk and a row without weight. */
    @Test
    public void dimensionsConfirmedAgainKeepTheirRows() {
        BookingActivity booking = form();
        tap(booking, R.id.btnDins);
        DinsActivity dims = next(DinsActivity.class);
        // Two identical lines of 2 pieces each; only the first line gets a weight and the bulk
        // tick.
        int[][] rows = {{R.id.edtLenght1, R.id.edtWidth1, R.id.edtHeight1, R.id.edtPcs1},
                {R.id.edtLenght2, R.id.edtWidth2, R.id.edtHeight2, R.id.edtPcs2}};
        for (int[] row : rows) {
            type(dims, row[0], "100");
            type(dims, row[1], "80");
            type(dims, row[2], "60");
            type(dims, row[3], "2");
        }
        type(dims, R.id.edtWt1, "80");
        tap(dims, R.id.chkBulk1);
        tap(dims, R.id.btnCalculate);
        until(() -> !text(dims, R.id.edtVolWt).isEmpty());
        tap(dims, R.id.btndinOk);
        Drive.returnResult(booking, dims);

        // The screen is reopened and confirmed without Calculate, then opened a third time to see
        // what that confirmation kept.
        tap(booking, R.id.btnDins);
        DinsActivity confirmed = next(DinsActivity.class);
        tap(confirmed, R.id.btndinOk);
        Drive.returnResult(booking, confirmed);

        tap(booking, R.id.btnDins);
        DinsActivity again = next(DinsActivity.class);
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.chkBulk1)).isChecked());
        assertEquals("2", text(again, R.id.edtPcs2));
    }

    @Test
    public void agentAndShipperAreLookedUp() {
        BookingActivity booking = form();
        // Picking the agent in form has already filled the agent's description.
        assertEquals("Delhi Forwarders", text(booking, R.id.etAgentDesc));

        pick(booking, R.id.etSprName, "DEL", 1);
        // Picking a shipper suggestion stores its account code on the application object rather
        // than in a form field.
        assertEquals("SHP001", ((com.valtetix.spicejet.Apllication.GlobalClass) booking.getApplication()).getShipperAccountCode());
    }

    @Test
    public void flightIsPickedFromTheFlightList() {
        BookingActivity booking = form();
        tap(booking, R.id.btnF);
        FlightDialogPopupActivity flights = next(FlightDialogPopupActivity.class);
        TableLayout rows = (TableLayout) flights.findViewById(R.id.tblFlightShPopup);
        // Row 0 is the header, starting with Flight#, so the last row is a flight, here HA101.
        until(() -> rows.getChildCount() > 0);
        assertTrue(Drive.allText(rows.getChildAt(0)).startsWith("Flight#"));
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Drive.returnResult(booking, flights);

        assertEquals("HA101", text(booking, R.id.edtFlightNum));
        tap(booking, R.id.btn);
        next(BookingConfirmationActivity.class);
        JsonObject awb = Drive.awb(backend, "40000015");
        assertEquals("HA101", awb.getAsJsonArray("Flights").get(0).getAsJsonObject().get("FltNumber").getAsString());
    }

    @Test
    public void routeSegmentLegsAreBookedTogether() {
        BookingActivity booking = form();
        tap(booking, R.id.btnShowFlight);
        // The segment search opens as a dialog, so the test waits until the latest dialog carries
        // its route field.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edtShowFlightSeg) != null);
        Dialog segments = ShadowDialog.getLatestDialog();
        ((EditText) segments.findViewById(R.id.edtShowFlightSeg)).setText("DEL-HYD-BOM");
        ((EditText) segments.findViewById(R.id.edtFlightDateSeg)).setText("21/12/2026");
        segments.findViewById(R.id.btnSearchShowSeg).performClick();
        ExpandableListView routes = (ExpandableListView) segments.findViewById(R.id.listViewShowSegDetals);
        until(() -> routes.getExpandableListAdapter() != null);
        // Clicking the first child of the first route puts both legs into the flight field as one
        // comma-separated value, and the saved AWB then holds 2 flights.
        routes.getExpandableListAdapter().getChildView(0, 0, false, null, routes).performClick();

        assertEquals("HA301,HA302", text(booking, R.id.edtFlightNum));
        tap(booking, R.id.btn);
        next(BookingConfirmationActivity.class);
        JsonObject awb = Drive.awb(backend, "40000015");
        assertEquals(2, awb.getAsJsonArray("Flights").size());
    }

    @Test
    public void quoteShowsTheRateAndBooksWhenConfirmed() {
        BookingActivity booking = form();
        tap(booking, R.id.btnF);
        FlightDialogPopupActivity flights = next(FlightDialogPopupActivity.class);
        TableLayout rows = (TableLayout) flights.findViewById(R.id.tblFlightShPopup);
        until(() -> rows.getChildCount() > 0);
        assertTrue(Drive.allText(rows.getChildAt(0)).startsWith("Flight#"));
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Drive.returnResult(booking, flights);
        // The quote for HA101 shows 42.00 per kg, and confirming it leads to the same confirmation
        // screen and AWB number as saving does.
        tap(booking, R.id.btnQuote);
        QuoteCheckingActivity quote = next(QuoteCheckingActivity.class);
        assertEquals("42.00", text(quote, R.id.edtRatePerKg));
        tap(quote, R.id.btnConfirm);

        BookingConfirmationActivity confirmation = next(BookingConfirmationActivity.class);
        assertEquals("AWB #123-40000015", text(confirmation, R.id.txtMessageAWB));
    }

    @Test
    public void documentPhotoIsUploadedForTheAwb() {
        BookingActivity booking = lookUp12345675();
        tap(booking, R.id.btnCapture);
        // Capture starts the platform image-capture intent, and the test then supplies the
        // camera's result itself.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // An 8 by 8 bitmap under the data extra is returned as the captured photo; the upload is
        // confirmed in a dialog, and the AWB then holds one document.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(booking).receiveResult(camera, Activity.RESULT_OK, photo);
        assertEquals("The document was uploaded for AWB 123-12345675.", dialogMessage());
        assertEquals(1, Drive.awb(backend, "12345675").getAsJsonArray("Documents").size());
    }

    @Test
    public void flightTappedInTheScheduleOpensTheBookingWithIt() {
        staffTile("Flight Schedule");
        ScheduleActivity schedule = next(ScheduleActivity.class);
        type(schedule, R.id.edtDestinationsh, "BOM");
        type(schedule, R.id.btnFlightDatesh, "21/12/2026");
        tap(schedule, R.id.btnScheduleFlight);
        ListView flights = (ListView) schedule.findViewById(R.id.listviewSchedule);
        until(() -> flights.getAdapter() != null);
        // Tapping the first scheduled flight opens the booking form with that flight and the
        // schedule's destination already set, so fill adds only the rest.
        flights.performItemClick(flights.getAdapter().getView(0, null, flights), 0, 0);

        BookingActivity booking = next(BookingActivity.class);
        assertEquals("HA101", text(booking, R.id.edtFlightNum));
        assertEquals("BOM", text(booking, R.id.edtDestination));

        tap(fill(booking), R.id.btn);
        next(BookingConfirmationActivity.class);
        JsonObject awb = Drive.awb(backend, "40000015");
        assertEquals("HA101", awb.getAsJsonArray("Flights").get(0).getAsJsonObject().get("FltNumber").getAsString());
    }

    @Test
    public void resavingALookedUpAwbKeepsItsFlight() {
        BookingActivity booking = lookUp12345675();
        // Saving unchanged after a lookup keeps the single flight HA101, neither adding a leg nor
        // losing one.
        tap(booking, R.id.btn);
        next(BookingConfirmationActivity.class);

        JsonObject awb = Drive.awb(backend, "12345675");
        assertEquals(1, awb.getAsJsonArray("Flights").size());
        assertEquals("HA101", awb.getAsJsonArray("Flights").get(0).getAsJsonObject().get("FltNumber").getAsString());
    }

    @Test
    public void aShipperTypedWithoutACodeIsKeptAndATypedVolumeRaisesTheChargeableWeight() {
        BookingActivity booking = form();
        tap(booking, R.id.btnShipper);
        ShipperActivity shipper = next(ShipperActivity.class);
        // A shipper typed by name and address, with no account code, comes back to the form
        // through returnResult.
        type(shipper, R.id.etName, "Walk-in Exporters");
        type(shipper, R.id.etAddress, "3 Market Lane");
        tap(shipper, R.id.btnShipperOk);
        Drive.returnResult(booking, shipper);
        type(booking, R.id.edtGrossWeight, "150");
        type(booking, R.id.edtVolume, "1.2");
        android.view.View volume = booking.findViewById(R.id.edtVolume);
        // The volume field's focus-loss handler is called directly. 1.2 m3 is 1,200,000 cm3, and
        // 1,200,000 / 6000 = 200, which is above the 150 kg gross weight, so the chargeable weight
        // becomes 200.0 and is saved as 200.
        volume.getOnFocusChangeListener().onFocusChange(volume, false);
        assertEquals("200.0", text(booking, R.id.edtChargableWeight));
        tap(booking, R.id.btn);
        next(BookingConfirmationActivity.class);
        assertEquals(200, Drive.awb(backend, "40000015").get("ChargeableWeight").getAsInt());

        // A later lookup of the same AWB puts the typed shipper name and address back on the
        // application object.
        BookingActivity lookup = next(BookingActivity.class, booking);
        type(lookup, R.id.edtBookAWBNumber, "40000015");
        tap(lookup, R.id.btnSearch);
        until(() -> text(lookup, R.id.edtDestination).equals("BOM"));
        com.valtetix.spicejet.Apllication.GlobalClass gc = (com.valtetix.spicejet.Apllication.GlobalClass) lookup.getApplication();
        assertEquals("Walk-in Exporters", gc.getShipperName());
        assertEquals("3 Market Lane", gc.getShipperAddress());
    }
}
