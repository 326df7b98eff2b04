package com.mp3.converter.audioeditor.dynamicgrid;

/**
 * Told when the finger lifts (or the gesture is cancelled) while a cell of Ig_DynamicGridView is
 * being dragged.
 */
public interface OnDropListener {
    /**
     * Also called when the gesture is cancelled, so it need not mean a real drop.
     */
    public void onDrop();
}
