/*
 * A mutable holder filled field by field, with no constructor checks. version is a float, so EPUB
 * 2 and 3 read as 2.0 and 3.0.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The parsed OPF package document of an EPUB.
 */
public class OpfPackage {
    public float version;
    public Metadata2 metadata;
    public ArrayList<ManifestItem> manifest;
    public ArrayList<SpineItem> spine;
    public String tocHref;
    /**
     * The spine's page-progression-direction, "rtl" for right-to-left books.
     */
    public String direction;
}
