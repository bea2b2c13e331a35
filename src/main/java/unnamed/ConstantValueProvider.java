package unnamed;

import java.util.function.Supplier;

/**
 * Singleton; get always returns FlagStore.currentValue(), whatever longFlag holds.
 */
public final class ConstantValueProvider implements Supplier {
    public static final ConstantValueProvider INSTANCE = new ConstantValueProvider();

    @Override
    public final Object get() {
        return FlagStore.currentValue();
    }
}
