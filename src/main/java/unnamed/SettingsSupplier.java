package unnamed;

import java.util.function.Supplier;

public final class SettingsSupplier implements Supplier {
    /**
     * One shared, stateless instance. Each get call reads FlagStore.currentValue() afresh.
     */
    public static final SettingsSupplier INSTANCE = new SettingsSupplier();

    @Override
    public final Object get() {
        return FlagStore.currentValue();
    }
}
