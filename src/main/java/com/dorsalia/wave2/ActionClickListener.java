package com.dorsalia.wave2;

import android.view.View;

/**
 * Runs the activity's main action.
 */
class  ActionClickListener
  implements View.OnClickListener
{

	   ActionClickListener(RingdroidEditActivity activity){
	    this.activity = activity;
	  }
  public void onClick(View sender)
  {
    activity.performAction();
  }
  final RingdroidEditActivity activity;
}
