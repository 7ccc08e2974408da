package font.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * Queries the font provider named by a request (androidx.core's FontsContractCompat.fetchFonts)
 * and hands the result back as a FontFamilyResult of FontRequestHelper.
 */
public class DatabaseHelper {

    /**
     * Throws NameNotFoundException when the provider package cannot be resolved. fonts is null
     * when the provider gave none.
     */
    public static FontRequestHelper.FontFamilyResult query(Context context, FontRequest request, CancellationSignal cancellationSignal) throws PackageManager.NameNotFoundException {
        // fetchFonts blocks while it queries the provider, so call this off the main thread. The
        // signal lets the caller cancel the query.
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, cancellationSignal, request);
        FontsContractCompat.FontInfo[] found = result.getFonts();
        FontRequestHelper.FontInfo[] fonts = null;
        // When the provider gave no fonts, fonts stays null rather than becoming an empty array.
        if (found != null) {
            fonts = new FontRequestHelper.FontInfo[found.length];
            for (int i = 0; i < found.length; i++) {
                FontsContractCompat.FontInfo f = found[i];
                fonts[i] = FontRequestHelper.FontInfo.create(f.getUri(), f.getTtcIndex(), f.getWeight(), f.isItalic(), f.getResultCode());
            }
        }
        // The status code is passed on even when fonts is null.
        return FontRequestHelper.FontFamilyResult.create(result.getStatusCode(), fonts);
    }
}
