/*
 * Reports progress and the outcome of a file send to P2PShareSendActivity, reaching it through
 * ConnectionInfoListener and WifiDirectReceiver, and drives its progress dialog and result alerts.
 */
package com.bramelia.android.booklist.Activties;

import unnamed.AlertHelper;
import unnamed.FileReceiveTask;
import unnamed.StringResourceIds;

public class SendCallback implements FileReceiveTask.TransferCallback {

    final ConnectionInfoListener connectionListener;

    public SendCallback(ConnectionInfoListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void onFailure(String msg) {
        if (connectionListener.receiver.activity.progressDialog != null)
            connectionListener.receiver.activity.progressDialog.dismiss();

        // Any exception while showing the failure alert is swallowed; onSuccess has no such guard.
        try {
            AlertHelper.showAlert(connectionListener.receiver.activity, connectionListener.receiver.activity.getString(StringResourceIds.common_unsuccess), msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess() {
        if (connectionListener.receiver.activity.progressDialog != null)
            connectionListener.receiver.activity.progressDialog.dismiss();

        AlertHelper.showAlert(connectionListener.receiver.activity, connectionListener.receiver.activity.getString(StringResourceIds.common_success),
                connectionListener.receiver.activity.getString(StringResourceIds.p2p_success_send));
    }

    @Override
    public void onProgress(int sentSize, int totalSize) {
        connectionListener.receiver.activity.progressDialog.setMessage(connectionListener.receiver.activity.getString(StringResourceIds.p2p_transfering));
        connectionListener.receiver.activity.progressDialog.setIndeterminate(false);
        connectionListener.receiver.activity.progressDialog.setProgress(sentSize / 1024);
        connectionListener.receiver.activity.progressDialog.setMax(totalSize / 1024);
    }
}
