/*
 * Holds one book entry's metadata plus two local paths: contentDir, a per-user folder under the
 * app's external directory, and dataFile, a file named by the book id. One constructor takes every
 * value directly. One reads a JSON object and falls back to empty values when optional keys are
 * missing. One imports a local .pdf, .json or .epub file by copying or unzipping it into
 * contentDir. The is* checks classify the entry from epubType and categoryId, and equals matches
 * entries by book id, ignoring case.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.bramelia.android.audio.Model.Sections;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookListItem implements Serializable {
    public final String bookId;
    public final String title;
    public String authorName;
    public String publisherName;
    public String shelfName;
    public String synopsis;
    public String coverImage;
    public String categoryId;
    public String epubType;
    public String share;
    public String libId;
    /**
     * Folder holding the book's content; the JSON and file-import constructors build it as
     * externalAppDir/md5(userId)/md5(bookId).
     */
    public File contentDir;
    /**
     * File sitting directly under externalAppDir and named by the unhashed book id; getCoverFile
     * returns it.
     */
    public File dataFile;
    public String borrowedTo;
    public boolean subscription;


    public BookListItem(String bookId, String title, String authorName, String publisherName, String shelfName, String synopsis, String coverImage, String coverImage2,
                        String categoryId, String publishedDate, String updateTimestamp, String borrowedTo, String epubType,String language, String share, File contentDir, File dataFile, boolean subscription) {

        this.bookId = bookId;
        this.title = title;
        this.authorName = authorName;
        this.publisherName = publisherName;
        this.shelfName = shelfName;
        this.synopsis = synopsis;
        this.setCoverImage(coverImage2);
        this.categoryId = categoryId;
        this.borrowedTo = borrowedTo;
        this.setEpubType(epubType);
        this.setLanguage(language);
        this.share = share;
        this.contentDir = contentDir;
        this.dataFile = dataFile;
        this.subscription = subscription;


    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getBorrowedTo() {
        return borrowedTo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public File getDataFile() {
        return dataFile;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * Falls back to identity from Object.equals only when o is not a BookListItem; otherwise the
     * book ids decide, so "AB12" and "ab12" are equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag = super.equals(o);

        if (o instanceof BookListItem) {
            flag = ((BookListItem) o).getBookId().equalsIgnoreCase(this.getBookId());
        }

        return flag;
    }

    public String getEpubType() {
        return epubType;
    }

    public void setEpubType(String epubType) {
        this.epubType = epubType;
    }

    public void setLanguage(String language) {

    }

    public File getContentDir() {
        return contentDir;
    }

    public String getBookId() {
        return bookId;
    }

    public String getShelfName() {
        return shelfName;
    }

    public String getAuthor() {
        return authorName;
    }

    public String getLibId() {
        return libId;
    }

    public String getPublisher() {
        return publisherName;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSubscription() {
        return subscription;
    }

    /**
     * The epub-type checks ignore case, so "Audio" and "AUDIO" both count; a null epubType makes
     * them throw NullPointerException.
     */
    public boolean isAudio() {
        return getEpubType().equalsIgnoreCase("audio");
    }

    public boolean isDigimag() {
        return getEpubType().equalsIgnoreCase("digimag");
    }

    /**
     * Unlike the epub-type checks, this comparison is case-sensitive; every supported branch of
     * the file-import constructor sets "siteload".
     */
    public boolean isSiteLoad() {
        return getCategoryId().equals("siteload");
    }

    public boolean isPdf() {
        return getEpubType().equalsIgnoreCase("pdf");
    }


    public boolean hasNoShare() {
        return this.share.equalsIgnoreCase("");
    }

    @Override
    public String toString() {
        return getTitle();
    }

    /**
     * Passes the book id as the key and the session user id joined to the book id as the second
     * argument; for user "u1" and book "b9" that is "u1b9".
     */
    public String resolveCachePath(Context context, UserSession session) {
        return PreferenceHelper.getString2(context, getBookId(), session.userId + getBookId());

    }

    /**
     * book_id and title are required: if either is missing, getString throws a JSONException out
     * of the constructor. Every other key is read in its own try block, so a missing one only
     * falls back to "" or false.
     */
    public BookListItem(Context context, UserSession accountDetails, JSONObject bookObj) throws JSONException {
        bookId = bookObj.getString("book_id");
        title = bookObj.getString("title");
        try {
            String authorname = bookObj.getString("a_name");
            authorName = authorname;
        } catch (Exception authname) {
            authorName = "";
        }
        try {
            String publishername = bookObj.getString("p_name");
            publisherName = publishername;
        } catch (Exception pubname) {
            publisherName = "";
        }
        try {
            String shelfname = bookObj.getString("");
            shelfName = shelfname;
        } catch (Exception shelfname) {
            shelfName = "";
        }

        try {
            String synop = bookObj.getString("synopsis");
            synopsis = synop;
        } catch (Exception synop) {
            synopsis = "";
        }
        try {
            bookObj.getString("cover_img");
        } catch (Exception cover) {
        }
        // getBoolean also accepts the strings "true" and "false" in any case; a missing key or any
        // other value leaves subscription false.
        try {
            boolean isSubs =bookObj.getBoolean("is_subscription");
            subscription = isSubs;
        } catch (Exception subs) {
            subscription = false;

        }
        try {
            String s3cover = bookObj.getString("s3_cover");
            this.setCoverImage(s3cover);
        } catch (Exception cover) {
            this.setCoverImage("");

        }
        try {
            String catid = bookObj.getString("category_id");
            categoryId = catid;
        } catch (Exception cat) {
            categoryId = "";
        }
        try {
            bookObj.getString("beacon_id");
        } catch (Exception beac) {
        }
        try {
            bookObj.getString("borrowed_from");
        } catch (Exception aut) {
        }

        try {
            borrowedTo = bookObj.getString("borrowed_to");
        } catch (Exception bor_to) {
            borrowedTo = "";
        }
        try {
            setEpubType(bookObj.getString("epub_type"));
        } catch (Exception bor_to) {
            setEpubType("");

        }
        try {
            String bookLanguage = bookObj.getString("language");
            setLanguage(bookLanguage);

        } catch (Exception bor_to) {
            setLanguage("");

        }
        try {
            String sh = bookObj.getString("share");
            share = sh;
        } catch (Exception r_status) {
            share = "";
        }
        // When lib_id is missing, libId keeps its default null, so getTrackingLabel then returns
        // null.
        try {
            String lid = bookObj.getString("lib_id");
            libId = lid;
        } catch (Exception r_status) {


        }

        // If building the path throws, the exception is swallowed and contentDir stays null.
        try {
            File cacheDir = new File(AppUtils.getExternalAppDir(context).getAbsolutePath() + File.separator + AppUtils.md5(accountDetails.userId), AppUtils.md5(getBookId()));
            contentDir = cacheDir;

        } catch (Exception cache) {


        }

        // Unlike contentDir, this path is not per user and uses the raw book id rather than its
        // hash.
        try {
            File dataF = new File(AppUtils.getExternalAppDir(context), getBookId());
            dataFile = dataF;

        } catch (Exception cache) {


        }

    }

    /**
     * Imports a local file, and the extension, matched ignoring case, picks the branch. A path
     * with no dot makes substring(-1) throw StringIndexOutOfBoundsException before anything is
     * written. An unsupported extension throws only after the paths are computed.
     */
    public BookListItem(Context context, UserSession accountDetails, String contentPath) throws Exception {
        String contentPathExt = contentPath.substring(contentPath.lastIndexOf("."));
        File fileName = new File(contentPath);
        Log.d("BooklistListItem: cont", contentPath);
        // Adding the current time in milliseconds gives the same file name a different id when it
        // is imported at a different moment.
        bookId = AppUtils.md5(fileName.getName() + System.currentTimeMillis());
        File cacheDir = new File(AppUtils.getExternalAppDir(context).getAbsolutePath() + File.separator + AppUtils.md5(accountDetails.userId), AppUtils.md5(getBookId()));
        contentDir = cacheDir;
        File dataF = new File(AppUtils.getExternalAppDir(context), getBookId());
        dataFile = dataF;
        if (contentPathExt.equalsIgnoreCase(".pdf")) {

            AppUtils.copyFile(fileName, getContentDir());
            // Opening and closing the stream creates dataFile, or truncates an existing one, so it
            // holds zero bytes.
            FileOutputStream fos = new FileOutputStream(getDataFile());
            fos.flush();
            fos.close();
            // Example: "my-first_book.pdf" becomes "my first book".
            title = fileName.getName().replace(".pdf", "").replace("-", " ").replace("_", " ");
            authorName = "";
            publisherName = "";
            shelfName = "";
            synopsis = "";
            this.setCoverImage("");
            categoryId = "siteload";
            share = "";
            // This is the four-character string "null", not a null reference.
            borrowedTo = "null";
            subscription = true;
            this.setEpubType("pdf");


        } else if (contentPathExt.equalsIgnoreCase(".json")) {

            System.out.println("THIS IS AN AUDIO");
            // The JSON file is copied unchanged, and its full name, extension included, becomes
            // the title.
            AppUtils.copyFile(fileName, getContentDir());
            title = fileName.getName();
            authorName = "";
            publisherName = "";
            shelfName = "";
            synopsis = "";
            this.setCoverImage("");
            categoryId = "siteload";
            share = "";
            borrowedTo = "null";
            subscription = true;
            this.setEpubType("audio");
            this.setSections(null);



        } else if (contentPathExt.equalsIgnoreCase(".epub")){
            System.out.println("THIS IS AN EPUB");
            // The archive is unpacked into contentDir before EpubBook reads that folder, so the
            // unzip step must come first. The book's cover file is then copied to dataFile, which
            // getCoverFile returns.
            AppUtils.unzip(contentPath, getContentDir().getAbsolutePath());
            EpubBook epub = new EpubBook(context, getContentDir().getAbsolutePath(), accountDetails, null);
            AppUtils.copyFile(epub.getCoverFile(), getDataFile());
            title = epub.getDisplayTitle();
            authorName = epub.getAuthor();
            // The EPUB's author value fills both authorName and publisherName.
            publisherName = epub.getAuthor();
            shelfName = epub.getDisplayTitle();
            synopsis = "";
            this.setCoverImage("");
            categoryId = "siteload";
            share = "";
            borrowedTo = "null";
            subscription = true;
            this.setEpubType("epub");

        }
        else {
            throw new Exception("Not supported book format");
        }
    }

    public void setSections(List<Sections> sections) {

    }

    public File getCoverFile() { return getDataFile(); }

    /**
     * Tracking uses the book id as the id and libId as the label; only the JSON constructor sets
     * libId.
     */
    public String getTrackingId() { return getBookId(); }

    public String getTrackingLabel() { return getLibId(); }
}
