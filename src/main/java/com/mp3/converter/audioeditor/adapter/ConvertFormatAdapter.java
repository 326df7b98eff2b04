/*
 * Spinner adapter for output format choices. Rows 0 and 7 act as centered headings without an
 * icon, and the other rows show a radio mark. The closed spinner and its dropdown both use
 * buildView, and the row whose position equals VideoToMp3Activity.defaultFormat gets the selected
 * mark.
 */
package com.mp3.converter.audioeditor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.VideoToMp3Activity;

import java.util.List;

public class ConvertFormatAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    public ConvertFormatAdapter(@NonNull Context context, int resource, @NonNull List<String> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on every call instead of reusing convertView. Positions above 13 get no
     * text or icon, so only the first fourteen items are labeled.
     */
    public View buildView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.spinner_formate_list, parent, false);
        TextView title = (TextView) row.findViewById(R.id.spiner_text);
        ImageView bg = (ImageView) row.findViewById(R.id.spiner_icon);


        switch (position){
            case 0:
                title.setText(items.get(position));
                title.setGravity(Gravity.CENTER);
                bg.setVisibility(View.GONE);
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                bg.setBackgroundResource(R.drawable.unselect_redio);
                title.setText(items.get(position));
                break;

            case 7:
                title.setText(items.get(position));
                title.setGravity(Gravity.CENTER);
                bg.setVisibility(View.GONE);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                bg.setBackgroundResource(R.drawable.unselect_redio);
                title.setText(items.get(position));
                break;

        }

        // Checked after the switch so it overrides the unselected mark. If defaultFormat points at
        // a heading row (0 or 7), the icon is set but stays hidden.
        if (position == VideoToMp3Activity.defaultFormat ) {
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
