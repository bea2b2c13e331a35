package unnamed;

/**
 * Supplies the current value of a flag.
 */
public final class FlagSupplier implements ValueSupplier {
    
    /**
     * Single shared instance. The flag value is read fresh on each call.
     */
    public static final FlagSupplier INSTANCE = new FlagSupplier();

    @Override
    public final Object getValue() {
        FlagValue<Long> flagValue = Constants.longFlag;
        return FlagSource.currentValue();
    }
}
