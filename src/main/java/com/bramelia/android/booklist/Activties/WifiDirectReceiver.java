/*
 * Turns Wi-Fi Direct broadcasts into steps of the send flow in P2PShareSendActivity. State changes
 * update the status text and restart discovery, and peer changes request the peer list. Connection
 * changes either start the transfer or clean up after a lost connection. It holds the activity,
 * views and book item that the listener classes read through it.
 */
package com.bramelia.android.booklist.Activties;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AlertHelper;
import unnamed.BookListItem;
import unnamed.StringResourceIds;

public class WifiDirectReceiver extends BroadcastReceiver {

    final P2PShareSendActivity activity;
    final TextView statusView;
    final RecyclerView recyclerView;
    final BookListItem bookItem;

    public WifiDirectReceiver(P2PShareSendActivity activity, TextView statusView,
                              RecyclerView recyclerView, BookListItem bookItem) {
        this.activity = activity;
        this.statusView = statusView;
        this.recyclerView = recyclerView;
        this.bookItem = bookItem;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // -1 is not the enabled value, so a missing extra shows as Wi-Fi off.
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                statusView.setText(StringResourceIds.p2p_discovering);
                activity.p2pManager.discoverPeers(activity.channel, null);
            } else {
                statusView.setText(StringResourceIds.p2p_wifioff);
            }
        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            if (activity.p2pManager == null)
                return;

            // Without fine location permission the peer list is not requested, and the shown list
            // stays as it was.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            activity.p2pManager.requestPeers(activity.channel, new PeersAvailableListener(this));
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            if (activity.p2pManager == null)
                return;

            NetworkInfo info = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
            // When connected, the dialog message changes if a peer click created the dialog, and
            // the connection info request leads ConnectionInfoListener to start the send.
            if (info.isConnected()) {
                if (activity.progressDialog != null)
                    activity.progressDialog.setMessage(activity.getString(StringResourceIds.p2p_preparing));

                activity.p2pManager.requestConnectionInfo(activity.channel,
                        new ConnectionInfoListener(this));
            } else {
                // A disconnect matters only while the progress dialog is showing, during a connect
                // or transfer. Otherwise it is ignored, for example after onSuccess has dismissed
                // the dialog.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    if (activity.sendTask != null)
                        activity.sendTask.cancel();
                    activity.tearDownConnection();
                    // Exceptions from showing the alert are swallowed.
                    try {
                        AlertHelper.showAlert(activity, activity.getString(StringResourceIds.common_unsuccess),
                                activity.getString(StringResourceIds.p2p_disconnected));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
