/*
 * Spinner adapter that draws each drop-down row as a marker dot beside the row's text from the
 * list passed in. The dot's background is chosen by comparing the row with the activity spinner's
 * current selection. A row view is inflated fresh on every call, because the convertView passed in
 * is always replaced.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;

import java.util.List;

public class DropDownAdapter extends ArrayAdapter<String> {
    private Ig_GalleryActivityNew activity;
    private List<String> items;
    private LayoutInflater mInflater;

    public DropDownAdapter(Ig_GalleryActivityNew context, List<String> items, int textViewResourceId) {
        super(context, textViewResourceId, items);
        this.activity = context;
        this.items = items;
        this.mInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
    }

    public int getCount() {
        return super.getCount();
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = this.mInflater.inflate(R.layout.ig_speener_new_adapter, parent, false);
        TextView ts = (TextView) convertView.findViewById(R.id.image);
        // The marker is read from the live spinner selection, so the highlighted row follows the
        // selection each time the drop-down is drawn.
        if (this.activity.spinner.getSelectedItemPosition() == position) {
            ts.setBackgroundResource(R.drawable.ig_dot2);
        } else {
            ts.setBackgroundResource(R.drawable.ig_dot1);
        }
        ((TextView) convertView.findViewById(R.id.company)).setText((CharSequence) this.items.get(position));
        return convertView;
    }
}
