package com.dorsalia.wave2;

import android.view.View;

/**
 * Rewinds playback by five seconds, never past the minimum position.
 */
class RewindClickListener
  implements View.OnClickListener
{
  RewindClickListener(RingdroidEditActivity activity)
  {
	  super();
	  this.activity = activity;
  }
  
  public void onClick(View v)
  {
    if (activity.playing)
    {
      // Example: at 3000 ms the target is -2000, which is clamped to minPos.
      int newPos = activity.mediaPlayer.getCurrentPosition() - 5000;
      if (newPos < activity.minPos)
        newPos = activity.minPos;
      activity.mediaPlayer.seekTo(newPos);
    }
    else
    {
      // When not playing, focus and the keyboard go to the rewind focus view instead.
      activity.rewindFocus.requestFocus();
      activity.showKeyboard(activity.rewindFocus);
    }
  }
final  RingdroidEditActivity activity;
}
