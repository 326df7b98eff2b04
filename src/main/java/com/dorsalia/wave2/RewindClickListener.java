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
      // Example: at 3000 ms the target is -2000, which is clamped to playStartPos.
      int newPos = activity.player.getCurrentPosition() - 5000;
      if (newPos < activity.playStartPos)
        newPos = activity.playStartPos;
      activity.player.seekTo(newPos);
    }
    else
    {
      // When not playing, focus and the keyboard go to the start marker instead.
      activity.startMarker.requestFocus();
      activity.onMarkerTapped(activity.startMarker);
    }
  }
final  RingdroidEditActivity activity;
}
