/*
 * Draws each row of the trimmed-track list from the fragment's tracks list. An entry with a false
 * flag gets a reused or newly inflated song row showing album art, title, duration and extension.
 * A flagged entry returns the View held inside the entry. While drawing, the adapter overwrites
 * selectedTrack and fileExtension on the fragment, so those fields hold the last row rendered, not
 * the row that was tapped.
 */
package com.dorsalia.swipetab;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.ffmpeg.servicestart;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.entity.TrackFile;
import com.squareup.picasso.Picasso;

import java.util.List;

class TrimmedSongAdapter extends ArrayAdapter<TrackFile> {
    final TrimmedFragment fragment;

    TrimmedSongAdapter(TrimmedFragment fragment, Context context, int listAdapter, List objects) {
        super(context, listAdapter, objects);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View row, ViewGroup parent) {
        final SongViewHolder holder;
        View rowView;

        // Indexes tracks directly instead of calling getItem; the two agree because tracks is the
        // list passed to the constructor.
        if (!fragment.tracks.get(position).getFlag()) {
            // A recycled LinearLayout with a tag is reused through its SongViewHolder; one without
            // a tag is discarded for a fresh inflate, which is tagged below.
            if (row != null && row instanceof LinearLayout) {
                if (row.getTag() != null) {
                    holder = (SongViewHolder) row.getTag();
                    rowView = row;
                } else {
                    holder = new SongViewHolder();
                    fragment.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = fragment.inflater.inflate(R.layout.tab_songlist_adapter, parent, false);
                    holder.icon = (ImageView) rowView.findViewById(R.id.icon);
                    holder.nameView = (TextView) rowView.findViewById(R.id.videoname);
                    holder.typeView = (TextView) rowView.findViewById(R.id.videostype);
                    holder.sizeView = (TextView) rowView.findViewById(R.id.videosize);
                    rowView.setTag(holder);
                    System.gc();
                }
            } else {
                // Used when the recycled view is null or not a LinearLayout; this new row gets no
                // tag, so it is inflated again when recycled.
                holder = new SongViewHolder();
                fragment.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = fragment.inflater.inflate(R.layout.tab_songlist_adapter, parent, false);
                holder.icon = (ImageView) rowView.findViewById(R.id.icon);
                holder.nameView = (TextView) rowView.findViewById(R.id.videoname);
                holder.typeView = (TextView) rowView.findViewById(R.id.videostype);
                holder.sizeView = (TextView) rowView.findViewById(R.id.videosize);
            }

            fragment.selectedTrack = fragment.tracks.get(position);

            try {
                // If the album id is not a number, Long.valueOf throws, and the catch falls back
                // to the default song icon.
                Picasso.with(getContext())
                        .load(MediaUtils.getAlbumArtUri(getContext(), Long.valueOf(fragment.selectedTrack.getAlbumId())))
                        .resize(100, 100)
                        .placeholder(R.drawable.list_song)
                        .into(holder.icon);
            } catch (Exception e) {
                e.printStackTrace();
                holder.icon.setImageResource(R.drawable.list_song);
            }
            holder.nameView.setText(fragment.selectedTrack.getSongTitle());
            // Keeps the part after the last dot of the trimmed path: "/music/cut.m4a" gives "m4a";
            // with no dot, lastIndexOf is -1, so the full path is shown.
            fragment.fileExtension = fragment.selectedTrack.getSongPath().trim().substring(fragment.selectedTrack.getSongPath()
                    .trim().lastIndexOf(".") + 1, fragment.selectedTrack.getSongPath().trim().length());

            // Shows, for example, "AudioTrim  |  <duration>  |  m4a".
            holder.typeView.setText("AudioTrim  |  " + servicestart.formatDuration(fragment.selectedTrack.getSongDuration()) + "  |  " + fragment.fileExtension);
            holder.position = position;
            return rowView;
        }

        // Flagged entries carry their own prebuilt view; on newer SDKs retry once after a GC
        if (Build.VERSION.SDK_INT > 23) {
            try {
                return (View) fragment.tracks.get(position).getObj();
            } catch (Exception e) {
                System.gc();
            }
        }
        return (View) fragment.tracks.get(position).getObj();
    }

}
