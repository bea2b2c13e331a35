package unnamed;

public class StatusHolder {
    @JsonKey("status") public String status;
    /** Returns the status parameter */
    public String getStatus() {return status;}
}
