package unnamed;

/**
 * Stores cache metadata.
 */
public final class CacheEntry {
    /**
     * The cache key.
     */
    public final String key;

    /**
     * The corresponding resource path.
     */
    public final String path;

    /**
     * The resource length.
     */
    public final long length;

    /**
     * Dirty flag, false on creation.
     */
    public boolean dirty;

    /**
     * Whether the resource is immutable.
     */
    public final boolean immutable;

    /**
     * The resource expiration timestamp.
     */
    public final long expiresAt;

    /**
     * Creates an instance of {@link CacheEntry}.
     *
     * @param key  The cache key.
     * @param path The corresponding resource path.
     * @param length The resource length.
     */
    public CacheEntry(String key, String path, long length) {
        // Defaults to a mutable entry with expiresAt 0.
        this(key, path, length, false, 0);
    }

    /**
     * Creates an instance of {@link CacheEntry}.
     *
     * @param key       The cache key.
     * @param path      The corresponding resource path.
     * @param length    The resource length.
     * @param immutable Whether the resource is immutable.
     * @param expiresAt The resource expiration timestamp.
     */
    public CacheEntry(
            String key, String path, long length, boolean immutable, long expiresAt) {
        this.key = key;
        this.path = path;
        this.length = length;
        // dirty is the only non-final field and always starts false.
        this.dirty = false;
        this.immutable = immutable;
        this.expiresAt = expiresAt;
    }

}
