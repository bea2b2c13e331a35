// Stand-in for the Wi-Fi Direct radio: Robolectric's shadow, plus the peer discovery the send screen asks for. Named in robolectric.properties for the tests and LaunchApp.
package com.bramelia.android;

import android.net.wifi.p2p.WifiP2pManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWifiP2pManager;

/**
 * Extends Robolectric's own shadow, so only the three calls below differ from it.
 */
@Implements(WifiP2pManager.class)
public class WifiDirectRadio extends ShadowWifiP2pManager {
    /** How often peers were looked for since the test began. */
    public static int discoveries;

    @Resetter
    public static void reset() {
        // As a @Resetter, Robolectric runs this between tests, so each test counts from zero.
        discoveries = 0;
    }

    @Implementation
    protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        // Only counts; the listener is never called, so the caller hears neither success nor
        // failure.
        discoveries++;
    }

    /**
     * Does nothing, and never calls the listener.
     */
    @Implementation
    protected void stopPeerDiscovery(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
    }

    @Implementation
    protected void cancelConnect(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
    }
}
