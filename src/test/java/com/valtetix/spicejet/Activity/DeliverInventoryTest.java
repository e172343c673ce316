/*
 * Drives the delivery, inventory and location screens from the staff menu against a backend
 * started before each test. Setup sets ShipperMenuActivity.mDeviceModelNo to "emulator", and the
 * inventory helper switches it to "i6300 4G", the scanning device. On that device the tests feed
 * barcodes as an ACTION_DECODE_DATA broadcast. Delivery tests find an AWB by typing it, wait for
 * its rows to load, then sign on a dialog pad and save. Results are read from toasts, views, and
 * the backend's AWB records and milestones.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valtetix.spicejet.Drive;
import com.valtetix.spicejet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Delivery, inventory and locations, from the staff menu. */
@RunWith(RobolectricTestRunner.class)
public class DeliverInventoryTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Drive.backend();
        // A static field, so a value set by one test would remain for the next; each test starts
        // from "emulator" here, and inventoryAtA1 sets the scanner model for its tests.
        ShipperMenuActivity.mDeviceModelNo = "emulator";
    }

    @After
    public void stopBackend() {
        Drive.stop(backend);
    }

    /**
     * The container of delivery rows; tests wait on its child count to know that a lookup has
     * answered.
     */
    private static ViewGroup rows(ActivityDeliver deliver) {
        return (ViewGroup) deliver.findViewById(R.id.linearLayout_DeliveredInfo_new);
    }

    /** Opens Deliver and types the AWB, which looks it up. */
    private static ActivityDeliver find(String number) {
        staffTile("Deliver");
        ActivityDeliver deliver = next(ActivityDeliver.class);
        type(deliver, R.id.etAccept_awbnumber_new, number);
        return deliver;
    }

    /**
     * Opens the signature dialog as the latest one shown after tapping deliver, then saves it
     * without drawing, which the ULD delivery accepts.
     */
    private static void signAndSave(ActivityDeliver deliver) {
        tap(deliver, R.id.btn_delivery_new);
        Dialog signature = ShadowDialog.getLatestDialog();
        signature.findViewById(R.id.btnSave_signature).performClick();
    }

    /**
     * Runs with Robolectric's native graphics so the pad renders real pixels into the saved
     * signature, which the pixel checks below read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void arrivedAwbIsDeliveredWithASignatureAndThenShowsDelivered() throws Exception {
        ActivityDeliver deliver = find("90000002");
        // Two rows appear once the lookup of 90000002 answers; the one at index 1 carries delivery
        // order DO5501 with its check box disabled, and the AWB field shows 5 pieces.
        until(() -> rows(deliver).getChildCount() == 2);
        assertEquals("5", text(deliver, R.id.edt_delivery_AWBPcs));
        android.view.View order = rows(deliver).getChildAt(1);
        assertEquals("DO5501", ((android.widget.TextView) order.findViewById(R.id.edt_delivery_AWBInfo)).getText().toString());
        assertFalse(order.findViewById(R.id.chk_delivery_check).isEnabled());
        tap(deliver, R.id.btn_delivery_new);
        Dialog signature = ShadowDialog.getLatestDialog();
        android.view.View pad = signature.findViewById(R.id.signaturePad);
        // All events share downTime now, and their event times grow with x. Together they draw one
        // horizontal stroke at y 100, from x 20 through steps of 10 up to 200.
        long now = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 20, 100, 0));
        for (int x = 30; x <= 200; x += 10) {
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + x, android.view.MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 210, android.view.MotionEvent.ACTION_UP, 200, 100, 0));
        signature.findViewById(R.id.btnSave_signature).performClick();

        // Saving delivers all 5 pieces and records a Base64 signature image and a Delivered
        // milestone on the AWB.
        toast("Delivered: 123-90000002.");
        JsonObject awb = Drive.awb(backend, "90000002");
        assertEquals(5, awb.get("DeliveredPcs").getAsInt());
        // The signature sent shows the stroke on the pad's white.
        java.awt.image.BufferedImage sent = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                java.util.Base64.getDecoder().decode(awb.get("Signature").getAsString())));
        // Pixel (5,5) lies off the stroke, so its blue channel stays above 200. The loop over x 40
        // to 179 on row 100 must find a value under 100, from the stroke drawn at y 100.
        assertTrue((sent.getRGB(5, 5) & 0xFF) > 200);
        int darkest = 255;
        for (int x = 40; x < 180; x++) {
            darkest = Math.min(darkest, sent.getRGB(x, 100) & 0xFF);
        }
        assertTrue("no stroke in the signature", darkest < 100);
        assertEquals("Delivered", Drive.latestMilestone(backend, "90000002"));
        // After the save the screen shows the AWB again: still two rows, with the delivery check
        // box not ticked.
        until(() -> rows(deliver).getChildCount() == 2 && !((CheckBox) deliver.findViewById(R.id.chk_delivery_check)).isChecked());
    }

    @Test
    public void anAwbStillInItsUldIsDeliveredAsTheUld() {
        // The first lookup of 70000000 is refused while its ULD has not arrived. The test then
        // marks the first ULD of the first stored flight state as arrived and looks the AWB up
        // again.
        ActivityDeliver early = find("70000000");
        toast("ULD AKE55501HA has not arrived yet.");
        early.finish();
        backend.store.data.getAsJsonArray("flightStates").get(0).getAsJsonObject()
                .getAsJsonArray("ULDs").get(0).getAsJsonObject().addProperty("IsArrived", true);

        ActivityDeliver deliver = find("70000000");
        // This time a single row shows the ULD AKE55501HA instead of the AWB, with 5 pieces and
        // weight 75.00.
        until(() -> rows(deliver).getChildCount() == 1 && text(deliver, R.id.edt_delivery_ULDInfo).equals("AKE55501HA"));
        assertEquals("5", text(deliver, R.id.edt_delivery_ULDPcs));
        assertEquals("75.00", text(deliver, R.id.edt_delivery_ULDWt));
        ((CheckBox) deliver.findViewById(R.id.chk_delivery_check_uld)).setChecked(true);
        // Ticking the ULD row before signing delivers the ULD as a whole; the toast names the ULD,
        // and AWB 71000005 then also has Delivered as its latest milestone.
        signAndSave(deliver);

        toast("Delivered: AKE55501HA.");
        assertEquals("Delivered", Drive.latestMilestone(backend, "71000005"));
    }

    @Test
    public void deliverRefusesAMistypedAwbAndOneNotHere() {
        ActivityDeliver deliver = find("90000003");
        // 90000003 is refused as an invalid AWB number. 20000013 passes that check but has nothing
        // to deliver at DEL, so a different toast names it.
        toast(deliver.getString(R.string.strInvalidAWBNumber));

        tap(deliver, R.id.btn_delivery_clear);
        type(deliver, R.id.etAccept_awbnumber_new, "20000013");
        toast("No AWB 123-20000013 to deliver at DEL.");
    }

    /** Opens the inventory on the scanning device and lists location A1, which holds one AWB. */
    private static ActivityInventory inventoryAtA1() {
        ShipperMenuActivity.mDeviceModelNo = "i6300 4G";
        staffTile("Inventory");
        ActivityInventory inventory = next(ActivityInventory.class);
        type(inventory, R.id.edt_inventory_location, "A1");
        tap(inventory, R.id.img_inventory_search);
        ListView listed = (ListView) inventory.findViewById(R.id.lvInventroy);
        // Location A1 lists exactly one AWB before anything is scanned.
        until(() -> listed.getAdapter() != null && listed.getAdapter().getCount() == 1);
        return inventory;
    }

    /**
     * Sends the broadcast a scanner would, with the raw bytes and their length. It then idles the
     * main looper so the receiver has run before the caller goes on.
     */
    private static void scan(Activity screen, String barcode) {
        byte[] code = barcode.getBytes();
        screen.sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode", code).putExtra("length", code.length));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inventoryListsALocationAndMovesAScannedAwbThere() {
        ActivityInventory inventory = inventoryAtA1();
        ListView listed = (ListView) inventory.findViewById(R.id.lvInventroy);
        assertEquals("40 / 36", text(inventory, R.id.tvAvailableCap));

        // Scanning the label adds AWB 20000013 as a second row. Update then stores A1 with 2
        // pieces as that AWB's first location.
        scan(inventory, "12320000013");
        until(() -> listed.getAdapter().getCount() == 2);
        tap(inventory, R.id.btn_inventory_Update);

        toast("Updated successfully.");
        JsonObject moved = Drive.awb(backend, "20000013").getAsJsonArray("Locations").get(0).getAsJsonObject();
        assertEquals("A1", moved.get("Location").getAsString());
        assertEquals("2", moved.get("Pcs").getAsString());

        // Searching B2 empties the list. Scanning and updating there moves the AWB, so it ends
        // with a single location, B2, not two.
        type(inventory, R.id.edt_inventory_location, "B2");
        tap(inventory, R.id.img_inventory_search);
        until(() -> listed.getAdapter().getCount() == 0);
        scan(inventory, "12320000013");
        until(() -> listed.getAdapter().getCount() == 1);
        tap(inventory, R.id.btn_inventory_Update);
        until(() -> Drive.awb(backend, "20000013").getAsJsonArray("Locations").get(0).getAsJsonObject().get("Location").getAsString().equals("B2"));
        assertEquals(1, Drive.awb(backend, "20000013").getAsJsonArray("Locations").size());
    }

    /** An AWB number that begins with the prefix's digits is looked up once a scan has cut the prefix off. */
    @Test
    public void inventoryListsAScannedAwbWhoseNumberBeginsWithThePrefix() {
        ActivityInventory inventory = inventoryAtA1();
        // The label is the 123 prefix followed by an AWB whose own digits also begin 123. The list
        // must still grow to two rows, so the AWB is found after the prefix is cut off.
        scan(inventory, "12312345675");
        until(() -> ((ListView) inventory.findViewById(R.id.lvInventroy)).getAdapter().getCount() == 2);
    }

    @Test
    public void locationsOfAnAwbAreChangedAndItsInfoOpens() {
        staffTile("Location");
        ActivityLocation location = next(ActivityLocation.class);
        // Typing the AWB looks it up, and one location row appears.
        type(location, R.id.etLocation_awbnumber, "80000001");
        ListView places = (ListView) location.findViewById(R.id.lvLocation);
        until(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        // Pieces 4, weight 60 and location B2 replace what was stored, so the AWB ends with one
        // location entry: B2 with 4 pieces.
        type(location, R.id.edtLocPieces, "4");
        type(location, R.id.edtLocWeight, "60");
        type(location, R.id.edtLocationLoc, "B2");
        tap(location, R.id.btnUpdateLocation);

        toast("Updated successfully.");
        com.google.gson.JsonArray at = Drive.awb(backend, "80000001").getAsJsonArray("Locations");
        assertEquals(1, at.size());
        assertEquals("B2", at.get(0).getAsJsonObject().get("Location").getAsString());
        assertEquals("4", at.get(0).getAsJsonObject().get("Pcs").getAsString());

        // AWB info opens for the same AWB, loading route DEL-BOM, the number with its prefix, and
        // a shipper.
        tap(location, R.id.btnLocation_awbinfo);
        AWBInfoActivity info = next(AWBInfoActivity.class);
        until(() -> text(info, R.id.txtAWBOrgDest).equals("DEL-BOM"));
        assertEquals("123-80000001", text(info, R.id.txtAWB));
        assertTrue(text(info, R.id.txtAWBShipper).length() > 0);
    }
}
