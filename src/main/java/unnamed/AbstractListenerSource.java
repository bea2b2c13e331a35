/*
 * Keeps a list of transition listeners with no duplicates and relays start, delayed-start, pause
 * and stop events to each of them, passing this source, a DataSpec and the isRemote flag.
 * dispatchStop stores its DataSpec, and dispatchStartDelayed and dispatchStart then reuse it.
 * dispatchStart clears it, so a stop must come before either of those calls.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Preconditions;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractListenerSource implements MediaItem {
    /**
     * Initial capacity 1; listenerCount counts the entries added through addListener and is the
     * bound of every dispatch loop.
     */
    public final ArrayList<TransitionListener> listeners = new ArrayList<>(1);
    public int listenerCount;
    public DataSpec dataSpec;
    public final boolean isRemote;

    public AbstractListenerSource(boolean isRemote) {
        this.isRemote = isRemote;
    }

    @Override
    public final void addListener(TransitionListener transitionListener) {
        Preconditions.checkNotNull(transitionListener);
        // A listener that is already registered is ignored, so it is notified once per event.
        if (!this.listeners.contains(transitionListener)) {
            this.listeners.add(transitionListener);
            this.listenerCount++;
        }
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return MediaItemDefaults.getResponseHeaders(this);
    }

    public final void dispatchStartDelayed(int value) {
        DataSpec dataSpec = this.dataSpec;
        Util.castNonNull(dataSpec);
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).notifyStartDelayed(this, dataSpec, this.isRemote, value);
        }
    }

    public final void dispatchStart() {
        DataSpec dataSpec = this.dataSpec;
        Util.castNonNull(dataSpec);
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).notifyStart(this, dataSpec, this.isRemote);
        }
        // Cleared after notifying, so a second dispatchStart with no new dispatchStop in between
        // would find null.
        this.dataSpec = null;
    }

    public final void dispatchPause(DataSpec dataSpec) {
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).notifyPause(this, dataSpec, this.isRemote);
        }
    }

    public final void dispatchStop(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        for (int i = 0; i < this.listenerCount; i++) {
            this.listeners.get(i).notifyStop(this, dataSpec, this.isRemote);
        }
    }
}
