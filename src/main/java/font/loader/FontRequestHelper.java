/*
 * Holds the data types that carry a font provider query result, a default result callback, and
 * entry points that forward to FontProvider and DatabaseHelper. FontFamilyResult pairs an overall
 * status with FontInfo entries, and FontProvider.getStatusCode reduces these to a single code.
 * getFontSync wraps a ResultCallback in a FontCallbackHandler and picks the blocking or async
 * FontProvider path. buildTypeface and queryFonts expose the typeface build and the provider query
 * separately, without caching.
 */
package font.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import app.util.ObjectUtils;

public class FontRequestHelper {

    /**
     * Immutable pair of the provider's overall status and its font entries. fonts may be null or
     * empty, which FontProvider.getStatusCode reports as 1.
     */
    public static class FontFamilyResult {

        public final int statusCode;
        public final FontInfo[] fonts;

        @Deprecated
        public FontFamilyResult(int statusCode, FontInfo[] fonts) {
            this.statusCode = statusCode;
            this.fonts = fonts;
        }

        public static FontFamilyResult create(int statusCode, FontInfo[] fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        public FontInfo[] getFonts() {
            return this.fonts;
        }

        public int getStatusCode() {
            return this.statusCode;
        }
    }

    /**
     * Describes one font file from a provider result. A resultCode of 0 means this entry loaded.
     * It is androidx.core's FontInfo, so TypefaceCompat builds typefaces from it.
     */
    public static class FontInfo extends FontsContractCompat.FontInfo {
        /**
         * These fields repeat the values passed to the superclass constructor, so this class's
         * getters and the inherited ones return the same data.
         */
        public final Uri uri;

        public final int ttcIndex;
        public final int weight;
        public final boolean italic;

        public final int resultCode;

        @Deprecated
        public FontInfo(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            super(uri, ttcIndex, weight, italic, resultCode);
            this.uri = ObjectUtils.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        public static FontInfo create(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        public int getResultCode() {
            return this.resultCode;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public Uri getUri() {
            return this.uri;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }
    }

    /**
     * Both methods throw NullPointerException through throw null, so a usable callback is a
     * subclass that overrides every method that gets invoked.
     */
    public static class ResultCallback {
        public void onError(int code) {
            throw null;
        }

        public void onFontReady(Typeface typeface) {
            throw null;
        }
    }

    /**
     * The flag picks the path. True calls requestFontSync with this timeout. False calls
     * requestFontAsync with the default executor, ignores the timeout, and returns null unless the
     * typeface is already cached.
     */
    public static Typeface getFontSync(Context context, FontRequest request, int style, boolean isBlockingFetch, int timeout, Handler handler, ResultCallback resultCallback) {
        FontCallbackHandler callbackHandler = new FontCallbackHandler(resultCallback, handler);
        return isBlockingFetch ? FontProvider.requestFontSync(context, request, callbackHandler, style, timeout) : FontProvider.requestFontAsync(context, request, style, null, callbackHandler);
    }

    /**
     * Always builds with style 0 and neither reads nor fills FontProvider's cache.
     */
    public static Typeface buildTypeface(Context context, CancellationSignal cancellationSignal, FontInfo[] fonts) {
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, fonts, 0);
    }

    /**
     * Unlike loadFontFromProvider, which turns NameNotFoundException into status -1, this passes
     * the exception to the caller and allows cancellation.
     */
    public static FontFamilyResult queryFonts(Context context, CancellationSignal cancellationSignal, FontRequest request) throws PackageManager.NameNotFoundException {
        return DatabaseHelper.query(context, request, cancellationSignal);
    }
}
