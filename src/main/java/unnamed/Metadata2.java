/*
 * An immutable summary of the OPF metadata, apart from the cover link. The constructor takes every
 * Dublin Core field but stores only the title, the creator as author, the language, the identifier
 * and the meta list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The metadata section of an OPF package. The Dublin Core creator is kept as author.
 */
public class Metadata2 {
    public final String title;
    public final String author;
    public final String language;
    public final String identifier;
    public final ArrayList<MetaEntry> metaEntries;
    /**
     * The only field not final. The constructor leaves it null, and it can be assigned afterwards.
     */
    public String coverHref;

    public Metadata2(String title, String dir, String creator, String publisher, String language,
                     String identifier, String subject, String description, String contributor, String date,
                     String type, String format, String source, String relation, String coverage, String rights,
                     ArrayList<MetaEntry> metaEntries) {
        this.title = title;
        this.author = creator;
        this.language = language;
        this.identifier = identifier;
        this.metaEntries = metaEntries;
    }
}
