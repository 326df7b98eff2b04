/*
 * Click handler that starts playback at the activity's current startFrame by passing that frame to
 * playFromFrame.
 */
package com.dorsalia.wave2;

import android.view.View;

class EndMarkerClickListener implements View.OnClickListener
{
    final RingdroidEditActivity activity;

    EndMarkerClickListener(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View sender)
    {
        activity.playFromFrame(activity.startFrame);
    }

}
