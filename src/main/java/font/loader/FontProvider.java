/*
 * Loads typefaces through a font provider query, caches each built typeface under a key of request
 * identifier plus style, and reports every outcome to a FontCallbackHandler. loadFontFromProvider
 * does the real work: it queries DatabaseHelper, reduces the result to one status code, and builds
 * and caches the Typeface on success. requestFontAsync runs that load on an executor and merges
 * concurrent requests for the same key into one load whose result reaches every waiting callback.
 * requestFontSync runs the load on the calling thread, or waits for it with a timeout. The cache,
 * pendingRequests and lock are static and shared by all callers, and pendingRequests is only
 * touched while holding lock.
 */
package font.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.util.Consumer;

import font.loader.FontRequestHelper.FontFamilyResult;
import font.loader.FontRequestHelper.FontInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FontProvider {
    /**
     * Holds at most 16 typefaces and evicts the least recently used one. Only successful loads are
     * stored, so a failed key is queried again on the next request.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    /**
     * Single-thread pool (see TaskUtils.createThreadPool) used when requestFontAsync gets a null
     * executor and always by requestFontSync's timed path, so those loads run one at a time.
     */
    public static final ExecutorService executor = TaskUtils.createThreadPool("fonts-androidx", 10, 10000);

    public static final Object lock = new Object();

    /**
     * Maps a cache key to the callbacks waiting on an in-flight async load. A key is present only
     * between the first request starting a load and that load's delivery.
     */
    public static final SimpleArrayMap<String, ArrayList<Consumer<FontResult>>> pendingRequests = new SimpleArrayMap<>();

    /**
     * Example: a request whose identifier is "abc" with style 2 gives the key "abc-2".
     */
    public static String createCacheKey(FontRequest request, int style) {
        return request.getIdentifier() + "-" + style;
    }

    @SuppressLint("WrongConstant")
    public static int getStatusCode(FontRequestHelper.FontFamilyResult fontFamilyResult) {
        // A non-zero family status wins first: 1 becomes -2 and any other value becomes -3. With
        // status 0, the first font carrying a non-zero resultCode decides. Positive codes pass
        // through and negative ones become -3. Example: result codes {0, 3} give 3, {0, -5} give
        // -3, and {0, 0} give 0.
        int statusCode = fontFamilyResult.getStatusCode();
        final int BAD_RESPONSE = -3;
        final int UNAVAILABLE = -2;
        if (statusCode != 0) return statusCode != 1 ? BAD_RESPONSE : UNAVAILABLE;

        FontInfo[] fonts = fontFamilyResult.getFonts();
        // an empty result reports 1
        if (fonts == null || fonts.length == 0) return 1;

        int result = 0;
        for (FontInfo font : fonts) {
            int fontResultStatus = font.getResultCode();
            if (fontResultStatus != 0) return fontResultStatus >= 0 ? fontResultStatus : BAD_RESPONSE;
        }

        return result;
    }

    /**
     * Carries either a typeface with status 0 or a failure status with a null typeface. isSuccess
     * checks only the status, so new FontResult(0) reports success while carrying no typeface.
     */
    public static final class FontResult {

        public final Typeface typeface;

        public final int statusCode;

        public FontResult(int statusCode) {
            this.statusCode = statusCode;
            this.typeface = null;
        }

        @SuppressLint("WrongConstant")
        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        @SuppressLint("WrongConstant")
        public boolean isSuccess() {
            return this.statusCode == 0;
        }
    }

    public static FontResult loadFontFromProvider(String cacheKey, Context context, FontRequest request, int style) {
        // A cache hit skips the provider query entirely.
        Typeface cachedTypeface = typefaceCache.get(cacheKey);
        if (cachedTypeface != null) return new FontResult(cachedTypeface);

        FontFamilyResult fontFamilyResult;
        try {
            // The null cancellation signal means this query cannot be cancelled. Only
            // NameNotFoundException is mapped to -1; other exceptions propagate to the caller.
            fontFamilyResult = DatabaseHelper.query(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }

        int statusCode = getStatusCode(fontFamilyResult);
        if (statusCode != 0) {
            return new FontResult(statusCode);
        }

        // Style is passed through here, which is why it is also part of the cache key. A null
        // typeface becomes status -3 and is not cached.
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fontFamilyResult.getFonts(), style);
        if (typeface == null) {
            return new FontResult(-3);
        } else {
            typefaceCache.put(cacheKey, typeface);
            return new FontResult(typeface);
        }
    }

    public static Typeface requestFontAsync(final Context context, final FontRequest request, final int style, final Executor executor, final FontCallbackHandler callback) {
        final String cacheKey = createCacheKey(request, style);

        // On a hit the callback runs synchronously on the calling thread and the typeface is also
        // returned. Every other path returns null and delivers the result later.
        Typeface cachedTypeface = typefaceCache.get(cacheKey);
        if (cachedTypeface != null) {
            callback.onResult(new FontResult(cachedTypeface));
            return cachedTypeface;
        }

        Consumer<FontResult> consumer = new Consumer<FontResult>() {
            @Override
            public void accept(FontResult result) {
                // A null result, for example from a callable that threw inside CallbackRunnable,
                // is reported as -3, so the callback never receives null.
                if (result == null) {
                    result = new FontResult(-3);
                }

                callback.onResult(result);
            }
        };
        synchronized (lock) {
            ArrayList<Consumer<FontResult>> pendingReplies = pendingRequests.get(cacheKey);
            // An existing list means a load for this key is already running. This request just
            // joins it and starts no second provider query.
            if (pendingReplies != null) {
                pendingReplies.add(consumer);
                return null;
            }

            // The first requester creates the list, so later requests for the same key are queued
            // here until the load finishes. Example: two calls for "abc-0" before completion cause
            // one query, and both callbacks receive the same FontResult.
            ArrayList<Consumer<FontResult>> newPendingReplies = new ArrayList<>();
            newPendingReplies.add(consumer);
            pendingRequests.put(cacheKey, newPendingReplies);
        }

        Callable<FontResult> task = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                try {
                    return loadFontFromProvider(cacheKey, context, request, style);
                } catch (Throwable e) {
                    return new FontResult(-3);
                }
            }
        };
        Consumer<FontResult> consumer2 = new Consumer<FontResult>() {
            @Override
            public void accept(FontResult result) {
                ArrayList<Consumer<FontResult>> pendingReplies;
                // The key is removed under the lock, and the callbacks run after the lock is
                // released. A callback that requests the same key again therefore starts a fresh
                // load instead of joining a list already being drained. The null check covers a
                // key that is already gone.
                synchronized (lock) {
                    pendingReplies = pendingRequests.get(cacheKey);
                    if (pendingReplies == null) return;

                    pendingRequests.remove(cacheKey);
                }
                for (int i = 0; i < pendingReplies.size(); i++) {
                    pendingReplies.get(i).accept(result);
                }
            }
        };

        // The task runs on the given executor, or the shared pool when it is null. consumer2 is
        // posted to the handler that TaskUtils.execute obtains from MainHandler.get().
        TaskUtils.execute(executor == null ? FontProvider.executor : executor, task, consumer2);

        return null;
    }

    public static Typeface requestFontSync(final Context context, final FontRequest request, FontCallbackHandler callback, final int style, int timeoutMs) {
        final String cacheKey = createCacheKey(request, style);
        Typeface cachedTypeface = typefaceCache.get(cacheKey);
        if (cachedTypeface != null) {
            callback.onResult(new FontResult(cachedTypeface));
            return cachedTypeface;
        }

        // A timeout of -1 loads directly on the calling thread, blocking it for the whole provider
        // query.
        if (timeoutMs == -1) {
            FontResult result = loadFontFromProvider(cacheKey, context, request, style);
            callback.onResult(result);
            return result.typeface;
        }

        Callable<FontResult> task = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                return loadFontFromProvider(cacheKey, context, request, style);
            }
        };

        try {
            // Uses the static single-thread pool, not a caller-supplied executor. TaskUtils.await
            // turns a timeout into InterruptedException, so both timeout and interruption report
            // -3 and return null. An exception inside the task surfaces as RuntimeException and is
            // not caught here.
            FontResult result = TaskUtils.await(executor, task, timeoutMs);
            callback.onResult(result);
            return result.typeface;
        } catch (InterruptedException e) {
            callback.onResult(new FontResult(-3));
            return null;
        }
    }
}
