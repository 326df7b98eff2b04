/*
 * Handles the OK button of the overwrite prompt. If the activity reports free space, it starts the
 * trim service with the selection times, audio path and song name. It then closes both dialogs,
 * the list screen and the editor. It reaches everything through the SaveClickListener parent and
 * its controller's activity.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.activity.ListActivity;

class ConfirmOkListener implements View.OnClickListener {
	final Dialog dialog;
	final SaveClickListener parent;
	
	ConfirmOkListener(SaveClickListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	public void onClick(View view2) {
		// checkFreeSpace must run first because it sets hasFreeSpace; without space this click
		// does nothing further and both dialogs stay open.
		parent.controller.activity.checkFreeSpace();
    	if(parent.controller.activity.hasFreeSpace) {
        	Intent intent = new Intent(parent.controller.activity, servicestart.class);
        	// Times are sent as strings, e.g. a start of 1500 ms becomes "1500".
        	intent.putExtra("startTime", ""+RingdroidEditActivity.startTimeMs);
         	intent.putExtra("endTime", ""+RingdroidEditActivity.endTimeMs);
         	intent.putExtra("audioUrl", parent.controller.activity.audioPath); 	
         	intent.putExtra("song_name", parent.controller.activity.songName);
         	intent.putExtra("flag", "trim");
            try {
            	// The "use as" choice, as the English name the job's end compares with.
            	TrimActivity.selectedTypeName = null;
            	TrimActivity.selectedTypeName = MediaFiles.ringtoneTypeNames[ListActivity.counter];
        		parent.controller.activity.startService(intent);
        		dialog.dismiss();
        		parent.dialog.dismiss();
        		ListActivity.mainActivity.finish();
        		parent.controller.activity.finish();
            } catch (Exception e) {
        		e.printStackTrace();
        	}
        }
	}
}
