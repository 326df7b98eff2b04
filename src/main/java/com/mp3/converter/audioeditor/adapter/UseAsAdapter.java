/*
 * Spinner adapter for four choices shown with music, ringtone, alarm and notification icons, each
 * row carrying a radio mark. The closed and dropdown views both come from buildView. The row whose
 * position equals ListActivity.counter shows the selected mark.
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
import com.mp3.converter.audioeditor.activity.ListActivity;

import java.util.List;

public class UseAsAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    public UseAsAdapter(@NonNull Context context, int resource, @NonNull List<String> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View buildView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call. Here bg holds the category icon, and background, the
        // view with id icon, holds the radio mark.
        View row = inflater.inflate(R.layout.spinner_rows, parent, false);
        TextView title = (TextView) row.findViewById(R.id.spiner_text);
        ImageView bg = (ImageView) row.findViewById(R.id.spiner_icon);
        ImageView background = (ImageView) row.findViewById(R.id.icon);


        // Only positions 0 to 3 are labeled, so any further items show blank rows.
        if (position == 0) {
            title.setText(items.get(position));
            background.setBackgroundResource(R.drawable.unselect_redio);
            bg.setBackgroundResource(R.drawable.useas_music);
        } else if (position == 1) {
            background.setBackgroundResource(R.drawable.unselect_redio);
            title.setText(items.get(position));
            bg.setBackgroundResource(R.drawable.useas_ringtone);
        }else if (position == 2) {
            background.setBackgroundResource(R.drawable.unselect_redio);
            title.setText(items.get(position));
            bg.setBackgroundResource(R.drawable.useas_alarm);
        }else if (position == 3) {
            background.setBackgroundResource(R.drawable.unselect_redio);
            title.setText(items.get(position));
            bg.setBackgroundResource(R.drawable.useas_notification);
        }
        // Applied last so it overrides the unselected mark; for example, counter 2 marks the alarm
        // row.
        if(position==ListActivity.counter){
            background.setBackgroundResource(R.drawable.select_redio);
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
