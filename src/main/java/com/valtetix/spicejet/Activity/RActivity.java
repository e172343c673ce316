package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.valtetix.spicejet.R;

/**
 * The label of an AWB looked up on the print screen: its number, pieces, weight, origin and
 * destination, and the CODE_128 barcode of prefix and number, drawn as the booking confirmation
 * draws it.
 */
public class RActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r);
        String awbNo = getIntent().getStringExtra("AwbNo");
        String awbPrefix = getIntent().getStringExtra("AwbPrefix");
        ((TextView) findViewById(R.id.txtLabelAwb)).setText("AWB #" + awbPrefix + "-" + awbNo);
        ((TextView) findViewById(R.id.txtLabelPieces)).setText("Pieces: " + getIntent().getStringExtra("pieces"));
        ((TextView) findViewById(R.id.txtLabelWeight)).setText("Weight: " + getIntent().getStringExtra("weight"));
        ((TextView) findViewById(R.id.txtLabelRoute)).setText(getIntent().getStringExtra("origin") + " - "
                + getIntent().getStringExtra("destination"));
        try {
            ((ImageView) findViewById(R.id.imgLabelBarcode)).setImageBitmap(
                    BookingConfirmationActivity.encodeAsBitmap(awbPrefix + awbNo, BarcodeFormat.CODE_128, 600, 100));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
