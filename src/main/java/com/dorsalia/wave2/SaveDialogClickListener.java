/*
 * Save button of the trim screen. It pauses playback, builds the save-as dialog and wires its
 * file-name field, type spinner and OK and Cancel buttons. Before showing the dialog it reads the
 * start and end texts back into milliseconds and checks them against each other and against the
 * clip length. The dialog is shown only for a valid range of at least 100 ms; otherwise a toast
 * names the problem.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.adapter.UseAsAdapter;

class SaveDialogClickListener
    implements View.OnClickListener
{
  SaveDialogClickListener(RingdroidEditActivity activity)
  {
	  super();
	  this.activity = activity;
  }
  
  public void onClick(View sender)
  {
    activity.pausePlayback();
    final Dialog dialog = new Dialog(activity, R.style.CustomStyle);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.trim_saveas_dialog);

    // The done button, file-name field and spinner are stored on the activity, where
    // FilenameClickListener reads fileNameEdit.
    activity.doneButton = (Button) dialog.findViewById(R.id.merge_ok);

    Button cancelButton = (Button) dialog.findViewById(R.id.merge_cancel);

    activity.fileNameEdit = (EditText) dialog.findViewById(R.id.merge_filename);

    activity.fileNameEdit.setOnClickListener(new FilenameClickListener(this));

    // Appending System.currentTimeMillis() makes the default names from separate saves differ; the
    // song title goes in front only when a current track is set.
    if(ListActivity.currentTrack!=null)
        activity.fileNameEdit.setText(ListActivity.currentTrack.getSongTitle()+" AETrim" + System.currentTimeMillis());
    else
        activity.fileNameEdit.setText("AETrim" + System.currentTimeMillis());

    activity.typeSpinner = (Spinner)dialog.findViewById(R.id.select_type);
    
    activity.typeSpinner.setAdapter(new UseAsAdapter(activity, R.layout.spinner_rows, activity.ringtoneTypes));
    activity.typeSpinner.setOnItemSelectedListener(new FormatSpinnerListener(this));
    
    activity.doneButton.setOnClickListener(new SaveClickListener(this,dialog));

    cancelButton.setOnClickListener(new CancelClickListener(this,dialog));

    String audioLengthForEdit = activity.startText.getText().toString();

    String[] secondToMill = audioLengthForEdit.split(":");

    // Start and end are parsed again from the displayed h:m:s:ms text, so the check uses what the
    // user sees; the double is truncated to long and turned into a string.
    String startMillis = ""+(long)(activity.parseTimeToMillis(secondToMill[0], secondToMill[1], secondToMill[2], secondToMill[3])) ;

    audioLengthForEdit = activity.endText.getText().toString();

  	secondToMill = audioLengthForEdit.split(":");
  	
    String endMillis = ""+(long)(activity.parseTimeToMillis(secondToMill[0], secondToMill[1], secondToMill[2], secondToMill[3])) ;

    // Each value stays 0 if its parse fails.
    long st=0;
	long en=0;
	long audioDurationInMilliSec=0;
  	
  	try
  	{
  		st = Long.parseLong(startMillis);
  	} catch (Exception e)
  	{
  		
  	}
  	
  	try
  	{
  		en = Long.parseLong(endMillis);
  	} catch (Exception e)
  	{
  		
  	}
  	
  	try
	{
  		// Clip length in ms is formatFrame(totalFrames) read as seconds; if that text is not a
  		// number it stays 0, and any positive end then fails the check below.
  		audioDurationInMilliSec = (long)(1000 * Double.parseDouble((activity.formatFrame(activity.totalFrames))));
	} catch (Exception e)
	{
		e.printStackTrace();
	}

    if(st>=en||en>audioDurationInMilliSec||st>audioDurationInMilliSec){
    	Toast t = null;
    	
    	// The message is picked in order: start after end, start equal to end, start beyond the
    	// clip, end beyond the clip. Example: st 5000 and en 3000 give the start-greater message
    	// even when both also exceed the length.
    	if( st > en) 
    		t= Toast.makeText(activity, R.string.start_greater_end_time, Toast.LENGTH_SHORT);
    	else if(st==en)
    		t= Toast.makeText(activity, R.string.start_equal_end_time, Toast.LENGTH_SHORT);
    	else if(st>audioDurationInMilliSec)
    		t= Toast.makeText(activity, R.string.start_time_larger_audio_len, Toast.LENGTH_SHORT);
    	else if(en>audioDurationInMilliSec)
    		t= Toast.makeText(activity, R.string.end_time_larger_s_len, Toast.LENGTH_SHORT);
    	else
    		t= Toast.makeText(activity, R.string.selected_duration_very_less, Toast.LENGTH_SHORT);
    			
    	// A top gravity with a y offset of half the screen height puts the toast near mid-screen.
    	t.setGravity(Gravity.TOP, 0, activity.screenHeight/2);
        t.show();
        
    	      
    }
    else if( ( en - st ) < 100 )
    {
    	// Example: start 1000 ms and end 1080 ms pass the checks above but are only 80 ms apart,
    	// so this toast shows and the dialog does not.
    	Toast t = Toast.makeText(activity, R.string.selected_duration_very_less, Toast.LENGTH_SHORT);
    	t.setGravity(Gravity.TOP, 0, activity.screenHeight/2);
        t.show();
    }
    else
        dialog.show();
  }
final  RingdroidEditActivity activity;
}
