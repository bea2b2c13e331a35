package unnamed;

/* Singleton supplier that reads flag c33.b and returns pu2.i() */
public final class LongFlagSupplier
        implements y23 {
    /**
     * Shared instance; the class keeps no state of its own.
     */
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object zza() {
        b33<Long> flag = c33.b;
        return pu2.i();
    }
}
