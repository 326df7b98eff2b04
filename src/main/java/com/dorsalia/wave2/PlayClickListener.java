package com.dorsalia.wave2;

import android.view.View;

/**
 * The zoom-in button: shows the waveform at twice the scale.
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
    activity.onZoomIn();
  }
  
  final RingdroidEditActivity activity;
}
