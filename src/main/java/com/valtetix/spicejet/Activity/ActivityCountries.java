/*
 * Lists countries read from the local tblCountry table and reports the chosen one. onCreate loads
 * the rows through DBHelper and shows each as "column1 - column2", keeping column 1 in a parallel
 * list at the same index. onItemClick sends that stored value through the CallbackManager
 * singleton's shipper-country callback and then closes the screen.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valtetix.spicejet.Database.DBHelper;
import com.valtetix.spicejet.Other.CallbackManager;
import com.valtetix.spicejet.R;

import java.util.ArrayList;

public class ActivityCountries extends Activity implements AdapterView.OnItemClickListener {


    private ListView List_Countries;
    private ArrayAdapter<String> mAdapterCountryList;
    private ArrayList<String> countryList;
    private ArrayList<String> mIdList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        List_Countries = (ListView) findViewById(R.id.dialoglist);

        DBHelper dbHelper = new DBHelper(getApplicationContext());
        ArrayList country_details = dbHelper.SelectValues("tblCountry", "");

        try {
            // With an empty table no adapter is set and mIdList stays null, so the list is empty
            // and no item can be clicked.
            if (country_details.size() > 0) {

                countryList = new ArrayList<String>();
                mIdList = new ArrayList<String>();

                for (int i = 0; i < country_details.size(); i++) {

                    // Each row is a String array; for example, a row [_, "AA", "Alpha"] is shown
                    // as "AA - Alpha" and stores "AA" for the click handler.
                    String[] currentrow = (String[]) country_details.get(i);
                    countryList.add(currentrow[1].toString()
                            + " - " + currentrow[2].toString());
                    mIdList.add(currentrow[1].toString());


                }
                mAdapterCountryList = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, countryList);
                List_Countries.setAdapter(mAdapterCountryList);
            }

        } catch (Exception e) {
        }


        List_Countries.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes mIdList directly because both lists were filled in the same row
        // order.
        String strCountry = mIdList.get(position);


        Intent intent = getIntent();
        int position_country = getIntent().getIntExtra("POSITION_COUNTRY",0);
        boolean isShipper = intent.getBooleanExtra("SHIPPER",false);
        boolean isConsignee = intent.getBooleanExtra("CONSIGNEE",false);

        // The chosen value goes out through the shipper callback, and finish then returns control
        // to the screen that opened this list.
        CallbackManager.getInstance().sendShipperCountryCallback(strCountry);

        finish();

    }


}
