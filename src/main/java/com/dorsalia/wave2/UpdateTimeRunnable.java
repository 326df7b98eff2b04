/*
 * Repeating task that keeps the start, end and duration texts in step with the marker positions,
 * and reposts itself every 500 ms on the activity's handler. A text is rewritten only when its
 * frame differs from the one last shown and the field lacks focus. The seconds come from
 * formatFrame unless a picker set the matching touched flag, in which case the cached copy is
 * used.
 */
package com.dorsalia.wave2;

import com.mp3.converter.audioeditor.R;

class UpdateTimeRunnable
    implements Runnable
{
  UpdateTimeRunnable( RingdroidEditActivity activity ){
    this.activity = activity;
  }
  public void run()
  {
    // savedStartFrame holds the frame last shown, so an unchanged marker needs no setText.
    if (activity.startFrame != activity.savedStartFrame
        && !activity.startText.hasFocus()) {
                      
    	// The text is first set to formatFrame's output and then replaced below by the formatted
    	// time within the same pass.
    	activity.startText.setText(activity.formatFrame(activity.startFrame));
        activity.savedStartFrame = activity.startFrame;
        activity.startSeconds=0.0;
        try
        {
        	// formatFrame is parsed back as seconds; an unparseable value falls back to 0.0.
        	activity.startSeconds = Double.parseDouble(activity.formatFrame(activity.startFrame));
        }catch(Exception e)
        {
        	activity.startSeconds = 0.0;
        }
        // Once startMarkerTouched is set, the picker's exact seconds take the place of the
        // pixel-derived value; nothing here clears the flag.
        if(activity.startMarkerTouched)
        {
        	activity.startSeconds = activity.startSecondsCopy;
        }
        activity.startText.setText(activity.formatTime((long)(1000*activity.startSeconds)));

    }
      
    if ( activity.endFrame != activity.savedEndFrame
        && !activity.endText.hasFocus()) {

     activity.endText.setText(activity.formatFrame(activity.endFrame));
      activity.savedEndFrame = activity.endFrame;
      activity.endSeconds=0.0;
      try
      {
      	activity.endSeconds = Double.parseDouble(activity.formatFrame(activity.endFrame));
      }catch(Exception e)
      {
      	e.printStackTrace();
      	activity.endSeconds = 0.0;
      }
      if(activity.endMarkerTouched)
      {
      	activity.endSeconds = activity.endSecondsCopy;
      }
      activity.endText.setText(activity.formatTime((long)(1000*activity.endSeconds)));
    }

    // The duration uses the stored seconds, so it is computed even when neither text changed;
    // example: start 2.5 s and end 10 s give 7500 ms.
    long durationMs = (long) (1000*activity.endSeconds - 1000*activity.startSeconds);
    
    activity.selectedDurationText.setText(activity.getString(R.string.trim_duration_text) + " - " +
        activity.formatTime(durationMs));

    // The loop keeps running for as long as the posted activity.updateRunnable is not removed from
    // the handler.
    activity.handler.postDelayed(activity.updateRunnable, 500);
  }
	final RingdroidEditActivity activity;
}
