package unnamed;

import java.util.function.Supplier;

/**
 * Singleton whose get returns FlagStore's current value on every call.
 */
public final class FlagSupplier2 implements Supplier {
    public static final FlagSupplier2 INSTANCE = new FlagSupplier2();

    @Override
    public final Object get() {
        return FlagStore.currentValue();
    }
}
