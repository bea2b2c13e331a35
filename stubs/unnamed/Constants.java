// Stand-in: the measurement config flags that the flag suppliers read.
package unnamed;

public final class Constants {
    public static final FlagValue<Long> longFlag = new FlagValue<>(0L);
    public static final FlagValue<Long> flag = new FlagValue<>(0L);
    public static final FlagValue<Long> flagValue = new FlagValue<>(0L);
}
