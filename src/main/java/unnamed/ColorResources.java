/*
 * Names just the notification colour resource id.
 */
package unnamed;

/**
 * Holds the colours that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class ColorResources {
  public static final int notification = R.color.notification;
}
