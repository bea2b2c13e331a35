/*
 * Acts as the receiving Wi-Fi Direct peer: it stays discoverable, waits for a sender to connect,
 * then pulls the book over that connection with a background task and reports the task's progress
 * in a status line. onCreate reads the book and session from JSON intent extras, registers a
 * receiver for P2P state and connection broadcasts, and starts discovery. The receiver restarts
 * discovery when P2P comes on and, on the first connection, asks for the connection info, which
 * startReceiving turns into the transfer. onDestroy aborts the task, leaves the group, stops
 * discovery and unregisters the receiver.
 */
package com.bramelia.android.booklist.Activties;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import unnamed.AlertHelper;
import unnamed.BaseActivity;
import unnamed.BookListItem;
import unnamed.BooklistActions;
import unnamed.DrawableResources;
import unnamed.FileReceiveTask;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;
import unnamed.UserSession;

/**
 * Receives a book the user owns but has not downloaded from a peer's P2PShareSendActivity over
 * Wi-Fi Direct. The device stays discoverable until the sender connects.
 */
public class P2PShareReceiveActivity extends BaseActivity {
    public WifiP2pManager p2pManager;
    public WifiP2pManager.Channel channel;
    /**
     * Stays null until the first connection starts a transfer. The receiver tests it, so a
     * repeated connection broadcast never starts a second task, and because nothing resets it, not
     * even after a failure.
     */
    public FileReceiveTask receiveTask;
    public BookListItem item;
    public UserSession session;
    public TextView statusView;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                // A broadcast without the state extra reads as -1, which is not the enabled state,
                // so it is shown as Wi-Fi off.
                if (intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1) == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                    statusView.setText(StringResourceIds.p2p_waiting);
                    // Discovery is started again here because P2P may have been off when onCreate
                    // started it; the null listener means a failed start is not reported.
                    p2pManager.discoverPeers(channel, null);
                } else {
                    statusView.setText(StringResourceIds.p2p_wifioff);
                }
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                // Only a connected network with no transfer yet asks for connection info;
                // disconnect broadcasts and repeated connect broadcasts are ignored.
                if (info != null && info.isConnected() && receiveTask == null) {
                    p2pManager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                        @Override
                        public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
                            // WifiP2pManager delivers this callback on the looper passed to
                            // initialize, which is the main looper, so startReceiving can update
                            // the status view directly.
                            startReceiving(wifiP2pInfo);
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the send screen's layout; its peer list is hidden below because this side only
        // waits for a connection.
        setContentView(LayoutRes.booklist_p2p_send_activity);
        JsonSerializer serializer = new JsonSerializer();
        // The intent must carry both JSON extras: getExtras() is dereferenced without a check, and
        // item is used for the toolbar subtitle straight after.
        item = serializer.fromJson(getIntent().getExtras().getString("BOOKLIST_TAG_BOOKLIST_ITEM"), BookListItem.class);
        session = serializer.fromJson(getIntent().getExtras().getString(BooklistActions.SESSION_EXTRA), UserSession.class);

        Toolbar toolbar = findViewById(IdRes.toolbar);
        toolbar.setTitle(getString(StringResourceIds.p2p_share_receive));
        toolbar.setSubtitle(item.getTitle());
        toolbar.setNavigationIcon(DrawableResources.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(IdRes.booklist_p2p_send_activity_recyclerview).setVisibility(View.GONE);
        statusView = findViewById(IdRes.booklist_p2p_sender_activity_textview_status);
        // Starts as Wi-Fi off. The state-changed broadcast is sticky, so registering the receiver
        // delivers the current P2P state at once and switches the text to waiting if P2P is on.
        statusView.setText(StringResourceIds.p2p_wifioff);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        p2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
        // Giving the main looper makes every channel callback run on the UI thread; the null
        // listener means a lost channel is not reported.
        channel = p2pManager.initialize(this, getMainLooper(), null);
        registerReceiver(receiver, filter);
        // Running discovery keeps this device visible, which is what lets the sender find it and
        // connect.
        p2pManager.discoverPeers(channel, null);
    }

    /**
     * Reached from the connection-info callback, at most once per activity because of the
     * receiveTask check. The task runs on the shared thread pool, so it is not queued behind other
     * AsyncTasks on the default serial executor.
     */
    public final void startReceiving(WifiP2pInfo info) {
        statusView.setText(StringResourceIds.p2p_downloading);
        receiveTask = new FileReceiveTask(this, info, session, item, new FileReceiveTask.TransferCallback() {
            @Override
            public void onProgress(int progress, int maxProgress) {
                // The text stays downloading until progress reaches its maximum: with a maximum of
                // 100, progress 40 shows downloading and 100 shows finalizing.
                statusView.setText(progress < maxProgress ? StringResourceIds.p2p_downloading : StringResourceIds.p2p_finalizing);
            }

            @Override
            public void onFailure(String error) {
                // receiveTask is not cleared here, so a later connection does not restart the
                // transfer while this screen is open.
                statusView.setText(error);
                AlertHelper.showAlert(P2PShareReceiveActivity.this, getString(StringResourceIds.common_unsuccess), error);
            }

            @Override
            public void onSuccess() {
                statusView.setText(StringResourceIds.p2p_success_receive);
                AlertHelper.showAlert(P2PShareReceiveActivity.this, getString(StringResourceIds.common_success),
                        getString(StringResourceIds.p2p_success_receive));
            }
        });
        receiveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The abort happens only when a transfer was started; removeGroup then ends the Wi-Fi
        // Direct connection, and the receiver is unregistered last so no broadcast reaches the
        // torn-down screen.
        if (receiveTask != null) receiveTask.abort();
        p2pManager.removeGroup(channel, null);
        p2pManager.stopPeerDiscovery(channel, null);
        unregisterReceiver(receiver);
    }
}
