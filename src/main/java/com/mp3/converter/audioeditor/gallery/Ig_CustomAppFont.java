/*
 * A TextView that swaps its typeface for the Cabin-Regular.ttf asset in each of its three
 * constructors, so the font applies whether the view is built in code or inflated from XML.
 */
package com.mp3.converter.audioeditor.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Ig_CustomAppFont extends TextView {
    public Ig_CustomAppFont(Context context) {
        super(context);
        applyFont(context);
    }

    public Ig_CustomAppFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public Ig_CustomAppFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    /**
     * Creates a new Typeface from the asset on every construction, so each instance does its own
     * asset load.
     */
    private void applyFont(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Cabin-Regular.ttf"));
    }
}
