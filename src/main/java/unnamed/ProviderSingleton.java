package unnamed;

import java.util.function.Supplier;

/**
 * One shared instance, and get() returns whatever Registry.get() gives.
 */
public final class ProviderSingleton implements Supplier {
  public static final ProviderSingleton instance = new ProviderSingleton();

  @Override
  public final Object get() {
    return Registry.get();
  }
}
