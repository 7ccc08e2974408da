package font.loader;

import android.os.Handler;

/**
 * Delivers a font result to a ResultCallback on the thread of the given handler.
 */
public class FontCallbackHandler {

    public final FontRequestHelper.ResultCallback callback;
    public final Handler handler;

    public FontCallbackHandler(FontRequestHelper.ResultCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * A success calls onFontReady with the typeface, anything else onError with the status code.
     */
    public void onResult(final FontProvider.FontResult result) {
        // Posted rather than called directly, so the callback always runs on the handler's thread,
        // even when onResult is already on it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    callback.onFontReady(result.typeface);
                } else {
                    callback.onError(result.statusCode);
                }
            }
        });
    }
}
