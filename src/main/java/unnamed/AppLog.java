/*
 * Routes log lines to the Android log when their severity passes the shared logLevel threshold,
 * and builds messages that carry a throwable. The two-argument warn and error overloads pass
 * through formatMessage, which calls getStackTrace. getStackTrace walks the cause chain via
 * hasUnknownHostCause, then returns a short network note, the bare message, or the full trace
 * depending on showStackTrace.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

import org.checkerframework.dataflow.qual.Pure;

public final class AppLog {
  /**
   * Threshold shared by all calls: 0 lets debug and above through, 1 info and above, 2 warn and
   * error, 3 error only, and any value above 3 suppresses all four.
   */
  public static int logLevel = 0;

  /**
   * When false, getStackTrace returns only the throwable's message, which may be null.
   */
  public static boolean showStackTrace = true;

  @Pure
  public static void debug(String tag, String msg) {
    if (AppLog.logLevel == 0) {
      Log.d(tag, msg);
    }
  }

  @Pure
  public static void info(String tag, String msg) {
    if (AppLog.logLevel <= 1) {
      Log.i(tag, msg);
    }
  }

  @Pure
  public static void warn(String tag, String msg) {
    if (AppLog.logLevel <= 2) {
      Log.w(tag, msg);
    }
  }

  @Pure
  public static void warn(String tag, String message, Throwable error) {
    AppLog.warn(tag, AppLog.formatMessage(message, error));
  }

  @Pure
  public static void error(String tag, String msg) {
    if (AppLog.logLevel <= 3) {
      Log.e(tag, msg);
    }
  }



  @Pure
  public static void error(String tag, String message, Throwable error) {
    AppLog.error(tag, AppLog.formatMessage(message, error));
  }

  @Pure
  public static String getStackTrace(Throwable error) {
    if (error == null) {
      return null;
    }
    // Checked before showStackTrace, so any UnknownHostException anywhere in the cause chain
    // collapses to this one line.
    if (AppLog.hasUnknownHostCause(error)) {
      return "UnknownHostException (no network)";
    }
    if (!AppLog.showStackTrace) {
      return error.getMessage();
    }
    String stackTrace = Log.getStackTraceString(error).trim();
    stackTrace = stackTrace.replace("\t", "    ");
    return stackTrace;
  }

  @Pure
  public static boolean hasUnknownHostCause(Throwable error) {
    while (error != null) {
      if (error instanceof UnknownHostException) {
        return true;
      }
      error = error.getCause();
    }
    return false;
  }

  @Pure
  public static String formatMessage(String msg, Throwable error) {
    String stackTrace = AppLog.getStackTrace(error);
    // isEmpty also catches a null trace (null error or null message), leaving msg unchanged.
    if (!TextUtils.isEmpty(stackTrace)) {
      // Each trace line gets a two-space indent: msg "m" with trace "a\nb" becomes "m\n  a\n
      // b\n".
      String indented = stackTrace.replace("\n", "\n  ");
      // Capacity 4 covers the three-character "\n  " separator plus the trailing newline;
      // String.valueOf writes a null msg as "null".
      msg =
              new StringBuilder(4 + String.valueOf(msg).length() + String.valueOf(indented).length())
                      .append(String.valueOf(msg))
                      .append("\n  ")
                      .append(String.valueOf(indented))
                      .append('\n')
                      .toString();
    }
    return msg;
  }
}
