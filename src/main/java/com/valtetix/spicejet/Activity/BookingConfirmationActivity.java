/*
 * Shows the outcome of a finished booking in a dialog-style window. It reads the new AWB number
 * and a message from the launching intent, shows the number with the global prefix, logs a
 * tracking event and draws prefix plus number as a CODE_128 barcode. It also writes the booked
 * number and booking flags into the shared GlobalClass state. Pressing OK wipes the booking form
 * fields kept there and returns to the main or shipper menu, chosen by the menu mode. The barcode
 * block runs in its own try after the view setup and relies on imgBarCode_c and strAWBNumber set
 * by the first block.
 */
package com.valtetix.spicejet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.valtetix.spicejet.Apllication.GlobalClass;
import com.valtetix.spicejet.R;
import com.valtetix.spicejet.model.CheckInternet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

public class BookingConfirmationActivity extends Activity {

	// ---------------------------
	// Created for Barcode Generation
	ImageView imgBarCode_c;

	private static final int WHITE_B = 0xFFFFFFFF;
	private static final int BLACK_B = 0xFF000000;

	// ---------------------------

	private TextView txtConfirmation, txtMessage1, txtMessage3;
	TextView tvAWBNumber;
	/**
	 * The AWB number without its prefix, taken from the "NewAWBNumber" extra and reused by the
	 * barcode block further down.
	 */
	private String strAWBNumber;
	Button btnOK;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.booking_confirmation);

			// Allow network and disk access on the main thread
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// Touches outside the window do not close it, and onBackPressed is empty, so the user
			// leaves through OK, which also clears the form state.
			setFinishOnTouchOutside(false);
			GlobalClass gV = (GlobalClass) getApplicationContext();
			final String awbPrefix = gV.getAwbPrefix();
			// Font path
			String fontPath = gV.getFontFilePath();

			txtConfirmation = (TextView) findViewById(R.id.txtConfirmation);
			txtConfirmation.setTypeface(Typeface.createFromAsset(getAssets(),
					fontPath));

			txtMessage1 = (TextView) findViewById(R.id.txtMessage1);
			txtMessage1.setTypeface(Typeface.createFromAsset(getAssets(),
					fontPath));

			txtMessage3 = (TextView) findViewById(R.id.txtMessage3);
			txtMessage3.setTypeface(Typeface.createFromAsset(getAssets(),
					fontPath));

			tvAWBNumber = (TextView) findViewById(R.id.txtMessageAWB);
			tvAWBNumber.setTypeface(Typeface.createFromAsset(getAssets(),
					fontPath));

			imgBarCode_c = (ImageView) findViewById(R.id.imgBarCode_C);
			btnOK = (Button) findViewById(R.id.btnOK);
			btnOK.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));

			Intent intn = getIntent();
			// If the extra is absent this throws, and the catch below then skips the rest of the
			// setup, including the OK listener.
			strAWBNumber = intn.getStringExtra("NewAWBNumber").toString();
			// With prefix "123" and number "45678901" the label reads "AWB #123-45678901".
			tvAWBNumber.setText("AWB #" + awbPrefix + "-" + strAWBNumber);

			// track event for AWB
			GlobalClass.getInstance().trackEvent(gV.getLoginName(),
					"AWB Booked ", awbPrefix + "-" + strAWBNumber);
			
			// A message of exactly "00:00" from the caller blanks the third line instead of
			// showing it.
			if (intn.getStringExtra("intentmessage").toString().equals("00:00")) {
				txtMessage3.setText("");
			}
			else{
			txtMessage3.setText(intn.getStringExtra("intentmessage").toString());
			}
			// Set LastBookAWB number on Global class

			gV.setLastBookAWB(strAWBNumber);
			// These flags and the last booked number set just above stay in the application object
			// after this activity finishes, for later screens to read.
			gV.setCallFromBooking(true);
			gV.setGlobal_isSameAgent(true);

			btnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Form fields are cleared before navigating so the next booking starts from
					// empty values and today's flight date.
					ClearGlobalVariable();
					finish();
					GlobalClass gV = (GlobalClass) getApplicationContext();
					// A menu mode of "Basic" returns to MainActivity, and any other value goes to
					// ShipperMenuActivity. CLEAR_TOP removes activities stacked above an existing
					// instance of the target.
					if (gV.getStrMenumode().equals("Basic")) {
						Intent intent = new Intent(getBaseContext(),
								MainActivity.class);
						intent.putExtra("RoleName", gV.getRoleName());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else // Shipper
					{
						Intent intent = new Intent(getBaseContext(),
								ShipperMenuActivity.class);
						intent.putExtra("RoleName", gV.getRoleName());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					finish();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			
			// Create barcode on AWB number set
			GlobalClass gV = (GlobalClass) getApplicationContext();
			final String awbPrefix = gV.getAwbPrefix();
			// The barcode text joins prefix and number with no dash, unlike the label: "123" and
			// "45678901" give "12345678901".
			String encryptedAWBNumber = awbPrefix + strAWBNumber;
			// 600 by 100 is only the requested size; the bitmap takes the width and height of the
			// matrix the writer actually returns.
			Bitmap bitmap= encodeAsBitmap(encryptedAWBNumber, BarcodeFormat.CODE_128,
            600, 100);
			imgBarCode_c.setImageBitmap(bitmap);

		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts the ZXing bit matrix into an ARGB bitmap, with each set module as an opaque black
	 * pixel and each clear one as opaque white. Returns null for null contents, or when the writer
	 * rejects the input with IllegalArgumentException. Other encoding failures reach the caller as
	 * WriterException.
	 */
	static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int
            desiredHeight) throws WriterException {
        final int WHITE = 0xFFFFFFFF;
        final int BLACK = 0xFF000000;

        if (contents == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // A character-set hint is passed only when some character lies above 0xFF; otherwise hints
        // stay null and the writer uses its default.
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contents, format, desiredWidth,
                    desiredHeight, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row, so (x, y) sits at y * width + x, which matches the
            // stride of width given to setPixels.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

	

    /**
     * Returns "UTF-8" at the first character beyond the Latin-1 range, else null; an empty
     * sequence also gives null.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

	/**
	 * Back is ignored, so the screen stays until OK is pressed.
	 */
	@Override
	public void onBackPressed() {
	}

	private boolean isNetworkAvailable() {
		CheckInternet chkInternet = new CheckInternet(
				BookingConfirmationActivity.this);
		return (chkInternet.checkInternetConnection());
	}

	/**
	 * Resets the booking form held in GlobalClass. Text fields become empty, the flight date
	 * becomes today in the configured date format, and UOM and unit return to their defaults.
	 * Shipper fields are cleared only when shipper entry is enabled, but consignee fields are
	 * cleared every time.
	 */
	public void ClearGlobalVariable() {
		GlobalClass gv = (GlobalClass) getApplicationContext();
		gv.setDest("");
		gv.setAgentCode("");
		gv.setConsigneeName("");
		gv.setCommodity("");
		gv.setProductType("");
		gv.setCBM_Volume("");
		gv.setPcs("");
		gv.setGrossWt("");
		gv.setChWt("");
		final Calendar c = Calendar.getInstance();
		final String dateFormat = gv.getDateFormat();
		SimpleDateFormat dateformat = new SimpleDateFormat(dateFormat);
		String strDate = dateformat.format(new Date());
		gv.setFlightDate(strDate);
		gv.setFlightNumber("");
		gv.setDimension("");
		gv.setVolumetricWt("");
		gv.setUOM(gv.getDefaultUOM());
		gv.setUnit(gv.getDefaultUnit());
		if (gv.getShipperEnable()) {
			gv.setShipperName("");
			gv.setShipperPhone("");
			gv.setShipperAddr("");
			gv.setShipperPincode("");
			gv.setShipperCity("");
			gv.setShipperState("");
			gv.setShipperCountry("");
			gv.setShipperAccountCode("");
			gv.setShipperEmail("");
		}
		gv.setConsigneeName("");
		gv.setConsigneePhone("");
		gv.setConsigneeAddr("");
		gv.setConsigneePincode("");
		gv.setConsigneeCity("");
		gv.setConsigneeState("");
		gv.setConsigneeCountry("");
		gv.setConsigneeAccountCode("");
		gv.setConsigneeEmail("");
	}
}
