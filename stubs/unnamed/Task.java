// Stand-in: the element type of TaskQueue (library unknown); nothing calls a member of it.
package unnamed;

public interface Task {
}
