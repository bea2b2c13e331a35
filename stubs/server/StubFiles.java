// Stand-in for the app's servers: builds the files server.StubServer hands out (EPUB, PDF, audio, images) and the book keys.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The book format the app decrypts (unnamed.BookDecrypter): each user has a 16-byte key, sent at
 * login as Base64(Base64(key)) in encrypt_key. Each book has a 16-byte content key; the download
 * answer's Book-Key header is hex(AES/ECB/NoPadding(user key, content key)). Protected files are
 * Base64 of AES/CBC/PKCS#7 with the key content key + 16 zero bytes and a zero IV.
 */
final class StubFiles {

    private StubFiles() {
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static byte[] userKey(String username) {
        return md5("user-key:" + username);
    }

    static String encryptKey(String username) {
        Base64.Encoder b64 = Base64.getEncoder();
        return b64.encodeToString(b64.encode(userKey(username)));
    }

    static byte[] contentKey(String bookId) {
        return md5("content-key:" + bookId);
    }

    /** The Book-Key header for this user and book. */
    static String bookKey(String username, String bookId) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(userKey(username), "AES"));
            return hex(cipher.doFinal(contentKey(bookId)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A protected file: Base64 text of the AES/CBC cipher text (PKCS5 and PKCS7 padding agree for AES). */
    static byte[] encrypt(String bookId, byte[] plain) {
        try {
            byte[] key = new byte[32];
            System.arraycopy(contentKey(bookId), 0, key, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return Base64.getMimeEncoder().encode(cipher.doFinal(plain));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A zip of the entries in order; an entry named "mimetype" is stored uncompressed, as EPUB wants. */
    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                if (e.getKey().equals("mimetype")) {
                    CRC32 crc = new CRC32();
                    crc.update(e.getValue());
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(e.getValue().length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(e.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * An EPUB of three chapters: EPUB 2 with an NCX when reflowable, EPUB 3 pre-paginated with a nav
     * page when fixed layout. Chapters of a protected book are encrypted; the package files are not.
     */
    static byte[] epub(StubData.Book book) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("mimetype", utf8("application/epub+zip"));
        files.put("META-INF/container.xml", utf8("<?xml version=\"1.0\"?>\n"
                + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n"
                + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
                + "</rootfiles>\n</container>\n"));
        StringBuilder items = new StringBuilder();
        StringBuilder spine = new StringBuilder();
        StringBuilder toc = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            items.append("<item id=\"ch").append(i).append("\" href=\"ch").append(i)
                    .append(".xhtml\" media-type=\"application/xhtml+xml\"/>\n");
            spine.append("<itemref idref=\"ch").append(i).append("\"/>\n");
            toc.append(book.fixedLayout
                    ? "<li><a href=\"ch" + i + ".xhtml\">Page " + i + "</a></li>\n"
                    : "<navPoint id=\"np" + i + "\" playOrder=\"" + i + "\"><navLabel><text>Chapter " + i
                    + "</text></navLabel><content src=\"ch" + i + ".xhtml\"/></navPoint>\n");
            byte[] chapter = utf8(chapter(book, i));
            files.put("OEBPS/ch" + i + ".xhtml", book.encrypted ? encrypt(book.id, chapter) : chapter);
        }
        String meta = "<dc:identifier id=\"bookid\">urn:stub:" + book.id + "</dc:identifier>\n"
                + "<dc:title>" + book.title + "</dc:title>\n<dc:creator>" + book.author + "</dc:creator>\n"
                + "<dc:publisher>" + book.publisher + "</dc:publisher>\n<dc:language>en</dc:language>\n";
        if (book.fixedLayout) {
            files.put("OEBPS/content.opf", utf8("<?xml version=\"1.0\"?>\n<package xmlns=\"http://www.idpf.org/2007/opf\""
                    + " version=\"3.0\" unique-identifier=\"bookid\">\n<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n"
                    + meta + "<meta property=\"rendition:layout\">pre-paginated</meta>\n"
                    + "<meta property=\"rendition:spread\">none</meta>\n</metadata>\n<manifest>\n"
                    + "<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>\n"
                    + "<item id=\"cover\" href=\"cover.png\" media-type=\"image/png\" properties=\"cover-image\"/>\n"
                    + items + "</manifest>\n<spine>\n" + spine + "</spine>\n</package>\n"));
            files.put("OEBPS/nav.xhtml", utf8("<?xml version=\"1.0\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\""
                    + " xmlns:epub=\"http://www.idpf.org/2007/ops\"><head><title>Contents</title></head><body>\n"
                    + "<nav epub:type=\"toc\"><ol>\n" + toc + "</ol></nav>\n</body></html>\n"));
        } else {
            files.put("OEBPS/content.opf", utf8("<?xml version=\"1.0\"?>\n<package xmlns=\"http://www.idpf.org/2007/opf\""
                    + " version=\"2.0\" unique-identifier=\"bookid\">\n<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n"
                    + meta + "<meta name=\"cover\" content=\"cover\"/>\n</metadata>\n<manifest>\n"
                    + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>\n"
                    + "<item id=\"cover\" href=\"cover.png\" media-type=\"image/png\"/>\n"
                    + items + "</manifest>\n<spine toc=\"ncx\">\n" + spine + "</spine>\n</package>\n"));
            files.put("OEBPS/toc.ncx", utf8("<?xml version=\"1.0\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\""
                    + " version=\"2005-1\"><head><meta name=\"dtb:uid\" content=\"urn:stub:" + book.id + "\"/></head>\n"
                    + "<docTitle><text>" + book.title + "</text></docTitle><navMap>\n" + toc + "</navMap></ncx>\n"));
        }
        files.put("OEBPS/cover.png", image("png", book.color, 300, 450));
        return zip(files);
    }

    private static String chapter(StubData.Book book, int n) {
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(book.fixedLayout ? "Page " : "Chapter ").append(n).append("</h1>\n");
        int paragraphs = book.fixedLayout ? 1 : 12;
        for (int p = 1; p <= paragraphs; p++) {
            body.append("<p>").append(book.title).append(", part ").append(n).append('.').append(p).append(". ")
                    .append(book.synopsis).append(" The words on this line belong to chapter ").append(n)
                    .append(" of a book by ").append(book.author).append(".</p>\n");
        }
        String viewport = book.fixedLayout ? "<meta name=\"viewport\" content=\"width=600, height=800\"/>" : "";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><head>"
                + "<title>" + book.title + " " + n + "</title>" + viewport + "</head>\n<body>\n" + body + "</body></html>\n";
    }

    /**
     * What the download link of a book serves: an EPUB zip, a plain PDF, a zip of metadata.json and
     * encrypted one-page PDFs, or for an audiobook its sections list.
     */
    static byte[] bookFile(StubData.Book book) {
        switch (book.type) {
            case "epub":
                return epub(book);
            case "audio":
                return utf8(StubServer.toJson(StubData.sections(book)));
            default:
                if (!book.encrypted) return pdf(book.title, book.author, book.publisher);
                Map<String, byte[]> files = new LinkedHashMap<>();
                files.put("metadata.json", utf8("{\"toc\":[\"p1.pdf\",\"p2.pdf\",\"p3.pdf\"]}"));
                for (int i = 1; i <= 3; i++) files.put("p" + i + ".pdf", encrypt(book.id, pdf(book.title + " - page " + i)));
                return zip(files);
        }
    }

    /** A PDF with one page of text per line given. */
    static byte[] pdf(String... pageTexts) {
        int pages = pageTexts.length;
        String[] objects = new String[3 + 2 * pages];
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            int page = 4 + 2 * i;
            kids.append(page).append(" 0 R ");
            String text = pageTexts[i].replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            String stream = "BT /F1 20 Tf 40 520 Td (" + text + ") Tj 0 -40 Td (Page " + (i + 1) + " of " + pages + ") Tj ET";
            objects[page - 1] = "<</Type/Page/Parent 2 0 R/MediaBox[0 0 420 595]/Resources<</Font<</F1 3 0 R>>>>"
                    + "/Contents " + (page + 1) + " 0 R>>";
            objects[page] = "<</Length " + stream.length() + ">>\nstream\n" + stream + "\nendstream";
        }
        objects[0] = "<</Type/Catalog/Pages 2 0 R>>";
        objects[1] = "<</Type/Pages/Kids[" + kids + "]/Count " + pages + ">>";
        objects[2] = "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** One second of a sine tone as an 8 kHz, 8-bit mono WAV file. */
    static byte[] wav(int hertz) {
        int rate = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + rate).put(ascii("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put(ascii("data")).putInt(rate);
        for (int i = 0; i < rate; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hertz * i / rate)));
        return b.array();
    }

    /** A picture of one colour with a darker band across it, as "png" or "jpg". */
    static byte[] image(String format, int rgb, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int dark = (rgb >> 1) & 0x7f7f7f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) img.setRGB(x, y, y > height / 3 && y < height / 2 ? dark : rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
