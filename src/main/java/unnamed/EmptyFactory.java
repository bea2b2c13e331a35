/*
 * A ComponentFactory whose constructor takes two factories and keeps neither.
 */
package unnamed;

public class EmptyFactory implements ComponentFactory {
    public EmptyFactory(MediaSourceFactory mediaSourceFactory, MediaItemFactory mediaItemFactory) {}
}
