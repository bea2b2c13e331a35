/*
 * Text helpers; normalize rebuilds the string word by word into title case, with case mapping that
 * does not depend on locale.
 */
package unnamed;

import java.util.Locale;

public class StringUtil {

    /**
     * Trims the text, joins its words with single spaces and writes each word with a capital
     * first letter, e.g. "  KUALA   lumpur " gives "Kuala Lumpur".
     */
    public static String normalize(String text) {
        StringBuilder result = new StringBuilder();
        // Splits the trimmed text on runs of whitespace. A blank input splits into one empty word,
        // which is skipped below, so it returns "".
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (result.length() > 0) {
                result.append(' ');
            }
            // Locale.ROOT gives the same result under every device locale, for example no dotless
            // i under a Turkish locale.
            result.append(word.substring(0, 1).toUpperCase(Locale.ROOT))
                    .append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return result.toString();
    }
}
