package unnamed;

public final class SettingsSupplier implements Supplier {
    /**
     * One shared, stateless instance. Each getValue call reads Defaults.currentValue() afresh.
     */
    public static final SettingsSupplier INSTANCE = new SettingsSupplier();

    @Override
    public final Object getValue() {
        FlagValue<Long> flagValue = Constants.longFlag;
        return Defaults.currentValue();
    }
}
