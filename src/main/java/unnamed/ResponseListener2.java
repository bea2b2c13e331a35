/*
 * Callbacks for a response: its headers, each RespT message, a ready signal and a closing status.
 */
package unnamed;

public interface ResponseListener2<RespT> {
    void onHeaders(Listener headers);
    void onMessage(RespT message);
    void onReady();
    void onClose(PlaybackEvent status);
}
