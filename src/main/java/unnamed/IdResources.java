/*
 * Names view ids for several screens, mostly the PDF reader's bars, seekbar and loading views,
 * along with ids for book details and a popup. Each field is only an id, and findViewById returns
 * null when the current layout lacks that view.
 */
package unnamed;

/**
 * Holds the views and menu items that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class IdResources {
  public static final int app_bar = R.id.app_bar;
  public static final int audiobook_cover = R.id.audiobook_cover;
  public static final int authorText = R.id.authorText;
  public static final int btShowmore = R.id.btShowmore;
  public static final int chap_toolbar = R.id.chap_toolbar;
  public static final int collapsingToolbar = R.id.collapsingToolbar;
  public static final int customRecyclerView = R.id.customRecyclerView;
  public static final int pullToRefresh = R.id.pullToRefresh;
  /**
   * The bottom bar and its layout are two different ids, so a caller must look up the one it
   * means.
   */
  public static final int reader_pdf_bottomBar = R.id.reader_pdf_bottomBar;
  public static final int reader_pdf_bottomBarLayout = R.id.reader_pdf_bottomBarLayout;
  public static final int reader_pdf_imageButton_toc = R.id.reader_pdf_imageButton_toc;
  public static final int reader_pdf_imageview_loadingCover = R.id.reader_pdf_imageview_loadingCover;
  public static final int reader_pdf_layout_loading = R.id.reader_pdf_layout_loading;
  public static final int reader_pdf_progressbar_loading = R.id.reader_pdf_progressbar_loading;
  public static final int reader_pdf_seekbar = R.id.reader_pdf_seekbar;
  public static final int reader_pdf_textView_seekbar = R.id.reader_pdf_textView_seekbar;
  public static final int reader_pdf_toolbar = R.id.reader_pdf_toolbar;
  public static final int reader_pdf_topBar = R.id.reader_pdf_topBar;
  public static final int reader_popup_progressbar = R.id.reader_popup_progressbar;
  public static final int reader_popup_webview = R.id.reader_popup_webview;
  public static final int synopsisText = R.id.synopsisText;
}
