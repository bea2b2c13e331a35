/*
 * Adds no members to BaseResponseListener; it only names a distinct listener type.
 */
package unnamed;

public interface ResponseListener extends BaseResponseListener {

}
