package unnamed;

import com.google.android.exoplayer2.util.Util;
import java.util.regex.Pattern;

/**
 * Utility class for parsing WebVTT data.
 */
public final class WebvttParserUtil {
    static {
        Pattern.compile("^NOTE([ \t].*)?$");
    }

    public static boolean isHeaderLine(ByteReader2 webvttData) {
        String line = webvttData.readLine();
        return line != null && line.startsWith("");
    }

    /**
     * Checks the header line, restoring the read position and throwing a ParserException
     * if it does not match.
     */
    public static void parseWebvttHeader(ByteReader2 webvttData) {
        int previousPosition = webvttData.getPosition();
        if (!isHeaderLine(webvttData)) {
            webvttData.setPosition(previousPosition);
            throw sneakyThrow(new ParserException("Expected WEBVTT. Got " + webvttData.readLine()));
        }
    }

    /** Parses a percentage string */
    public static float parsePercentage(String s) {
        if (!s.endsWith("%")) {
            throw new NumberFormatException("Percentages must end with %");
        }
        return Float.parseFloat(s.substring(0, s.length() - 1)) / 100f;
    }

    /** Parses a WebVTT timestamp into microseconds. */
    public static long parseTimestamp(String timestamp) {
        long value = 0;
        String[] parts = Util.splitAtFirst(timestamp, "\\.");
        String[] subparts = Util.split(parts[0], ":");
        for (String subpart : subparts) {
            value = (value * 60) + Long.parseLong(subpart);
        }
        value *= 1000; // Convert from seconds to milliseconds.
        if (parts.length == 2) {
            value += Long.parseLong(parts[1]);
        }
        return value * 1000;
    }

    /** Throws the given exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
