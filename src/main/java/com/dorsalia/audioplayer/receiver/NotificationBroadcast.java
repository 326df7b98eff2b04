/*
 * Receives media button presses and the app's own notification actions, and routes them to
 * PlaybackControls, the shared PlayerState and the visible screens. Hardware keys go through the
 * media button branch, where only key-down events count. Custom actions drive play, pause, next
 * and previous, a delete that stops SongService and resets state, and opening the player screen.
 * The play and pause branches also swap MainActivity's play buttons and animation to match.
 */
package com.dorsalia.audioplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.AudioPlayerListActivity;
import com.dorsalia.audioplayer.controller.PlaybackControls;
import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.service.SongService;
import com.mp3.converter.audioeditor.activity.MainActivity;

public class NotificationBroadcast extends BroadcastReceiver {


    public String getClassName() {
        return getClass().getName();
    }

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            int action = event.getAction();
            // Only ACTION_DOWN is handled, so the key-up of the same press does not fire the
            // command a second time.
            if (action == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                        PlaybackControls.next(context);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                       PlaybackControls.previous(context);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        // One play/pause key toggles on playRequested: true sends play, false
                        // sends pause. Next and previous set it false.
                        if (PlayerState.playRequested) {
                            PlaybackControls.play(context);
                        } else PlaybackControls.pause(context);
                        break;
                }
            }
        } else if(intent.getAction().equals("com.mp3.converter.audioeditor.play")){
            PlaybackControls.play(context);
            // The buttons are changed only when MainActivity has an instance and SongService has a
            // media player, but the command is sent either way.
            if (MainActivity.instance != null && SongService.mediaPlayer!=null) {
                MainActivity.playButtonSecondary.setVisibility(View.GONE);
                MainActivity.playButton.setVisibility(View.VISIBLE);
                MainActivity.playAnimation.start();
            }

        } else if(intent.getAction().equals("com.mp3.converter.audioeditor.pause")){
            PlaybackControls.pause(context);
            if (MainActivity.instance != null && SongService.mediaPlayer!=null) {
                MainActivity.playButton.setVisibility(View.GONE);
                MainActivity.playAnimation.stop();
                MainActivity.playButtonSecondary.setVisibility(View.VISIBLE);
            }

        } else if(intent.getAction().equals("com.mp3.converter.audioeditor.next")){
            try {
                PlaybackControls.next(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }  else if(intent.getAction().equals("com.mp3.converter.audioeditor.delete")){
            // Stops the service, then resets position, shuffle, repeat mode and trackList;
            // playQueue is left as it is.
            context.stopService(new Intent(context, SongService.class));
            PlayerState.position = 0;
            PlayerState.shuffleOn = false;
            PlayerState.trackList.clear();
            PlayerState.repeatMode = 0;
            // Finishes the list screen and drops its static reference, so a later delete does not
            // finish it again.
            if (AudioPlayerListActivity.instance != null) {
                AudioPlayerListActivity.instance.finish();
                AudioPlayerListActivity.instance = null;
            }
            if (MainActivity.instance != null) {
                MainActivity.playButton.setVisibility(View.GONE);
                MainActivity.playAnimation.stop();
                MainActivity.playButtonSecondary.setVisibility(View.VISIBLE);
            }

        } else if(intent.getAction().equals("com.mp3.converter.audioeditor.previous")){
            try {
                PlaybackControls.previous(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }  else if(intent.getAction().equals("com.mp3.converter.audioeditor.openapp")){
            try {
                // Asks the system to close dialogs such as the notification shade before the
                // player opens; a failure here is ignored.
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            } catch (Exception e) {}

            Intent lockIntent = new Intent(context, AudioPlayerActivity.class);
            // A receiver has no activity task of its own, so NEW_TASK is required to start an
            // activity from here.
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockIntent);
        }
    }

}
