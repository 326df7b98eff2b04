package com.mp3.converter.audioeditor.dynamicgrid;

/**
 * Told when a drag of a cell of Ig_DynamicGridView starts, and each time the dragged cell takes
 * another cell's place, before the grid's adapter moves its own item.
 */
public interface OnDragListener {
    /**
     * position is the index of the cell being picked up, given once when the drag begins.
     */
    public void onDragStarted(int position);

    /**
     * Called once per swap, so one long drag can report several moves in turn.
     */
    public void onDragPositionsChanged(int oldPosition, int newPosition);
}
