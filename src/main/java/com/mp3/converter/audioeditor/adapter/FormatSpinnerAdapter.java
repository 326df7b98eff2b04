/*
 * Spinner adapter that draws each format choice as a text label beside a radio-style icon. The
 * item whose index equals the activity's mode field is marked as selected. Both the closed spinner
 * view and the drop-down rows come from createItemView, so the two always look alike. convertView
 * is not reused, so each call inflates a new row.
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

/**
 * フォーマットspinneradapterクラス
 */

public class FormatSpinnerAdapter extends ArrayAdapter<String> {


    private LayoutInflater inflater;
    private List<String> items;
    private ListActivity activity;

    // コンストラクタ
    public FormatSpinnerAdapter(@NonNull ListActivity context, int spinerRedioButton, @NonNull List<String> objects) {
        super(context, spinerRedioButton, objects);
        this.activity = context;
        this.items = objects;
        // The inflater is fetched from the activity once and then shared by every createItemView
        // call.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // フォーマットリストを表示するメソッドを作成します
    public View createItemView(int position, View convertView, ViewGroup parent) {

        // Inflated against parent for layout parameters but not attached, because the spinner adds
        // the returned view itself.
        final View view = inflater.inflate(R.layout.spinner_formate_list, parent, false);

        TextView text = (TextView) view.findViewById(R.id.spiner_text);
        ImageView icon = (ImageView) view.findViewById(R.id.spiner_icon);

        // Indices 0 to 3 each get their label and the unselected icon. An index above 3 gets
        // neither and keeps the layout's defaults.
        if ((position) == 0) {

            text.setText(items.get(position));
            icon.setBackgroundResource(R.drawable.unselect_redio);

        } else if ((position) == 1) {

            icon.setBackgroundResource(R.drawable.unselect_redio);
            text.setText(items.get(position));
        } else if ((position) == 2) {

            icon.setBackgroundResource(R.drawable.unselect_redio);
            text.setText(items.get(position));
        } else if ((position) == 3) {
            icon.setBackgroundResource(R.drawable.unselect_redio);
            text.setText(items.get(position));
        }

        // Runs after the branches above, so the selected icon overrides the unselected one. With
        // mode 2, only row 2 shows the selected icon in both the closed view and the drop-down.
        if (position == activity.mode) {
            icon.setBackgroundResource(R.drawable.select_redio);
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
}
