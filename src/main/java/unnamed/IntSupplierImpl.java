package unnamed;

public final class IntSupplierImpl implements Supplier {
    public static final IntSupplierImpl INSTANCE = new IntSupplierImpl();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = ConfigFlags.longFlag;
        return (int) ClockUtil.getValue();
    }
}
