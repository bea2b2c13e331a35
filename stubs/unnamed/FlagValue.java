// Stand-in: a measurement config flag and the value it holds (its default: no config service is reached here).
package unnamed;

public final class FlagValue<T> {
    private final T value;

    public FlagValue(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
