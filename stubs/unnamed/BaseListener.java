// Stand-in: the listener type ProviderInterface narrows; it declares nothing.
package unnamed;

public interface BaseListener {
}
