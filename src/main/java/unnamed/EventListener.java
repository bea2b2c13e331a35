package unnamed;

/*
 * This listener is notified of player events
 */
public interface EventListener {

    /**
     * Called when one of the player events occurs
     *
     * @param event The event
     */
    void onEvent(PlaybackEvent event);

}
