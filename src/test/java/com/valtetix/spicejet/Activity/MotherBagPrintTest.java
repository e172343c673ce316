/*
 * Logs in as staff and drives the mother bagging and print tiles against a fresh seeded backend. A
 * piece is scanned by typing its label into the AWB field with no tap, so the bagging screen must
 * react to the text itself; the tests poll its list before tapping update. After the update the
 * server's stored AWB is checked for its bagged pieces. The print test opens the label screen from
 * the print screen and reads its texts and barcode image.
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
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.valtetix.spicejet.Drive;
import com.valtetix.spicejet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Mother bagging and printing an AWB's label, from the staff menu. */
@RunWith(RobolectricTestRunner.class)
public class MotherBagPrintTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Drive.backend();
        // mDeviceModelNo is static, so it is set here before any screen starts and every test in
        // this class sees the same value.
        ShipperMenuActivity.mDeviceModelNo = "emulator";
    }

    @After
    public void stopBackend() {
        Drive.stop(backend);
    }

    /**
     * Each call logs in again from a fresh app start, so a second call opens a new bagging screen
     * with an empty list.
     */
    private static MotherBaggingActivity bag() {
        staffTile("Mother Bagging");
        return next(MotherBaggingActivity.class);
    }

    /** Scans a piece label: prefix, AWB number and piece serial. */
    private static void scan(MotherBaggingActivity bagging, String label) {
        // Label 12380000001001 splits into prefix 123, AWB 80000001 and piece 001; the next piece
        // of the same AWB ends in 002.
        type(bagging, R.id.etAccept_awbnumber, label);
    }

    @Test
    public void scannedPiecesMakeAMotherBagThatASecondBagCannotTakeAgain() {
        MotherBaggingActivity bagging = bag();
        ListView awbs = (ListView) bagging.findViewById(R.id.lvMotherBagging);
        scan(bagging, "12380000001001");
        // The adapter is checked for null first because it is set only once the lookup replies.
        until(() -> awbs.getAdapter() != null && awbs.getAdapter().getCount() == 1);
        // A second piece of the same AWB adds to the existing row instead of adding a row, so the
        // wait is on that row's pieces field reading 2.
        scan(bagging, "12380000001002");
        until(() -> "2".equals(((android.widget.EditText) awbs.getAdapter().getView(0, null, awbs)
                .findViewById(R.id.etMBPieces)).getText().toString()));
        tap(bagging, R.id.btnUpdateMotherBagging);

        assertEquals("Mother bag MB0001 created.", dialogMessage());
        // Both pieces must be recorded on the server's AWB 80000001; Drive.awb searches the store
        // afresh on each call.
        until(() -> Drive.awb(backend, "80000001").has("BaggedPieces")
                && Drive.awb(backend, "80000001").getAsJsonArray("BaggedPieces").size() == 2);

        MotherBaggingActivity second = bag();
        // Piece 001 already sits in MB0001, so scanning it into a new bag must only raise a toast.
        scan(second, "12380000001001");
        toast("Already added to motherbag");
    }

    @Test
    public void piecesDetailsNeedAPiecesCount() {
        MotherBaggingActivity bagging = bag();
        ListView awbs = (ListView) bagging.findViewById(R.id.lvMotherBagging);
        scan(bagging, "12380000001001");
        until(() -> awbs.getAdapter() != null && awbs.getAdapter().getCount() == 1);
        android.view.View row = awbs.getAdapter().getView(0, null, awbs);
        ((android.widget.EditText) row.findViewById(R.id.etMBPieces)).setText("");
        row.findViewById(R.id.tvPiecesDetailsMB).performClick();
        toast("Please enter pieces Count.");
    }

    @Test
    public void printOpensTheLabelOfTheAwb() {
        staffTile("Print");
        ActivityPrint print = next(ActivityPrint.class);
        type(print, R.id.et_print_AWBNumber, "80000001");
        tap(print, R.id.img_print_awb);

        // Printing opens RActivity, whose texts come from the seeded AWB: prefix 123, 4 pieces,
        // DEL to BOM.
        RActivity label = next(RActivity.class);
        assertEquals("AWB #123-80000001", text(label, R.id.txtLabelAwb));
        assertEquals("Pieces: 4", text(label, R.id.txtLabelPieces));
        assertEquals("DEL - BOM", text(label, R.id.txtLabelRoute));
        // Only checks that a bitmap was drawn for the barcode, not what it encodes; the cast fails
        // if the drawable is not a BitmapDrawable.
        assertNotNull(((BitmapDrawable) ((ImageView) label.findViewById(R.id.imgLabelBarcode)).getDrawable()).getBitmap());
    }
}
