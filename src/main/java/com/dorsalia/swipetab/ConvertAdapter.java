/*
 * Renders each converted track as a row for ConvertFragment, reading the fragment's tracks list
 * and writing some of its fields. getView does one of two things. An unflagged track gets a
 * tab_songlist_adapter row filled with album art, title, duration and file extension. A flagged
 * track returns the View stored on the track itself. A row is reused through the SongViewHolder
 * kept in its tag when there is one, and the fragment's inflater field is replaced whenever a new
 * row is inflated.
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

class ConvertAdapter extends ArrayAdapter<TrackFile> {

    final ConvertFragment fragment;

    ConvertAdapter(ConvertFragment fragment, Context context, int resource, List<TrackFile> objects) {
        super(context, resource, objects);
        this.fragment = fragment;
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        if (fragment.tracks.get(position).getFlag() == false) {
            SongViewHolder holder = null;
            View vi = convertView;
            // A null convertView, or a recycled view that is not a LinearLayout, gets a freshly
            // inflated row and a new holder.
            if ((vi == null) || (!(vi instanceof LinearLayout))) {
                holder = new SongViewHolder();
                fragment.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = fragment.inflater.inflate(R.layout.tab_songlist_adapter, parent, false);

                holder.icon = (ImageView) vi.findViewById(R.id.icon);
                holder.nameView = (TextView) vi.findViewById(R.id.videoname);

                holder.typeView = (TextView) vi.findViewById(R.id.videostype);
                holder.sizeView = (TextView) vi.findViewById(R.id.videosize);
            } else {
                // A reusable LinearLayout keeps the holder in its tag. If the tag is empty, a new
                // row is inflated and its holder is stored in the tag so later calls can reuse it.
                if (vi.getTag() != null) {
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

            }

            // The fragment's selectedTrack is overwritten with the row being drawn, so after a
            // render pass it holds the last row drawn.
            fragment.selectedTrack = fragment.tracks.get(position);
            try {
                // Album art is looked up from the track's album id and scaled to 100 by 100
                // pixels, with list_song shown until it loads. If building the request throws, the
                // icon is set to that drawable directly.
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
            // The extension is everything after the last dot of the trimmed path, so
            // "/music/out.mp3" gives "mp3". With no dot, lastIndexOf returns -1, the start index
            // becomes 0 and the whole path is shown.
            fragment.fileExtension = fragment.selectedTrack.getSongPath().trim().substring(fragment.selectedTrack.getSongPath().trim().lastIndexOf(".") + 1, fragment.selectedTrack.getSongPath().trim().length());
            holder.typeView.setText("AudioConvert  |  " +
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
