// Stand-in: a player callback over a target, a state and an error type; it declares nothing.
package unnamed;

public interface PlayerCallback<T, S, E> {
}
