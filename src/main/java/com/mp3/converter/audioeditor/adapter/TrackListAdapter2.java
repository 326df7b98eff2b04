/*
 * Binds Track entries to list rows that show an icon, the title, and a line of album, duration and
 * file extension. Rows are recycled through a TrackViewHolder2 stored as the view's tag. The track
 * list is held in a static field, so every instance shares whichever list the most recent
 * constructor received.
 */
package com.mp3.converter.audioeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalia.ffmpeg.servicestart;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.entity.Track;

import java.util.ArrayList;

public class TrackListAdapter2 extends BaseAdapter {


    /**
     * Static: building another adapter replaces the list seen by every existing instance,
     * including what their getCount returns.
     */
    private static ArrayList<Track> tracks;
    private LayoutInflater inflater;
    private Context context;


    public TrackListAdapter2(Context context, ArrayList<Track> tracklist) {
        this.context = context;
        tracks = tracklist;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return tracks.size();
    }

    public Object getItem(int position) {
        return tracks.get(position);
    }

    /**
     * Ids are the positions themselves, so they shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        TrackViewHolder2 viewHolder;
        // Views are looked up only when a new row is inflated; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {

            viewHolder = new TrackViewHolder2(this);
            convertView = inflater.inflate(R.layout.merge_list_adapter, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.videoname);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.videostype);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.videosize);
            viewHolder.upIcon = (ImageView) convertView.findViewById(R.id.up);

            convertView.setTag(viewHolder);
            View listParent = (View) parent.getParent();
            System.gc();
        } else {
            viewHolder = (TrackViewHolder2) convertView.getTag();
        }









        // With no album art, the song's check code picks the icon: R gives the ringtone icon, A
        // the alarm icon, N the notification icon, and anything else, null included, the generic
        // song icon.
        Bitmap iconCandidate = Track.getAlbumart(tracks.get(position).getAlbumId());
        if (iconCandidate == null) {

            if("R".equals(tracks.get(position).getSongCheak())){
                viewHolder.icon.setImageResource(R.drawable.list_ringtone);
            }else if("A".equals(tracks.get(position).getSongCheak())){
                viewHolder.icon.setImageResource(R.drawable.list_alarm);
            }else if("N".equals(tracks.get(position).getSongCheak())){
                viewHolder.icon.setImageResource(R.drawable.list_notification);
            }else {
                viewHolder.icon.setImageResource(R.drawable.list_song);
            }
        } else {
            // When art exists it is shown, but an R, A or N code then replaces it with the
            // matching category icon; other codes keep the art.
            viewHolder.icon.setImageBitmap(Track.getAlbumart(tracks.get(position).getAlbumId( )));

            if("R".equals(tracks.get(position).getSongCheak())){
                viewHolder.icon.setImageResource(R.drawable.list_ringtone);
            }else if("A".equals(tracks.get(position).getSongCheak())){
                viewHolder.icon.setImageResource(R.drawable.list_alarm);
            }else if("N".equals(tracks.get(position).getSongCheak())){
                viewHolder.icon.setImageResource(R.drawable.list_notification);
            }
        }

        viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        viewHolder.titleView.setText(tracks.get(position).getSongTitle());
        String durationSong = servicestart.formatDuration(tracks.get(position).getSongDuration());
        // The extension is the text after the last dot of the trimmed path, so album "Hits" with
        // path "/x/y.m4a" gives "Hits  |  <duration>  |  m4a".
        viewHolder.typeView.setText(tracks.get(position).getSongAlbum()+"  |  "+ durationSong+"  |  "+tracks.get(position).getSongPath().trim().substring(tracks.get(position).getSongPath().trim().lastIndexOf(".")+1, tracks.get(position).getSongPath().trim().length()));
        // Set to empty on every bind, so a recycled row never keeps size text from an earlier
        // binding.
        viewHolder.sizeView.setText("");

        // Records which position this row view currently shows.
        viewHolder.position = position;
        return convertView;
    }
}
