/*
 * Contract that binds a state to a view holder at an index out of a total, takes single elements
 * and resets.
 */
package unnamed;

public interface StateListener<S, E> {

    void bind(ViewHolder holder, S state, int index, int total);

    void onElement(E element);

    void reset();
}
