/*
 * Lists the notifications stored in the local database and lets the user go back to the shipper
 * menu. onCreate wires the menu icon, loads every notification through DBHelper and binds them to
 * the list view through NotificationAdapter.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valtetix.spicejet.Adapter.NotificationAdapter;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.notificationModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends Activity {


    ListView lstvw_notification_details;
    NotificationAdapter adapter_adhoc;
    DBHelper dbHelper;
    private ImageView imgMenu;
    List<notificationModel> lstModelExport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_screen);
        imgMenu  = (ImageView)findViewById(R.id.imgMenu);
        final GlobalClass globalVariable = (GlobalClass) getApplicationContext();

        try
        {
            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the role kept in the application-wide GlobalClass, and
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing menu activity in the back stack
                    // instead of stacking a new one.
                    Intent intent = new Intent(NotificationActivity.this, ShipperMenuActivity.class);
                    intent.putExtra("RoleName", globalVariable.getRoleName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
        catch (Exception i)
        {

        }

        dbHelper = new DBHelper(this);
        lstvw_notification_details =(ListView) findViewById(R.id.listNotification);
        // Starts with an empty list so the adapter still gets a non-null list if reading the
        // stored notifications throws ParseException.
        lstModelExport = new ArrayList<>();
        try {
            lstModelExport = dbHelper.getAllNotifications();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        adapter_adhoc = new NotificationAdapter(NotificationActivity.this, R.id.listNotification, lstModelExport);
        lstvw_notification_details.setAdapter(adapter_adhoc);
    }
}
