package com.dorsalia.wave2;

import com.mp3.converter.audioeditor.R;

/**
 * Refreshes the start, end and duration labels every 500 ms and reschedules itself.
 */
class UpdateTimeRunnable
    implements Runnable
{
  UpdateTimeRunnable( RingdroidEditActivity activity ){
    this.activity = activity;
  }
  public void run()
  {
    // Only refreshes when the marker moved and its field is not being edited, so typing is not
    // overwritten.
    if (activity.startPos != activity.lastStartPos
        && !activity.startText.hasFocus()) {
                      
    	activity.startText.setText(activity.formatPosition(activity.startPos));
        activity.lastStartPos = activity.startPos;
        activity.startSec=0.0;
        try
        {
        	// formatPosition is parsed back as seconds; an unparseable value falls back to 0.0.
        	activity.startSec = Double.parseDouble(activity.formatPosition(activity.startPos));
        }catch(Exception e)
        {
        	activity.startSec = 0.0;
        }
        // A time entered in the picker overrides the pixel-derived value, keeping exact
        // milliseconds.
        if(activity.startEdited)
        {
        	activity.startSec = activity.startEditedSec;
        }
        activity.startText.setText(activity.formatTime((long)(1000*activity.startSec)));

    }
      
    if ( activity.endPos != activity.lastEndPos
        && !activity.endText.hasFocus()) {

     activity.endText.setText(activity.formatPosition(activity.endPos));
      activity.lastEndPos = activity.endPos;
      activity.endSec=0.0;
      try
      {
      	activity.endSec = Double.parseDouble(activity.formatPosition(activity.endPos));
      }catch(Exception e)
      {
      	e.printStackTrace();
      	activity.endSec = 0.0;
      }
      if(activity.endEdited)
      {
      	activity.endSec = activity.endEditedSec;
      }
      activity.endText.setText(activity.formatTime((long)(1000*activity.endSec)));
    }

    // Example: start 1.5 s, end 4.25 s gives a duration of 2750 ms.
    long durationMs = (long) (1000*activity.endSec - 1000*activity.startSec);
    
    activity.durationText.setText(activity.getString(R.string.trim_duration_text) + " - " +
        activity.formatTime(durationMs));

    // Keeps the refresh loop alive; without this re-post the labels stop updating.
    activity.handler.postDelayed(activity.updateTimeRunnable, 500);
  }
	final RingdroidEditActivity activity;
}
