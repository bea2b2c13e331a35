/*
 * Test fixtures that build books and reader intents for Robolectric tests. Book files are made in
 * memory or under fresh cache folders: EPUB zips with container, OPF, NCX and chapter files, and
 * PDFs drawn with PDFBox. The encryption helpers follow the key chain the fields describe: the
 * user key encrypts the content key for storage, and the content key, zero-padded to 32 bytes,
 * encrypts file bodies. Book items are built for USER, serialized with the user into intent
 * extras, and openReader starts ReaderActivity and waits until its pager adapter exists.
 */
package com.bramelia.android.reader;

import android.app.Activity;
import android.content.Intent;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.bramelia.android.reader.Activities.ReaderActivity;

import unnamed.AppUtils;
import unnamed.BookListItem;
import unnamed.JsonSerializer;
import unnamed.PreferenceHelper;
import unnamed.UserSession;

import static com.bramelia.android.Waits.await;

/**
 * Small books the reader tests build themselves: EPUBs zipped from an OPF, an NCX and XHTML
 * chapters, PDFs drawn with PDFBox, and their encrypted forms under the app's key scheme.
 */
public final class ReaderBooks {
    /** The user's own AES key; the session holds it twice Base64-encoded. */
    static final byte[] USER_AES = "user-key-16bytes".getBytes(StandardCharsets.US_ASCII);
    /** A book's content key; the download stores it AES-encrypted with the user's key, in hex. */
    static final byte[] CONTENT_KEY = "book-key-16bytes".getBytes(StandardCharsets.US_ASCII);
    /**
     * User id u1 reappears in the preference key storeKey writes; the key argument is b64 applied
     * to the ASCII of b64 of USER_AES.
     */
    static final UserSession USER = new UserSession("u1", null, "reader", null, null,
            b64(b64(USER_AES).getBytes(StandardCharsets.US_ASCII)), "login1", "Reader", null, null, false);

    /**
     * Standard Base64 with padding and no line breaks; 16 bytes give 24 chars.
     */
    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Encrypts the content key with the user key and returns it as lowercase hex, the form
     * storeKey saves.
     */
    static String bookKeyHex() throws Exception {
        // ECB without padding works only because CONTENT_KEY is exactly one 16-byte block, so the
        // result is 16 bytes, 32 hex chars.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(USER_AES, "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(CONTENT_KEY)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** A file body as the server sends an encrypted one: Base64 of AES-CBC with zero IV. */
    static byte[] encrypt(byte[] plain) throws Exception {
        // The 16-byte content key fills the first half of a 32-byte key and the rest stays zero,
        // so the cipher runs as AES-256.
        byte[] key = new byte[32];
        System.arraycopy(CONTENT_KEY, 0, key, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        // The ciphertext goes out as Base64 ASCII bytes, so encrypted files on disk are text;
        // PKCS5 padding turns a 1000-byte input into 1008 bytes before encoding.
        return b64(cipher.doFinal(plain)).getBytes(StandardCharsets.US_ASCII);
    }

    static File tempDir() {
        // nanoTime in the name gives each call its own folder under the cache dir, so books from
        // different calls do not overwrite each other.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "books" + System.nanoTime());
        dir.mkdirs();
        return dir;
    }

    /**
     * Zips an EPUB 2 book "T" by "A" with one chapter per text, ch1.xhtml and on, listed in the NCX
     * as Ch1 and on. It has no cover.
     */
    public static File epub(boolean fixed, boolean rtl, boolean encrypted, String... chapters) throws Exception {
        // The file is always named book.epub; only its folder is new.
        File zip = new File(tempDir(), "book.epub");
        StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // container.xml points to OEBPS/content.opf, which is written after the chapters.
            put(out, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                    + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                    + "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
                    + "</rootfiles></container>");
            // One pass builds the manifest items, spine refs and NCX navPoints as strings and
            // writes each chapter; the OPF and NCX need these lists, so they come last. For two
            // chapters: ids c1 and c2, files ch1.xhtml and ch2.xhtml, navPoints n1 and n2 with
            // playOrder 1 and 2.
            for (int i = 1; i <= chapters.length; i++) {
                manifest.append("<item id=\"c").append(i).append("\" href=\"ch").append(i)
                        .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"c").append(i).append("\"/>");
                nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>Ch")
                        .append(i).append("</text></navLabel><content src=\"ch").append(i).append(".xhtml\"/></navPoint>");
                // The text is put inside the paragraph as is, without escaping, so it can carry
                // markup.
                byte[] page = ("<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Ch" + i + "</title></head><body><p>"
                        + chapters[i - 1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                out.putNextEntry(new ZipEntry("OEBPS/ch" + i + ".xhtml"));
                // Only chapter bodies are encrypted; container, OPF and NCX stay plain.
                out.write(encrypted ? encrypt(page) : page);
            }
            put(out, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>T</dc:title><dc:creator>A</dc:creator>"
                    + "<dc:identifier>id1</dc:identifier><dc:language>en</dc:language>"
                    + (fixed ? "<meta property=\"rendition:layout\">pre-paginated</meta>" : "") + "</metadata><manifest>"
                    + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + manifest + "</manifest>"
                    + "<spine toc=\"ncx\"" + (rtl ? " page-progression-direction=\"rtl\"" : "") + ">" + spine + "</spine></package>");
            put(out, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">"
                    + "<navMap>" + nav + "</navMap></ncx>");
        }
        return zip;
    }

    private static void put(ZipOutputStream out, String name, String text) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A PDF whose pages read "Page 1" and on. */
    static byte[] pdf(int pages) throws Exception {
        // Both document and stream close on leaving the try block; the bytes are taken before
        // that.
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 1; i <= pages; i++) {
                // PDPage() uses PDFBox's default page size, US Letter.
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                    text.beginText();
                    text.setFont(PDType1Font.HELVETICA, 24);
                    // Text starts 72 points from the left and 700 from the bottom, near the top of
                    // the page, since the PDF origin is the bottom-left corner.
                    text.newLineAtOffset(72, 700);
                    text.showText("Page " + i);
                    text.endText();
                }
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    /** A book as the server lists it; its content folder is where the download puts it. */
    static BookListItem downloaded(String bookId, String type) throws Exception {
        // Fields match what the tests assert: title "Book " plus the id, a_name "Author", and
        // epub_type as given, such as pdf.
        return new BookListItem(RuntimeEnvironment.getApplication(), USER, new JSONObject().put("book_id", bookId)
                .put("title", "Book " + bookId).put("a_name", "Author").put("epub_type", type).put("borrowed_to", "Library")
                .put("share", "yes").put("category_id", "3").put("lib_id", "L1"));
    }

    /** Saves the book's key as a finished download does. */
    static void storeKey(BookListItem book) throws Exception {
        // The hex key is saved together with the book id and the user id joined with it, u1p2 for
        // book p2.
        PreferenceHelper.saveString(RuntimeEnvironment.getApplication(), bookKeyHex(), book.getBookId(), USER.userId + book.getBookId());
    }

    static BookListItem sideload(File epub) throws Exception {
        // A sideloaded book is built from the EPUB's path rather than from server JSON.
        return new BookListItem(RuntimeEnvironment.getApplication(), USER, epub.getPath());
    }

    static BookListItem unpacked(BookListItem book, File epub) {
        // Unzips into the book's content folder and returns the same item, so calls can be
        // chained.
        AppUtils.unzip(epub.getPath(), book.getContentDir().getPath());
        return book;
    }

    static Intent intent(Class<? extends Activity> type, BookListItem book) {
        // Both book and user travel as JSON under ReaderActivity's keys; the PDF readers are given
        // the same extras.
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(ReaderActivity.bookExtraKey, new JsonSerializer().toJson(book))
                .putExtra(ReaderActivity.userExtraKey, new JsonSerializer().toJson(USER));
    }

    static ReaderActivity openReader(BookListItem book) throws Exception {
        final ReaderActivity activity = Robolectric.buildActivity(ReaderActivity.class, intent(ReaderActivity.class, book)).setup().get();
        // The adapter is not set at once after setup, so this waits for it and then runs one
        // second of the main looper's posted work before handing the activity over.
        await(() -> activity.pagerAdapter != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }
}
