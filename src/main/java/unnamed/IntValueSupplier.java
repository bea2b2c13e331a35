/*
 * Supplies ClockUtil.value() cast to int and boxed, through one shared instance.
 */
package unnamed;

import java.util.function.Supplier;

public final class IntValueSupplier implements Supplier {
   public static final IntValueSupplier INSTANCE = new IntValueSupplier();

   @Override
   public final Object get() {
      return (int)ClockUtil.value();
   }
}
