package unnamed;

import android.content.Context;

import com.bramelia.android.reader.Models.Bookmark;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * An EPUB book read from an unpacked folder.
 */
public class EpubBook {
	
	public BookListItem bookSource;
	public final OpfPackage opf;
	public final File opfFile;
	public File bookFolder;
	public final ArrayList<ScoredItem> pages = new ArrayList<ScoredItem>();
	public final ArrayList<TocEntry> toc;
	public final DisplayOptions displayOptions;
	/**
	 * The initializer runs before the constructor body, so buildDisplayOptions can still set this
	 * to true during construction.
	 */
	public boolean hasRenditionOptions = false;
	

	public final DisplayOptions buildDisplayOptions(File folder)
	{
			
		String layout = "reflowable";
		String orientation = "auto";
		String spread = "auto";
		
		for(MetaEntry m:opf.metadata.metaEntries)
		{
			for(MetaAttribute o:m.attributes)
			{
				
				// Any attribute whose value names a rendition property counts. If several meta
				// entries match, the last one wins. Properties that are not found keep
				// "reflowable" or "auto".
				if(o.value.equalsIgnoreCase("rendition:layout"))
				{
					hasRenditionOptions = true;
					layout = m.content;
				}					
				if(o.value.equalsIgnoreCase("rendition:orientation"))
				{
					hasRenditionOptions = true;
					orientation = m.content;
				}
				if(o.value.equalsIgnoreCase("rendition:spread"))
				{
					hasRenditionOptions = true;
					spread = m.content;
				}				
			}
		}
		
		// Once any rendition property is present, the Apple display-options file is never read.
		if(hasRenditionOptions)
			return new DisplayOptions(layout, orientation, spread);
		
	
		return OpfParser.parseDisplayOptionsFile(
				new File(folder.getAbsolutePath() + File.separator + "META-INF", "com.apple.ibooks.display-options.xml"));
	}

	public final void paginate() throws Exception {
		
		int chapters = getChapterCount();

		for (int i=0; i<chapters; i++) {

			int chapterPages = countPages(getChapterFile(i));
			
			for(int j=0; j<chapterPages; j++){
				// The first argument is j/chapterPages, so a 3-page chapter gives 0, 1/3 and 2/3,
				// never 1. The page number is 1-based, and the chapter index i is what
				// getFirstPageOfChapter matches.
				pages.add(new ScoredItem((float)j/(float)chapterPages, i, j+1, chapterPages, chapters));
			}
		}

		if(isRightToLeft())
		{
			System.out.println("THE BOOK IS RTL");
			// In a right-to-left book the list is reversed, so index 0 holds the last page of the
			// last chapter. getFirstPageOfChapter returns the lowest index for a chapter, which
			// after reversal is that chapter's final page, not its first.
			Collections.reverse(pages);
		}
		else
		{
			System.out.println("THE BOOK IS LTR");
		}
		
		
	}

	public final boolean isNavEmpty(File tocFile){
		
		ArrayList<TocEntry> temp = null;
		
		try {
			temp = new TocParser().parseToc(tocFile, opf.version);
		} catch (Exception e) {e.printStackTrace(); }

		// A parse failure is treated the same as a nav with no entries.
		if(temp == null || temp.size() < 1)
			return true;
		else
			return false;
	}
	
	public File getCoverFile()
	{
		try{
		// A null coverHref makes the File constructor throw NullPointerException. The catch then
		// falls back to the list item's data file, or null.
		return new File(opfFile.getParentFile(), opf.metadata.coverHref);
		}
		catch (Exception e) {
			if(bookSource !=null)
			{
				return bookSource.getDataFile();
			}
			else
			{
				return null;
			}
		}
	}
	public String getTitle()
	{
		if(bookSource != null)
		{
			return bookSource.getBookId();
		}
		else
		{
			if(opf.metadata.title != null) {
				return opf.metadata.title;
			} else {
				return null;
			}
		}
	}
public String getDisplayTitle()
	{
		if(bookSource != null)
		{
			return bookSource.getShelfName();
		}
		else
		{
			
			return opf.metadata.title;
		}
	}
	
	public String getAuthor()
	{
		if(bookSource != null)
		{
			return bookSource.getPublisher();
		}
		else
		{
			return opf.metadata.author;
		}
	}
	
	public ArrayList<ScoredItem> getPages() {
		return pages;
	}

	public ArrayList<TocEntry> getTocEntries() {
		return toc;
	}

	public String getIdentifier() {
		if(bookSource != null)
		{
			return bookSource.getTitle();
		}
		else
		{
			return opf.metadata.identifier;
		}
	}
	
	public boolean isPrePaginated()
	{
	if(bookSource != null)
	{
		return bookSource.isDigimag();
	}
	else
	{
		return false;
	}
	}
	
	public boolean isFixedLayout() {
		// Fixed-layout books skip paginate, so pages stays empty for them.
		return this.isPrePaginated() || displayOptions.layout.equalsIgnoreCase("pre-paginated");
	}

	public boolean isRightToLeft() {

		if(opf.direction != null)
		{
		// Only "rtl" in any case counts as right-to-left. Every other value, or none, means
		// left-to-right.
		return opf.direction.equalsIgnoreCase("rtl");
		}
		else
		{
			return false;
		}
	}

	/**
     *
     * To get the list of Highlights
     *
     * @return ArrayList<Highlight> list of Highlight
     *
     */
	
	public ArrayList<Highlight> getHighlights(Context context, String userId ) {
		// The storage key is userId followed by getTitle(). getTitle differs with and without a
		// list item, so the same book opened both ways reads separate entries. A null title is
		// appended as the text "null".
		ArrayList<Highlight> tmpHighlights  = (ArrayList<Highlight>) PreferenceHelper.loadList(context, new TypeToken<ArrayList<Highlight>>() { }, "TAG_HIGHLIGHT", ((userId + getTitle())));
		if (tmpHighlights == null) {
			return new ArrayList<Highlight>();
		}
		return tmpHighlights;
	}
	

	/**
     *
     * To get the Last visited page in the book
     *
     * @return int Last visited page
     *
     */
	public int getLastVisitedPage(Context context, String userId){
		return PreferenceHelper.getInt2(context, "TAG_LASTVISTEDPAGE",  ((userId + getTitle()) ));
	}
	
	/**
     *
     * To get the number of Pages for Chapter
     *
     * @return int number of pages
     *
     */
	public int getChapterPageCount(int chapterIndex) {
		// 1 is returned only when the chapter file cannot be resolved. countPages itself can
		// return 0.
		int result = 1;
		try {
			result = countPages(getChapterFile(chapterIndex));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
     *
     * To get the current font face setting
     *
     * @return int Font face setting
     *
     */
	public int getFontFace(Context context, String userId){
		int tmpFace = 0;
		tmpFace  = PreferenceHelper.getInt2(context, "TAG_FONTSETTING_FACE", ((userId + getTitle())));
		if (tmpFace == 0) {
			return 0;
		}
		return tmpFace;
	}
	
	/**
     *
     * To set the last visited page in the book
     *
     * @param page number to set as last visited page
     *
     */
	public void setLastVisitedPage(Context context, String userId, int page){
		PreferenceHelper.saveInt(context, page, "TAG_LASTVISTEDPAGE", ((userId + getTitle())));
		
	}

	/**
     *
     * To get the current font spacing setting
     *
     * @return float font spacing setting
     *
     */
	public float getFontSpacing(Context context, String userId){
		float tmpSpacing = 0.5f;
		tmpSpacing  = PreferenceHelper.getFloat2(context, "TAG_FONTSETTING_SPACE", ((userId + getTitle())));
		// A stored spacing of 0 reads back as 0.5.
		if (tmpSpacing == 0) {
			return 0.5f;
		}
		return tmpSpacing;
	}
	

	/**
     *
     * To get the current font theme setting
     *
     * @return int font theme setting
     *
     */
	public int getFontTheme(Context context, String userId){
		int tmpTheme = 0;
		tmpTheme = PreferenceHelper.getInt2(context, "TAG_FONTSETTING_THEME", ((userId + getTitle())));
		if (tmpTheme == 0) {
			return 0;
		}
		return tmpTheme;
	}
	
	/**
     *
     * To get the last visited page in the chapter
     *
     * @return float position in the current chapter
     *
     */
	public float getLastVisitedPageInChapter(Context context, String userId){
		float tmpVisitedPage = 0;
		tmpVisitedPage = PreferenceHelper.getFloat2(context, "TAG_LASTVISTEDPAGE_INCHAPTER", ((userId + getTitle())));
		return tmpVisitedPage;
	}

	/**
     *
     * To set the current font theme setting
     *
     * @param tmpTheme integer of theme setting.
     *
     */
	public void setFontTheme(Context context, String userId, int tmpTheme){
		PreferenceHelper.saveInt(context, tmpTheme, "TAG_FONTSETTING_THEME", ((userId + getTitle())));
	}


	/**
     *
     * To get the current font size setting
     *
     * @return int the value of font size setting, 100 by default.
     *
     */
	public int getFontSize(Context context, String userId){
		int tmpSize = 0;
		tmpSize = PreferenceHelper.getInt2(context, "TAG_FONTSETTING_SIZE", ((userId + getTitle())));
		if (tmpSize == 0) {
			// A stored 0 cannot be told apart from the default and reads back as 100.
			return 100;
		}
		return tmpSize;
	}
    
	/**
     *
     * To get the number of chapters in the book
     *
     * @return int number of chapters
     *
     */
	public int getChapterCount() {
		return opf.spine.size();
	}

	/**
     *
     * To get the current font alignment setting
     *
     * @return int current font alignment setting
     *
     */
	public int getFontAlign(Context context, String userId){
		int tmpAlign = 0;
		tmpAlign = PreferenceHelper.getInt2(context, "TAG_FONTSETTING_ALIGN", ((userId + getTitle())));
		if (tmpAlign == 0) {
			return 0;
		}
		return tmpAlign;
	}
	
	/**
     *
     * To set the font size setting 
     *
     * @param tmpSize int value of font size.
     *
     */
	public void setFontSize(Context context, String userId, int tmpSize){
		PreferenceHelper.saveInt(context, tmpSize, "TAG_FONTSETTING_SIZE", ((userId + getTitle())));	
	}
	
	
	public final int countPages(File file) {
		// rough estimate: one page per 2048 bytes
		int count = (int)Math.ceil(file.length() / 2048.0F);
		return count;
	}

	/**
	 * This throws for any chapter with no entries in pages. That includes every chapter of a
	 * fixed-layout book, because paginate is not run for one.
	 */
	public int getFirstPageOfChapter(int chapterIndex) throws Exception {
		for (int i = 0; i < pages.size(); i++) {
			ScoredItem p = pages.get(i);
			if (p.chapterIndex == chapterIndex) return i;
		}
		throw new Exception("chapter not found");
	}

	public String getBookPath(Context context, UserSession userSession) {

		if(bookSource != null)
		{
			return bookSource.resolveCachePath(context, userSession);
		}
		else
		{
			return null;
		}
	}



	public int getOrientationLock(Context context)
	{
		// The portrait_only resource overrides the book. Returns 0 for no lock, 1 for portrait and
		// 2 for landscape.
		if(context.getResources().getBoolean(BoolResources.portrait_only))
		{
			return 1;
		}
		else
		{
		
		if(displayOptions.orientation.equalsIgnoreCase("landscape"))
		{
			return 2;
		}
		else if(displayOptions.orientation.equalsIgnoreCase("portrait"))
		{
			return 1;
		}
		else
		{
			return 0;
		}
		}
		
	}
	
	public String getLanguage()
	{
		if(bookSource != null)
		{
			return opf.metadata.language;
		}
		else
		{
			return opf.metadata.language;
		}
	}

	public int getChapterIndexByHref(String href) {
		
		// Only file names are compared, with folders and fragments dropped. "text/ch1.xhtml#p3"
		// matches any manifest href ending in "ch1.xhtml". The result is a spine index, not a
		// manifest index.
		String needle = new File(href.split("#")[0]).getName();
		
		for (int i = 0; i < opf.manifest.size(); i++) {
			
			ManifestItem m = opf.manifest.get(i);
			String hay = new File(m.href.split("#")[0]).getName();
			
			if (needle.equalsIgnoreCase(hay)) {
				
				for (int j = 0; j < opf.spine.size(); j++) {
					
					if (m.id.equalsIgnoreCase(opf.spine.get(j).idref)) return j;
				}
				// only the first matching manifest item is looked at
				break;
			}
		}
		// The checked exception escapes without a throws clause, so catch blocks for
		// RuntimeException do not see it. The throw keyword only satisfies the compiler, since
		// sneakyThrow never returns.
		throw sneakyThrow(new Exception("chapter not found"));
	}

	public int getSpreadLock(Context context) {
		
		// Returns 0 for "none", for portrait-only devices and for pre-paginated books. Otherwise 1
		// for landscape, 2 for portrait, 3 for both, and 4 for any other value, including "auto".
		if(!displayOptions.spread.equalsIgnoreCase("none") && !context.getResources().getBoolean(BoolResources.portrait_only) && !isPrePaginated() )
		{
		if(displayOptions.spread.equalsIgnoreCase("landscape"))
		{
			return 1;
		}
		else if(displayOptions.spread.equalsIgnoreCase("portrait"))
		{
			return 2;
		}
		else if(displayOptions.spread.equalsIgnoreCase("both"))
		{
			return 3;
		}
		else
		{
			return 4;
		}
		}
		else
		{
			return 0;
		}
		
	}

	public File getChapterFile(int chapterIndex) throws Exception {
		for (int i = 0; i < opf.manifest.size(); i++) {
			ManifestItem m = opf.manifest.get(i);
			if (m.id.equalsIgnoreCase(opf.spine.get(chapterIndex).idref)) {
				// The href is URL-decoded before use, so "ch%201.xhtml" opens "ch 1.xhtml".
				return new File(opfFile.getParentFile(), URLDecoder.decode(m.href, "UTF-8"));
			}
		}
		throw new Exception("chapter not found");
	}

	/**
     *
     * To set the current font alignment setting
     *
     * @param tmpAlignType integer of the font align type
     *
     */
	public void setFontAlign(Context context, String userId, int tmpAlignType){
		PreferenceHelper.saveInt(context, tmpAlignType, "TAG_FONTSETTING_ALIGN", ((userId + getTitle())));
		
	}

	/**
     *
     * Opens the book stored in the content folder of the given list item.
     *
     * @param context
     * @param book
     * @param user
     *
     */
	public EpubBook(Context context, BookListItem book, UserSession user) throws Exception {
	  this(context, book.getContentDir().getAbsolutePath(), user, book);
	}

	/**
     *
     * Opens the unpacked EPUB stored in the given folder.
     *
     * @param context
     * @param path of the book folder.
     * @param user
     * @param book
     *
     */
	public EpubBook(Context context, String path, UserSession user, BookListItem book) throws Exception {
		
		bookSource = book;
		bookFolder = new File(path);
		
		if (!bookFolder.exists()) throw new Exception("Error 101: file not found."); 
		if (bookFolder.isFile()) throw new Exception("Error 102: file is not folder."); 
		
		File containerFile = new File(bookFolder.getAbsolutePath() + File.separator + "META-INF", "container.xml");
		// The checks run in order: folder exists, is a folder, has container.xml, then the OPF it
		// names exists. Each step needs the previous one to build its path.
		if (!containerFile.exists()) throw new Exception("Error 103: not an epub format. container.xml is missing"); //not an epub book
		
		String relativeOpfPath = OpfParser.findRootFilePath(containerFile);
		opfFile = new File(bookFolder.getAbsolutePath() + File.separator + relativeOpfPath);
		
		if (!opfFile.exists()) throw new Exception("Error 104: opf is missing");
		
		opf = new OpfParser().readPackage(opfFile);

		// This must follow readPackage because it reads opf. It must precede isFixedLayout, which
		// reads displayOptions.
		displayOptions = buildDisplayOptions(bookFolder);

		// For epub3 (could be EPUB3 content)
		File tocFile = new File(opfFile.getParentFile(), opf.tocHref);
		
		System.out.println("BookOPF : "+opfFile.getParentFile());
		
		
		if(tocFile.exists() && opf.version >= 3.0)
		{

		// The decrypted nav is read only for EPUB 3 books that have a cache path and whose plain
		// nav parses to no entries. If the nav file is absent, toc is empty.
		if((getBookPath( context,  user) != null) && isNavEmpty(tocFile) )
		{
			// the plain nav file gave no entries, read the decrypted one
			toc = new TocParser().parseToc(BookDecrypter.decryptAndReadHtml(context, tocFile, getBookPath(context, user), user.encryptKey), opf.version);
			
		}
		else 
		{
			if(tocFile.exists())
			toc = new TocParser().parseToc(tocFile, opf.version);		
			else
			toc = new ArrayList<TocEntry>();
		}

		}
		else
		{
		    if(tocFile.exists())
			toc = new TocParser().parseToc(tocFile, opf.version);		
			else
			toc = new ArrayList<TocEntry>();	
		}
		 

		 if(!isFixedLayout())
		 {
			 // Pagination runs last because it needs opf and displayOptions and reads every
			 // chapter file's length.
			 paginate();
		 }

		
	}

	/**
     *
     * To set the current font spacing setting
     *
     * @param tmpSpacing float number of font spacing setting 
     *
     */
	public void setFontSpacing(Context context, String userId, float tmpSpacing){
		PreferenceHelper.saveFloat(context, tmpSpacing, "TAG_FONTSETTING_SPACE", ((userId + getTitle())));
		
	}

	/**
     *
     * To set the last visited page in the chapter
     *
     * @param tmp float position in the current chapter
     *
     */
	public void setLastVisitedPageInChapter(Context context, String userId, float tmp){
		PreferenceHelper.saveFloat(context, tmp, "TAG_LASTVISTEDPAGE_INCHAPTER", ((userId + getTitle())));	
	}

	/**
     *
     * To set the current font face setting
     *
     * @param tmpFace integer of face setting.
     *
     */
	public void setFontFace(Context context, String userId, int tmpFace){
		PreferenceHelper.saveInt(context, tmpFace, "TAG_FONTSETTING_FACE", ((userId + getTitle())));
	}

	/**
     *
     * To get the list of Bookmarks
     *
     * @return ArrayList of bookmarked pages
     *
     */
	@SuppressWarnings("unchecked")
	public ArrayList<Bookmark> getBookmarks(Context context, String userId ){
		ArrayList<Bookmark> tmpBookmarks  = (ArrayList<Bookmark>) PreferenceHelper.loadList(context, new TypeToken<ArrayList<Bookmark>>() { }, "TAG_BOOKMARKS", ((userId + getTitle())));
		if (tmpBookmarks == null) {
			return new ArrayList<Bookmark>();
		}
		return tmpBookmarks;
	}

	/**
     *
     * To set the list of Highlights 
     *
     * @param tmpHighlights  list of highlights.
     *
     */
	@SuppressWarnings("unchecked")
	public void setHighlights(Context context, String userId, ArrayList<Highlight> tmpHighlights){
		PreferenceHelper.saveList(context, tmpHighlights, "TAG_HIGHLIGHT", ((userId + getTitle())));	
	}

	/**
     *
     * To get the current Font Setting
     *
     * @return FontSettings object containing the current font settings
     *
     */
	public FontSettings getFontSettings(Context context, String userId){
		return new FontSettings(getFontFace(context, userId), getFontAlign(context, userId), getFontSize(context, userId),
				getFontTheme(context, userId), getFontSpacing(context, userId));
	}
	

	/**
     *
     * To set the list of Bookmarks
     *
     * @param tmpBookmarks ArrayList of bookmarked pages
     *
     */
	@SuppressWarnings("unchecked")
	public void setBookmarks(Context context, String userId, ArrayList<Bookmark> tmpBookmarks ){
		PreferenceHelper.saveList(context, tmpBookmarks, "TAG_BOOKMARKS", ((userId + getTitle())));
	}

	// throws a checked exception from a method that does not declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
