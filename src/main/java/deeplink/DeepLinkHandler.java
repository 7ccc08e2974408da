package deeplink;

import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import bridge.DaoException;

import app.log.DebugLog;

/**
 * ディープリンクの受け渡し。
 * Hands a received deep link to the JavaScript callback that CordovaBridgeAppControl stored:
 * a link whose host is "linkedapp" goes to "LINKEDAPP_SET_CALLBACK", any other link to
 * "AUTH_SET_CALLBACK". The callback is kept, so later links reach it too.
 */
public final class DeepLinkHandler {

    private DeepLinkHandler() {
    }

    public static void handleUri(Uri uri) {
        if (uri == null) {
            return;
        }
        // The host is compared ignoring case. A null host also picks AUTH_SET_CALLBACK.
        String key = "linkedapp".equalsIgnoreCase(uri.getHost()) ? "LINKEDAPP_SET_CALLBACK" : "AUTH_SET_CALLBACK";
        CallbackContext callbackContext = DaoException.getInstance().getCallback(key);
        // With no stored callback the link is dropped, not queued for later.
        if (callbackContext == null) {
            DebugLog.log("DeepLinkHandler", "no callback for " + key);
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("async", true);
            result.put("status", "OK");
            result.put("url", uri.toString());
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
            // Keeping the callback open lets the JavaScript side receive later links on the same
            // callback.
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
        } catch (JSONException e) {
            // Only a failure to build the JSON result lands here.
            callbackContext.error("appGenericError");
        }
    }
}
