/*
 * parseToc chooses the format from the EPUB version. For 3 or above it reads the HTML navigation
 * document with Jsoup; otherwise it pulls the NCX through nested calls, ncx to navMap to navPoint,
 * where each navPoint reads its navLabel text, its content src and nested navPoints. Both paths
 * build TocEntry trees whose file paths use the tocFile field that parseToc sets, so the other
 * parse methods depend on parseToc running first. HTML failures are printed and yield an empty
 * list, while NCX failures propagate as exceptions.
 */
package unnamed;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds a table of contents from an NCX file or, for EPUB 3, an HTML navigation document. Entry
 * paths are resolved against tocFile's directory.
 */
public class TocParser {
    public boolean htmlFormat;
    public File tocFile;

    public ArrayList<TocEntry> parseToc(File tocFile, float epubVersion) throws IOException, XmlPullParserException {
        this.tocFile = tocFile;
        // Any version of 3 or more, such as 3.0, takes the HTML path; 2.0 reads the NCX.
        if (epubVersion>=3f) this.htmlFormat = true;
        if(htmlFormat) return parseHtmlToc(tocFile);
        FileInputStream inputStream = new FileInputStream(tocFile);
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, names such as navMap are matched exactly as written in the
            // file.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the document.
            parser.setInput(inputStream, null);
            // Moves to the root start tag, which parseNcx requires to be ncx.
            parser.nextTag();
            return parseNcx(parser);
        } finally {
            // The stream is closed even when parsing throws.
            inputStream.close();
        }
    }

    // EPUB 3 navigation document; falls back to the page list when no toc is found
    public final ArrayList<TocEntry> parseHtmlToc(File tocFile) {
        ArrayList<TocEntry> toc = new ArrayList<>();

        try {
            Document doc = Jsoup.parse(tocFile, "UTF-8");
            // If there is no element marked toc, or it holds no ol, get(0) throws; the catch below
            // then leaves toc empty and the page list is tried.
            Element navid = doc.getElementsByAttributeValue("epub:type", "toc").get(0);
            Element ol = navid.getElementsByTag("ol").get(0);

            toc = parseHtmlList(ol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page list may itself come back empty, and that empty list is then returned.
        if (toc.size() == 0) return parseHtmlPageList(tocFile);
        return toc;
    }

    public final ArrayList<TocEntry> parseNavMap(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "navMap");
        ArrayList<TocEntry> entryList = new ArrayList<>();

        // This loop stops at navMap's own end tag only if parseNavPoint and skipElement each
        // consume their element through its end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("navPoint")) {
                entryList.add(parseNavPoint(parser));
            } else {
                OpfParser.skipElement(parser);
            }
        }
        return entryList;
    }

    public final TocEntry parseNavPoint(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "navPoint");
        // Either attribute is null when absent.
        String id = parser.getAttributeValue(null, "id");
        String playOrder = parser.getAttributeValue(null, "playOrder");
        String tocName = null;
        File bookContentSrc = null;
        ArrayList<TocEntry> children = new ArrayList<>();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "navLabel":
                    tocName = parseNavLabel(parser);
                    break;
                case "content":
                    // src is resolved against the NCX's directory: with tocFile OEBPS/toc.ncx and
                    // src ch1.xhtml#s2 the result is OEBPS/ch1.xhtml#s2, fragment included; a
                    // later content element replaces an earlier one.
                    bookContentSrc = new File(tocFile.getParentFile(), parseContentSrc(parser));
                    break;
                case "navPoint":
                    children.add(parseNavPoint(parser));
                    break;
                default:
                    OpfParser.skipElement(parser);
            }
        }
        return new TocEntry(id, playOrder, tocName, bookContentSrc, children);
    }

    public final ArrayList<TocEntry> parseNcx(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Stays null when there is no navMap, and parseToc then returns null rather than an empty
        // list.
        ArrayList<TocEntry> toc = null;
        parser.require(XmlPullParser.START_TAG, null, "ncx");
        Log.d("BookParserToc", parser.getName());
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("navMap")) {
                toc = parseNavMap(parser);
            } else {
                OpfParser.skipElement(parser);
            }
        }
        return toc;
    }

    public final String parseNavLabel(XmlPullParser parser) throws IOException, XmlPullParserException {
        String tocName = null;

        parser.require(XmlPullParser.START_TAG, null, "navLabel");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("text")) {
                // If several text elements occur the last one wins; with none, the label is null.
                tocName = OpfParser.readElementText(parser, "text");
            } else {
                OpfParser.skipElement(parser);
            }
        }

        return tocName;
    }



    public final ArrayList<TocEntry> parseHtmlPageList(File tocFile){
        ArrayList<TocEntry> pages = new ArrayList<>();

        try {
            Document doc = Jsoup.parse(tocFile, "UTF-8");
            Element navid = doc.getElementsByAttributeValue("epub:type", "page-list").get(0);
            Element ol = navid.getElementsByTag("ol").get(0);

            pages = parseHtmlList(ol);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pages;
    }

    public final ArrayList<TocEntry> parseHtmlList(Element ol){
        ArrayList<TocEntry> entryList = new ArrayList<>();
        // Each direct child of the ol becomes one entry.
        ArrayList<Element> listOfTocElements = ol.children();

        // iterate through toc elements
        for (int i=0; i<listOfTocElements.size(); i++){
            Element tocElement = listOfTocElements.get(i);

            // set id
            String id = tocElement.attr("id");

            // get title of toc element and its path
            ArrayList<Element> tocChildren = tocElement.children();
            // The first child is taken as the link; a list child with no children of its own
            // throws, which ends the whole list and lands in the caller's catch.
            Element a = tocChildren.get(0);
            String path = a.attr("href");
            File bookContentSrc = new File(tocFile.getParentFile(), path);
            String title = a.text();
            // A second child, as in an item holding a link and then an ol, is parsed recursively
            // as the nested list; any further children are ignored.
            ArrayList<TocEntry> children = new ArrayList<>();

            // recursively check if toc element contain 'ol'
            if (tocChildren.size() > 1) children = parseHtmlList(tocChildren.get(1));

            // HTML entries carry no play order.
            entryList.add(new TocEntry(id, null, title, bookContentSrc, children));
        }

        return entryList;
    }

    /**
     * Parses the "src" attribute value of the <content> tag. Relative paths are not modified.
     */
    public final String parseContentSrc(XmlPullParser parser) throws IOException, XmlPullParserException {
        String contentSrc = null;
        parser.require(XmlPullParser.START_TAG, null, "content");
        if (parser.getName().equals("content")) {
            contentSrc = parser.getAttributeValue(null, "src");
            // nextTag allows only whitespace before the end tag, so a content element with text or
            // child elements throws.
            parser.nextTag();
        }
        // Confirms the parser rests on the content end tag, which parseNavPoint's loop needs
        // before it reads on.
        parser.require(XmlPullParser.END_TAG, null, "content");
        return contentSrc;
    }
}
