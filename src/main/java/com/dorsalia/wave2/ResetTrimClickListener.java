/*
 * Reset button: pauses playback, sets the shared AudioCutBroadcastRecever.cutStatus to 0 and then
 * calls resetTrim on the activity.
 */
package com.dorsalia.wave2;

import android.view.View;

import com.dorsalia.ffmpeg.AudioCutBroadcastRecever;

class ResetTrimClickListener
  implements View.OnClickListener
{
  ResetTrimClickListener(RingdroidEditActivity activity)
  {
	  super();
	  this.activity = activity;
	  
  }
  public void onClick(View sender)
  {
    activity.pausePlayback();
    AudioCutBroadcastRecever.cutStatus=0;
    		
    activity.resetTrim();
  }

final  RingdroidEditActivity activity;
}
