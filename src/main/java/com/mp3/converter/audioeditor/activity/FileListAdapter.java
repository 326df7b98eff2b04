/*
 * List adapter for the picker that shows each File as a row with an icon and its name. Files also
 * get a tappable icon whose click goes to the activity's showOptionsDialog. Rows are recycled
 * through a FileViewHolder kept in each row's tag, so views are looked up only when a row is first
 * inflated.
 */
package com.mp3.converter.audioeditor.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

class FileListAdapter extends ArrayAdapter<File> {

    final FilePickerActivity  activity;

    /**
     * The list is also kept in files, and getView reads entries from it directly, so it must be
     * the same list the ArrayAdapter shows.
     */
    public FileListAdapter(FilePickerActivity activity, @NonNull Context context, @NonNull List list) {
        super(context, com.mp3.converter.audioeditor.R.layout.file_list_item, android.R.id.text1, list);
        this.activity = activity;
        files = list;
    }

    @NonNull
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        FileViewHolder holder;
        // A null convertView means there is no row to reuse. The code inflates one, finds its
        // views once, stores the holder as the tag and attaches the one click listener the row
        // keeps for life.
        if (convertView == null) {
            holder = new FileViewHolder(activity);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(com.mp3.converter.audioeditor.R.layout.file_list_item, parent, false);
            holder.deleteIcon = (ImageView) convertView.findViewById(com.mp3.converter.audioeditor.R.id.up);
            holder.icon = (ImageView) convertView.findViewById(com.mp3.converter.audioeditor.R.id.file_picker_image);
            holder.title = (TextView) convertView.findViewById(com.mp3.converter.audioeditor.R.id.file_picker_text);
            convertView.setTag(holder);

            holder.deleteIcon.setOnClickListener(new UpClickListener(this));
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row may now show another position; the click
        // listener hands this same view to showOptionsDialog.
        holder.deleteIcon.setTag(position);

        File f = files.get(position);
        holder.title.setSingleLine(true);
        holder.title.setText(f.getName());

        int drawableID;
        // Anything that is not a regular file, directories included, gets the folder drawable and
        // no action icon.
        if (f.isFile()) {
            drawableID = com.mp3.converter.audioeditor.R.drawable.song_file;
            if (holder.deleteIcon != null){

                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
        } else {
            drawableID = com.mp3.converter.audioeditor.R.drawable.song_folder;
            if (holder.deleteIcon != null){

                holder.deleteIcon.setVisibility(View.GONE); //delete icon not visible on folders
            }
        }
        holder.icon.setImageResource(drawableID);
        return convertView;
    }

    private List<File> files;
}
