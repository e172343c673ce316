/*
 * Drives the staff Claims screens under Robolectric against a backend that is started before each
 * test and stopped after it. Each outcome is checked both in the views and in the backend's JSON
 * store. The tests reach the claim list from the staff menu tile and open ClaimDetailsActivity
 * with the New button. There they look an AWB up before editing, then save with the update button,
 * which answers with a dialog. The search helper is used by the listing test, which needs the
 * adapter in place before it counts rows.
 */
package com.valtetix.spicejet.Activity;

import static com.valtetix.spicejet.Drive.allText;
import static com.valtetix.spicejet.Drive.dialogMessage;
import static com.valtetix.spicejet.Drive.next;
import static com.valtetix.spicejet.Drive.staffTile;
import static com.valtetix.spicejet.Drive.tap;
import static com.valtetix.spicejet.Drive.text;
import static com.valtetix.spicejet.Drive.type;
import static com.valtetix.spicejet.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import backend.BackendServer;

/** Claims: the list, a new claim, looking one up and updating it, its photo. */
@RunWith(RobolectricTestRunner.class)
public class ClaimsTest {

    /**
     * Set in startBackend and passed to Drive.stop in stopBackend; the tests read
     * backend.store.data to see what the screens saved.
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
     * Taps search on the claim list, then waits until the list has an adapter, because the rows
     * are not there at once. Callers count or click rows only after this returns.
     */
    private static ListView search(ClaimActivity claims) {
        tap(claims, R.id.btnClaimSearch);
        ListView list = (ListView) claims.findViewById(R.id.lstClaim);
        until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void newClaimIsSavedThenListedAndOpened() {
        staffTile("Claims");
        ClaimActivity claims = next(ClaimActivity.class);
        tap(claims, R.id.btnNew);
        ClaimDetailsActivity details = next(ClaimDetailsActivity.class);
        type(details, R.id.edtAWBNumberClaim, "12345675");
        tap(details, R.id.btnSearchAWBclaim);
        // Waits for the looked-up route DEL-BOM before filling the form, so the fields typed next
        // come after the lookup has answered.
        until(() -> text(details, R.id.tvAWBOrgDest).contains("DEL-BOM"));
        type(details, R.id.edtType, "Shortage");
        type(details, R.id.edtDate, "17/12/2026");
        type(details, R.id.edtClaimant, "Mumbai Traders");
        // The address holds double quotes and a comma; the store check below shows that it arrives
        // unchanged.
        type(details, R.id.edtAddress, "Shop \"7\", Dock Road");
        tap(details, R.id.btnUpdate);
        // The update answers with the ErrorMsg string as its dialog, yet the claim is still
        // stored, as the read of the last row of "claims" shows.
        assertEquals(details.getString(R.string.ErrorMsg), dialogMessage());
        com.google.gson.JsonArray claimRows = backend.store.data.getAsJsonArray("claims");
        assertEquals("Shop \"7\", Dock Road", claimRows.get(claimRows.size() - 1).getAsJsonObject().get("Address").getAsString());

        ListView list = search(claims);
        // The list now holds three claims, the new one at position 2. Its row shows 1002, the AWB,
        // the date typed as 17/12/2026 in the form 2026-12-17, and status OPEN.
        assertEquals(3, list.getAdapter().getCount());
        String row = allText(list.getAdapter().getView(2, null, list));
        assertTrue(row, row.contains("1002") && row.contains("12345675") && row.contains("2026-12-17") && row.contains("OPEN"));

        // Clicking that same row opens ClaimDetailsActivity again, filled with the claim's AWB.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        ClaimDetailsActivity opened = next(ClaimDetailsActivity.class);
        assertEquals("12345675", text(opened, R.id.edtAWBNumberClaim));
    }

    @Test
    public void claimIsLookedUpWithItsRouteAndUpdated() {
        staffTile("Claims");
        ClaimActivity claims = next(ClaimActivity.class);
        tap(claims, R.id.btnNew);
        ClaimDetailsActivity details = next(ClaimDetailsActivity.class);
        type(details, R.id.edtAWBNumberClaim, "30000025");
        tap(details, R.id.btnSearchAWBclaim);
        // AWB 30000025 already has a claim, so the lookup fills its date, type Damage and station
        // DEL along with the route BOM-DEL.
        until(() -> text(details, R.id.tvAWBOrgDest).contains("BOM-DEL"));
        assertEquals("Date : 14/12/2026", text(details, R.id.tvAWBDate));
        assertEquals("Damage", text(details, R.id.edtType));
        assertEquals("DEL", text(details, R.id.edtStation));

        type(details, R.id.edtType, "Loss");
        tap(details, R.id.btnUpdate);
        // The update's dialog is read but not checked; the store is checked instead.
        dialogMessage();
        // The first stored claim is changed in place. Only ClaimType becomes Loss, while the
        // address and mobile, which were not typed here, keep their stored values.
        JsonObject claim = backend.store.data.getAsJsonArray("claims").get(0).getAsJsonObject();
        assertEquals("Loss", claim.get("ClaimType").getAsString());
        assertEquals("7 Dock Road, Mumbai", claim.get("Address").getAsString());
        assertEquals("9820000001", claim.get("Mobile").getAsString());
    }

    @Test
    public void claimPhotoIsUploadedAndAMistypedAwbRefused() {
        staffTile("Claims");
        tap(next(ClaimActivity.class), R.id.btnNew);
        ClaimDetailsActivity details = next(ClaimDetailsActivity.class);
        type(details, R.id.edtAWBNumberClaim, "30000026");
        tap(details, R.id.btnCamera);
        // The camera button on 30000026 is refused with the InvalidAWBNum message; 30000025 is
        // then accepted.
        assertEquals(details.getString(R.string.InvalidAWBNum), dialogMessage());

        type(details, R.id.edtAWBNumberClaim, "30000025");
        tap(details, R.id.btnCamera);
        // Robolectric records the camera intent instead of launching it. The test answers it with
        // an 8x8 bitmap in the "data" extra, which the screen takes as the photo.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(details).receiveResult(camera, Activity.RESULT_OK, photo);
        // The upload dialog names the AWB with its 123 prefix.
        assertEquals("The document was uploaded for AWB 123-30000025.", dialogMessage());
    }
}
