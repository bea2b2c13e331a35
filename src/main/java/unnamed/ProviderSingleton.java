package unnamed;

/**
 * One shared instance, and provide() returns whatever Registry.get() gives.
 */
public final class ProviderSingleton implements ValueSupplier {
  public static final ProviderSingleton instance = new ProviderSingleton();

  @Override
  public final Object provide() {
    Flag<Long> flag = Constants.flagValue;
    return Registry.get();
  }
}
