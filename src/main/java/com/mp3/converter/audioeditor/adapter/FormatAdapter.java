/*
 * Spinner adapter that labels the first four format entries, building the closed and dropdown
 * views the same way. It marks the row at VideoToMp3Activity.bitrateIndex as selected.
 */
package com.mp3.converter.audioeditor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.VideoToMp3Activity;

import java.util.List;

public class FormatAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    public FormatAdapter(@NonNull Context context, int resource, @NonNull List<String> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a new row on every call. Only positions 0 to 3 get their text and the unselected
     * radio, so any further items show blank.
     */
    public View buildView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.spinner_formate_list, parent, false);
        TextView title = (TextView) row.findViewById(R.id.spiner_text);
        ImageView bg = (ImageView) row.findViewById(R.id.spiner_icon);


        if (position == 0) {
            title.setText(items.get(position));
            bg.setBackgroundResource(R.drawable.unselect_redio);
        } else if (position == 1 || position == 2 || position == 3) {
            bg.setBackgroundResource(R.drawable.unselect_redio);
            title.setText(items.get(position));
        }
        // Applied last so it replaces the unselected mark. For example, bitrateIndex 2 turns the
        // third row's radio to the selected drawable.
        if(position== VideoToMp3Activity.bitrateIndex){
            bg.setBackgroundResource(R.drawable.select_redio);
        }



        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }
}
