package com.mp3.converter.audioeditor.dynamicgrid;

public interface OnLayoutListener {
    public void onLayoutReady(); 
}
