package com.dorsalia.wave2;

import com.dorsalia.audio.AudioFileLoader;
import com.dorsalia.audio.ProgressListener;

class SoundLoadThread extends Thread {
	final RingdroidEditActivity activity;
	final ProgressListener progressListener;
	
	SoundLoadThread(RingdroidEditActivity activity, ProgressListener progressListener) {
		this.activity = activity;
		this.progressListener = progressListener;
	}
	
	public void run() {
		try {
			activity.soundFile = AudioFileLoader.load(activity.file.getAbsolutePath(), progressListener);
			// On a null result an error is posted with the extension, which is empty when the name
			// has none, e.g. "song" splits to one part, while "song.xyz" gives "xyz".
			if (activity.soundFile == null) {
				activity.loadingDialog.dismiss();
				String[] components = (activity.file.getName().toLowerCase()).split("\\.");
				if (components.length < 2) 
					activity.handler.post(new UnsupportedExtensionRunnable(this, ""));
				else
					activity.handler.post(new UnsupportedExtensionRunnable(this, components[components.length - 1]));
				return;
			}
			activity.loadingDialog.dismiss();
			// loading is false after the dialog was canceled, so the activity finishes instead of
			// showing the sound.
			if (activity.loading)
				activity.handler.post(new FinishRunnable(this));
			else
				activity.finish();
		} catch (final Exception e) {
			// This inner try means a failed dismiss still lets the load error be posted.
			try {
				activity.loadingDialog.dismiss();
				e.printStackTrace();
				activity.infoText.setText("");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			activity.handler.post(new LoadErrorRunnable(this, e));
		}
	}
}
