/*
 * Marker interface adding no members to BaseListener.
 */
package unnamed;

public interface ProviderInterface extends BaseListener {}
