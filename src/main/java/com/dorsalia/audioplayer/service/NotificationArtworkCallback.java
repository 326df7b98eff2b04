/*
 * Builds and posts the foreground media notification once artwork bytes arrive from
 * ArtworkLoadTask. SongService.showNotification passes in the title, subtitle and every action
 * PendingIntent. This callback decodes the artwork or falls back to a bundled icon, makes sure a
 * channel exists on Android O and later, and picks a button set from PlayerState.playRequested.
 * The result goes to startForeground under the service's fixed notificationId, so each call
 * replaces the earlier notification rather than adding another.
 */
package com.dorsalia.audioplayer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dorsalia.audioplayer.data.PlayerState;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.task.ArtworkCallback;

class NotificationArtworkCallback implements ArtworkCallback {
    final SongService service;
    final Context context;
    final PendingIntent previousIntent;
    final PendingIntent pauseIntent;
    final PendingIntent nextIntent;
    final PendingIntent playIntent;
    final PendingIntent closeIntent;
    final PendingIntent contentIntent;
    final String title;
    final String subtitle;

    /**
     * The parameter order differs from the field order: subtitle comes before title, and
     * contentIntent, playIntent and closeIntent come last, so callers must follow this order
     * rather than the field layout.
     */
    NotificationArtworkCallback(SongService service, Context context,
                                PendingIntent previousIntent, PendingIntent pauseIntent, PendingIntent nextIntent,
                                String subtitle, String title, PendingIntent contentIntent, PendingIntent playIntent, PendingIntent closeIntent) {
        this.service = service;
        this.context = context;
        this.previousIntent = previousIntent;
        this.pauseIntent = pauseIntent;
        this.nextIntent = nextIntent;
        this.subtitle = subtitle;
        this.title = title;
        this.contentIntent = contentIntent;
        this.playIntent = playIntent;
        this.closeIntent = closeIntent;

    }

    @Override
    public void onArtworkLoaded(byte[] data) {
        Bitmap artwork;
        // decodeByteArray returns null for bytes it cannot decode, and that null is passed on as
        // the large icon; only null data switches to the bundled list icon.
        if (data != null) {
            artwork = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            artwork = BitmapFactory.decodeResource(service.getResources(), R.drawable.player_list_icon, null);
        }

        // The channel id is the notification id written as text, so the channel and the
        // notification share one number.
        String channel_id = service.notificationId + "";

        // Channels exist only from API 26. Creating a channel whose id already exists adds no
        // second channel, so repeating this on every update is harmless. Low importance with a
        // null sound keeps each refresh silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, "iPlay Music", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder;

        // playRequested false means playing, since PlaybackControlCallback clears it on play. The
        // middle button then pauses. Otherwise it plays, and a fourth Close action is added.
        if (PlayerState.playRequested == false) {
            builder = new NotificationCompat.Builder(context, channel_id)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.ic_music)
                    // Create Previous Action Button
                    .addAction(R.drawable.ic_action_previous,
                            "Previous", previousIntent)
                    // Create Pause Action when MediaPlayer is Playing
                    .addAction(R.drawable.ic_action_pause,
                            "Play/Pause", pauseIntent)
                    // Create Next Action Button
                    .addAction(R.drawable.ic_action_next,
                            "Next", nextIntent);

        } else {
            builder = new NotificationCompat.Builder(context, channel_id)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.ic_music)
                    // Create Previous Action Button
                    .addAction(R.drawable.ic_action_previous,
                            "Previous", previousIntent)
                    // Create Play Action when MediaPlayer is Paused
                    .addAction(R.drawable.ic_action_play,
                            "Play/Pause", playIntent)
                    // Create Next Action Button
                    .addAction(R.drawable.ic_action_next,
                            "Next", nextIntent)
                    .addAction(R.drawable.ic_action_remove,
                            "Close", closeIntent);
        }

        // The compact view shows actions 0 to 2, which are Previous, Play/Pause and Next. Close,
        // present only in the paused layout, appears only in the expanded view.
        Notification notification = builder
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2))

                // Set Ticker Message
                .setTicker(service.getResources().getString(R.string.app_name))
                .setSubText(subtitle)
                .setAutoCancel(false)
                .setColor(service.getResources().getColor(R.color.colorAccent))
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentTitle(title)
                .setContentIntent(contentIntent)
                .setLargeIcon(artwork)
                .build();
        // Calling startForeground again with the same id replaces the posted notification and
        // keeps the service in the foreground.
        service.startForeground(service.notificationId, notification);

    }

}
