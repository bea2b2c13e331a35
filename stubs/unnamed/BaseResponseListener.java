// Stand-in: the listener type ResponseListener narrows; it declares nothing.
package unnamed;

public interface BaseResponseListener {
}
