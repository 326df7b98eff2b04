/*
 * Renders each merged track as a row for MergeFragment, reading the fragment's tracks list and
 * writing some of its fields. An unflagged track gets a tab_songlist_adapter row with album art,
 * title, an "AudioMerge" label, duration and extension. A flagged track returns the View stored on
 * the track. Rows are reused through the SongViewHolder in the view's tag when present, and the
 * fragment's inflater field is replaced each time a new row is inflated.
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

class MergeAdapter
        extends ArrayAdapter<TrackFile> {

    final MergeFragment fragment;

    MergeAdapter(MergeFragment fragment, Context context, int resource, List<TrackFile> objects) {
        super(context, resource, objects);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (fragment.tracks.get(position).getFlag() == false) {
            SongViewHolder holder = null;
            View vi = convertView;
            // instanceof is false for null, so a missing convertView falls through to the else
            // branch and gets a fresh row. Only LinearLayouts are considered for reuse.
            if (vi instanceof LinearLayout) {
                // A LinearLayout without a tag is not reused: a new row is inflated and its holder
                // is stored in the tag for later calls.
                if (convertView.getTag() != null) {
                    holder = (SongViewHolder) vi.getTag();
                } else {
                    holder = new SongViewHolder();
                    fragment.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    vi = fragment.inflater.inflate(R.layout.tab_songlist_adapter, parent, false);

                    holder.icon = (ImageView) vi.findViewById(R.id.icon);
                    holder.nameView = (TextView) vi.findViewById(R.id.videoname);

                    holder.typeView = (TextView) vi.findViewById(R.id.videostype);

                    holder.sizeView = (TextView) vi.findViewById(R.id.videosize);

                    vi.setTag(holder);
                    System.gc();
                }
            } else {
                holder = new SongViewHolder();
                fragment.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = fragment.inflater.inflate(R.layout.tab_songlist_adapter, parent, false);

                holder.icon = (ImageView) vi.findViewById(R.id.icon);
                holder.nameView = (TextView) vi.findViewById(R.id.videoname);

                holder.typeView = (TextView) vi.findViewById(R.id.videostype);
                holder.sizeView = (TextView) vi.findViewById(R.id.videosize);
            }
            // Overwrites the fragment's selectedTrack with the row being drawn, so after rendering
            // it holds the last row drawn.
            fragment.selectedTrack = fragment.tracks.get(position);
            try {
                // Art comes from the track's album id, scaled to 100 by 100 pixels with list_song
                // as the placeholder. If the request throws while being built, that drawable is
                // set directly.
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
            // Takes the text after the last dot of the trimmed path, so "/a/mix.wav" gives "wav".
            // A path with no dot gives lastIndexOf -1, a start index of 0, and so the whole path.
            fragment.fileExtension = fragment.selectedTrack.getSongPath().trim().substring(fragment.selectedTrack.getSongPath().trim().lastIndexOf(".") + 1, fragment.selectedTrack.getSongPath().trim().length());
            holder.typeView.setText("AudioMerge  |  " +
                    servicestart.formatDuration(fragment.selectedTrack.getSongDuration()) +
                    "  |  " +
                    fragment.fileExtension);

            holder.position = position;
            return vi;
        } else {
            // Flagged items supply their own prebuilt view.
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
}
