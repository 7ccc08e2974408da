package helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.epson.view.R;
import com.google.android.gms.common.ConnectionResult;

import app.health.StatusError;

import net.arnx.jsonic.JSON;

import org.apache.cordova.CallbackContext;

/**
 * Google Fit サインインダイアログ。
 * The Google Fit sign-in dialog that HealthComponent shows: its layout holds the sign-in button
 * (R.id.google_sign_in_button), whose click HealthComponent handles. Cancelling the dialog
 * answers the waiting callback with the CANCELED status error, as HybridMainActivity does for a
 * cancelled sign-in.
 */
public class DatabaseHelper {
    private Activity activity;
    private CallbackContext callbackContext;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallbackContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setActivity must have been called first, because the builder uses the activity as its
        // context.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.google_sign_in_dialog_title)
                .setView(R.layout.dialog_google_sign_in)
                .create();
        // Only a cancel (back key or a touch outside) answers the callback. A plain dismiss sends
        // nothing.
        dialog.setOnCancelListener(d -> {
            // With no callback set, the cancel is not reported to anyone.
            if (callbackContext != null) {
                // The error payload is the StatusError serialized to JSON text with JSONIC.
                callbackContext.error(new JSON().format(new StatusError(new ConnectionResult(ConnectionResult.CANCELED))));
            }
        });
        return dialog;
    }
}
