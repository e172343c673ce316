/*
 * Drives the build and manifest screens under Robolectric against a backend started for each test
 * and stopped after it. cart opens Build for HA101 on 21/12/2026 with CART01 and waits for the BOM
 * destination. assign looks an AWB up and assigns it once the screen has filled in its pieces. The
 * build tests then read the carts in the backend's buildStates. The manifest test builds a cart
 * first, checks that departing before manifesting is refused, and then searches, manifests with a
 * tail number and departs, in that order.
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

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valtetix.spicejet.Drive;
import com.valtetix.spicejet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Building AWBs onto a flight's cart, manifesting and departing the flight, from the staff menu. */
@RunWith(RobolectricTestRunner.class)
public class BuildManifestTest {

    /**
     * Backend for the current test, replaced in each setup.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Drive.backend();
        // Reset each time, since this static field keeps its value from one test to the next.
        ShipperMenuActivity.mDeviceModelNo = "emulator";
    }

    @After
    public void stopBackend() {
        Drive.stop(backend);
    }

    /** Opens Build on cart CART01 of HA101, 21/12/2026. */
    private static ActivityBuild cart() {
        staffTile("Build");
        ActivityBuild build = next(ActivityBuild.class);
        type(build, R.id.etBuild_flightno, "101");
        type(build, R.id.etBuild_flightdate, "21/12/2026");
        type(build, R.id.etBuild_uldorcartno, "CART01");
        tap(build, R.id.imagevw_build_search);
        // The destination turning BOM shows that the flight and cart lookup has completed.
        until(() -> text(build, R.id.etBuild_destination).equals("BOM"));
        return build;
    }

    /** Looks the AWB up, then assigns what remains of it to the cart. */
    private static void assign(ActivityBuild build, String number) {
        type(build, R.id.etBuild_inputawbnumber, number);
        // Assign waits for the pieces field, which the lookup fills with what remains of the AWB.
        until(() -> !text(build, R.id.etBuild_inputpcs).isEmpty());
        tap(build, R.id.btnBuild_assign);
    }

    @Test
    public void acceptedAwbIsAssignedToTheCartThenUnassigned() {
        ActivityBuild build = cart();
        assign(build, "80000001");
        toast("AWB 123-80000001 assigned to CART01.");
        ListView loaded = (ListView) build.findViewById(R.id.listView_build);
        // One assigned AWB gives one row in the cart's list. That row stays ticked, so unassign
        // takes it off and the stored cart is left with no AWBs.
        until(() -> loaded.getAdapter() != null && loaded.getAdapter().getCount() == 1);

        tap(build, R.id.btnBuild_unassign);
        toast("1 AWB(s) unassigned from CART01.");
        JsonObject cart = backend.store.data.getAsJsonArray("buildStates").get(0).getAsJsonObject()
                .getAsJsonArray("Carts").get(0).getAsJsonObject();
        assertEquals(0, cart.getAsJsonArray("AWBs").size());
    }

    @Test
    public void unassigningOneOfTwoRowsOfAnAwbKeepsTheOther() {
        ActivityBuild build = cart();
        type(build, R.id.etBuild_inputawbnumber, "80000001");
        until(() -> !text(build, R.id.etBuild_inputpcs).isEmpty());
        // Only 1 piece is assigned first, so the second assign carries the remaining pieces as a
        // separate row.
        type(build, R.id.etBuild_inputpcs, "1");
        tap(build, R.id.btnBuild_assign);
        toast("AWB 123-80000001 assigned to CART01.");
        ListView loaded = (ListView) build.findViewById(R.id.listView_build);
        until(() -> loaded.getAdapter() != null && loaded.getAdapter().getCount() == 1);
        assign(build, "80000001");
        until(() -> loaded.getAdapter().getCount() == 2);

        ((android.widget.CheckBox) loaded.getAdapter().getView(1, null, loaded).findViewById(R.id.checkbox_item_build)).setChecked(false);
        // With row 1 unticked, only row 0 is unassigned; the row left in the stored cart has 3
        // pieces, which is what the second assign carried.
        tap(build, R.id.btnBuild_unassign);
        toast("1 AWB(s) unassigned from CART01.");
        JsonObject cart = backend.store.data.getAsJsonArray("buildStates").get(0).getAsJsonObject()
                .getAsJsonArray("Carts").get(0).getAsJsonObject();
        assertEquals(1, cart.getAsJsonArray("AWBs").size());
        assertEquals("3", cart.getAsJsonArray("AWBs").get(0).getAsJsonObject().get("Pieces").getAsString());
    }

    @Test
    public void buildChecksItsInputAndRefusesAnAwbNotAccepted() {
        staffTile("Build");
        ActivityBuild build = next(ActivityBuild.class);
        type(build, R.id.etBuild_flightdate, "21/12/2026");
        // Searching with only a date is refused because the flight number is missing.
        tap(build, R.id.imagevw_build_search);
        toast("Please enter flight number.");

        ActivityBuild open = cart();
        type(open, R.id.etBuild_inputawbnumber, "20000013");
        // Typing an AWB that is not accepted yet shows a toast and sets the pieces to 0 instead of
        // to what remains.
        toast("AWB 20000013 is not accepted yet.");
        assertEquals("0", text(open, R.id.etBuild_inputpcs));
    }

    @Test
    public void scaleWeightIsRecordedForTheCart() {
        ActivityBuild build = cart();
        type(build, R.id.etBuild_scalewt, "75");
        // The scale icon saves the typed weight against the open cart.
        tap(build, R.id.imagevw_buld_scale);
        toast("Scale weight 75 saved for CART01.");
    }

    @Test
    public void builtFlightIsManifestedAndDepartedAndTrackingShowsIt() {
        assign(cart(), "80000001");
        toast("AWB 123-80000001 assigned to CART01.");

        staffTile("Manifest");
        ActivityManifest manifest = next(ActivityManifest.class);
        type(manifest, R.id.etmanifest_flightno, "101");
        type(manifest, R.id.etmanifest_flightdate, "21/12/2026");
        // Departing before the flight has been manifested is refused.
        tap(manifest, R.id.btnmanifest_depart);
        toast("Only a manifested flight can depart.");

        tap(manifest, R.id.imagevw_manifest_search);
        ListView loaded = (ListView) manifest.findViewById(R.id.listView_manifest);
        // The manifest search lists the one AWB built onto the cart above.
        until(() -> loaded.getAdapter() != null && loaded.getAdapter().getCount() == 1);
        type(manifest, R.id.etmanifest_tailno, "VT-ABC");
        tap(manifest, R.id.btnManifest_manifest);
        toast("Flight HA101 manifested.");
        // Departing after manifesting sets the build state to Departed and gives the AWB a
        // Departed milestone.
        tap(manifest, R.id.btnmanifest_depart);
        toast("Flight HA101 departed.");

        JsonObject state = backend.store.data.getAsJsonArray("buildStates").get(0).getAsJsonObject();
        assertEquals("Departed", state.get("Status").getAsString());
        assertEquals("Departed", Drive.latestMilestone(backend, "80000001"));
    }

    @Test
    public void flightDetailsShowTheScheduleAndTheManifestedTail() {
        staffTile("Manifest");
        ActivityManifest manifest = next(ActivityManifest.class);
        type(manifest, R.id.etmanifest_flightno, "101");
        type(manifest, R.id.etmanifest_flightdate, "21/12/2026");
        // The AWB info button opens the flight details without a prior search, and they show the
        // scheduled route and tail.
        tap(manifest, R.id.btnmanifest_awbinfo);

        FinalizeFlightActivity details = next(FinalizeFlightActivity.class);
        until(() -> text(details, R.id.txtFinalize_scheduleroute).equals("DEL-BOM"));
        assertEquals("VT-C11", text(details, R.id.txtFinalize_scheduletailno));
    }

    @Test
    public void manifestNeedsAFlightNumber() {
        staffTile("Manifest");
        ActivityManifest manifest = next(ActivityManifest.class);
        tap(manifest, R.id.imagevw_manifest_search);
        // An empty flight number gives the same required-flight message as the arrive screen.
        toast(manifest.getString(R.string.strFltRequired));
    }
}
