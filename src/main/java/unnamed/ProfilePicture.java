/*
 * Gson model of a member's photo reply. ppicture holds the JSON "photo" field, which
 * ProfileFragment downloads as a URL, and status and error carry the outcome of the call. The
 * getters and setters do no checks, so any field missing from the JSON stays null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A member's profile photo as the user and photo-upload endpoints send it, stored in
 * profile_picture_table under the member id.
 */
public class ProfilePicture {
    @SerializedName("photo")
    private String ppicture;
    @SerializedName("status")
    private String status;
    @SerializedName("error")
    private String error;
    @SerializedName("id")
    private int id;

    public String getPpicture() {
        return ppicture;
    }

    public void setPpicture(String ppicture) {
        this.ppicture = ppicture;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ProfilePicture{photo=" + ppicture + ", status=" + status + ", error=" + error + ", id=" + id + "}";
    }
}
