package com.dorsalia.wave2;

import android.view.View;

/**
 * The zoom-out button: shows the waveform at half the scale.
 */
class  ActionClickListener
  implements View.OnClickListener
{

	   ActionClickListener(RingdroidEditActivity activity){
	    this.activity = activity;
	  }
  public void onClick(View sender)
  {
    activity.onZoomOut();
  }
  final RingdroidEditActivity activity;
}
