/*
 * Receives the peer list requested by WifiDirectReceiver, stores it on the activity as an array,
 * and posts UpdatePeerListRunnable to the UI thread so the adapter shows it.
 */
package com.bramelia.android.booklist.Activties;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.Collection;

public class PeersAvailableListener implements WifiP2pManager.PeerListListener {

    final WifiDirectReceiver receiver;

    public PeersAvailableListener(WifiDirectReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onPeersAvailable(final WifiP2pDeviceList wifiP2pDeviceList) {
        receiver.activity.peers = wifiDeviceListToArray(wifiP2pDeviceList);
        receiver.activity.runOnUiThread(new UpdatePeerListRunnable(this));
    }

    /**
     * toArray fills the presized array; an empty list gives a zero-length array.
     */
    WifiP2pDevice[] wifiDeviceListToArray(WifiP2pDeviceList wifiP2pDeviceList) {
        Collection<WifiP2pDevice> list = wifiP2pDeviceList.getDeviceList();
        WifiP2pDevice[] result = new WifiP2pDevice[list.size()];
        return list.toArray(result);
    }
}
