/*
 * Shared stateless Supplier whose get calls FlagStore.currentValue() on every call.
 */
package unnamed;

import java.util.function.Supplier;

public final class ValueSupplier implements Supplier {
    public static final ValueSupplier INSTANCE = new ValueSupplier();

    @Override
    public final Object get() {
        return FlagStore.currentValue();
    }

}
