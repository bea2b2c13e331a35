/*
 * Reads OPF package, container and display-options XML with Android's pull parser, with namespace
 * processing off. findRootFilePath walks a container file to the first rootfile's full-path,
 * readPackage turns an OPF package into an OpfPackage, and parseDisplayOptionsFile maps a display
 * options file to a DisplayOptions. The element parsers expect the parser on their element's start
 * tag and leave it on the matching end tag, so the caller's next() reaches the sibling. While a
 * package is parsed, parseManifestItem, parseMeta and parseSpine store tocId, coverId and spine
 * data on the instance, and resolveReferences reads them last to fill the contents and cover
 * hrefs.
 */
package unnamed;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for OPF package documents and their companion XML files,
 * using Android's XmlPullParser.
 */
public class OpfParser {

    /**
     * Set to nav when a manifest item's properties are exactly nav in any case; otherwise taken
     * from the spine's toc attribute while still null. resolveReferences compares it with item
     * properties or ids.
     */
    public String tocId;
    /**
     * Set by a manifest item whose properties equal cover-image, to that properties text, or by a
     * meta element with an attribute value of cover, to its content attribute; whichever comes
     * later in the document wins.
     */
    public String coverId;
    /**
     * Replaced with a fresh list on each parseSpine call.
     */
    public ArrayList<SpineItem> spineItems;
    /**
     * Filled from the first spine parsed while it is null, and opfPackage.direction is set only at
     * that moment, so a second package parsed by the same instance gets no direction from this
     * parser.
     */
    public String pageProgressionDirection;

    /**
     * The stream is closed in the finally block, and then any exception, such as a missing file,
     * malformed XML or no platform element, becomes the same defaults that a platform without
     * options would give.
     */
    public static DisplayOptions parseDisplayOptionsFile(File file) {
        try {
            InputStream inputStream = new FileInputStream(file);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(inputStream, null);
                // nextTag skips whitespace before the root element, which parseDisplayOptions
                // requires to be display_options.
                parser.nextTag();
                return parseDisplayOptions(parser);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            return new DisplayOptions("reflowable", "auto", "auto");
        }
    }

    public static DisplayOptions parseDisplayOptions(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // One list of options per platform element, in document order.
        ArrayList<ArrayList<PlatformOption>> platformOptions = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, null, "display_options");

        while(parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                byte match = -1;
                // The hash switch plus equals check is a two-step string switch: only a tag named
                // exactly platform is parsed, and any other child is skipped whole.
                switch(tagName.hashCode()) {
                    case 1874684019:
                        if (tagName.equals("platform")) {
                            match = 0;
                        }
                }
                switch(match) {
                    case 0:
                        platformOptions.add(parsePlatformOptions(parser));
                        break;
                    default:
                        skipElement(parser);
                }
            }
        }
        String orientation_lock = "none";
        String fixed_layout = "false";
        String spread = "auto";
        // Only the first platform is read; a missing platform throws.
        for(int i = 0; i < 1; ++i) {
            ArrayList<PlatformOption> platform = platformOptions.get(i);
            // Names are matched by substring in this order, and a later option of the same kind
            // overwrites an earlier one; for example, fixed-layout true followed by fixed-layout
            // false leaves false.
            for (int z = 0; z < platformOptions.get(i).size(); z++) {
                PlatformOption option = platform.get(z);
                if (option.name.contains("fixed-layout")) {
                    fixed_layout = option.value;
                } else if (option.name.contains("orientation-lock")) {
                    orientation_lock = option.value;
                } else if (option.name.contains("spread")) {
                    spread = option.value;
                }
            }
        }

        String layoutValue = "reflowable";
        String orientationValue = "auto";
        String spreadValue = "auto";

        // Only true, in any case, gives pre-paginated; false, an empty option text or anything
        // else stays reflowable.
        if (fixed_layout.equalsIgnoreCase("true")) {
            layoutValue = "pre-paginated";
        } else {
            layoutValue = "reflowable";
        }

        // Substring checks test portrait first, so a value containing both words becomes portrait;
        // the default none and any unknown value give auto.
        if (orientation_lock.contains("portrait")) {
            orientationValue = "portrait";
        } else if (orientation_lock.contains("landscape")) {
            orientationValue = "landscape";
        } else {
            orientationValue = "auto";
        }

        // true maps to both, false to none, and the default auto or any other text to auto; for
        // example, spread false yields none.
        if (spread.equalsIgnoreCase("true")) {
            spreadValue = "both";
        } else if (spread.equalsIgnoreCase("false")) {
            spreadValue = "none";
        } else {
            spreadValue = "auto";
        }

        return new DisplayOptions(layoutValue, orientationValue, spreadValue);
    }

    /**
     * Collects option children in document order, skipping other children together with their
     * content, and returns on the platform end tag.
     */
    public static ArrayList<PlatformOption> parsePlatformOptions(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "platform");

        ArrayList<PlatformOption> options = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                byte match = -1;
                switch(tagName.hashCode()) {
                    case -1010136971:
                        if (tagName.equals("option")) {
                            match = 0;
                        }
                }
                switch(match) {
                    case 0:
                        options.add(parseOption(parser));
                        break;
                    default:
                        skipElement(parser);
                }
            }
        }

        return options;

    }

    public static PlatformOption parseOption(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "option");

        String attribute = null;
        String value = null;

        if (parser.getName().contains("option")) {
            // The name attribute is read while the parser still sits on the start tag, since
            // readElementText moves it to the end tag.
            attribute = parser.getAttributeValue(null, "name");
            value = readElementText(parser, "option");
        }
        parser.require(XmlPullParser.END_TAG, null, "option");

        return new PlatformOption(attribute, value);
    }

    /**
     * If the next event is text, it is returned and nextTag moves on, normally to the end tag.
     * Otherwise an empty string is returned and the parser stays on that event, for example the
     * end tag of an empty element. An element holding child elements leaves the parser on a child,
     * so callers that then require the end tag throw.
     */
    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Consumes the current element and everything inside it by counting start and end tags,
     * leaving the parser on its matching end tag so the caller's next() reaches the following
     * sibling. For an element a containing an empty b, depth goes 1, then 2 on b's start, 1 on b's
     * end and 0 on a's end.
     */
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;

                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Parse an OPF file from a File object
     * @param file The OPF file to parse
     * @return OpfPackage containing the parsed data
     * @throws Exception If parsing fails
     */
    public OpfPackage readPackage(File file) throws Exception {
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            // Namespace processing is turned off below, so prefixed names such as opf:manifest
            // arrive as literal tag names; this is why each section parser accepts both the plain
            // and the opf: form.
            XmlPullParser parser = Xml.newPullParser();

            // Disable namespace processing
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it from the document.
            parser.setInput(inputStream, null);
            parser.nextTag();

            return parsePackageElement(parser);

        } finally {
            // Unlike parseDisplayOptionsFile, parse errors reach the caller, but the stream is
            // still closed.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Parse the manifest section of the OPF file
     */
    public final ArrayList<ManifestItem> parseManifest(XmlPullParser parser)
            throws IOException, XmlPullParserException {

        // Accepts a plain manifest start tag, else requires opf:manifest; if neither matches, the
        // second require throws to the caller.
        try {
            parser.require(XmlPullParser.START_TAG, null, "manifest");
        } catch (Exception e) {
            parser.require(XmlPullParser.START_TAG, null, "opf:manifest");
        }

        ArrayList<ManifestItem> manifestItems = new ArrayList<>();
        // Items are kept in document order, and other children are skipped.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                switch (tagName) {
                    case "opf:item":
                    case "item":
                        manifestItems.add(parseManifestItem(parser));
                        break;
                    default:
                        skipElement(parser);
                        break;
                }
            }
        }
        return manifestItems;
    }

    /**
     * Parse a single item element in the manifest
     */
    public final ManifestItem parseManifestItem(XmlPullParser parser)
            throws IOException, XmlPullParserException {

        try {
            parser.require(XmlPullParser.START_TAG, null, "item");
        } catch (Exception e) {
            parser.require(XmlPullParser.START_TAG, null, "opf:item");
        }

        String href = null;
        String id = null;
        String mediaType = null;
        String properties = null;

        if (parser.getName().contains("item")) {
            href = parser.getAttributeValue(null, "href");
            id = parser.getAttributeValue(null, "id");
            mediaType = parser.getAttributeValue(null, "media-type");
            properties = parser.getAttributeValue(null, "properties");

            // properties is compared whole, ignoring case: nav sets tocId to nav, and cover-image
            // sets coverId to the text as written. A list of several values, such as cover-image
            // svg, matches neither.
            if (properties != null) {
                if (properties.equalsIgnoreCase("nav")) {
                    tocId = "nav";
                }

                if (properties.equalsIgnoreCase("cover-image")) {
                    coverId = properties;
                }
            }

            // Moves from the item's start tag to its end tag, which holds for an empty item; an
            // item with child elements stops on the child, and the end-tag check below then
            // throws.
            parser.nextTag();
        }

        try {
            parser.require(XmlPullParser.END_TAG, null, "item");
        } catch (Exception e) {
            parser.require(XmlPullParser.END_TAG, null, "opf:item");
        }

        return new ManifestItem(href, id, mediaType, properties);
    }

    /**
     * Parse the metadata section of the OPF file
     */
    public final Metadata2 parseMetadata(XmlPullParser parser)
            throws IOException, XmlPullParserException {

        try {
            parser.require(XmlPullParser.START_TAG, null, "metadata");
        } catch (Exception e) {
            parser.require(XmlPullParser.START_TAG, null, "opf:metadata");
        }

        // Meta entries are all kept, but each dc field keeps only its last occurrence, so a book
        // with two dc:creator elements yields the second.
        ArrayList<MetaEntry> metaEntries = new ArrayList<>();
        String title = null;
        String dir = null;
        String creator = null;
        String publisher = null;
        String language = null;
        String identifier = null;
        String subject = null;
        String description = null;
        String contributor = null;
        String date = null;
        String type = null;
        String format = null;
        String source = null;
        String relation = null;
        String coverage = null;
        String rights = null;

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String tagName = parser.getName();

                switch (tagName) {
                    case "dc:title":
                        // The first dc:title carrying a dir attribute supplies dir. A dir element
                        // overwrites it, and once dir is set, later titles leave their attribute
                        // unread.
                        if (dir == null) {
                            dir = parser.getAttributeValue(null, "dir");
                        }
                        title = readElementText(parser, "dc:title");
                        break;
                    case "dir":
                        dir = readElementText(parser, "dir");
                        System.out.println("Dir title 2: " + dir);
                        break;
                    case "dc:creator":
                        creator = readElementText(parser, "dc:creator");
                        break;
                    case "dc:language":
                        language = readElementText(parser, "dc:language");
                        break;
                    case "dc:identifier":
                        identifier = readElementText(parser, "dc:identifier");
                        break;
                    case "dc:publisher":
                        publisher = readElementText(parser, "dc:publisher");
                        break;
                    case "dc:subject":
                        subject = readElementText(parser, "dc:subject");
                        break;
                    case "dc:description":
                        description = readElementText(parser, "dc:description");
                        break;
                    case "dc:contributor":
                        contributor = readElementText(parser, "dc:contributor");
                        break;
                    case "dc:date":
                        date = readElementText(parser, "dc:date");
                        break;
                    case "dc:type":
                        type = readElementText(parser, "dc:type");
                        break;
                    case "dc:format":
                        format = readElementText(parser, "dc:format");
                        break;
                    case "dc:source":
                        source = readElementText(parser, "dc:source");
                        break;
                    case "dc:relation":
                        relation = readElementText(parser, "dc:relation");
                        break;
                    case "dc:coverage":
                        coverage = readElementText(parser, "dc:coverage");
                        break;
                    case "dc:rights":
                        rights = readElementText(parser, "dc:rights");
                        break;
                    case "meta":
                    case "opf:meta":
                        metaEntries.add(parseMeta(parser));
                        break;
                    default:
                        skipElement(parser);
                        break;
                }
            }
        }

        return new Metadata2(title, dir, creator, publisher, language,
                identifier, subject, description, contributor, date,
                type, format, source, relation, coverage, rights, metaEntries);
    }

    /**
     * Parse a meta element in the metadata section
     */
    public final MetaEntry parseMeta(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Records the tag name from whichever of meta or opf:meta matched; only an
        // XmlPullParserException triggers the second try.
        String tagName = null;
        try {
            parser.require(XmlPullParser.START_TAG, null, "meta");
            tagName = parser.getName();
        } catch (XmlPullParserException e) {
            parser.require(XmlPullParser.START_TAG, null, "opf:meta");
            tagName = parser.getName();
        }

        ArrayList<MetaAttribute> attributes = new ArrayList<>();
        String value = null;

        if (tagName.contains("meta")) {
            // Copies every attribute as a name and value pair. Any attribute whose value equals
            // cover, ignoring case, sets coverId to the element's content attribute: name cover
            // with content img1 gives coverId img1. An exception on one attribute is printed and
            // the loop goes on with the next.
            for (int i=0;i<parser.getAttributeCount();i++) {
                try {
                    String name = parser.getAttributeName(i);
                    String value1 = parser.getAttributeValue(i);
                    attributes.add(new MetaAttribute(name, value1));
                    if (value1.equalsIgnoreCase("cover")) {
                        coverId = parser.getAttributeValue(null, "content");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // The text content of the meta element, or an empty string when it has none; readText
            // leaves the parser on the end tag checked below.
            value = readText(parser);
        }
        try {
            parser.require(XmlPullParser.END_TAG, null, "meta");
        } catch (XmlPullParserException e) {
            parser.require(XmlPullParser.END_TAG, null, "opf:meta");
        }

        return new MetaEntry(attributes, value);
    }

    /**
     * Parse the root package element and route to appropriate section parsers
     */
    public final OpfPackage parsePackageElement(XmlPullParser parser) throws Exception {
        OpfPackage opfPackage = new OpfPackage();

        try {
            parser.require(XmlPullParser.START_TAG, null, "package");
        } catch (Exception e) {
            parser.require(XmlPullParser.START_TAG, null, "opf:package");
        }

        // Get version from package element
        float version = parseVersion(parser);
        if (version == -1.0F) {
            throw new Exception("no version found");
        }
        opfPackage.version = version;

        // Route to appropriate section parser based on tag name
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String tagName = parser.getName();

                // Sections may come in any order, and a repeated section replaces the earlier
                // result. Order still matters for the contents link: a nav manifest item before
                // the spine sets tocId, so the spine's toc attribute is then ignored.
                switch (tagName) {
                    case "opf:metadata":
                    case "metadata":
                        opfPackage.metadata = parseMetadata(parser);
                        break;

                    case "opf:manifest":
                    case "manifest":
                        opfPackage.manifest = parseManifest(parser);
                        break;

                    case "opf:spine":
                    case "spine":
                        opfPackage.spine = parseSpine(parser, opfPackage);
                        break;

                    default:
                        skipElement(parser);
                        break;
                }
            }

        }
        // Runs only after all sections are read, since it combines the manifest with tocId and
        // coverId gathered from the manifest, metadata and spine; a cover match writes into
        // opfPackage.metadata.
        opfPackage = resolveReferences(opfPackage);

        return opfPackage;
    }

    /**
     * Parse the spine section of the OPF file
     */
    public final ArrayList<SpineItem> parseSpine(XmlPullParser parser, OpfPackage opfPackage)
            throws IOException, XmlPullParserException {
        try {
            parser.require(XmlPullParser.START_TAG, null, "spine");
        } catch (Exception e) {
            parser.require(XmlPullParser.START_TAG, null, "opf:spine");
        }

        spineItems = new ArrayList<>();

        // Kept from a nav manifest item, or from an earlier parse, when already set.
        if (tocId == null) {
            tocId = parser.getAttributeValue(null, "toc");
        }

        if (pageProgressionDirection == null) {
            pageProgressionDirection = parser.getAttributeValue(null, "page-progression-direction");
            opfPackage.direction = pageProgressionDirection;
        }
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                switch (tagName) {
                    case "opf:itemref":
                    case "itemref":
                        spineItems.add(parseItemRef(parser));
                        break;
                    default:
                        skipElement(parser);
                        break;
                }
            }

        }

        for (int i = 0; i < spineItems.size(); i++) {
            System.out.println("Spine item " + i + " : " + spineItems.get(i).idref);
        }
        // Logging only: exactly rtl is reported as RTL, and anything else, including a missing
        // attribute, as LTR.
        if (pageProgressionDirection != null && pageProgressionDirection.equals("rtl")) {
            System.out.println("Book is RTL");
        } else {
            System.out.println("Book is LTR");
        }
        return spineItems;
    }

    public final SpineItem parseItemRef(XmlPullParser parser) throws IOException, XmlPullParserException {
        try {
            parser.require(XmlPullParser.START_TAG, null, "itemref");
        } catch (Exception e) {
            parser.require(XmlPullParser.START_TAG, null, "opf:itemref");
        }

        String idref = null;
        String linear = null;

        if (parser.getName().contains("itemref")) {
            // linear is null when the attribute is absent.
            idref = parser.getAttributeValue(null, "idref");
            linear = parser.getAttributeValue(null, "linear");
            parser.nextTag();
        }

        try {
            parser.require(XmlPullParser.END_TAG, null, "itemref");
        } catch (Exception e) {
            parser.require(XmlPullParser.END_TAG, null, "opf:itemref");
        }

        return new SpineItem(idref, linear);
    }

    /**
     * Float.parseFloat gives 3.0 for a version of 3.0. A missing attribute makes it throw
     * NullPointerException, and non-numeric text throws NumberFormatException, so the caller's -1
     * check is reached only by a literal -1 or -1.0.
     */
    public final float parseVersion(XmlPullParser parser) {
        String versionString = parser.getAttributeValue(null, "version");
        return Float.parseFloat(versionString);
    }

    /**
     * Helper method to read text content of an element
     */
    public static String readElementText(XmlPullParser parser, String tagName)
            throws IOException, XmlPullParserException {
        // Works for text-only and empty elements: a dc:title holding Foo gives Foo, and an empty
        // one gives an empty string; a child element makes the end-tag check throw.
        parser.require(XmlPullParser.START_TAG, null, tagName);
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, tagName);
        return text;
    }

    /**
     * Descends container, then rootfiles, and returns the full-path attribute of the first
     * rootfile, which is null if the attribute is absent; returns null when no rootfile is found.
     * The finally block closes the stream on the early return as well.
     */
    public static String findRootFilePath(File containerFilePath)
            throws IOException, XmlPullParserException {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(containerFilePath);
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "container");
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("rootfiles")) {
                    // After this inner loop ends on the rootfiles end tag, the outer loop resumes,
                    // so a later rootfiles element is searched too.
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        if (parser.getName().equals("rootfile")) {
                            return parser.getAttributeValue(null, "full-path");
                        } else {
                            skipElement(parser);
                        }
                    }
                } else {
                    skipElement(parser);
                }
            }
            return null;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * For version 3 and above, tocId and coverId are compared, ignoring case, with each item's
     * properties; below 3, they are compared with each item's id. Later matches overwrite earlier
     * ones, and a null tocId or coverId matches nothing because equalsIgnoreCase(null) is false.
     * Example: version 2.0, spine toc ncx and an item with id ncx set tocHref to that item's href.
     */
    public final OpfPackage resolveReferences(OpfPackage opfPackage) {
        for (int i = 0; i < opfPackage.manifest.size(); i++) {
            ManifestItem manifestItem = opfPackage.manifest.get(i);
            String id = manifestItem.id;
            String properties = manifestItem.properties;
            if (opfPackage.version >= 3) {
                if (properties != null) {
                    if (properties.equalsIgnoreCase(tocId)) {
                        opfPackage.tocHref = manifestItem.href;
                    }
                    if (properties.equalsIgnoreCase(coverId)) {
                        opfPackage.metadata.coverHref = manifestItem.href;
                    }
                }
            } else {
                if (id != null) {
                    if (id.equalsIgnoreCase(tocId)) {
                        opfPackage.tocHref = manifestItem.href;
                    }
                    if (id.equalsIgnoreCase(coverId)) {
                        opfPackage.metadata.coverHref = manifestItem.href;
                    }
                }
            }
        }
        return opfPackage;
    }
}
