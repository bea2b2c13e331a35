/*
 * Lets the user pick a nearby Wi-Fi Direct peer and send one book item to it. onCreate decodes the
 * item, builds the peer list, registers a WifiDirectReceiver and starts discovery. The receiver
 * and its helper listeners then write into this activity's public fields (peers, sendTask,
 * progressDialog) as discovery, connection and transfer proceed. A peer click only shows a
 * blocking dialog and requests a connection; the transfer starts from the connection-changed
 * broadcast. tearDownConnection is the shared cleanup for cancel, disconnect and destroy.
 */
package com.bramelia.android.booklist.Activties;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

import unnamed.BaseActivity;
import unnamed.BookListItem;
import unnamed.DrawableResources;
import unnamed.FileSendTask;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.PeerListAdapter;
import unnamed.StringResourceIds;

public class P2PShareSendActivity extends BaseActivity {
    public WifiP2pManager p2pManager;
    public WifiP2pManager.Channel channel;
    public BroadcastReceiver receiver;

    /**
     * Starts empty and is replaced wholesale by PeersAvailableListener, so the adapter sees new
     * peers only through setDevices, not through this reference.
     */
    public WifiP2pDevice[] peers = new WifiP2pDevice[0];
    /**
     * Null until a connection delivers its info; both cancel paths check for null first.
     */
    public FileSendTask sendTask;
    /**
     * Null until the first peer click; SendCallback and the receiver read it.
     */
    public ProgressDialog progressDialog;

    /**
     * Finds deletePersistentGroup by name through reflection and calls it for network ids 0
     * through 31 with a null listener. Any exception stops the remaining calls and is only
     * printed; if no such method exists, nothing happens.
     */
    public final void deletePersistentGroups() {
        try {
            Method[] methods = WifiP2pManager.class.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("deletePersistentGroup")) {
                    // Delete any persistent group
                    for (int netid = 0; netid < 32; netid++) {
                        method.invoke(p2pManager, channel, netid, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null listeners mean the results of these requests are not reported. Called from cancel,
     * disconnect and onDestroy, so it may run when nothing is connected.
     */
    public final void tearDownConnection() {
        p2pManager.removeGroup(channel, null);
        p2pManager.cancelConnect(channel, null);
        deletePersistentGroups();
        // stopPeerDiscovery only exists from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            p2pManager.stopPeerDiscovery(channel, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.booklist_p2p_send_activity);
        JsonSerializer serializer = new JsonSerializer();

        // A missing extras bundle throws here, before any Wi-Fi Direct setup.
        final BookListItem item = serializer.fromJson(getIntent().getExtras().getString("BOOKLIST_TAG_BOOKLIST_ITEM"),
                BookListItem.class);

        Toolbar toolbar = findViewById(IdRes.toolbar);
        toolbar.setTitle(getString(StringResourceIds.p2p_share_send));
        toolbar.setSubtitle(item.getTitle());
        toolbar.setNavigationIcon(DrawableResources.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final TextView statusView = findViewById(IdRes.booklist_p2p_sender_activity_textview_status);
        // Stays on the Wi-Fi-off text until a state-changed broadcast reports Wi-Fi Direct as
        // enabled.
        statusView.setText(StringResourceIds.p2p_wifioff);

        final RecyclerView recyclerView = findViewById(IdRes.booklist_p2p_send_activity_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new PeerListAdapter(peers, new PeerListAdapter.PeerClickListener() {
            @Override
            public void onPeerClick(WifiP2pDevice device) {
                progressDialog = new ProgressDialog(P2PShareSendActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                // Cancel is the only way out of this dialog: it stops any running send, tears the
                // connection down and closes the activity.
                progressDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(StringResourceIds.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sendTask != null)
                            sendTask.cancel();
                        tearDownConnection();
                        finish();
                    }
                });
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Indeterminate with max 0 until SendCallback.onProgress switches it to a kilobyte
                // scale.
                progressDialog.setIndeterminate(true);
                progressDialog.setMax(0);
                progressDialog.setProgress(0);
                progressDialog.setMessage(getString(StringResourceIds.p2p_connecting));

                progressDialog.show();

                WifiP2pConfig config = new WifiP2pConfig();
                config.deviceAddress = device.deviceAddress;
                // Null listener: a failed request is not reported here; only a later
                // connection-changed broadcast moves the flow on.
                p2pManager.connect(channel, config, null);
            }
        }));

        receiver = new WifiDirectReceiver(this, statusView, recyclerView, item);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

        // p2pManager and channel must be set before registering, because the receiver's
        // state-changed branch uses them without a null check.
        p2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
        channel = p2pManager.initialize(this, getMainLooper(), null);

        registerReceiver(receiver, filter);

        p2pManager.discoverPeers(channel, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tearDownConnection();
        unregisterReceiver(receiver);
    }
}
