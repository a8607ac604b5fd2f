/*
 * Replaces only the two hooks of MainActivity. The drawer rows come from sections_without, and
 * positions 1 to 4 map to the guest fragments; 0 and any other position open Menu0without.
 */
package dopost.dfshop;

import android.support.v4.app.Fragment;

/**
 * The shop for a guest: MainActivity with the sections that need no sign-in.
 */
public class MainActivitywithout extends MainActivity {

    @Override
    protected int sections() {
        return R.array.sections_without;
    }

    @Override
    protected Fragment section(int position) {
        switch (position) {
            case 1: return Menu0withoutElec.newInstance();
            case 2: return Menu0withoutTV.newInstance();
            case 3: return pro_SCW.newInstance();
            case 4: return pro_healthW.newInstance();
            default: return Menu0without.newInstance();
        }
    }
}
