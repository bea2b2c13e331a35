// Stand-in: what EmptyFactory is (library unknown); it declares nothing.
package unnamed;

public interface ComponentFactory {
}
