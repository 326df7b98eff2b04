/*
 * List adapter for ListActivity that shows audio tracks and ad rows and opens the per-track
 * dialogs. Each row's option button carries its position as a tag. ItemOptionClickListener sends a
 * click to showOptionDialog, whose entries are wired to this package's listener classes; those
 * call back into showDetailDialog, showDeleteDialog and the activity. The tracks list is shared
 * with those listeners, which read from it and remove from it by position. The static
 * ListActivity.action decides both the dialog's label and what its action entry does.
 */
package com.mp3.converter.audioeditor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.ffmpeg.servicestart;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.MediaFiles;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.Track;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Track list adapter
 */
public class TrackListAdapter extends BaseAdapter {

    /**
     * Scratch fields reused by getView for the row being bound. They hold the last row's artwork
     * bytes and bitmap until the next bind overwrites them.
     */
    private byte[] embeddedPicture;
    private Bitmap artworkBitmap;
    /**
     * Extension of the row most recently bound, overwritten by each getView call.
     */
    @NonNull
    String fileExtension = "";
    /**
     * One retriever is shared by all rows and used only for tracks whose path contains the
     * metadata marker.
     */
    @NonNull
    private MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    /**
     * A path containing this text gets its artwork read from the file's embedded picture instead
     * of from album art through Picasso.
     */
    @NonNull
    private String metadataMarkerPath = "AudioEditorCutter/MetadataChange";
    // layout style, picked at random when the list holds more than three tracks
    public static int layoutStyle = 2;
    /**
     * Check code of the row being bound. R, A and N pick the ringtone, alarm and notification
     * icons; any other value picks the song icon.
     */
    private String songCheckCode = "";
    private int defaultIconRes;

    // tracks list
    public ArrayList<Track> tracks;

    private LayoutInflater inflater;
    /**
     * Package-visible so the listener classes can reach the activity's views, fields and methods.
     */
    ListActivity activity;

    // constructor
    public TrackListAdapter(@NonNull ListActivity mContext, ArrayList<Track> track) {

        // The list is kept by reference, so removals made through this adapter or its listeners
        // change what it shows.
        this.activity = mContext;
        this.tracks = track;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // here we randomly select layout style to be used for adaptor layout
        if (tracks != null && tracks.size() > 3) {
            // layoutStyle is static, so a new adapter over more than three tracks changes it for
            // every user. With three or fewer tracks it keeps its last value, which is 2 at start.
            layoutStyle = randomLayoutStyle();
        }

    }

    /**
     * method will call to select dynamic layout style
     *
     * @return int layout struct no.
     */
    public int randomLayoutStyle() {

        Random r = new Random();
        int randomNo = r.nextInt(3);

        // nextInt(3) gives 0, 1 or 2, and 0 is turned into 1. The result is therefore 1 two times
        // in three and 2 one time in three, and 3 never comes out.
        if (randomNo == 0) {
            randomNo = 1;
        }

        return randomNo;
    }

    /**
     * method open add track click dialog for selecting audio operations
     *
     * @param v List Item option button click view
     */
    void showOptionDialog(@NonNull View v) {

        // The position comes from the option button's tag set in getView. The track there becomes
        // ListActivity.currentTrack even when no dialog follows.
        final Integer pos = (Integer) v.getTag();
        final int position = pos;
        ListActivity.currentTrack = tracks.get(pos);
        String songPath = tracks.get(position).getSongPath();
        // The extension is the text after the last dot of the trimmed path, so /music/a.b.mp3
        // gives mp3. A path with no dot gives the whole trimmed path, because lastIndexOf returns
        // -1 and the substring starts at 0.
        final String extension = songPath.trim().substring(songPath.trim().lastIndexOf(".") + 1, songPath.trim().length());

        // Flagged tracks are ad rows and get no dialog.
        if (!tracks.get(position).getFlag()) {
            // open popup dialog when option button click on track.
            final Dialog dialog = new Dialog(activity, R.style.CustomStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.input_dialog_option);
            final LinearLayout edit, detail, share, delete;
            edit = (LinearLayout) dialog.findViewById(R.id.list_dialog_edit);
            detail = (LinearLayout) dialog.findViewById(R.id.list_dialog_detail_info);
            share = (LinearLayout) dialog.findViewById(R.id.list_dialog_share);
            delete = (LinearLayout) dialog.findViewById(R.id.list_dialog_delete);
            ImageView option_icon = (ImageView) dialog.findViewById(R.id.list_option_icon);
            TextView option_name = (TextView) dialog.findViewById(R.id.list_option_name);
            TextView editText = (TextView) dialog.findViewById(R.id.list_dialog_title);
            // Any failure while reading the title falls back to a fixed text, so the dialog still
            // opens.
            try {
                editText.setText(tracks.get(position).getSongTitle());
            } catch (Exception e) {
                editText.setText("Unknown Titte");
            }

            // display user selected operation name to list popup dialog
            if (ListActivity.action.equals("trim")) {
                option_icon.setImageResource(R.drawable.d_trim);
                option_name.setText(R.string.main_activity_trim_button);
            } else if (ListActivity.action.equals("add")) {
                option_icon.setImageResource(R.drawable.d_merge);
                option_name.setText(R.string.add_audio_button_text);
            } else if (ListActivity.action.equals("convertformate")) {
                option_icon.setImageResource(R.drawable.d_convert);
                option_name.setText(R.string.main_activity_convert_button);
            } else if (ListActivity.action.equals("metadata")) {
                option_icon.setImageResource(R.drawable.d_tag);
                option_name.setText(R.string.main_activity_tag_button);
            } else if (ListActivity.action.equals("mixing")) {
                option_icon.setImageResource(R.drawable.d_mix);
                option_name.setText(R.string.main_activity_mix_button);
            }


            // Every entry gets its own listener holding the same dialog, so each entry closes the
            // dialog before it acts. An exception while wiring is printed, and the dialog is then
            // not shown.
            try {
                edit.setOnClickListener(new OptionActionListener(this, dialog, extension, songPath, position));
                detail.setOnClickListener(new DetailClickListener(this, dialog, songPath, position));
                share.setOnClickListener(new ShareClickListener(this, dialog, songPath));
                delete.setOnClickListener(new DeleteClickListener(this, dialog, songPath, position));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // show detail dialog to selected track
    void showDetailDialog(@NonNull String songPath, int position) {

        // The title comes from the list at position, while type, size and path come from songPath
        // itself, so position must still point at the same track.
        File myFile = new File(songPath);
        final Dialog dialog = new Dialog(activity, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_detail);
        dialog.show();

        TextView name = (TextView) dialog.findViewById(R.id.dialog_file_title);
        TextView type = (TextView) dialog.findViewById(R.id.dialog_file_type);
        TextView size = (TextView) dialog.findViewById(R.id.dialog_file_size);
        TextView path = (TextView) dialog.findViewById(R.id.dialog_file_path);
        // Uses the same extension rule as showOptionDialog: the text after the last dot of the
        // trimmed path.
        String extension = songPath.trim().substring(songPath.trim().lastIndexOf(".") + 1, songPath.trim().length());

        name.setText("Title: " + tracks.get(position).getSongTitle());
        size.setText("Size: " + MediaFiles.formatFileSize(myFile));
        type.setText("Type: " + extension);
        path.setText("Path: " + songPath);

    }

    /**
     * Method to show delete alert dialog box
     *
     * @param songPath path of the file to delete
     * @param adapterPosition item position
     */
    public void showDeleteDialog(String songPath, final int adapterPosition) {

        // OK and Cancel each close this dialog. Only OK deletes, through ConfirmDeleteListener
        // with the position given here.
        final Dialog dialog = new Dialog(activity, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_delete_alert);
        Button exitlayout;
        exitlayout = (Button) dialog.findViewById(R.id.cf_cancel);

        View ok = dialog.findViewById(R.id.cf_ok);
        ok.setOnClickListener(new ConfirmDeleteListener(this, songPath, adapterPosition, dialog));
        exitlayout.setOnClickListener(new CancelClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Deletes the song's file and media-store row and drops its row, without asking (the caller
     * has already decided).
     */
    public void removeTrack(String songPath, int position) {
        // Deletes with no dialog and no in-use check, unlike the DeleteClickListener path. The
        // file is deleted first, then the row is removed, then the list is refreshed.
        MediaFiles.deleteAudioFile(activity, songPath);
        tracks.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list view shows no rows.
        if (tracks != null) {
            return tracks.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this needs a non-null list and a position inside it.
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when rows are removed.
        return position;
    }

    /*
    * Set audio file meta date to List item from media database
    * like song name, thumbnail image, song time duration, artist name album and format extension
    * */
    @Override
    @Nullable
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        // Track rows and ad rows are told apart by the track's flag; only track rows use a
        // TrackViewHolder.
        if (!tracks.get(position).getFlag()) {
            TrackViewHolder holder;
            View v;
            // A recycled LinearLayout that carries a holder tag is reused as it is. Anything else,
            // including an untagged LinearLayout or an ad view, gets a freshly inflated row with a
            // new holder and listener.
            if (convertView instanceof LinearLayout) {
                if (convertView.getTag() != null) {
                    holder = (TrackViewHolder) convertView.getTag();
                    v=convertView;
                } else {
                    holder = new TrackViewHolder(this);
                    v = inflater.inflate(R.layout.audio_list_adaptor, null);
                    holder.icon = (ImageView) v.findViewById(R.id.icon);
                    holder.optionButton = (ImageView) v.findViewById(R.id.up);
                    holder.titleView = (TextView) v.findViewById(R.id.videoname);
                    holder.typeView = (TextView) v.findViewById(R.id.videostype);
                    holder.sizeView = (TextView) v.findViewById(R.id.videosize);
                    v.setTag(holder);
                    holder.optionButton.setOnClickListener(new ItemOptionClickListener(this));
                    System.gc();
                }

            } else {
                holder = new TrackViewHolder(this);
                v = inflater.inflate(R.layout.audio_list_adaptor, null);
                holder.icon = (ImageView) v.findViewById(R.id.icon);
                holder.optionButton = (ImageView) v.findViewById(R.id.up);
                holder.titleView = (TextView) v.findViewById(R.id.videoname);
                holder.typeView = (TextView) v.findViewById(R.id.videostype);
                holder.sizeView = (TextView) v.findViewById(R.id.videosize);
                v.setTag(holder);
                holder.optionButton.setOnClickListener(new ItemOptionClickListener(this));
            }
            // Set on every bind, because a recycled button still holds its old row's position and
            // showOptionDialog reads this tag.
            holder.optionButton.setTag(position);
            // In add mode the button is set as not clickable, after its listener was attached.
            if (ListActivity.action.equals("add")) {
                holder.optionButton.setClickable(false);
            }
            holder.titleView.setText(tracks.get(position).getSongTitle());
            // Track's static start positions split the list into bands. Rows below the ringtone
            // start show album, artist, duration and extension. Rows in the ringtone, notification
            // and alarm bands show unknown with the extension and an empty size line.
            int ringtonr_stating_position = Track.ringtonr_stating_position;


            // Any exception in this block is swallowed, and the row keeps whatever text its views
            // already held.
            try {
                if (ringtonr_stating_position > position) {

                    String time = servicestart.formatDuration(tracks.get(position).getSongDuration());
                    fileExtension = tracks.get(position).getSongPath().trim().substring(tracks.get(position).getSongPath().trim().lastIndexOf(".") + 1, tracks.get(position).getSongPath().trim().length());
                    holder.typeView.setText(tracks.get(position).getSongAlbum() + " | " + tracks.get(position).getSongArtist());
                    holder.sizeView.setText(time + "  |  " + fileExtension);

                } else if (position >= Track.ringtonr_stating_position && position < Track.notification_stating_position) {

                    holder.sizeView.setText("");
                    fileExtension = tracks.get(position).getSongPath().trim().substring(tracks.get(position).getSongPath().trim().lastIndexOf(".") + 1, tracks.get(position).getSongPath().trim().length());
                    holder.typeView.setText("unknown  |  " + fileExtension);
                } else if (position >= Track.notification_stating_position && position < Track.alarm_stating_position) {
                    holder.sizeView.setText("");
                    fileExtension = tracks.get(position).getSongPath().trim().substring(tracks.get(position).getSongPath().trim().lastIndexOf(".") + 1, tracks.get(position).getSongPath().trim().length());
                    holder.typeView.setText("unknown  |  " + fileExtension);
                } else if (position >= Track.alarm_stating_position) {
                    holder.sizeView.setText("");
                    fileExtension = tracks.get(position).getSongPath().trim().substring(tracks.get(position).getSongPath().trim().lastIndexOf(".") + 1, tracks.get(position).getSongPath().trim().length());
                    holder.typeView.setText("unknown  |  " + fileExtension);
                }
            } catch (Exception e) {

            }


            try {
                // The default icon picked here serves both as the fallback when there is no
                // embedded picture and as Picasso's placeholder.
                songCheckCode = "";
                songCheckCode = tracks.get(position).getSongCheak();
                if ("R".equals(songCheckCode)) {
                    // Ringtones 
                    defaultIconRes = R.drawable.list_ringtone;
                } else if ("A".equals(songCheckCode)) {
                    // Alarm
                    defaultIconRes = R.drawable.list_alarm;
                } else if ("N".equals(songCheckCode)) {
                    // Notifications 
                    defaultIconRes = R.drawable.list_notification;
                }
                else {
                    defaultIconRes = R.drawable.list_song;
                }

                // Files under the metadata marker path have their embedded picture decoded here.
                // Other files get album art by album id through Picasso, resized to 100 by 100.
                if (tracks.get(position).getSongPath().contains(metadataMarkerPath)) {
                    // Sets the data source (file-path or http URL) to use.
                    metadataRetriever.setDataSource(tracks.get(position).getSongPath());
                    // If a thumbnail is available return it, otherwise return null
                    embeddedPicture = metadataRetriever.getEmbeddedPicture();
                    // If metadata does not contain embedded picture,
                    // then set the default type icon as image
                    if (embeddedPicture != null) {
                        // Convert the byte array to a bitmap
                        artworkBitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                        // Associate the bitmap to the ImageView
                        holder.icon.setImageBitmap(artworkBitmap);
                    } else {
                        // This sets the image, so a bitmap left by a recycled row is replaced.
                        holder.icon.setImageResource(defaultIconRes);
                    }

                } else {
                    // Use third party library piccasso to set thumbnail from list of cover album art files
                    Picasso.with(MainActivity.instance)
                            .load(MediaUtils.getAlbumArtUri(MainActivity.instance, Long.valueOf(tracks.get(position).getAlbumId())))
                            .resize(100, 100)
                            .placeholder(defaultIconRes).into(holder.icon);
                }
            } catch (Exception e) {
                // A failure while loading the icon is printed, and the row is still returned with
                // its text set.
                e.printStackTrace();
            }
            // Records the bound row in the holder; the dialog reads the position from the option
            // button's tag instead.
            holder.position = position;
            return v;
        } else {
            // get advertisement views from facebook ad list
            if (Build.VERSION.SDK_INT > 23) {
                // Above API level 23, a non-null first entry in MediaFiles.pendingList makes this
                // row a freshly inflated native ad layout. Otherwise the row is the view stored in
                // the track.
                try {
                    if (MediaFiles.pendingList.size() > 0 && MediaFiles.pendingList.get(0) != null) {
                        View adView = inflater.inflate(R.layout.facebook_native_sample, null);
                        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                        return adView;
                    } else {
                        return (View) tracks.get(position).getObj();
                    }

                } catch (Exception e) {
                    System.gc();
                }

            }
            // Reached on API 23 and below, or when the block above threw. getObj must hold a View,
            // or the cast throws.
            return (View) tracks.get(position).getObj();
        }
    }
}
