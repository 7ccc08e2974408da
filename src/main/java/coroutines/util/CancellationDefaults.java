package coroutines.util;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/**
 * Cancels a coroutine job, with the cause left out as Kotlin's default argument.
 */
public final class CancellationDefaults {

    /**
     * A null cause lets the job make its own CancellationException.
     */
    public static void cancelJob(Job job, CancellationException cause) {
        job.cancel(cause);
    }

    /**
     * Bit 0 of mask set means the cause was not given, so it is taken as null; obj is unused.
     */
    public static void cancelJobDefault(Job job, CancellationException cause, int mask, Object obj) {
        // With mask 1, any cause passed in is dropped. With mask 0, the cause is kept.
        if ((mask & 1) != 0) {
            cause = null;
        }
        cancelJob(job, cause);
    }
}
