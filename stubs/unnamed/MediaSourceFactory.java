// Stand-in: a factory EmptyFactory is built with (library unknown); nothing calls a member of it.
package unnamed;

public interface MediaSourceFactory {
}
