/*
 * Forwards the message string to showNotification on a new AppNotification, with 0 and null as its
 * other two arguments.
 */
package app.notify;

import android.content.Context;

import com.epson.view.AppNotification;

public class AppNotifier {

    /**
     * A simple wrapper for AppNotification.
     **/
    public static void showNotification(Context context, String string) {
        new AppNotification().showNotification(0, null, string);
    }
}
