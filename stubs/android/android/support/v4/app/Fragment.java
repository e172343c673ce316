/*
 * Stand-in for android.support.v4.app.Fragment (support-v4 is served only as an AAR): the map
 * fragment's base; the app declares no fragment of its own.
 */
package android.support.v4.app;

public class Fragment {
}
