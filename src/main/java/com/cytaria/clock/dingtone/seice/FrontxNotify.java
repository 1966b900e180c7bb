package com.cytaria.clock.dingtone.seice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.cytaria.clock.dingtone.R;

public class FrontxNotify {

    public static Notification notification = null;
    public static RemoteViews remoteViews;
    public static NotificationManager notificationManager = null;
    public static NotificationCompat.Builder builder ;

    public static void showNotification(Application app) {

        remoteViews = new RemoteViews(app.getPackageName(), R.layout.notification_last_run);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, so older versions build without a
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Notifa";
            // From Android O on, this low channel importance governs and PRIORITY_MAX below only
            // affects older versions.
            NotificationChannel channel = new NotificationChannel(channelId, app.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(app, channelId);
        } else {
            builder = new NotificationCompat.Builder(app);
        }
        // Ongoing and not auto-cancelled, so the user cannot swipe or tap it away.
        builder.setSmallIcon(R.drawable.ic_logo)
                .setAutoCancel(false)
                .setCustomBigContentView(remoteViews)
                .setCustomContentView(remoteViews)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        notification = builder.build();
        // A fixed id means repeat calls replace this one notification rather than stacking new
        // ones.
        notificationManager.notify(1539853, notification);
    }
}
