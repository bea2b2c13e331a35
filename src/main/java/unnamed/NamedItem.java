package unnamed;

import com.google.gson.annotations.SerializedName;

public class NamedItem {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        String title;
        // Names with a "PPD " or "PPW " prefix are shown without it, normalized.
        if (name.startsWith("PPD ") || name.startsWith("PPW ")) {
            // Both prefixes are four characters long, so substring(4) drops exactly the prefix.
            // name must not be null.
            title = StringUtil.normalize(name.substring(4));
        } else {
            title = name;
        }
        return title;
    }
}
