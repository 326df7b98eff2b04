/*
 * List adapter for the player's song list. The constructor reads the song at PlayerState.position,
 * from trackList when shuffle is on and from playQueue otherwise, and stores its path in the
 * static currentSongPath; getView compares each row's path to it, ignoring case, to run the
 * equalizer animation only on that row. Each row shows the title, artwork from the file itself or
 * from the media store, and a line of album, formatted duration and file extension. The song-click
 * handler updates currentSongPath and then redraws the list.
 */
package com.dorsalia.audioplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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
import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.data.TrackInfo;
import com.dorsalia.ffmpeg.servicestart;
import com.mp3.converter.audioeditor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SongListAdapter extends ArrayAdapter<TrackInfo> {
    /**
     * Static, so it is shared by all instances and outlives any single adapter; set in the
     * constructor and by the song-click handler.
     */
    public static String currentSongPath;
    @Nullable
    Uri artworkUri;
    Context context;
    /**
     * Per-call scratch: currentSong and holder are overwritten on every getView call.
     */
    TrackInfo currentSong;
    SongViewHolder holder;
    LayoutInflater inflater;
    AnimationDrawable playingAnimation;
    public ArrayList<TrackInfo> songs;
    long songId;
    private Bitmap artBitmap;
    private byte[] embeddedArt;
    private String fileExtension;
    @NonNull
    private String metadataMarker = "AudioEditorCutter/MetadataChange";
    @NonNull
    private MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

    public SongListAdapter(@NonNull Context context, int i, @NonNull ArrayList<TrackInfo> arrayList) {
        super(context, i, arrayList);
        this.songs = arrayList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // If position is out of range the exception is printed and currentSongPath keeps its
        // previous value.
        try {
            String path;
            if (PlayerState.shuffleOn) {
                path = PlayerState.trackList.get(PlayerState.position).getPath();
            } else {
                path = PlayerState.playQueue.get(PlayerState.position).getPath();
            }
            currentSongPath = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
        // Rows whose isEnabled() is true return the view stored in their extra, bypassing
        // inflation and binding entirely.
        if (this.songs.get(i).isEnabled()) {
            return (View) this.songs.get(i).getExtra();
        }
        this.holder = new SongViewHolder(this);
        // Recycling: a LinearLayout carrying a holder tag is reused; an untagged LinearLayout or
        // any other view is replaced by a fresh inflation.
        if (view instanceof LinearLayout) {
            if (view.getTag() != null) {
                this.holder = (SongViewHolder) view.getTag();
            } else {
                view = this.inflater.inflate(R.layout.player_list_adapter_view, viewGroup, false);
                this.holder = new SongViewHolder(this);
                this.holder.albumArt = (ImageView) view.findViewById(R.id.player_list_albume);
                this.holder.equalizerIcon = (ImageView) view.findViewById(R.id.player_list_zif);
                this.holder.titleText = (TextView) view.findViewById(R.id.textViewSongName);
                this.holder.infoText = (TextView) view.findViewById(R.id.textViewArtist);
                this.holder.durationText = (TextView) view.findViewById(R.id.textViewDuration);
                // The animation list is set as the background, which is why getBackground below
                // can be cast to AnimationDrawable.
                this.holder.equalizerIcon.setBackgroundResource(R.drawable.animation_list);
                view.setTag(this.holder);
                System.gc();
            }
        } else {
            view = this.inflater.inflate(R.layout.player_list_adapter_view, viewGroup, false);
            this.holder = new SongViewHolder(this);
            this.holder.albumArt = (ImageView) view.findViewById(R.id.player_list_albume);
            this.holder.equalizerIcon = (ImageView) view.findViewById(R.id.player_list_zif);
            this.holder.titleText = (TextView) view.findViewById(R.id.textViewSongName);
            this.holder.infoText = (TextView) view.findViewById(R.id.textViewArtist);
            this.holder.durationText = (TextView) view.findViewById(R.id.textViewDuration);
            this.holder.equalizerIcon.setBackgroundResource(R.drawable.animation_list);
            view.setTag(this.holder);
        }
        this.currentSong = this.songs.get(i);
        this.holder.titleText.setText(this.currentSong.toString());
        String formatDuration;
        StringBuilder stringBuilder;
        try {
            // Files edited by the app carry their artwork embedded; others use the media store album art
            if (this.currentSong.getPath().contains(this.metadataMarker)) {
                this.metadataRetriever.setDataSource(this.currentSong.getPath().toString());
                this.embeddedArt = this.metadataRetriever.getEmbeddedPicture();
                if (this.embeddedArt != null) {
                    this.artBitmap = BitmapFactory.decodeByteArray(this.embeddedArt, 0, this.embeddedArt.length);
                    this.holder.albumArt.setImageBitmap(this.artBitmap);
                } else {
                    // Clearing the image first stops a recycled row from keeping the previous
                    // song's bitmap over the default background.
                    this.holder.albumArt.setImageDrawable(null);
                    this.holder.albumArt.setBackgroundResource(R.drawable.player_list_icon);
                }
                try {
                    // With currentSongPath null, equalsIgnoreCase returns false, so no row
                    // animates.
                    if (this.currentSong.getPath().equalsIgnoreCase(currentSongPath)) {
                        this.holder.equalizerIcon.setVisibility(View.VISIBLE);
                        this.playingAnimation = (AnimationDrawable) this.holder.equalizerIcon.getBackground();
                        this.playingAnimation.start();
                    } else {
                        this.playingAnimation = (AnimationDrawable) this.holder.equalizerIcon.getBackground();
                        // Stopping as well as hiding matters because a recycled row may still
                        // carry a running animation from its earlier song.
                        this.playingAnimation.stop();
                        this.holder.equalizerIcon.setVisibility(View.INVISIBLE);
                    }
                    formatDuration = servicestart.formatDuration(this.currentSong.getDuration());
                    // The extension is everything after the last dot: "/music/a.b.mp3" gives
                    // "mp3"; a path with no dot gives lastIndexOf -1, so the whole trimmed path is
                    // used.
                    this.fileExtension = this.currentSong.getPath().trim().substring(this.currentSong.getPath().trim().lastIndexOf(".") + 1, this.currentSong.getPath().trim().length());
                    TextView textView = this.holder.infoText;
                    stringBuilder = new StringBuilder();
                    // Album X, formatted duration D and extension mp3 give "X  |  D  |  mp3".
                    stringBuilder.append(this.currentSong.getAlbum());
                    stringBuilder.append("  |  ");
                    stringBuilder.append(formatDuration);
                    stringBuilder.append("  |  ");
                    stringBuilder.append(this.fileExtension);
                    textView.setText(stringBuilder.toString());
                } catch (Exception e) {
                    // This inner catch keeps artwork already set when a later step fails.
                    e.printStackTrace();
                }
            } else {
                this.songId = this.currentSong.getAlbumId();
                this.artworkUri = MediaUtils.getAlbumArtUri(this.context, Long.valueOf(this.songId));
                // Picasso scales the art to 100 by 100 and shows the list icon until the load
                // completes.
                Picasso.with(this.context).load(this.artworkUri).resize(100, 100).placeholder(R.drawable.player_list_icon).into(this.holder.albumArt);
                if (this.currentSong.getPath().equalsIgnoreCase(currentSongPath)) {
                    this.holder.equalizerIcon.setVisibility(View.VISIBLE);
                    this.playingAnimation = (AnimationDrawable) this.holder.equalizerIcon.getBackground();
                    this.playingAnimation.start();
                } else {
                    this.playingAnimation = (AnimationDrawable) this.holder.equalizerIcon.getBackground();
                    this.playingAnimation.stop();
                    this.holder.equalizerIcon.setVisibility(View.INVISIBLE);
                }
                formatDuration = servicestart.formatDuration(this.currentSong.getDuration());
                this.fileExtension = this.currentSong.getPath().trim().substring(this.currentSong.getPath().trim().lastIndexOf(".") + 1, this.currentSong.getPath().trim().length());
                TextView textView2 = this.holder.infoText;
                stringBuilder = new StringBuilder();
                stringBuilder.append(this.currentSong.getAlbum());
                stringBuilder.append("  |  ");
                stringBuilder.append(formatDuration);
                stringBuilder.append("  |  ");
                stringBuilder.append(this.fileExtension);
                textView2.setText(stringBuilder.toString());
            }
        } catch (Exception e2) {
            // Any failure still returns the row, whose texts may be left over from its previous
            // song.
            e2.printStackTrace();
        }
        // The returned view is the recycled or newly inflated row, never null on this path.
        return view;
    }
}
