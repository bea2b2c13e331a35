/*
 * Names layout resource ids for the app's activities, fragments, list rows and spinner items,
 * covering the login, registration, creator, library, reader and player screens. Each field is
 * only an id, which setContentView or LayoutInflater.inflate turns into views.
 */
package unnamed;

/**
 * Holds the layouts that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class LayoutRes {
  public static final int activity_create_book = R.layout.activity_create_book;
  public static final int activity_login = R.layout.activity_login;
  public static final int activity_novel = R.layout.activity_novel;
  public static final int activity_novel_list = R.layout.activity_novel_list;
  public static final int activity_recording = R.layout.activity_recording;
  public static final int activity_recording_list = R.layout.activity_recording_list;
  public static final int activity_registration = R.layout.activity_registration;
  public static final int activity_sophia = R.layout.activity_sophia;
  public static final int activity_subscription_timer = R.layout.activity_subscription_timer;
  public static final int activity_test_web_view = R.layout.activity_test_web_view;
  public static final int audiobook_player = R.layout.audiobook_player;
  public static final int beacon_activity = R.layout.beacon_activity;
  public static final int book_list_data = R.layout.book_list_data;
  public static final int booklist_activity = R.layout.booklist_activity;
  public static final int booklist_info_activity = R.layout.booklist_info_activity;
  public static final int booklist_p2p_send_activity = R.layout.booklist_p2p_send_activity;
  public static final int booklist_review = R.layout.booklist_review;
  public static final int custom_row = R.layout.custom_row;
  public static final int login_account_item = R.layout.login_account_item;
  public static final int login_newuser = R.layout.login_newuser;
  public static final int password_recovery = R.layout.password_recovery;
  public static final int reader_activity = R.layout.reader_activity;
  public static final int reader_fragment_note = R.layout.reader_fragment_note;
  public static final int reader_fragment_toc = R.layout.reader_fragment_toc;
  /**
   * reader_fragment_toc and reader_fragment_toc_fragment are two separate layouts. The row view
   * ids in Ids share the second one's name as their prefix.
   */
  public static final int reader_fragment_toc_fragment = R.layout.reader_fragment_toc_fragment;
  public static final int reader_highlight_menu = R.layout.reader_highlight_menu;
  /**
   * The PDF reader has two layouts here, and LayoutResources adds a third, reader_pdf_activity.
   * Each is a separate layout file.
   */
  public static final int reader_pdf_activity_encrypt = R.layout.reader_pdf_activity_encrypt;
  public static final int reader_pdf_activity_new = R.layout.reader_pdf_activity_new;
  public static final int scanner_activity = R.layout.scanner_activity;
  public static final int school_fragment = R.layout.school_fragment;
  public static final int spinner_item = R.layout.spinner_item;
  public static final int spinner_item_multiline = R.layout.spinner_item_multiline;
}
