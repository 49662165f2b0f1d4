package com.aldevio.antempire;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Helpers shared by the plugins and services.
 */
public class PluginUtils
{
    /**
     * Posts a notification under the given id; flags are Notification flags added to it, 0 for
     * none.
     */
    public static void showNotification(Context context, int icon, String tick, String title, String text, int flags, int id)
    {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists only updates its name, so doing it on every post
        // is harmless. The channel API needs Android 8.0 (API 26) or later.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setTicker(tick)
                .setContentTitle(title)
                .setContentText(text)
                .build();
        notification.flags |= flags;
        // An id that is already shown is replaced, so callers need distinct ids to keep several
        // notifications.
        manager.notify(id, notification);
    }

    private static final String CHANNEL_ID = "messages";
}
