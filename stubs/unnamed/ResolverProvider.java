// Stand-in: a name-resolver provider (gRPC's NameResolverProvider) that says whether it is enabled and how it ranks.
package unnamed;

/**
 * gRPC's NameResolverProvider names these isAvailable and priority, and makes both protected.
 */
public abstract class ResolverProvider {
    public abstract boolean isEnabled();

    public abstract int getPriority();
}
