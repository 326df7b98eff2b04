package com.mp3.converter.audioeditor.dynamicgrid;

public interface OnPositionChangeListener {
    public void onPositionsSwapped(int oldPosition, int newPosition);

    public void onPositionChanged(int position);
}
