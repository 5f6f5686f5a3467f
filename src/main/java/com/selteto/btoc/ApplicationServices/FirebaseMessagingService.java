/*
 * Turns each incoming Firebase message that carries a notification payload into a system
 * notification that opens TestActivity when tapped. onMessageReceived builds the launch intent and
 * its PendingIntent first, then returns early for data-only messages. Otherwise it fills the
 * notification from the payload's title and body and posts it.
 */
package com.selteto.btoc.ApplicationServices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.selteto.btoc.R;
import com.selteto.btoc.TestActivity;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService
        extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Intent intent = new Intent(getApplicationContext(), TestActivity.class);
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK removes
        // the app's existing task so TestActivity becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(), 0 /* Request code */, intent, 0);
        // getNotification() is null for data-only messages: they have no title or body to show.
        if (remoteMessage.getNotification() == null)
            return;
        // The body is set both as content text and as BigTextStyle text, so the full text shows
        // when the notification is expanded.
        Notification notification = new android.support.v7.app.NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.ic_notif)
                .setContentIntent(pendingIntent)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setDefaults(Notification.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(remoteMessage.getNotification().getBody()))
                .build();

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with the fixed id 0 replaces any earlier notification from this service instead
        // of adding another.
        notificationManager.notify(0, notification);
    }
}
