/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * OK on the home screen's "beacons not supported" alert: the alert only closes.
 */
public class BeaconMenuListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public BeaconMenuListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
