/*
 * Names three more layout ids, one each for an audiobook screen, a PDF reader activity and a
 * popover activity.
 */
package unnamed;

/**
 * Holds the layouts that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class LayoutResources {
  public static final int audiobook_maintest = R.layout.audiobook_maintest;
  public static final int reader_pdf_activity = R.layout.reader_pdf_activity;
  public static final int reader_popover_activity = R.layout.reader_popover_activity;
}
