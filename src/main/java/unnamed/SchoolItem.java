/*
 * Gson model of one school. The display name sits nested under "details", and toString returns it,
 * which is the text list widgets show for each item.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A school from the schools API: its id and details; the picker shows its name.
 */
public class SchoolItem {

    @SerializedName("id")
    public int id;

    @SerializedName("details")
    public Details details;

    public int getId() {
        return id;
    }

    public Details getDetails() {
        return details;
    }

    @Override
    public String toString() {
        // Reads through details, so it relies on the reply having included that object.
        return details.getName();
    }

    public static class Details {
        @SerializedName("name")
        public String name;

        public String getName() {
            return name;
        }
    }
}
