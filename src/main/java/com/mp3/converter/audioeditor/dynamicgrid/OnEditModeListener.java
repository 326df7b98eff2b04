package com.mp3.converter.audioeditor.dynamicgrid;

public interface OnEditModeListener {
    public void onEditModeChanged(boolean editModeEnabled);
}
