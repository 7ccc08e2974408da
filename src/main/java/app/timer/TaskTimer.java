package app.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * java.util.Timer の再利用可能なラッパー.
 * A timer that can be used again after cancel(): each cancel drops the current java.util.Timer
 * (which cannot be reused) and the next schedule starts a new one. isActive() tells whether a
 * scheduled task has neither run nor been cancelled.
 */
public class TaskTimer {
    private Timer timer;
    private int pending;
    private int generation;

    public synchronized void schedule(final TimerTask task, long delay) {
        if (timer == null) {
            // Daemon thread, so a pending task does not keep the process alive.
            timer = new Timer(true);
        }
        // Snapshot of generation; cancel() increments it, so this task can tell that it was
        // cancelled.
        final int scheduledIn = generation;
        pending++;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (TaskTimer.this) {
                    // A task cancelled while it was waiting for the lock does not run.
                    if (scheduledIn != generation) {
                        return;
                    }
                    pending--;
                }
                // Runs outside the lock, so a long task does not block schedule, cancel or
                // isActive.
                task.run();
            }
        }, delay);
    }

    /**
     * Restarts the timeout: pending tasks are cancelled and the given one is scheduled.
     */
    public synchronized void startTimeout(TimerTask task, long delay) {
        cancel();
        schedule(task, delay);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Also stops tasks that have already started but are still waiting for the lock.
        generation++;
        pending = 0;
    }

    public void clear() {
        cancel();
    }

    public void release() {
        cancel();
    }

    public synchronized boolean isActive() {
        return pending > 0;
    }
}
