/*
 * Stand-in for android.support.v7.app.AppCompatActivity (appcompat-v7 is served only as an AAR):
 * the framework Activity that it extends, with the support fragment manager of the maps stand-in.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }
}
