package com.dorsalia.wave2;

import android.view.View;

/**
 * Skips playback forward by five seconds, never past the end of the play range (playEndPos).
 */
class ForwardClickListener
  implements View.OnClickListener
{
  ForwardClickListener(RingdroidEditActivity activity)
  {
	  super();
	  this.activity = activity;
  }
  public void onClick(View sender)
  {
    if (activity.playing)
    {
      // Example: at 9000 ms with playEndPos 12000, the player seeks to 12000.
      int newPos = activity.player.getCurrentPosition() + 5000;
      if (newPos > activity.playEndPos)
        newPos = activity.playEndPos;
      activity.player.seekTo(newPos);
    }
    else
    {
      // When not playing, focus and the keyboard go to the end marker instead.
      activity.endMarker.requestFocus();
      activity.onMarkerTapped(activity.endMarker);
    }
  }

  final RingdroidEditActivity activity;
}
