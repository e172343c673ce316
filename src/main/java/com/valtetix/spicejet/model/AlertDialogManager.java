/*
 * Builds and shows a one-button alert dialog with the given title and message.
 */
package com.valtetix.spicejet.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {
	
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message){

		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// The OK listener is empty; pressing the button still closes the dialog, since AlertDialog
		// dismisses itself on button clicks.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				
			}
		});
		// Showing Alert Message
		alertDialog.show();
		
	}
	
}
