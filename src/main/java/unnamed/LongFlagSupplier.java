package unnamed;

/**
 * Supplies the current value of a flag.
 */
public final class LongFlagSupplier implements ValueSupplier {
    
    /**
     * Single shared instance. The flag value is read fresh on each call.
     */
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object getValue() {
        FlagValue<Long> flagValue = Constants.longFlag;
        return LongFlagSource.currentValue();
    }
}
