/*
 * Shows an array of WifiP2pDevice entries in Android's two-line list item: the device name on top
 * and deviceAddress below. setDevices swaps the whole array and redraws every row. A tap hands the
 * bound device to the listener given at construction.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists the Wi-Fi Direct peers found nearby, by name and address; tapping one picks it.
 */
public class PeerListAdapter extends RecyclerView.Adapter<PeerListAdapter.ViewHolder> {

    public interface PeerClickListener {
        void onPeerClick(WifiP2pDevice device);
    }

    /**
     * Must not be null, because getItemCount reads its length.
     */
    public WifiP2pDevice[] devices;
    public final PeerClickListener listener;

    public PeerListAdapter(WifiP2pDevice[] devices, PeerClickListener listener) {
        this.devices = devices;
        this.listener = listener;
    }

    public void setDevices(WifiP2pDevice[] devices) {
        this.devices = devices;
        // Old and new arrays are not compared, so every row is rebound.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView address;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            address = view.findViewById(android.R.id.text2);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WifiP2pDevice device = devices[position];
        holder.name.setText(device.deviceName);
        holder.address.setText(device.deviceAddress);
        // The listener is set again on each bind, so a reused row reports the device it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPeerClick(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.length;
    }
}
