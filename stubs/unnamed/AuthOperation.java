// Stand-in: the auth operation an AuthResultCallback answers for; it calls nothing of it.
package unnamed;

public interface AuthOperation {
}
