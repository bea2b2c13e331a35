/*
 * One getter and setter pair per sign-up field. The interface sets no validation or defaults, so
 * what a getter returns before its step has run depends on the implementing host.
 */
package unnamed;

/**
 * The registration host: the steps hand it what the user entered, and the last step reads it all
 * back for the sign-up request.
 */
public interface RegistrationDataHolder {
    String getUsername();

    void setUsername(String username);

    String getEmail();

    void setEmail(String email);

    String getPassword();

    void setPassword(String password);

    String getFullName();

    void setFullName(String fullName);

    String getIcNo();

    void setIcNo(String icNo);

    String getState();

    void setState(String state);

    String getCity();

    void setCity(String city);

    String getSchool();

    void setSchool(String school);

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);
}
