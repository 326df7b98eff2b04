/*
 * Handles the save button. It records the chosen "use as" type and checks the file name the user
 * typed. It then either asks before overwriting an existing trimmed output or starts the trim
 * service directly. The overwrite prompt hands its OK button to ConfirmOkListener, which repeats
 * the service start, and its cancel button to DismissClickListener. The name, path and times are
 * read from and written to the controller's activity.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dorsalia.ffmpeg.servicestart;
import com.dorsalia.waveformseekbar.TrimActivity;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.activity.MainActivity;

class SaveClickListener implements View.OnClickListener {
	final Dialog dialog;
	final SaveDialogClickListener controller;
	
	SaveClickListener(SaveDialogClickListener controller, Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		// ListActivity.counter must be a valid index into ringtoneTypeNames, or this throws before
		// any check runs.
		TrimActivity.selectedTypeName = MediaFiles.ringtoneTypeNames[ListActivity.counter];

		
		controller.activity.songName = controller.activity.fileNameEdit.getText().toString().trim();
		
		
		controller.activity.songName = (controller.activity.songName).trim();

        // An empty or all-blank name stops here with a toast, since trimming leaves its length at
        // zero.
        if (controller.activity.songName.length() <= 0) {
            Toast.makeText(controller.activity, R.string.filename_input_alert, Toast.LENGTH_SHORT).show();
            return;
        }
        else if (controller.activity.songName.charAt(0) == '.')
        {
            Toast.makeText(controller.activity, R.string.filename_special_char_alert,Toast.LENGTH_SHORT).show();
            return;
        }
        else if (MainActivity.outputFileExists("Trimmed",controller.activity.songName)) {
			// Ask before overwriting an existing output file
			Dialog ff = new Dialog(controller.activity,R.style.CustomStyle);
			ff.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        ff.setContentView(R.layout.alert);
	        Button cancel = (Button) ff.findViewById(R.id.cf_cancel);
	        Button ok = (Button) ff.findViewById(R.id.cf_ok);
	        ok.setOnClickListener(new ConfirmOkListener(this, ff));
	        cancel.setOnClickListener(new DismissClickListener(this, ff));
	        ff.show();
            return;
        }

        else 
        {
        	// checkFreeSpace sets hasFreeSpace; without space the save dialog stays open and
        	// nothing starts.
        	controller.activity.checkFreeSpace();
        	if(controller.activity.hasFreeSpace)
	        {
	        	Intent intent = new Intent(controller.activity, servicestart.class);
	        	intent.putExtra("startTime", ""+RingdroidEditActivity.startTimeMs);
	         	intent.putExtra("endTime", ""+RingdroidEditActivity.endTimeMs);
	         	intent.putExtra("audioUrl", controller.activity.audioPath); 	
	         	intent.putExtra("song_name", controller.activity.songName);
	         	intent.putExtra("flag", "trim");
	            try {
	        		controller.activity.startService(intent);
	        		dialog.dismiss();
	        		// The list screen and this editor close only after startService returns, so a
	        		// failing start leaves both open and is only logged.
	        		ListActivity.mainActivity.finish();
	        		controller.activity.finish();
	        		
	            } catch (Exception e) {
	        		e.printStackTrace();
	        	}		
	        }
        }
	}
}
