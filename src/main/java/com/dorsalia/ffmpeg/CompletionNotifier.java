/*
 * Runs on the UI thread after ProgressPollTask finds the output file, announcing completion and
 * moving the screen from progress mode to result mode. The notification is posted once plainly,
 * then rebuilt with auto-cancel and a tap intent and reposted under the same id, which replaces
 * the first. Setting the button tag to "play" is what switches CancelClickListener to its playback
 * branch.
 */
package com.dorsalia.ffmpeg;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.app.PendingIntent;

import com.dorsalia.swipetab.CreationActivity;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.R;

// Posts the "audio created" notification and switches the screen to its finished state.
class CompletionNotifier implements Runnable {

    private final ProgressPollTask pollTask;

    CompletionNotifier(ProgressPollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void run() {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(pollTask.activity).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Audio Mp3 Editor")
                .setContentText(pollTask.activity.getString(R.string.audio_created_text));
        NotificationManager notificationManager = (NotificationManager) pollTask.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notificationBuilder.build());
        // Zero max and zero progress with indeterminate off removes any progress bar from the
        // notification.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setAutoCancel(true);
        Intent resultIntent = new Intent(pollTask.activity, CreationActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(pollTask.activity);
        // Adds ProgressShowActivity's declared parent activities beneath CreationActivity, so Back
        // from the notification target walks that stack.
        stackBuilder.addParentStack(ProgressShowActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT gives an existing pending intent the new extras.
        notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager.notify(1, notificationBuilder.build());
        pollTask.activity.cancelButton.setText(R.string.play_button_text);
        pollTask.activity.cancelButton.setTag("play");
        pollTask.activity.progressLayout.setVisibility(View.GONE);
        pollTask.activity.topActionButton.setVisibility(View.VISIBLE);
        pollTask.activity.playButton.setVisibility(View.VISIBLE);
        // The output becomes a system sound only when TrimActivity left a type name selected.
        if (TrimActivity.selectedTypeName != null) {
            pollTask.activity.setAsSystemSound(TrimActivity.selectedTypeName);
        }
        Animation an = AnimationUtils.loadAnimation(pollTask.activity, R.anim.topbottomnew);
        // Overrides whatever duration the animation resource sets.
        an.setDuration(500);
        pollTask.activity.topActionButton.startAnimation(an);
    }
}
