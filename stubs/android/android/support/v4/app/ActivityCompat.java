/*
 * Stand-in for android.support.v4.app.ActivityCompat (support-v4 is served only as an AAR): hands
 * on to the framework Activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
