package com.dorsalia.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The VideoView of the video-to-audio screen, usable from layout XML.
 */
public class MvideoView extends VideoView {

    public MvideoView(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation calls for XML use.
     */
    public MvideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets a style attribute be passed as with any VideoView.
     */
    public MvideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
