/*
 * Runs a task once, after a delay that later calls can move, and hands the run to an executor.
 * postDelayed records a deadline on a started Stopwatch. It schedules a new ScheduledTask only
 * when nothing is scheduled or the new deadline is earlier. A later deadline reuses the existing
 * future. When that future fires, ScheduledTask passes control to the executor. ExecutorTask then
 * compares the shared pending flag and deadline against the clock. It drops the run, reschedules
 * for the time left, or runs the task.
 */
package unnamed;

import com.google.common.base.Stopwatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedRunner {
    public final Runnable task;
    public final Executor executor;
    public final ScheduledExecutorService scheduler;
    public final Stopwatch clock;

    public boolean pending;
    public ScheduledFuture<?> scheduledFuture;
    public long deadlineNanos;

    public DelayedRunner(
            Runnable task,
            Executor executor,
            ScheduledExecutorService scheduler,
            Stopwatch stopwatch) {
        this.task = task;
        this.executor = executor;
        this.scheduler = scheduler;
        this.clock = stopwatch;
        // now() is measured from this start, so deadlines are offsets from construction rather
        // than wall-clock times.
        stopwatch.start();
    }

    public void postDelayed(long delay, TimeUnit unit) {
        long delayNanos = unit.toNanos(delay);
        long newDeadlineNanos = now() + delayNanos;
        pending = true;
        // Comparing by subtraction orders deadlines as a difference. Example: with a 5 s deadline
        // pending, a 2 s request gives a negative difference, so the old future is cancelled and a
        // 2 s one scheduled. An 8 s request keeps the 5 s future, which reschedules itself at
        // firing.
        if (newDeadlineNanos - deadlineNanos < 0 || scheduledFuture == null) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(false);
            }
            scheduledFuture = scheduler.schedule(
                        new ScheduledTask(), delayNanos, TimeUnit.NANOSECONDS);
        }
        // Always updated, so the last call decides the deadline, even when it is later than the
        // one scheduled.
        deadlineNanos = newDeadlineNanos;
    }

    /**
     * Marks the task as not pending and, if asked, cancels the scheduled run.
     */
    public void reset(boolean canInterruptIfRunning) {
        // Clearing pending is enough to stop a run: an ExecutorTask that fires afterwards only
        // clears the future.
        pending = false;
        if (canInterruptIfRunning && scheduledFuture != null) {
            scheduledFuture.cancel(false);
            scheduledFuture = null;
        }
    }

    public final long now() {
        return clock.elapsed(TimeUnit.NANOSECONDS);
    }

    public final class ScheduledTask implements Runnable {
        @Override
        public void run() {
            // Only hops threads, so the task itself runs on the executor and not on the scheduler
            // thread.
            executor.execute(new ExecutorTask());
        }
    }

    public final class ExecutorTask implements Runnable {
        @Override
        public void run() {
            long now = now();
            if (!pending) {
                scheduledFuture = null;
            } else if (deadlineNanos - now > 0) {
                // Re-schedule the delay with remaining time
                scheduledFuture = scheduler.schedule(
                                    new ScheduledTask(), deadlineNanos - now, TimeUnit.NANOSECONDS);
            } else {
                // Cleared before task.run(), so the task can call postDelayed to arm itself again.
                pending = false;
                scheduledFuture = null;
                task.run();
            }
        }
    }

}
