/*
 * Draws a two-thumb range selector and lets the user drag either thumb, or the band between them,
 * to choose a window. leftThumbX is the right edge of the left thumb bitmap and rightThumbX is the
 * left edge of the right thumb bitmap, so the drawn band runs from the outer edge of one thumb to
 * the outer edge of the other. The width comes from setViewWidth rather than from layout, and the
 * track width and percents are derived from it. After each touch event or setter call, positions
 * are clamped, and if a listener is set, percents are recomputed and sent to it.
 */
package com.dorsalia.rangeseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mp3.converter.audioeditor.R;

public class WindowedSeekBar extends ImageView {

    private String tag=getClass().getSimpleName();
    // 3 before any touch, 0 on press, 1 while moving, 2 on release or cancel
    int state = 3;
    public int viewWidth = 0;
    /**
     * 1 means the left thumb, 2 the right thumb and 0 none. It is set on press only when the touch
     * lands on a thumb, and it is reset to 0 only on ACTION_UP.
     */
    private int pressedThumb;
    /**
     * Gap between the finger and the thumb edge at press, so the thumb keeps that distance instead
     * of jumping. For example, a left thumb at 100 pressed at 90 gives -10, and moving the finger
     * to 120 puts the thumb at 130.
     */
    private int touchOffset;
    private int leftThumbX;
    private int rightThumbX;
    /**
     * Percents are refreshed only inside the listener branches, so the band-drag limits read
     * values from the previous event.
     */
    private int leftPercent;
    private int rightPercent;
    private SeekBarChangeListener listener;
    /**
     * Track width between the two thumb bitmaps, recomputed by each setter.
     */
    int rangeWidth;
    /**
     * Minimum pixel gap kept between the thumbs, set by setMinRange as a percent of the track
     * width.
     */
    private int minGap = 0;

    public WindowedSeekBar(Context context) {
        super(context);
    }

    public WindowedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    private Paint paint = new Paint();
    /**
     * Anchor for band dragging, moved to the finger after every applied step so that deltaX is
     * incremental.
     */
    float touchDownX, touchDownY,deltaX,deltaY;

    private Bitmap leftThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_leftthumb);
    private Bitmap rightThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_rightthumb);

    /**
     * Needs layout params, so the view must already be in a layout. It forces the layout width to
     * viewWidth, grows the height to the thumb bitmap if needed, and puts the left thumb at its
     * minimum and the right thumb at half the width, without notifying the listener.
     */
    private void updateThumbs() {

        if (leftThumbBitmap.getHeight() > getHeight()) {
            getLayoutParams().height = leftThumbBitmap.getHeight();
        }
        getLayoutParams().width = getWidth1();
         leftThumbX = 1 * leftThumbBitmap.getWidth();
         rightThumbX = getWidth1() / 2;
        invalidate();
    }

    /**
     * With viewWidth 500 and 20-pixel thumbs, deltaW is 460. leftThumbX 20 gives 0%, and
     * rightThumbX 480 gives (480-20)*100/460 = 100%. Integer division truncates.
     */
    private void updatePercents() {
        int leftOffset = leftThumbBitmap.getWidth();
        int rightOffset = rightThumbBitmap.getWidth();
        int deltaW = getWidth1() - (leftOffset + rightOffset);
        leftPercent = (leftThumbX - leftThumbBitmap.getWidth()) * 100 / deltaW;
        rightPercent = (rightThumbX - leftThumbBitmap.getWidth()) * 100 / deltaW;
    }

    public void refresh() {
        updateThumbs();
    }

    /**
     * Returns the value given to setViewWidth, not the measured width.
     */
    public int getWidth1() {
        return viewWidth;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas){
        super.onDraw(canvas);

        // create a Paint object for filling the selected range
        Paint paint = new Paint();


        String colorYellow = "#ff7b43";
        int cy = Color.parseColor(colorYellow);
        paint.setAntiAlias(true);
        paint.setColor(cy);

        // The band spans from the left thumb's outer edge to the right thumb's outer edge, as tall
        // as the left thumb bitmap, and the thumbs are drawn over it.
        Rect r = new Rect(leftThumbX - leftThumbBitmap.getWidth(), 0, rightThumbX + rightThumbBitmap.getWidth(), leftThumbBitmap.getHeight());

        canvas.drawRect(r, paint);

        canvas.drawBitmap(leftThumbBitmap, leftThumbX - leftThumbBitmap.getWidth(), 0, this.paint);
        canvas.drawBitmap(rightThumbBitmap, rightThumbX, 0, this.paint);

        invalidate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Always returns true, so the view receives the whole gesture after the press.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {

        final int x = (int) ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                state = 0;

                // The left thumb occupies leftThumbX minus its width up to leftThumbX. It is
                // tested first, so an overlap selects the left thumb.
                if (x >= leftThumbX - leftThumbBitmap.getWidth() && x <= leftThumbX) {

                    pressedThumb = 1;
                    touchOffset = x - leftThumbX;

                } else if (x >= rightThumbX && x <= rightThumbX + leftThumbBitmap.getWidth()) {

                    pressedThumb = 2;
                    touchOffset = rightThumbX - x;
                }


                touchDownX=ev.getX();
                touchDownY=ev.getY();

                break;

            case MotionEvent.ACTION_MOVE:

                // Only the lower clamp for the left thumb is applied here; the rest of the
                // clamping happens after the switch.
                if (pressedThumb == 1) {

                    leftThumbX = x - touchOffset;

                    if (leftThumbX < leftThumbBitmap.getWidth()) {
                        leftThumbX = leftThumbBitmap.getWidth();
                    }

                } else if (pressedThumb == 2) {

                    rightThumbX = x + touchOffset;

                }


               else if (x > leftThumbX && x < rightThumbX) {
                    // dragging between the thumbs moves the whole range

                    double touch_x, touch_y;
                    // Band drag runs only when no thumb is pressed and the finger is between the
                    // thumbs.
                    touch_x = ev.getX();
                    touch_y = ev.getY();

                    int x_axis = (int) touch_x;
                    int y_axis = (int) touch_y;

                    deltaX = x_axis - touchDownX;
                    deltaY = y_axis - touchDownY;



                    // Mostly vertical motion is ignored.
                    if (Math.abs(deltaX  ) > Math.abs(deltaY)) {



                        // Both thumbs shift by deltaX, which keeps the band width until a clamp
                        // hits. Rightward steps apply only while rightPercent is below 100, and
                        // leftward steps only while leftPercent is above 0.
                        if (deltaX  > 0) {
                            if (rightPercent < 100) {

                                leftThumbX = (int) (leftThumbX + deltaX);
                                rightThumbX = (int) (rightThumbX + deltaX);

                                touchDownX = x_axis;
                                touchDownY = y_axis;

                                // Same right-thumb clamps as after the switch, so the band stops
                                // at the right edge and the gap never falls under minGap.
                                if (rightThumbX > getWidth1() - rightThumbBitmap.getWidth()) {
                                    rightThumbX = getWidth1() - rightThumbBitmap.getWidth();
                                }

                                if (rightThumbX <= leftThumbBitmap.getWidth() + 1 + minGap) {
                                    rightThumbX = leftThumbBitmap.getWidth() + 1 + minGap;
                                }

                                if (rightThumbX <= leftThumbX + minGap) {
                                    leftThumbX = rightThumbX - 1 - minGap;
                                }

                            }
                        }
                         else {
                            if (leftPercent > 0) {
                                leftThumbX = (int) (leftThumbX + deltaX);
                                rightThumbX = (int) (rightThumbX + deltaX);

                                touchDownX = x_axis;
                                touchDownY = y_axis;


                                // Mirror of the left-thumb clamps used after the switch.
                                if (leftThumbX < leftThumbBitmap.getWidth()) {
                                    leftThumbX = leftThumbBitmap.getWidth();
                                }
                                if (leftThumbX >= getWidth1() - (rightThumbBitmap.getWidth() + minGap)) {
                                    leftThumbX = getWidth1() - (rightThumbBitmap.getWidth() + minGap);
                                }
                                if (leftThumbX > rightThumbX - minGap) {

                                    rightThumbX = leftThumbX + 1 + minGap;
                                }

                            }
                        }

                    }

                }

                // This state is what onRangeChanged reports for moves.
                state = 1;
                break;

            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL below does not clear pressedThumb.
                pressedThumb = 0;
                state = 2;
                if(listener!=null) {
                    listener.onStateChanged(state);
                }
                break;

            case MotionEvent.ACTION_CANCEL:

                state = 2;
                if(listener!=null) {
                    listener.onStateChanged(state);
                }
                break;
        }
        // The right thumb is clamped between width minus its bitmap and the left thumb width plus
        // 1 plus minGap, and the left thumb is then pulled back to keep the gap. With width 500,
        // 20-pixel thumbs and minGap 46, the right thumb is limited to 67 through 480. A right
        // thumb at 480 with the left thumb at 450 moves the left thumb to 433.
        if (pressedThumb == 2) {

            if (rightThumbX > getWidth1() - rightThumbBitmap.getWidth()) {
                rightThumbX = getWidth1() - rightThumbBitmap.getWidth();
            }

            if (rightThumbX <= leftThumbBitmap.getWidth() + 1 + minGap) {
                rightThumbX = leftThumbBitmap.getWidth() + 1 + minGap;
            }

            if (rightThumbX <= leftThumbX + minGap) {
                leftThumbX = rightThumbX - 1 - minGap;
            }
        } else if (pressedThumb == 1) {
            if (leftThumbX < leftThumbBitmap.getWidth()) {
                leftThumbX = leftThumbBitmap.getWidth();
            }
            if (leftThumbX >= getWidth1() - (rightThumbBitmap.getWidth() + minGap)) {
                leftThumbX = getWidth1() - (rightThumbBitmap.getWidth() + minGap);
            }
            if (leftThumbX > rightThumbX - minGap) {

                rightThumbX = leftThumbX + 1 + minGap;
            }
        }

        invalidate();

        // Runs on every event, including press and release, reporting the current state.
        if (listener != null) {

            updatePercents();
            listener.onRangeChanged(leftPercent, leftThumbX, rightPercent, rightThumbX, getWidth1(), state);
        }
        return true;
    }


    /**
     * Percents below 100 are raised by 1. With a track of 460 and a start of 20, a value of 50
     * becomes 51, and 460*51/100 truncates to 234, so leftThumbX is 254.
     */
    public void setLeftThumb(double percent) {

        if (percent < 100) {
            percent += 1;
        }
        int leftOffset = leftThumbBitmap.getWidth();
        int rightOffset = rightThumbBitmap.getWidth();
        rangeWidth = getWidth1() - (leftOffset + rightOffset);
        // As in setRightThumb, shifted by the left thumb width because the track starts after it.
        leftThumbX = leftThumbBitmap.getWidth() + (int) (rangeWidth * percent / 100);


        if (leftThumbX < leftThumbBitmap.getWidth()) {
            leftThumbX = leftThumbBitmap.getWidth();
        }
        if (leftThumbX >= getWidth1() - (rightThumbBitmap.getWidth() + minGap)) {
            leftThumbX = getWidth1() - (rightThumbBitmap.getWidth() + minGap);
        }
        if (leftThumbX > rightThumbX - minGap) {

            rightThumbX = leftThumbX + 1 + minGap;
        }

        invalidate();

        if (listener != null) {

            updatePercents();
            listener.onRangeChanged(leftPercent, leftThumbX, rightPercent, rightThumbX, getWidth1(), state);
        }
    }

    public void setMinRange(double times) {

        int leftOffset = leftThumbBitmap.getWidth();
        int rightOffset = rightThumbBitmap.getWidth();
        rangeWidth = getWidth1() - (leftOffset + rightOffset);

        // times is a percent of the track, so 10 with a track of 460 gives 46 pixels. Both thumbs
        // are then re-clamped so they respect the new gap.
        minGap = (int) (rangeWidth * times / 100);

        if (rightThumbX > getWidth1() - rightThumbBitmap.getWidth()) {
            rightThumbX = getWidth1() - rightThumbBitmap.getWidth();
        }

        if (rightThumbX <= leftThumbBitmap.getWidth() + 1 + minGap) {
            rightThumbX = leftThumbBitmap.getWidth() + 1 + minGap;
        }

        if (rightThumbX <= leftThumbX + minGap) {
            leftThumbX = rightThumbX - 1 - minGap;
        }


        if (leftThumbX < leftThumbBitmap.getWidth()) {
            leftThumbX = leftThumbBitmap.getWidth();
        }
        if (leftThumbX >= getWidth1() - (rightThumbBitmap.getWidth() + minGap)) {
            leftThumbX = getWidth1() - (rightThumbBitmap.getWidth() + minGap);
        }
        if (leftThumbX > rightThumbX - minGap) {

            rightThumbX = leftThumbX + 1 + minGap;
        }

        invalidate();

        if (listener != null) {

            updatePercents();
            listener.onRangeChanged(leftPercent, leftThumbX, rightPercent, rightThumbX, getWidth1(), state);
        }

    }

    /**
     * Uses the same formula as setLeftThumb. With a track of 460, a value of 100 gives 20+460 =
     * 480, exactly the upper clamp.
     */
    public void setRightThumb(double percent) {
        if (percent < 100) {
            percent += 1;
        }
        int leftOffset = leftThumbBitmap.getWidth();
        int rightOffset = rightThumbBitmap.getWidth();
        rangeWidth = getWidth1() - (leftOffset + rightOffset);
        rightThumbX = (int) (rangeWidth * percent / 100);

        rightThumbX = leftThumbBitmap.getWidth() + rightThumbX;

        if (rightThumbX > getWidth1() - rightThumbBitmap.getWidth()) {
            rightThumbX = getWidth1() - rightThumbBitmap.getWidth();
        }

        if (rightThumbX <= leftThumbBitmap.getWidth() + 1 + minGap) {
            rightThumbX = leftThumbBitmap.getWidth() + 1 + minGap;
        }

        if (rightThumbX <= leftThumbX + minGap) {
            leftThumbX = rightThumbX - 1 - minGap;
        }


        invalidate();

        if (listener != null) {

            updatePercents();

            listener.onRangeChanged(leftPercent, leftThumbX, rightPercent, rightThumbX, getWidth1(), state);
        }
    }

    /**
     * Passing null stops callbacks and also stops percent updates.
     */
    public void setSeekBarChangeListener(SeekBarChangeListener newListener) {

        listener = newListener;
    }
    /**
     * Does not reposition or redraw, so call refresh or a setter afterwards.
     */
    public void setViewWidth(int width){
        this.viewWidth = width;
    }

}
