/*
 * Builds and refreshes the one notification a foreground service shows, and manages its
 * notification channel on Android O and later. One static builder is shared by the methods.
 * buildForegroundNotification creates and caches it on its first call, with a launcher intent for
 * RootActivity. showNotification then changes its title and reposts it under the fixed id.
 * showNotification dereferences that builder, so buildForegroundNotification must run first.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import com.epson.view.R;
import com.epson.view.ui.RootActivity;

import androidx.core.app.NotificationCompat;

public class ForegroundNotifications extends ContextWrapper {

    /**
     * Passes a null base context to ContextWrapper; every method here is static and takes its
     * Context as an argument, so no instance is needed.
     */
    protected ForegroundNotifications() {
        super(null);
    }

    /**
     * Null until the first buildForegroundNotification call; after that it keeps the last title
     * set by showNotification.
     */
    private static NotificationCompat.Builder notificationBuilder;

    /**
     * A fixed id, so each notify call replaces the same notification instead of adding another.
     */
    public static int getNotificationId() {
        return 5;
    }

    /**
     * Show notification.
     */
    public static void showNotification(Context context, String string) {
        /* Refresh notification content. */
        notificationBuilder = notificationBuilder.setContentTitle(string);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(
                getNotificationId(),
                notificationBuilder.build());
    }

    /**
     * Build notification for foreground service.
     */
    public static Notification buildForegroundNotification(Context context) {

        // Runs only once; later calls build a new Notification from the cached builder, so a title
        // set by showNotification carries over and the context argument goes unused.
        if (notificationBuilder == null) {

            /* Create builder. */
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.epson.view.helper.USE_CASE_FOREGROUND_SERVICE_CHANNEL_ID");

            /* Build string. */
            String title = context.getResources().getString(R.string.notificaiton_title_not_permanent_connection);

            /* Build intent. */
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The launcher action and category with these flags make a tap bring the app forward
            // as a launcher tap would; NEW_TASK is needed because a PendingIntent starts the
            // activity from outside an activity context.
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName(context.getPackageName(), RootActivity.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            /* Populate pending intent to be launched when notification is tapped. */
            int flag = PendingIntent.FLAG_CANCEL_CURRENT;
            // FLAG_IMMUTABLE exists only from API 23; CANCEL_CURRENT drops any earlier matching
            // PendingIntent with request code 0 before the new one is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder = builder.setContentIntent(PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    flag));

            /* Compose notification; the small icon is drawable notify_icon. */
            notificationBuilder = builder
                    .setColor(0x888888)
                    .setSmallIcon(2131165314)
                    .setContentTitle(title);
        }
        return notificationBuilder.build();
    }


    /**
     * Create the notification channel if it does not exist yet.
     */
    public static void createChannel(Context context) {

        /* Do not proceed if the OS is less than oreo. */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { return; }

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        /* Check existence of channel. */
        NotificationChannel channel = notificationManager.getNotificationChannel("com.epson.view.helper.USE_CASE_FOREGROUND_SERVICE_CHANNEL_ID");
        // Only a missing channel is created, so an existing one keeps whatever importance it
        // already has.
        if (channel == null) {

            /* Create channel. */
            channel = new NotificationChannel(
                    "com.epson.view.helper.USE_CASE_FOREGROUND_SERVICE_CHANNEL_ID",
                    context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Rename notification channel.
     */
    public static void renameChannel(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            NotificationChannel channel = notificationManager.getNotificationChannel("com.epson.view.helper.USE_CASE_FOREGROUND_SERVICE_CHANNEL_ID");

            // Re-registering an existing channel id updates its name but not its importance; a
            // missing channel is left for createChannel to make.
            if (channel != null) {
                channel.setName(context.getString(R.string.notification_channel_name));
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
