/*
 * Robolectric tests of the book model without any screen. EpubBook reads a hand-written unpacked
 * folder, TocParser falls back to a page list, and BookDecrypter turns encrypted files back into
 * plain ones. The write helper lays out each file with its folders, so the container, package,
 * display options and navigation appear as literal XML. The decryption tests encrypt with
 * ReaderBooks and decrypt with the book key and the USER key, then compare bytes. They also check
 * that a truncated file throws and leaves nothing behind in the app's files folder.
 */
package com.bramelia.android.reader;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BookDecrypter;
import unnamed.EpubBook;
import unnamed.TocEntry;
import unnamed.TocParser;

import static com.bramelia.android.reader.ReaderBooks.USER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * How an unpacked book is read: its package, rendition options and contents, and how its files
 * are decrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class EpubParsingTest {

    private static File write(File folder, String name, String text) throws Exception {
        File file = new File(folder, name);
        // Creates missing parent folders such as META-INF or OPS/text, so a nested path can be
        // written in one call.
        file.getParentFile().mkdirs();
        // Encoded as UTF-8, so the bytes on disk match what the parser and the assertions read
        // back as text.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void anEpub3PackageGivesItsNavDirectionAndLayout() throws Exception {
        File book = ReaderBooks.tempDir();
        // The container points at OPS/package.opf, so every href in the package and the nav
        // resolves relative to OPS.
        write(book, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OPS/package.opf\"/></rootfiles></container>");
        // The package below carries no rendition properties, so isFixedLayout being true can only
        // come from this display-options file.
        write(book, "META-INF/com.apple.ibooks.display-options.xml", "<display_options><platform name=\"*\">"
                + "<option name=\"fixed-layout\">true</option><option name=\"orientation-lock\">landscape-primary</option>"
                + "</platform></display_options>");
        // The spine order sets the chapter indices: itemref a is chapter 0 and b is chapter 1. The
        // rtl progression on the spine is what isRightToLeft reports.
        write(book, "OPS/package.opf", "<package version=\"3.0\"><metadata><dc:title>Three</dc:title>"
                + "<dc:creator>Writer</dc:creator></metadata><manifest>"
                + "<item id=\"nav\" href=\"nav.xhtml\" properties=\"nav\"/><item id=\"a\" href=\"text/ch1.xhtml\"/>"
                + "<item id=\"b\" href=\"text/ch2.xhtml\"/></manifest>"
                + "<spine page-progression-direction=\"rtl\"><itemref idref=\"a\"/><itemref idref=\"b\"/></spine></package>");
        // Two top-level entries; the second has a nested list holding one child, and the hrefs
        // carry fragments.
        write(book, "OPS/nav.xhtml", "<html><body><nav epub:type=\"toc\"><ol><li><a href=\"text/ch1.xhtml\">One</a></li>"
                + "<li><a href=\"text/ch2.xhtml#s\">Two</a><ol><li><a href=\"text/ch2.xhtml#t\">Two A</a></li></ol></li>"
                + "</ol></nav></body></html>");

        EpubBook epub = new EpubBook(RuntimeEnvironment.getApplication(), book.getPath(), USER, null);
        assertEquals("Three", epub.getTitle());
        assertEquals("Writer", epub.getAuthor());
        assertTrue(epub.isRightToLeft());
        assertTrue(epub.isFixedLayout());
        assertEquals(2, epub.getChapterCount());
        // Fragments are ignored when matching: text/ch2.xhtml#p has no entry of its own yet maps
        // to chapter 1.
        assertEquals(1, epub.getChapterIndexByHref("text/ch2.xhtml#p"));
        ArrayList<TocEntry> toc = epub.getTocEntries();
        // Two top-level entries: the nested Two A becomes a child of Two rather than a third
        // entry.
        assertEquals(2, toc.size());
        assertEquals("Two", toc.get(1).title);
        assertEquals("Two A", toc.get(1).children.get(0).title);
        // An entry's file keeps its fragment and resolves against the package folder, so OPS plus
        // text/ch2.xhtml#s.
        assertEquals(new File(book, "OPS/text/ch2.xhtml#s").getPath(), toc.get(1).file.getPath());
    }

    @Test
    public void aNavWithoutContentsFallsBackToItsPageList() throws Exception {
        File nav = write(ReaderBooks.tempDir(), "nav.xhtml", "<html><body><nav epub:type=\"page-list\"><ol>"
                + "<li><a href=\"p.xhtml#1\">1</a></li><li><a href=\"p.xhtml#2\">2</a></li></ol></nav></body></html>");
        // With only a page-list nav, the entries come from that list, so the second entry's title
        // is its link text, 2.
        assertEquals("2", new TocParser().parseToc(nav, 3f).get(1).title);
    }

    @Test
    public void encryptedFilesAreDecryptedWithTheBookAndUserKeys() throws Exception {
        File folder = ReaderBooks.tempDir();
        File page = new File(folder, "page.xhtml");
        // Written encrypted, so the text only comes back through decryptHtmlFile with both the
        // book key and the user key.
        Files.write(page.toPath(), ReaderBooks.encrypt("<p>hidden</p>".getBytes(StandardCharsets.UTF_8)));
        File pdf = new File(folder, "a.pdf");
        // A one-page PDF; comparing the whole byte arrays checks that binary content survives the
        // round trip, not only text.
        byte[] plainPdf = ReaderBooks.pdf(1);
        Files.write(pdf.toPath(), ReaderBooks.encrypt(plainPdf));

        File decrypted = BookDecrypter.decryptHtmlFile(RuntimeEnvironment.getApplication(), page, ReaderBooks.bookKeyHex(), USER.encryptKey);
        // The decrypted copy lands in the app's files folder under the source's name, not beside
        // the encrypted file.
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "page.xhtml"), decrypted);
        assertEquals("<p>hidden</p>", new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.UTF_8));
        File decryptedPdf = BookDecrypter.decryptPdf(RuntimeEnvironment.getApplication(), pdf, ReaderBooks.bookKeyHex(), USER.encryptKey);
        assertArrayEquals(plainPdf, Files.readAllBytes(decryptedPdf.toPath()));

        // A page of the same name in another folder decrypts to its own text.
        File other = new File(ReaderBooks.tempDir(), "page.xhtml");
        Files.write(other.toPath(), ReaderBooks.encrypt("<p>other</p>".getBytes(StandardCharsets.UTF_8)));
        // Both pages map to the same target name in the files folder. Reading other's text back
        // shows the earlier copy was not reused.
        decrypted = BookDecrypter.decryptHtmlFile(RuntimeEnvironment.getApplication(), other, ReaderBooks.bookKeyHex(), USER.encryptKey);
        assertEquals("<p>other</p>", new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFileCutShortFailsAndLeavesNoDecryptedCopy() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        byte[] whole = ReaderBooks.encrypt("<p>hidden</p>".getBytes(StandardCharsets.UTF_8));
        File page = new File(ReaderBooks.tempDir(), "page.xhtml"), chapter = new File(page.getParentFile(), "ch1.wav");
        // Dropping the last four bytes leaves data that cannot be decrypted. The same cut bytes
        // serve as both an HTML page and an audio chapter.
        Files.write(page.toPath(), Arrays.copyOf(whole, whole.length - 4));
        Files.write(chapter.toPath(), Arrays.copyOf(whole, whole.length - 4));

        assertThrows(Exception.class, () -> BookDecrypter.decryptOnlyHtml(app, page, ReaderBooks.bookKeyHex(), USER.encryptKey));
        // A failed decryption must leave no partial file at the path a later read would use.
        assertFalse(new File(app.getFilesDir(), "page.xhtml").exists());
        assertThrows(Exception.class, () -> BookDecrypter.decryptAudioFile(app, "b1", chapter, ReaderBooks.bookKeyHex(), USER.encryptKey));
        // Audio output goes under audio/ followed by the book id, here audio/b1/ch1.wav, and that
        // path must also be absent.
        assertFalse(new File(app.getFilesDir(), "audio/b1/ch1.wav").exists());
    }
}
