package unnamed;

import java.util.function.Supplier;

/**
 * Supplies the current value of a flag.
 */
public final class FlagSupplier implements Supplier {
    
    /**
     * Single shared instance. The flag value is read fresh on each call.
     */
    public static final FlagSupplier INSTANCE = new FlagSupplier();

    @Override
    public final Object get() {
        return FlagStore.currentValue();
    }
}
