package com.mp3.converter.audioeditor.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Adapter base of Ig_DynamicGridView. It keeps its own copy of the items, so moving an item here
 * leaves the caller's list alone, and gives every item a stable id that follows it when it moves.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<Object> items = new ArrayList<Object>();
    private final IdentityHashMap<Object, Integer> ids = new IdentityHashMap<Object, Integer>();
    private final int columnCount;

    public BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        for (Object item : items) {
            // Taking ids.size() before the put gives 0, 1, 2… in list order. The map matches keys
            // by reference, so equal but distinct items get separate ids.
            ids.put(item, ids.size());
            this.items.add(item);
        }
    }

    protected Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id given to the item when the adapter was built, or -1 for a position outside the list.
     */
    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        return ids.get(items.get(position));
    }

    @Override
    public boolean hasStableIds() {
        // True is what lets the grid find a moved item's cell by its id.
        return true;
    }

    /**
     * Moves the item at originalPosition to newPosition, shifting the ones between by one place,
     * and redraws; a newPosition past the end is ignored.
     */
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < getCount()) {
            // The remove comes first, so newPosition counts in the shortened list: moving 0 to 2
            // in [A,B,C] gives [B,C,A]. originalPosition must lie inside the list.
            items.add(newPosition, items.remove(originalPosition));
            notifyDataSetChanged();
        }
    }
}
