/*
 * Builds the staff menu from a fixed table of tiles, showing only those whose code is in the menu
 * list kept by ManagerLoginResponseMenuConfg, and starts each tile's screen on tap. The two door
 * tiles open the same DeliveryActivity and add the mode and session values from GlobalClass to the
 * intent. Logout sets the static isLoggedOut flag, stops TimeService, clears the stored menu list
 * and restarts at login in a fresh task. The class also keeps the static scanner handle that other
 * screens reopen through reInitiateScanner.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.device.ScanManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.DataManagers.ManagerLoginResponseMenuConfg;
import com.valtetix.spicejet.Other.Utility;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.Service.TimeService;

import java.util.ArrayList;

/**
 * The staff menu that login opens and most screens return to. It shows one tile for each menu code
 * that login stored from the user's menu list, and owns the handheld's scanner state.
 */
public class ShipperMenuActivity extends Activity {

    /** Set true by logout, false when the app starts again. */
    public static boolean isLoggedOut;

    /** The device's model; the warehouse screens use the scanner only on the scanner handheld. */
    public static String mDeviceModelNo = Build.MODEL;

    /**
     * One scanner handle for the whole app, replaced each time reInitiateScanner runs on a scanner
     * model.
     */
    private static ScanManager sScanManager;

    /** A tile: the menu code that shows it, its label, and the screen it opens. */
    private static final class Tile {
        final String code;
        final String label;
        final Class<?> screen;
        /**
         * The pickordel mode passed to DeliveryActivity; null for tiles that open their screen
         * with no extras.
         */
        final String pickOrDel;

        Tile(String code, String label, Class<?> screen, String pickOrDel) {
            this.code = code;
            this.label = label;
            this.screen = screen;
            this.pickOrDel = pickOrDel;
        }
    }

    /**
     * Tiles appear in this order whatever the order of the stored codes; a code with no entry here
     * shows nothing, and a code listed twice still gives one tile.
     */
    private static final Tile[] TILES = {
            new Tile("BOOKING", "Booking", BookingActivity.class, null),
            new Tile("TRACKING", "Tracking", ListTrackActivity.class, null),
            new Tile("SCHEDULE", "Flight Schedule", ScheduleActivity.class, null),
            new Tile("CONTACT", "Contact", ContactActivity.class, null),
            new Tile("CLAIM", "Claims", ClaimActivity.class, null),
            new Tile("ACCEPT", "Accept", AcceptActivity.class, null),
            new Tile("ARRIVE", "Arrive", ActivityArrive.class, null),
            new Tile("BUILD", "Build", ActivityBuild.class, null),
            new Tile("MANIFEST", "Manifest", ActivityManifest.class, null),
            new Tile("DELIVER", "Deliver", ActivityDeliver.class, null),
            new Tile("INVENTORY", "Inventory", ActivityInventory.class, null),
            new Tile("LOCATION", "Location", ActivityLocation.class, null),
            new Tile("MOTHERBAG", "Mother Bagging", MotherBaggingActivity.class, null),
            new Tile("PRINT", "Print", ActivityPrint.class, null),
            new Tile("DOORPICKUP", "Door Pickup", DeliveryActivity.class, "pickup"),
            new Tile("DOORDELIVERY", "Door Delivery", DeliveryActivity.class, "delivery"),
            new Tile("ADHOC", "Ad-hoc Assignment", ADHOCActivity.class, null),
            new Tile("NOTIFICATION", "Notifications", NotificationActivity.class, null),
    };

    /** Opens the scanner again after a screen handed it to the camera or to another app. */
    public static void reInitiateScanner() {
        // Only models that Utility reports as scanner handhelds from Build.MODEL get a scanner;
        // elsewhere this does nothing and sScanManager keeps its value.
        if (Utility.getScannerMobileOrNot(mDeviceModelNo)) {
            // A new ScanManager is created and opened on each call, then set to output mode 0.
            sScanManager = new ScanManager();
            sScanManager.openScanner();
            sScanManager.switchOutputMode(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_menu);
        // Cleared each time the menu is created, so the flag stays true only from logout until the
        // next menu start.
        isLoggedOut = false;
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        GlobalClass.getInstance().trackScreenView("Menu Page");

        // The role, when passed, is shown in brackets after the login name.
        String role = getIntent().getStringExtra("RoleName");
        ((TextView) findViewById(R.id.txtMenuUser)).setText(globalVariable.getLoginName()
                + (role == null ? "" : " (" + role + ")"));

        // The codes stored at login; a login with a different list gives a different set of tiles.
        ArrayList<String> codes = ManagerLoginResponseMenuConfg.getInstance().getMenuList();
        LinearLayout tiles = (LinearLayout) findViewById(R.id.lytMenuTiles);
        for (final Tile tile : TILES) {
            if (!codes.contains(tile.code)) {
                continue;
            }
            Button button = new Button(this);
            button.setText(tile.label);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tile is final, so each button's listener opens its own screen.
                    Intent intent = new Intent(ShipperMenuActivity.this, tile.screen);
                    // Only the door tiles carry pickordel and the session name, station and token,
                    // which is how one DeliveryActivity serves both pickup and delivery.
                    if (tile.pickOrDel != null) {
                        intent.putExtra("pickordel", tile.pickOrDel);
                        intent.putExtra("intentname", globalVariable.getLoginName());
                        intent.putExtra("intentstation", globalVariable.getDefaultOrigin());
                        intent.putExtra("intenttoken", globalVariable.getToken());
                    }
                    startActivity(intent);
                }
            });
            tiles.addView(button);
        }

        findViewById(R.id.btnMenuLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoggedOut = true;
                stopService(new Intent(ShipperMenuActivity.this, TimeService.class));
                // The stored menu codes are dropped so nothing of this session's menu remains for
                // the next login.
                ManagerLoginResponseMenuConfg.getInstance().clearList();
                Intent intent = new Intent(ShipperMenuActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every screen of the old session, so back from
                // login does not return into the menu.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
