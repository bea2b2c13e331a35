/*
 * Gson-bound holder for a JSON "status" string, read through getStatus.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class StatusHolder {
    @SerializedName("status") public String status;
    /** Returns the status parameter */
    public String getStatus() {return status;}
}
