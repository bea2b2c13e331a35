/*
 * Shared singleton Supplier returning ClockUtil.value() cast to int, boxed as an Integer.
 */
package unnamed;

import java.util.function.Supplier;

public final class IntSupplierImpl implements Supplier {
    public static final IntSupplierImpl INSTANCE = new IntSupplierImpl();

    @Override
    public final Object get() {
        return (int) ClockUtil.value();
    }
}
