/*
 * Plain holder for one audio track's metadata, filled by MediaUtils.loadTracks from a media store
 * row.
 */
package com.dorsalia.audioplayer.data;

/**
 * custom class to hold track info
 */
public class TrackInfo{
    String album;
    long albumId;
    String artist;
    long duration;
    /**
     * enabled and extra have getters but no setter here, so they stay false and null unless code
     * in this package assigns them directly.
     */
    boolean enabled;
    Object extra;
    String path;
    String title;

    public Object getExtra() {
        return extra;
    }

    public void setDuration(long duration) {
        this.duration=duration;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public void setAlbumId(long albumId) {
        this.albumId=albumId;
    }

    public void setArtist(String artist) {
        this.artist=artist;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setPath (String path) {
        this.path=path;
    }

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getAlbumId() {
        return albumId;
    }

    /**
     * Returns the title, which is null until setTitle is called.
     */
    @Override
    public String toString(){
        return title;
    }
}
