/*
 * Static wrappers that pass a Job and an optional CancellationException straight to
 * CancellationDefaults, adding no logic of their own, so Java callers reach the same cancellation
 * code.
 */
package coroutines.util;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.Job;

public final class CancellationKt {

    public static final void cancelJob(@NotNull Job $this$cancelJob, @Nullable CancellationException cause) {
        CancellationDefaults.cancelJob($this$cancelJob, cause);
    }

    public static void cancelJobDefault(Job daoException, CancellationException cancellationException, int i, Object obj) {
        CancellationDefaults.cancelJobDefault(daoException, cancellationException, i, obj);
    }
}
