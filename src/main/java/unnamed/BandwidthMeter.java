/*
 * Declares a bandwidth meter contract and a listener type whose nested dispatcher sends samples to
 * listeners, each on its own Android Handler. Registrations are stored as holders that pair a
 * handler with a listener. Adding a listener first removes any earlier registration of the same
 * instance, so each listener has at most one holder. Dispatch posts one callback per holder that
 * is not released, and removal marks a holder released before dropping it from the list.
 */
package unnamed;

import android.os.Handler;
import com.google.common.base.Preconditions;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeter {

    TransitionListener getBandwidthStatistics();

    void addEventListener(Handler eventHandler, BandwidthListener eventListener);

    void removeEventListener(BandwidthListener eventListener);

    interface BandwidthListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitsPerSecond);

        final class EventDispatcher {
            /**
             * A copy-on-write list lets dispatch and removal iterate over a snapshot while other
             * calls add or remove entries.
             */
            public final CopyOnWriteArrayList<ListenerHolder> listeners;

            public EventDispatcher() {
                listeners = new CopyOnWriteArrayList<>();
            }

            public void addListener(Handler eventHandler, BandwidthListener eventListener) {
                Preconditions.checkNotNull(eventHandler);
                Preconditions.checkNotNull(eventListener);
                // Registering an already-added listener again replaces its old handler instead of
                // adding a second entry.
                removeListener(eventListener);
                listeners.add(new ListenerHolder(eventHandler, eventListener));
            }

            public void removeListener(BandwidthListener eventListener) {
                for (ListenerHolder listenerHolder : listeners) {
                    // Matches by identity (==), so an equal but distinct listener object is not
                    // removed.
                    if (ListenerHolder.listener(listenerHolder) == eventListener) {
                        // Marking the holder released stops later dispatches from posting to it; a
                        // callback already posted to the handler still runs, because the posted
                        // lambda does not check the flag.
                        listenerHolder.release();
                        listeners.remove(listenerHolder);
                    }
                }
            }

            public void dispatchBandwidthSample(int elapsedMs, long bytes, long bitsPerSecond) {
                for (ListenerHolder listenerHolder : listeners) {
                    if (!ListenerHolder.released(listenerHolder)) {
                        ListenerHolder.handler(listenerHolder).post(() -> ListenerHolder.listener(listenerHolder).onBandwidthSample(elapsedMs, bytes, bitsPerSecond));
                    }
                }
            }

            public static final class ListenerHolder {
                public final BandwidthListener listener;
                public final Handler handler;
                /**
                 * Set only by release and never cleared.
                 */
                public boolean released;

                public ListenerHolder(Handler handler, BandwidthListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }

                public static BandwidthListener listener(ListenerHolder holder) {
                    return holder.listener;
                }

                public static boolean released(ListenerHolder holder) {
                    return holder.released;
                }

                public static Handler handler(ListenerHolder holder) {
                    return holder.handler;
                }

                public void release() {
                    this.released = true;
                }
            }
        }
    }
}
