/*
 * Generic single-method conversion of an S value into a T.
 */
package unnamed;

public interface Converter<S, T> {
    T convert(S source);
}
