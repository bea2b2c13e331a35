/*
 * An immutable value of four strings, stored in the constructor's order: href, id, media type,
 * properties. None are checked, so any may be null.
 */
package unnamed;

/**
 * An item of the OPF manifest.
 */
public class ManifestItem {
    public final String href;
    public final String id;
    public final String mediaType;
    public final String properties;

    public ManifestItem(String href, String id, String mediaType, String properties) {
        this.href = href;
        this.id = id;
        this.mediaType = mediaType;
        this.properties = properties;
    }
}
