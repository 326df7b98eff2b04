/*
 * A title-less dialog that offers six track actions and forwards each tap to a SongActionListener.
 * onCreate sets the layout, binds the six option rows to this click handler and shows the title.
 * onClick dismisses the dialog and then calls the one listener method matching the tapped row.
 */
package com.dorsalia.swipetab;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;

public class TrackOptionsDialog extends Dialog implements View.OnClickListener {

    private LinearLayout useAsView;
    private LinearLayout contactView;
    private LinearLayout playAllView;
    private TextView titleView;
    private LinearLayout shareView;
    private String title;
    private Context context;
    /**
     * May be null, in which case taps only dismiss the dialog.
     */
    private SongActionListener listener;
    private LinearLayout deleteView;
    private LinearLayout deleteAllView;

    public TrackOptionsDialog(@NonNull Context context, String title, SongActionListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Must run after setContentView, since findViewById searches the dialog's content view.
     */
    private void bindViews(){
        titleView = (TextView) findViewById(R.id.list_dialog_title);
        useAsView = (LinearLayout) findViewById(R.id.trim_dialog_useas);
        contactView = (LinearLayout) findViewById(R.id.trim_dialog_contact);
        playAllView = (LinearLayout) findViewById(R.id.trim_dialog_playall);
        shareView = (LinearLayout) findViewById(R.id.trim_dialog_share);
        deleteView = (LinearLayout) findViewById(R.id.trim_dialog_delete);
        deleteAllView = (LinearLayout) findViewById(R.id.trim_dialog_deleteall);
        useAsView.setOnClickListener(this);
        contactView.setOnClickListener(this);
        playAllView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        deleteAllView.setOnClickListener(this);
    }

    private void showTitle(){
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the dialog before the chosen action runs.
        dismiss();
        // Rows are matched by identity against the bound views.
        if (v == useAsView){
            if (listener != null){
                listener.useAsRingtone();
            }

        } else
        if (v == contactView){
            if (listener != null){
                listener.pickContact();
            }

        } else
        if (v == playAllView){
            if (listener != null){
                listener.playTrack();
            }

        } else
        if (v == shareView){
            if (listener != null){
                listener.shareTrack();
            }

        } else
        if (v == deleteView){ // Delete the track
            if (listener != null){
                listener.deleteTrack();
            }

        } else
        if (v == deleteAllView){ // Delete all tracks
            if (listener != null){
                listener.deleteAllTracks();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trimfile_custome_dialog);
        bindViews();
        showTitle();
    }
}
