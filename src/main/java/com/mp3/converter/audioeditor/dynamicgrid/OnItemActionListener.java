package com.mp3.converter.audioeditor.dynamicgrid;

import android.view.View;

public interface OnItemActionListener {
    public void onItemClicked(View v, int position, long id);


    public void onItemLongClicked(View v, int position, long id);
}
