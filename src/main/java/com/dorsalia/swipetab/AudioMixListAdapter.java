/*
 * Builds the list rows for the tracks of a MixFragment, reading each row's data from
 * fragment.tracks by position rather than from the adapter's own item list. Ordinary entries get a
 * recycled or freshly inflated tab_songlist_adapter row, filled with album art, title and a detail
 * line. Entries whose flag is set supply a finished View through getObj, and that View is returned
 * as the row. Binding writes the fragment's inflater, selectedTrack and fileExtension fields, so
 * those hold the values of the last row drawn.
 */
package com.dorsalia.swipetab;

import android.content.Context;
import android.net.Uri;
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

class AudioMixListAdapter extends ArrayAdapter<TrackFile> {

    /**
     * Owner whose tracks list drives getView and whose fields are overwritten as scratch during
     * binding.
     */
    final MixFragment fragment;

    AudioMixListAdapter(MixFragment fragment, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        SongViewHolder holder;
        // A flagged entry skips all binding below; its row is whatever object getObj holds, cast
        // to View.
        if (!fragment.tracks.get(position).getFlag()) {
            // Only a LinearLayout convertView is considered for reuse; null or any other view type
            // falls through to a fresh inflate.
            if (convertView != null && convertView instanceof LinearLayout) {
                if (convertView.getTag() != null) {
                    holder = (SongViewHolder) convertView.getTag();
                } else {
                    // A LinearLayout without a holder tag is not bound in place: a new row is
                    // inflated and tagged, so that later recycling takes the fast path.
                    holder = new SongViewHolder();
                    fragment.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = fragment.inflater.inflate(R.layout.tab_songlist_adapter, parent, false);
                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.nameView = (TextView) convertView.findViewById(R.id.videoname);
                    holder.typeView = (TextView) convertView.findViewById(R.id.videostype);
                    holder.sizeView = (TextView) convertView.findViewById(R.id.videosize);
                    convertView.setTag(holder);
                    System.gc();
                }
            } else {
                // This fresh row gets no tag, so if it is recycled later it arrives at the
                // untagged branch above and is inflated again.
                holder = new SongViewHolder();
                fragment.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = fragment.inflater.inflate(R.layout.tab_songlist_adapter, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.videoname);
                holder.typeView = (TextView) convertView.findViewById(R.id.videostype);
                holder.sizeView = (TextView) convertView.findViewById(R.id.videosize);
            }

            fragment.selectedTrack = fragment.tracks.get(position);
            // Picasso loads the album art asynchronously at 100x100 and shows list_song in the
            // meantime; any exception while building the URI or starting the load sets list_song
            // instead.
            try {
                Uri artworkUri = MediaUtils.getAlbumArtUri(getContext(), Long.valueOf(fragment.selectedTrack.getAlbumId()));
                Picasso.with(getContext()).load(artworkUri)
                        .resize(100, 100)
                        .placeholder(R.drawable.list_song)
                        .into(holder.icon);
            } catch (Exception e) {
                e.printStackTrace();
                holder.icon.setImageResource(R.drawable.list_song);
            }

            holder.nameView.setText(fragment.selectedTrack.getSongTitle());
            // The extension is the text after the last dot of the trimmed path, e.g.
            // "/music/mix.mp3" gives "mp3"; with no dot, lastIndexOf returns -1, so the whole
            // trimmed path is used.
            fragment.fileExtension = (fragment.selectedTrack.getSongPath().trim().substring(fragment.selectedTrack.getSongPath().trim().lastIndexOf(".") + 1, fragment.selectedTrack.getSongPath().trim().length()));
            holder.typeView.setText("AudioMix" + "  |  " + servicestart.formatDuration(fragment.selectedTrack.getSongDuration()) + "  |  " + fragment.fileExtension);
            // Records which list position this holder was last bound to.
            holder.position = position;
            return convertView;
        } else {
            // Both branches return the same getObj cast; above API 23, a failing first attempt
            // triggers a garbage collection before the cast is tried once more.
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
