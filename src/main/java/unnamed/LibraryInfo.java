/*
 * A plain mutable holder for three strings, all set by the constructor and reassignable
 * afterwards.
 */
package unnamed;

/**
 * An e-library the account belongs to, from the "lib" list of the login reply.
 */
public class LibraryInfo {
    public String libId;
    public String name;
    public String url;

    public LibraryInfo(String libId, String name, String url) {
        this.libId = libId;
        this.name = name;
        this.url = url;
    }
}
