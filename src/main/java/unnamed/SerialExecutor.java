package unnamed;

import com.google.common.base.Preconditions;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Executor that runs tasks on the calling thread, one at a time; tasks submitted while
 * another task is running are queued and run afterwards.
 */
public class SerialExecutor implements Executor {
  public static final Logger LOGGER = Logger.getLogger(SerialExecutor.class.getName());
  public boolean running; // Task instances should execute sequentially - without interleaving.
  public ArrayDeque<Runnable> tasks;


  @Override
  public void execute(Runnable runnable) {
    Preconditions.checkNotNull(runnable, "'task' must not be null.");
    boolean schedule;
    if (!running) {
      running = true;
      schedule = false;
    } else {
      schedule = true;
    }
    if (!schedule) {
      // Nothing is running, so run the task immediately, then run anything that was
      // enqueued while it ran.
      try {
        runnable.run();
      } catch (Throwable thrown) {
        LOGGER.log(Level.SEVERE, "Exception while executing runnable " + runnable, thrown);
      } finally {
        if (tasks != null) {
            drainQueue();
        }
        running = false;
      }
    } else {
      enqueue(runnable);
    }
  }

  public final void enqueue(Runnable runnable) {
    if (tasks == null) {
      tasks = new ArrayDeque<>(4);
    }
    tasks.add(runnable);
  }


  public final void drainQueue() {
    for (Runnable nextTask = tasks.poll(); nextTask != null; nextTask = tasks.poll()) {
      try {
        nextTask.run();
      } catch (Throwable e) {
        LOGGER.log(
            Level.SEVERE, "Exception while executing runnable " + nextTask, e);
      }
    }
  }
}
