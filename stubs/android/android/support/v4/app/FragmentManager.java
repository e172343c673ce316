/*
 * Stand-in for android.support.v4.app.FragmentManager (support-v4 is served only as an AAR): the
 * activity's map fragments, one for each view id that a layout holds the map in.
 */
package android.support.v4.app;

import android.util.SparseArray;

import com.google.android.gms.maps.SupportMapFragment;

public class FragmentManager {

    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public Fragment findFragmentById(int id) {
        Fragment fragment = fragments.get(id);
        if (fragment == null) {
            fragment = new SupportMapFragment();
            fragments.put(id, fragment);
        }
        return fragment;
    }
}
