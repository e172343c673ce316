/*
 * Stand-in for android.support.v7.app.AppCompatActivity (appcompat-v7 is served only as an AAR):
 * the framework Activity that it extends.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
