/*
 * Builds the foreground media-playback notification once album art has loaded, using the song
 * details, playback state and pending intents captured at construction. onArtLoaded picks the
 * large icon and makes sure the notification channel exists on Android 8.0 and later. It then
 * fills a NotificationCompat builder and adds transport actions, whose order depends on the device
 * maker, before handing the result to the service's startForeground. The channel id and the
 * foreground id are both 999, so each call replaces the earlier notification instead of adding
 * another.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.Locale;

import app.task.AlbumArtTask;

class ArtworkNotificationCallback implements AlbumArtTask.ArtCallback {
    final MusicManagerOfflineService service;
    final Context context;
    final String album;
    final String songTitle;
    final String artist;
    final PendingIntent contentIntent;
    /**
     * Compared against "Playing" to choose the pause or play icon and the compact-view layout; any
     * other value, such as "Pause", is treated as paused.
     */
    final String playbackState;
    final PendingIntent previousIntent;
    final PendingIntent playPauseIntent;
    final PendingIntent nextIntent;
    final PendingIntent closeIntent;

    ArtworkNotificationCallback(MusicManagerOfflineService service, Context context, String album, String songTitle, String artist, PendingIntent contentIntent, String playbackState, PendingIntent previousIntent, PendingIntent playPauseIntent, PendingIntent nextIntent, PendingIntent closeIntent) {
        this.service = service;
        this.context = context;
        this.album = album;
        this.songTitle = songTitle;
        this.artist = artist;
        this.contentIntent = contentIntent;
        this.playbackState = playbackState;
        this.previousIntent = previousIntent;
        this.playPauseIntent = playPauseIntent;
        this.nextIntent = nextIntent;
        this.closeIntent = closeIntent;
    }

    @Override
    public void onArtLoaded(byte[] result) {
        // Falls back to a bundled drawable when no art bytes arrive, so the notification still
        // gets a large icon.
        Bitmap iconLarge = result != null ? BitmapFactory.decodeByteArray(result, 0, result.length) : BitmapFactory.decodeResource(this.service.getResources(), R.drawable.bg_main_2, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance and no sound keep repeated updates quiet; creating a channel that
            // already exists does nothing, so this can run on every call.
            NotificationChannel notificationChannel = new NotificationChannel("999", "Music Swipe", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "999");
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setSmallIcon(R.drawable.ic_app_default);
        builder.setTicker(this.service.getResources().getString(R.string.app_name));
        builder.setSubText(this.album);
        builder.setShowWhen(false);
        builder.setColor(this.service.getResources().getColor(R.color.blue_0DE6FE));
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setContentTitle(this.songTitle);
        builder.setContentText(this.artist);
        builder.setContentIntent(this.contentIntent);
        builder.setLargeIcon(iconLarge);
        // Only the first post alerts; later refreshes of the same notification stay silent.
        builder.setOnlyAlertOnce(true);
        int icon;
        MediaStyle style;
        if (this.playbackState.equals("Playing")) {
            icon = R.drawable.icon_pause_button;
            // On Huawei devices no MediaStyle and no Previous action are added, leaving three
            // actions: Play/Pause, Next and Close.
            if (!Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei")) {
                style = new MediaStyle();
                // Indices refer to actions in the order added: 0 Previous, 1 Play/Pause, 2 Next, 3
                // Close. While playing, the compact view therefore shows Previous, Pause and Next.
                style.setShowActionsInCompactView(0, 1, 2);
                style.setMediaSession(this.service.mediaSession.getSessionToken());
                builder.setStyle(style);
                builder.addAction(R.drawable.icon_back_song_1, "Previous", this.previousIntent);
            }
        } else {
            icon = R.drawable.icon_play_button;
            if (!Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei")) {
                style = new MediaStyle();
                // While paused, the compact view shows Close (index 3) in place of Previous,
                // alongside Play and Next.
                style.setShowActionsInCompactView(3, 1, 2);
                style.setMediaSession(this.service.mediaSession.getSessionToken());
                builder.setStyle(style);
                builder.addAction(R.drawable.icon_back_song_1, "Previous", this.previousIntent);
            }
        }
        builder.addAction(icon, "Play/Pause", this.playPauseIntent);
        builder.addAction(R.drawable.icon_next_song_1, "Next", this.nextIntent);
        builder.addAction(R.drawable.icon_delete, "Close", this.closeIntent);
        Notification notificationMe = builder.build();
        this.service.startForeground(999, notificationMe);
    }
}
