/*
 * When a MediaPlayer finishes, logs the callback and stores the wall-clock time in
 * PlaybackClock.lastCompletionTime.
 */
package com.dorsalia.wave2;

import android.media.MediaPlayer;
import android.util.Log;

final class PlaybackCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  public synchronized void onCompletion(MediaPlayer player)
  {
    Log.i("Ringdroid", "Got callback");
    PlaybackClock.lastCompletionTime = System.currentTimeMillis();
  }
}
