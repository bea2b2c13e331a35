// Stand-in: the options value of a z02 message; no piece reads a field of it.
package unnamed;

public class q02 {
}
