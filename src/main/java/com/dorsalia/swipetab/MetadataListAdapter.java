/*
 * Builds list rows for MetadataChangeFragment, showing each track's embedded cover picture, its
 * title, and a line with album, duration and file extension. Row data is read from fragment.tracks
 * by position; a flagged entry returns its own View from getObj instead. For the icon, the shared
 * MediaMetadataRetriever is pointed at the track file on every bind and its embedded picture is
 * decoded synchronously. The fragment's pictureBytes, pictureBitmap and inflater fields serve as
 * scratch during this.
 */
package com.dorsalia.swipetab;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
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

import com.dorsalia.ffmpeg.servicestart;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.entity.TrackFile;

import java.util.List;

class MetadataListAdapter extends ArrayAdapter<TrackFile> {

    final MetadataChangeFragment fragment;
    /**
     * Supplied by the fragment; one instance is reused for every row, so each bind resets its data
     * source.
     */
    final MediaMetadataRetriever retriever;

    MetadataListAdapter(MetadataChangeFragment fragment, Context context, int resource, List objects, MediaMetadataRetriever retriever) {
        super(context, resource, objects);
        this.fragment = fragment;
        this.retriever = retriever;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {

        SongViewHolder holder;

        // Flagged entries skip binding entirely and are returned as the View stored in getObj.
        if (!fragment.tracks.get(position).getFlag()) {

            // Only a tagged LinearLayout is rebound in place; null, other view types and untagged
            // LinearLayouts all get a newly inflated row.
            if (convertView != null && convertView instanceof LinearLayout) {

                if (convertView.getTag() != null) {

                    holder = (SongViewHolder) convertView.getTag();

                } else {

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

                // This row is not tagged, so when it comes back as convertView it goes through the
                // untagged branch and is inflated once more.
                holder = new SongViewHolder();
                fragment.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = fragment.inflater.inflate(R.layout.tab_songlist_adapter, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.videoname);
                holder.typeView = (TextView) convertView.findViewById(R.id.videostype);
                holder.sizeView = (TextView) convertView.findViewById(R.id.videosize);
            }

            TrackFile trackFile = fragment.tracks.get(position);

            try {
                // setDataSource throws for paths it cannot open; that and any decode failure fall
                // back to the list_song icon.
                retriever.setDataSource(trackFile.getSongPath());
                fragment.pictureBytes = retriever.getEmbeddedPicture();
                // getEmbeddedPicture returns null when the file has no cover art, which also shows
                // the default icon.
                if (fragment.pictureBytes != null) {
                    fragment.pictureBitmap = BitmapFactory.decodeByteArray(fragment.pictureBytes, 0, fragment.pictureBytes.length);
                    holder.icon.setImageBitmap(fragment.pictureBitmap); //associated cover art in bitmap
                    // FIT_XY is set only here; a recycled row that later shows the default icon
                    // keeps whatever scale type it had.
                    holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    holder.icon.setImageResource(R.drawable.list_song);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.icon.setImageResource(R.drawable.list_song);
            }
            holder.nameView.setText(trackFile.getSongTitle());
            String duration = servicestart.formatDuration(trackFile.getSongDuration());
            // The extension is the text after the last dot of the trimmed path, e.g.
            // "/rec/a.b.m4a" gives "m4a"; with no dot, the whole trimmed path is shown.
            holder.typeView.setText(trackFile.getSongAlbum() + "  |  " + duration + "  |  " + (trackFile.getSongPath().trim().substring(trackFile.getSongPath().trim().lastIndexOf(".") + 1, trackFile.getSongPath().trim().length())));
            holder.position = position;

            return convertView;

        } else {

            // Both branches return the same getObj cast; above API 23, a failed first cast is
            // followed by a garbage collection and one more attempt.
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
