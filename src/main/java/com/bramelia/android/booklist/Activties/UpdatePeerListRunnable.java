/*
 * Runs on the UI thread to hand the activity's latest peer array to the PeerListAdapter set on the
 * RecyclerView in onCreate.
 */
package com.bramelia.android.booklist.Activties;

import unnamed.PeerListAdapter;

public class UpdatePeerListRunnable implements Runnable {

    final PeersAvailableListener listener;

    public UpdatePeerListRunnable(PeersAvailableListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PeerListAdapter adapter = (PeerListAdapter) listener.receiver.recyclerView.getAdapter();
        adapter.setDevices(listener.receiver.activity.peers);
    }
}
