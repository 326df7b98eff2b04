package com.mp3.converter.audioeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorsalia.ffmpeg.servicestart;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.adapter.TrackListAdapter2;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.monetization.AdManager;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The merge screen: lists the songs collected in MediaFiles.trackList, lets the user add songs
 * (ListActivity in "add" mode), reorder or clear them, and starts the merge dialog. The static
 * helpers own the one concat list file that the merge and the cut/paste jobs hand to ffmpeg.
 */
public class MergeActivity extends Activity {

    /**
     * Request code of the "add" pick in ListActivity; the pick comes back with result code 2 too.
     */
    static final int ADD_SONG_REQUEST = 2;

    TrackListAdapter2 trackAdapter;
    /** Extension of each track, filled by the confirm step; cleared when the dialog opens. */
    List<String> extensions = new ArrayList<>();
    /** Sample rate of each track whose format could be read. */
    List<Integer> sampleRates = new ArrayList<>();
    ArrayList<String> audioPaths = new ArrayList<>();
    /** "1" when the fade transition is chosen, else "0". */
    String transitionFlag = "0";
    boolean sameExtension = true;
    boolean sameSampleRate = true;
    /** The concat list text ("file '<path>'" lines) built by the confirm step. */
    String listText = "";
    String outputName;
    EditText fileNameEdit;
    Spinner typeSpinner;
    /** The "use as" names shown in the merge dialog, in MediaFiles.ringtoneTypeNames order. */
    List<String> outputTypes = new ArrayList<>();
    boolean hasStorageSpace;
    ListView trackListView;
    RelativeLayout adContainer;
    com.facebook.ads.n facebookAd;
    AdView adView;

    /**
     * Tints a button's background while it is pressed.
     */
    public static void buttonEffect(@NonNull View button) {
        button.setOnTouchListener(new PressHighlightListener());
    }

    /**
     * The concat list file: AudEditor.txt in the app folder, beside the progress file. It is
     * deleted when a job ends.
     */
    @NonNull
    public static String getListFilePath() {
        // The list sits in the same folder as the progress file. For example, a log at
        // /a/b/log.txt gives /a/b/AudEditor.txt.
        return new File(servicestart.getLogFilePath()).getParent() + "/AudEditor.txt";
    }

    /**
     * Replaces the content of the concat list file with the given text.
     */
    public static void writeListFile(String text) {
        try {
            // Opening truncates the file, so each call replaces the whole list. If the file cannot
            // be opened, the error is logged and the file is left as it was.
            PrintWriter writer = new PrintWriter(new File(getListFilePath()), "UTF-8");
            writer.print(text);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_songs);
        trackListView = (ListView) findViewById(R.id.merge_song_list);
        Button addButton = (Button) findViewById(R.id.merge_add_button);
        Button clearButton = (Button) findViewById(R.id.merge_clear_button);
        Button mergeButton = (Button) findViewById(R.id.merge_start_button);
        Button backButton = (Button) findViewById(R.id.merge_back_button);
        adContainer = (RelativeLayout) findViewById(R.id.merge_ad_container);

        // The adapter shows the shared MediaFiles.trackList itself, so changes made elsewhere
        // appear after notifyDataSetChanged.
        trackAdapter = new TrackListAdapter2(this, MediaFiles.trackList);
        trackListView.setAdapter(trackAdapter);
        trackListView.setOnItemClickListener(new MergeItemClickListener(this));
        addButton.setOnClickListener(new AddSongClickListener(this));
        clearButton.setOnClickListener(new ClearListListener(this));
        mergeButton.setOnClickListener(new MergeClickListener(this));
        backButton.setOnClickListener(new ClearAndExitListener(this));
        buttonEffect(addButton);
        buttonEffect(clearButton);
        buttonEffect(mergeButton);
        buttonEffect(backButton);

        // The order matters, because the chosen position indexes MediaFiles.ringtoneTypeNames.
        outputTypes.add(getString(R.string.music_text));
        outputTypes.add(getString(R.string.defoult_ringtone_text));
        outputTypes.add(getString(R.string.defoult_alarm_text));
        outputTypes.add(getString(R.string.defoult_notifcation_text));
        // ListActivity.counter is the chosen index into MediaFiles.ringtoneTypeNames. It restarts
        // at 0, the first entry, for each new merge screen.
        ListActivity.counter = 0;
        loadAd();
    }

    /**
     * Adds the banner once; the ad manager gives none when ads are not permitted.
     */
    private void loadAd() {
        // This guard keeps the screen to at most one banner.
        if (facebookAd != null) {
            return;
        }
        facebookAd = AdManager.getInstance().createFacebookBanner(this);
        if (facebookAd != null) {
            adContainer.addView(facebookAd);
            facebookAd.setAdListener(new MergeAdListener(this));
            facebookAd.a();
        }
    }

    /**
     * A song picked in ListActivity ("add" mode) is already in MediaFiles.trackList; the list is
     * redrawn to show it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 2; other results leave the list as it
        // is.
        if (requestCode == ADD_SONG_REQUEST && resultCode == 2) {
            trackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume because the shared list may change while this screen is hidden.
        trackAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the move up / move down choices for the song at the given position.
     */
    public void showTrackOptions(int position) {
        Dialog dialog = new Dialog(this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.merge_track_options);
        ((TextView) dialog.findViewById(R.id.merge_option_title)).setText(MediaFiles.trackList.get(position).getSongTitle());
        dialog.findViewById(R.id.merge_option_up).setOnClickListener(new MoveUpListener(this, position, dialog));
        dialog.findViewById(R.id.merge_option_down).setOnClickListener(new MoveDownListener(this, position, dialog));
        dialog.show();
    }

    /**
     * Sets hasStorageSpace when more than 30 MB are free on external storage; otherwise shows the
     * memory dialog, whose "create space" opens the storage settings (request 5).
     */
    final void checkStorageSpace() {
        // Cleared first, so a true value left over from an earlier check cannot let a later job
        // pass.
        hasStorageSpace = false;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // The long cast keeps blocks × block size from overflowing int. Example: 8,000 blocks
            // × 4,096 bytes = 32,768,000 bytes, which is 31 MB and passes. Exactly 30 MB fails.
            if (((long) stat.getAvailableBlocks() * stat.getBlockSize()) / 1048576 > 30) {
                hasStorageSpace = true;
                return;
            }
        } catch (Exception e) {
            // If the storage stats cannot be read, the flag stays false and no dialog is shown.
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only its two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.memory_alert_dialog);
        dialog.findViewById(R.id.create_space).setOnClickListener(new StorageSettingsListener(this, dialog));
        dialog.findViewById(R.id.cancel_memory_aleart).setOnClickListener(new MergeStorageCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
