/*
 * Stand-in for android.support.v7.app.AlertDialog (appcompat-v7 is served only as an AAR): the
 * framework AlertDialog.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }
}
