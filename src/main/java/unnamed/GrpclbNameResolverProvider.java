/*
 * Reports this resolver provider as enabled only when the named system property parses as true,
 * with a fixed priority of 5.
 */
package unnamed;

public final class GrpclbNameResolverProvider extends ResolverProvider {

    public static final boolean GRPCLB_ENABLED = Boolean.parseBoolean(
            System.getProperty("io.grpc.internal.DnsNameResolverProvider.enable_grpclb", "false"));

    @Override
    public boolean isEnabled() {
        return GRPCLB_ENABLED;
    }

    @Override
    public int getPriority() {
        return 5;
    }
}
