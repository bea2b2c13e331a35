/*
 * Declares a queue of Task values with bulk add, take and clear.
 */
package unnamed;

public interface TaskQueue {

    void add(Task task);

    void addAll(Task[] tasks);

    int size();

    Task take();

    void clear();

}
