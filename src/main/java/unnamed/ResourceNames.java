/*
 * Turns view and resource ids into resource entry names for display, returning fixed markers
 * instead of throwing, and can shorten a name toward a maximum length.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import androidx.constraintlayout.motion.widget.MotionLayout;

import java.nio.CharBuffer;

public class ResourceNames {

    /** Return resource entry name of view */
    public static String getResourceName(View view) {
        // Any lookup failure, such as a view with no id, yields UNKNOWN.
        try {
            return view.getContext().getResources()
                    .getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    public static String getResourceName(Context context, int resourceId) {
        try {
            if (resourceId != -1) {
                return context.getResources()
                        .getResourceEntryName(resourceId);
            } else
                return "UNKNOWN";
        } catch (Exception e) {
            // A failed lookup returns a question mark plus the number, for example ?42.
            return "?" + resourceId;
        }
    }

    public static String getResourceName(MotionLayout view, int resourceId) {
        return getAbbreviatedResourceName(view, resourceId, -1);
    }

    public static String getAbbreviatedResourceName(MotionLayout view,
            int resourceId, int maxLength) {
        if (resourceId == -1)
            return "UNDEFINED";

        String shorter = view.getContext().getResources()
                .getResourceEntryName(resourceId);

        // maxLength -1 keeps the full name. Otherwise vowels are dropped first, so button_start
        // becomes bttn_strt.
        if (maxLength != -1) {
            // Strip vowels that follow another character if the name is longer than maxLength
            if (shorter.length() > maxLength) {
                shorter = shorter.replaceAll("([^_])[aeiou]+", "$1");
            }
            // If still larger than maxlength, remove some characters from each word
            if (shorter.length() > maxLength) {
                String replacement;

                // Count characters that can be replaced
                int possibleReplacePositions = shorter.replaceAll("[^_]", "").length();

                if (possibleReplacePositions > 0) {
                    int fillCount = (shorter.length() - maxLength) / possibleReplacePositions;
                    // fillCount NUL characters turned into dots form a regex that deletes
                    // fillCount characters before each underscore. For example, bttn_strt with
                    // maxLength 6 gives fillCount 3 and b_strt.
                    replacement = CharBuffer.allocate(fillCount).toString()
                            .replace('\0', '.') + "_";
                    shorter = shorter.replaceAll(replacement, "_");
                }
            }
        }
        return shorter;
    }
}
