package unnamed;

/**
 * Singleton whose getValue returns FlagReader's current value on every call.
 */
public final class FlagSupplier2 implements ValueSupplier {
    public static final FlagSupplier2 INSTANCE = new FlagSupplier2();

    @Override
    public final Object getValue() {
        FlagValue<Long> value = Constants.LONG_FLAG;
        return FlagReader.currentValue();
    }
}
