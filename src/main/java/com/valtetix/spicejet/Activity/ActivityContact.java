/*
 * Displays the contact layout; the screen has no behaviour beyond inflating it.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.valtetix.spicejet.R;

public class ActivityContact extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }
}
