/*
 * Gson binding for the chapter-list response: the JSON sections array is read into a list of
 * Sections, which getSections returns as it is.
 */
package unnamed;

import com.bramelia.android.audio.Model.Sections;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An audio book's chapter list: {"sections": [{"title", "heading_level", "audio_file"}, ...]}.
 */
public class SectionsResponse {

    @SerializedName("sections")
    public List<Sections> sections;

    public List<Sections> getSections() {
        return sections;
    }
}
