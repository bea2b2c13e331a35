/*
 * Once a Wi-Fi Direct connection reports its info, starts the file send for the receiver's book
 * item and routes progress and outcome back through a SendCallback.
 */
package com.bramelia.android.booklist.Activties;

import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.AsyncTask;

import unnamed.FileSendTask;

public class ConnectionInfoListener implements WifiP2pManager.ConnectionInfoListener {

    final WifiDirectReceiver receiver;

    public ConnectionInfoListener(WifiDirectReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
        // Kept on the activity so the cancel button and disconnect handling can cancel it.
        receiver.activity.sendTask = new FileSendTask(receiver.activity, wifiP2pInfo,
                receiver.bookItem, new SendCallback(this));
        receiver.activity.sendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
