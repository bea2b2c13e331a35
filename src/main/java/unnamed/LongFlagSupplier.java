package unnamed;

import java.util.function.Supplier;

/**
 * Supplies the current value of a flag.
 */
public final class LongFlagSupplier implements Supplier {
    
    /**
     * Single shared instance; the class keeps no state of its own, and the flag value is read fresh
     * on each call.
     */
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get() {
        return FlagStore.currentValue();
    }
}
