// Stand-in: what a track selection does on these playback events when it has no own handling: nothing.
package unnamed;

public final class TrackSelectionUtil {
    public static void onEnabledChanged(SlotType selection, boolean enabled) {
    }

    public static void onPlaybackStarted(SlotType selection) {
    }

    public static void onPlaybackStopped(SlotType selection) {
    }
}
