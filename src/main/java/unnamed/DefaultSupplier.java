/*
 * Singleton Supplier whose get returns FlagStore's current value on every call.
 */
package unnamed;

import java.util.function.Supplier;

public final class DefaultSupplier implements Supplier {
  public static final DefaultSupplier INSTANCE = new DefaultSupplier();

  @Override
  public final Object get() {
    return FlagStore.currentValue();
  }
}
