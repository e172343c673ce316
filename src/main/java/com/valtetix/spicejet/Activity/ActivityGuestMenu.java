/*
 * Shows the guest landing menu: six tappable rows that each open another screen, and a startup
 * check that compares the installed version name with one held by the application object. onCreate
 * reads the font path and expected version from GlobalClass, runs the version check (which may
 * raise a blocking update dialog), applies the font to every label and routes all row clicks to
 * onClick. Before opening the schedule, route, tracking or contact screen, onClick sets static
 * flags on LoginActivity and ManagerService that those screens share. Login and feedback open
 * without touching those flags.
 */
package com.valtetix.spicejet.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Other.ManagerService;
import com.valtetix.spicejet.R;

public class ActivityGuestMenu extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivityGuestMenu";
    /**
     * Application object cast from getApplicationContext(); supplies the font path and the
     * expected version string read in onCreate.
     */
    private GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_menu);

        LinearLayout lytSchedule = (LinearLayout)findViewById(R.id.lytSchedule);
        LinearLayout lytRoute = (LinearLayout)findViewById(R.id.lytRoute);
        LinearLayout lytTracking = (LinearLayout)findViewById(R.id.lytTracking);
        LinearLayout lytContact = (LinearLayout)findViewById(R.id.lytContact);
        LinearLayout lytLogin = (LinearLayout)findViewById(R.id.lytLogin);
        LinearLayout lytFeedback = (LinearLayout)findViewById(R.id.lytFeedback);

        TextView txtSchedule = (TextView)findViewById(R.id.txtSchedule);
        TextView txtRoute = (TextView)findViewById(R.id.txtRoute);
        TextView txtTracking = (TextView)findViewById(R.id.txtTracking);
        TextView txtContact = (TextView)findViewById(R.id.txtContact);
        TextView txtLogin = (TextView)findViewById(R.id.txtLogin);
        TextView txtFeedback = (TextView)findViewById(R.id.txtFeedback);

        globalVariable = (GlobalClass) getApplicationContext();
        String fontFilePath = globalVariable.getFontFilePath();

        String AppVersioncode = globalVariable.getAppVersionCode();
        // Runs on every creation of this screen, including recreation after rotation, so a
        // mismatch raises the update dialog again each time.
        checkAppVersionData(AppVersioncode);



        // Each label gets its own Typeface built from assets; fontFilePath must name a file under
        // assets, or createFromAsset throws and onCreate fails.
        txtSchedule.setTypeface(Typeface.createFromAsset(getAssets(), fontFilePath));
        txtRoute.setTypeface(Typeface.createFromAsset(getAssets(), fontFilePath));
        txtTracking.setTypeface(Typeface.createFromAsset(getAssets(), fontFilePath));
        txtContact.setTypeface(Typeface.createFromAsset(getAssets(), fontFilePath));
        txtLogin.setTypeface(Typeface.createFromAsset(getAssets(), fontFilePath));
        txtFeedback.setTypeface(Typeface.createFromAsset(getAssets(), fontFilePath));

        // All six rows share this activity as their listener; onClick tells them apart by view id.
        lytSchedule.setOnClickListener(this);
        lytRoute.setOnClickListener(this);
        lytTracking.setOnClickListener(this);
        lytContact.setOnClickListener(this);
        lytLogin.setOnClickListener(this);
        lytFeedback.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.lytSchedule:
                // The static flags are set before startActivity, so they are already in place when
                // the new screen is created.
                LoginActivity.SCREEN_ORIENTATION_FLAG = 2;
                ManagerService.IsLogoutAccess = true;
                startActivity(new Intent(ActivityGuestMenu.this, ScheduleActivity.class));

                break;

            case R.id.lytRoute:
                ManagerService.IsLogoutAccess = true;
                LoginActivity.SCREEN_ORIENTATION_FLAG = 2;
                startActivity(new Intent(ActivityGuestMenu.this, ActivityRoute.class));

                break;

            case R.id.lytTracking:
                LoginActivity.SCREEN_ORIENTATION_FLAG = 2;
                ManagerService.IsLogoutAccess = true;
                // Only the tracking row also sets the guest-move flag.
                LoginActivity.isGuestMove = true;
                startActivity(new Intent(ActivityGuestMenu.this, ListTrackActivity.class));

                break;

            case R.id.lytContact:
                LoginActivity.SCREEN_ORIENTATION_FLAG = 2;
                ManagerService.IsLogoutAccess = true;
                startActivity(new Intent(ActivityGuestMenu.this, ContactActivity.class));

                break;

            case R.id.lytLogin:
                // Login and feedback start from the base context and leave the static flags as
                // they are, so values set by an earlier guest shortcut remain.
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
                break;

            case R.id.lytFeedback:
                startActivity(new Intent(getBaseContext(), ActivityFeedback.class));
                break;
        }
    }

    /**
     * Compares the installed versionName with the expected string, ignoring case: "1.2" against
     * "1.2" passes, while "1.2" against "1.3" or against null shows the dialog. Any exception,
     * including one from a null versionName, is printed and no dialog appears.
     */
    private void checkAppVersionData(String appVersioncode) {

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String Current_app_version = pInfo.versionName;
            if (!Current_app_version.equalsIgnoreCase(appVersioncode)) {
                ShowVersionCustomDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an untitled dialog from dialog_version_update with an update button and a cancel
     * button.
     */
    private void ShowVersionCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_version_update, null, false);
        dialog.setContentView(layout);
        Button btnOk = (Button) layout.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appPackageName = getPackageName();
                try {
                    // Tries the store app's market: link first and falls back to the web listing
                    // for the same package if no activity handles it. The dialog is not dismissed
                    // here, so coming back still shows the prompt.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel both dismisses the dialog and closes the menu, so declining the update
                // leaves this screen.
                ActivityGuestMenu.this.finish();
            }
        });
        dialog.show();
        // Back presses and outside taps are ignored, so the two buttons are the only way out of
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

}
