/*
 * Background service that owns the single static MediaPlayer and plays tracks chosen through
 * PlayerState. onCreate builds the player, the completion listener and the call listener.
 * onStartCommand loads the queue if it is empty, registers the media button receiver, starts the
 * track at PlayerState.position, shows the notification and installs the two Handlers that other
 * classes post to. The helper classes call back into startPlayback and showNotification. The
 * static mediaPlayer and instance fields let other code reach the running service.
 */
package com.dorsalia.audioplayer.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.AudioPlayerListActivity;
import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.data.TrackInfo;
import com.dorsalia.audioplayer.receiver.NotificationBroadcast;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.task.ArtworkLoadTask;

import java.io.IOException;
import java.util.Timer;

public class SongService extends Service implements AudioManager.OnAudioFocusChangeListener {

    @NonNull
    String tag = "SongService";
    /**
     * Created in onCreate and set to null in onDestroy, so outside callers test it for null before
     * use.
     */
    @Nullable
    public static MediaPlayer mediaPlayer = null;
    public static Timer timer;
    @Nullable
    private ComponentName mediaButtonReceiver;
    @Nullable
    public static SongService instance = null;

    RemoteControlClient remoteClient;
    /**
     * Serves as the foreground notification id and, as text, as the channel id.
     */
    int notificationId = 1111;
    @Nullable
    Bitmap artwork;
    AudioManager audioManager;
    /**
     * Only CallStateListener sets and clears this flag.
     */
    boolean pausedByCall = false;

    /**
     * stm is a percentage of the duration. For example, a 200000 ms track with stm 50 seeks to
     * 200000 * 50 / 100 = 100000 ms. Multiplying before dividing keeps integer division from
     * dropping the fraction first.
     */
    public static void seekToPercent(int stm) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((mediaPlayer.getDuration() * stm) / 100);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing until registerMediaButtonReceiver has created the remote client. Once it
     * exists, this publishes album, artist, title and artwork and requests audio focus.
     */
    private void updateMetadata(@NonNull TrackInfo track) {
        if (remoteClient != null) {
            RemoteControlClient.MetadataEditor editor = remoteClient.editMetadata(true);
            editor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, track.getAlbum());
            editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, track.getArtist());
            editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, track.getTitle());
            artwork = MediaUtils.loadAlbumArt(getApplicationContext(), Long.valueOf(track.getAlbumId()), track.getPath());
            if (artwork == null) {
                artwork = BitmapFactory.decodeResource(getResources(), R.drawable.player_list_icon);
            }
            editor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, artwork);
            editor.apply();
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * The player is reset before setDataSource because a player that already holds a source cannot
     * take another. prepare runs synchronously before start. Only IOException is caught here;
     * every caller shown catches other exceptions itself.
     */
    final void startPlayback(String filePath, @NonNull TrackInfo track) {
        try {
            updateMetadata(track);
            remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);

            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // When repeatMode is 1, the track repeats, and SongCompletionListener then never
            // advances.
            if (PlayerState.repeatMode == 1) {
                mediaPlayer.setLooping(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the RemoteControlClient only once; later calls find it set and only reapply the
     * transport flags, which list the media keys the client accepts.
     */
    private void registerMediaButtonReceiver() {
        // Media button events are routed to the NotificationBroadcast receiver through this
        // component.
        mediaButtonReceiver = new ComponentName(getApplicationContext(), new NotificationBroadcast().getClassName());
        try {
            if (remoteClient == null) {
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);

                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(mediaButtonReceiver);

                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
                remoteClient = new RemoteControlClient(mediaPendingIntent);

                audioManager.registerRemoteControlClient(remoteClient);
            }

            remoteClient.setTransportControlFlags(
                    RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                            RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                            RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
                            RemoteControlClient.FLAG_KEY_MEDIA_STOP |
                            RemoteControlClient.FLAG_KEY_MEDIA_NEXT |
                            RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
        } catch (Exception ignored) {

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

    @Override
    public void onCreate() {
        instance = this;
        mediaPlayer = new MediaPlayer();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        timer = new Timer();

        // The completion listener decides what follows each track. The null check covers devices
        // that have no telephony service.
        mediaPlayer.setOnCompletionListener(new SongCompletionListener(this));
        CallStateListener callStateListener = new CallStateListener(this);

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // The static is set to null after release so that other classes see that no player exists.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            TrackInfo currentTrack;

            // An empty queue is filled by MediaUtils.loadTracks before position is used as an
            // index.
            if (PlayerState.playQueue.size() <= 0) {
                PlayerState.playQueue = MediaUtils.loadTracks(getApplicationContext());
            }

            // position must be a valid index into playQueue. Otherwise the exception is caught
            // here and the two Handlers below are not installed on this start.
            currentTrack = PlayerState.playQueue.get(PlayerState.position);

            registerMediaButtonReceiver();
            startPlayback(currentTrack.getPath(), currentTrack);

            showNotification(this);

            // onStartCommand runs on the main thread, so these Handlers bind to its looper and
            // their messages run there. They are replaced on every start command.
            PlayerState.uiHandler = new Handler(new ServiceMessageHandler(this));
            PlayerState.serviceHandler = new Handler(new PlaybackControlCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // then null, which this method never reads.
        return START_STICKY;
    }

    /**
     * Always reads playQueue, whatever shuffleOn says. Only an empty queue and a negative position
     * are checked, so callers must keep position below the queue size.
     */
    public void playCurrentSong() {
        TrackInfo currentTrack;

        if (PlayerState.playQueue.size() > 0 && PlayerState.position >= 0) {
            currentTrack = PlayerState.playQueue.get(PlayerState.position);
            String filePath = currentTrack.getPath();
            showNotification(this);
            try {
                startPlayback(filePath, currentTrack);
                if (AudioPlayerActivity.instance != null) {
                    AudioPlayerActivity.refreshSongInfo();
                }
                if (AudioPlayerListActivity.instance != null) {
                    AudioPlayerListActivity.refreshSongInfo();
                    AudioPlayerListActivity.updatePlayPauseButton();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showNotification(Context context) {


        String songTitle = null, songSubtitle = null;

        // When shuffleOn is true, trackList is the source; otherwise playQueue is.
        // ServiceMessageHandler uses the same choice.
        if (PlayerState.shuffleOn) {
            // A position at or past the end leaves both texts null instead of reading the list.
            if (PlayerState.trackList.size() <= PlayerState.position) {
                songTitle = null;
                songSubtitle = null;
            } else {
                songTitle = PlayerState.trackList.get(PlayerState.position).getTitle();
                songSubtitle = PlayerState.trackList.get(PlayerState.position).getAlbum();
            }
        } else {
            if (PlayerState.playQueue.size() <= PlayerState.position) {
                songTitle = null;
                songSubtitle = null;
            } else {
                songTitle = PlayerState.playQueue.get(PlayerState.position).getTitle();
                songSubtitle = PlayerState.playQueue.get(PlayerState.position).getAlbum();
            }
        }
        // This track path is what ArtworkLoadTask receives to find the artwork.
        String artworkUri = PlayerState.shuffleOn
                ? PlayerState.trackList.get(PlayerState.position).getPath()
                : PlayerState.playQueue.get(PlayerState.position).getPath();

        String songName = songTitle;
        String artistName = songSubtitle;

        Intent previous = new Intent("com.mp3.converter.audioeditor.previous").setPackage(context.getPackageName());
        // Every action uses request code 0 but a distinct action string, so the PendingIntents
        // stay separate. FLAG_UPDATE_CURRENT refreshes their extras. The package makes each
        // broadcast explicit, as the manifest's NotificationBroadcast gets no implicit ones on O+.
        final PendingIntent pPrevious = PendingIntent.getBroadcast(context, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent play = new Intent("com.mp3.converter.audioeditor.play").setPackage(context.getPackageName());
        final PendingIntent pPlay = PendingIntent.getBroadcast(context, 0, play, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent pause = new Intent("com.mp3.converter.audioeditor.pause").setPackage(context.getPackageName());
        final PendingIntent pPause = PendingIntent.getBroadcast(context, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent resume = new Intent("com.mp3.converter.audioeditor.next").setPackage(context.getPackageName());
        final PendingIntent pResume = PendingIntent.getBroadcast(context, 0, resume, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent close = new Intent("com.mp3.converter.audioeditor.delete").setPackage(context.getPackageName());
        final PendingIntent pClose = PendingIntent.getBroadcast(context, 0, close, PendingIntent.FLAG_UPDATE_CURRENT);
        // A tap on the notification goes to NotificationBroadcast, which opens the player screen.
        Intent intent = new Intent("com.mp3.converter.audioeditor.openapp").setPackage(context.getPackageName());
        final PendingIntent clickIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The artwork loads asynchronously, so the notification is posted only when the callback
        // runs, after this method returns. pResume, built from the next action, fills the
        // next-button slot.
        ArtworkLoadTask task = new ArtworkLoadTask(new NotificationArtworkCallback(
                this, context, pPrevious, pPause, pResume,
                artistName, songName, clickIntent, pPlay, pClose));
        task.execute(artworkUri);

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }
}
