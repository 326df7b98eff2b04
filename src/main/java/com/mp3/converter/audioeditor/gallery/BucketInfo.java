/*
 * Value object for one media folder: its id, its display name, a path the adapter loads as the
 * folder thumbnail, and a selected flag.
 */
package com.mp3.converter.audioeditor.gallery;

@SuppressWarnings("NullableProblems")
public class BucketInfo {

    public int id;

    public String path = null;

    public String name;

    boolean selected;

    public BucketInfo(int id, String name, String path, boolean selected) {

        this.id = id;

        // A null name becomes an empty string, so the adapter never passes null to
        // nameView.setText.
        this.name = nullToEmpty(name);

        this.path = path;

        this.selected = selected;

    }

    public static String nullToEmpty(String value) {

        return value == null ? "" : value;

    }

    /**
     * Equality and hash use the id only, so two entries with the same id but different names count
     * as equal in lists and sets.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof BucketInfo))
            return false;

        return (id == ((BucketInfo) o).id);

    }

    @Override
    public int hashCode() {

        return id;

    }

}
