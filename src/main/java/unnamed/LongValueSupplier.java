/*
 * Supplies ClockUtil.value() boxed without the int cast, through one shared instance.
 */
package unnamed;

import java.util.function.Supplier;

public final class LongValueSupplier implements Supplier {
   public static final LongValueSupplier INSTANCE = new LongValueSupplier();

   @Override
   public final Object get() {
      return ClockUtil.value();
   }
}
