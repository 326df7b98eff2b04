package com.dorsalia.wave2;

import android.view.View;

/**
 * Skips playback forward by five seconds, never past maxPos.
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
      // Example: at 9000 ms with maxPos 12000, the player seeks to 12000.
      int newPos = activity.mediaPlayer.getCurrentPosition() + 5000;
      if (newPos > activity.maxPos)
        newPos = activity.maxPos;
      activity.mediaPlayer.seekTo(newPos);
    }
    else
    {
      // When not playing, focus and the keyboard go to the forward focus view instead.
      activity.forwardFocus.requestFocus();
      activity.showKeyboard(activity.forwardFocus);
    }
  }

  final RingdroidEditActivity activity;
}
