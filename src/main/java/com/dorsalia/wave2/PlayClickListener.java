package com.dorsalia.wave2;

import android.view.View;

/**
 * Plays the current selection.
 */
class PlayClickListener
  implements View.OnClickListener
{
  PlayClickListener(RingdroidEditActivity activity)
  {
	  super();
	  this.activity = activity;
  }
  public void onClick(View sender)
  {
    activity.playSelection();
  }
  
  final RingdroidEditActivity activity;
}
