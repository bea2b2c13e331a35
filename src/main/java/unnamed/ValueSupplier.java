package unnamed;

public final class ValueSupplier implements ValueSource {
    public static final ValueSupplier INSTANCE = new ValueSupplier();

    @Override
    public final Object get() {
        FlagValue<Long> flag = Constants.longFlag;
        return FlagReader.currentValue();
    }

}
