package unnamed;

/**
 * Singleton; getValue always returns FlagStore.readValue(), whatever longFlag holds.
 */
public final class ConstantValueProvider implements Supplier {
    public static final ConstantValueProvider INSTANCE = new ConstantValueProvider();

    @Override
    public final Object getValue() {
        FlagValue<Long> v;
        v = Constants.longFlag;
        return FlagStore.readValue();
    }
}
