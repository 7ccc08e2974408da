/*
 * Supplies the thread pool and task helpers the font loader uses. createThreadPool builds an
 * executor of at most one thread, whose threads come from PriorityThreadFactory. execute runs a
 * Callable on an executor and posts its result to a Handler through CallbackRunnable. await
 * submits a Callable and blocks for its result up to a timeout.
 */
package font.loader;

import android.os.Handler;
import android.os.Process;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskUtils {

    /**
     * Every thread it makes gets the same name and priority.
     */
    public static class PriorityThreadFactory implements ThreadFactory {

        public static class PriorityThread extends Thread {

            public final int priority;

            public PriorityThread(Runnable r, String name, int priority) {
                super(r, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // Priority is set inside run because Process.setThreadPriority applies to the
                // calling thread, which is only this thread once it is running.
                Process.setThreadPriority(this.priority);
                super.run();
            }
        }

        public String name;

        public int priority;

        public PriorityThreadFactory(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, this.name, this.priority);
        }
    }

    public static ThreadPoolExecutor createThreadPool(String name, int priority, int keepAliveTime) {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(name, priority);
        // Core size 0 with a maximum of 1 and an unbounded queue means tasks run one at a time in
        // submission order. The idle thread exits after keepAliveTime milliseconds, which is 10000
        // for FontProvider.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        // allowCoreThreadTimeOut(true) throws IllegalArgumentException unless keepAliveTime is
        // positive, so callers must pass a value above 0.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static class CallbackRunnable<T> implements Runnable {
        public Callable<T> callable;
        public Consumer<T> callback;
        public Handler handler;

        public CallbackRunnable(Handler handler, Callable<T> callable, Consumer<T> callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            T result = null;
            // Exceptions from the callable are swallowed and null is delivered instead, so the
            // callback still runs on failure. An Error is not caught, and in that case nothing is
            // posted.
            try {
                result = callable.call();
            } catch (Exception e) {
                // ignored
            }
            final T r = result;
            final Consumer<T> consumer = callback;
            // The consumer runs on the handler's thread, not on the worker thread that produced
            // the result.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    consumer.accept(r);
                }
            });
        }
    }

    public static <T> void execute(Executor service, Callable<T> callable, Consumer<T> callback) {
        // The handler is fetched when execute is called, and every result from this call is posted
        // to it.
        final Handler handler = MainHandler.get();
        Runnable runnable = new CallbackRunnable<>(handler, callable, callback);
        service.execute(runnable);
    }

    /**
     * ExecutionException is rethrown as RuntimeException, and a timeout becomes
     * InterruptedException("timeout"), so callers cannot tell a timeout from a real interrupt. The
     * future is not cancelled on timeout, so the task keeps running and its result is discarded
     * here.
     */
    public static <T> T await(ExecutorService service, Callable<T> callable, int timeout) throws InterruptedException {
        Future<T> future = service.submit(callable);
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }
}
