/*
 * A ViewPager that shows its pages in a padded, unclipped strip with fade and scale effects, and
 * can also track vertical drags on the current page to swipe it away. Both constructors call
 * initialize, which turns on the effects, applies side padding and installs
 * EnchantedPageChangeListener. When swipeEnabled is true, onTouchEvent starts moving the current
 * page with the finger once vertical travel passes a quarter of the page height. On release it
 * either snaps the page back or animates it off screen, and PageSwipeAnimatorListener then passes
 * the page index to swipeCallback.
 */
package com.dorsalia.audioplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;

public class EnchantedViewPager extends ViewPager {
    /**
     * Index last reported by onPageSelected; the page change listener copies it to
     * PlayerState.position when scrolling stops.
     */
    int currentPage;
    boolean scaleEnabled;
    boolean fadeEnabled;
    /**
     * PageSwipeAnimatorListener calls this without a null check, so it has to be assigned before
     * any swipe-out animation ends.
     */
    SwipeCallback swipeCallback;

    // When false, touch events are handled by the regular ViewPager only
    private boolean swipeEnabled;
    Context context;
    /**
     * Recomputed from the current page's height on every touch event.
     */
    private float   swipeThreshold;
    private float   touchStartY = 0;
    /**
     * startX and startY hold the page's position at ACTION_DOWN so a short swipe can snap it back;
     * touchStartY holds the finger's Y at that moment.
     */
    private float   startX;
    private float   startY;
    private boolean isDragging;

    public EnchantedViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initialize();
    }

    public EnchantedViewPager(Context context) {
        super(context);
        initialize();
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        try {
            // With swiping off, every event goes straight to ViewPager and none of the drag logic
            // runs.
            if (!swipeEnabled)
                return super.onTouchEvent(event);
        }
        catch (Exception e) {

        }

        int      action = MotionEventCompat.getActionMasked(event);
        View currentView = findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + getCurrentItem());
        // No tagged view for the current item means there is nothing to drag, so normal paging
        // handles the event.
        if (currentView == null) {
            return super.onTouchEvent(event);
        }

        // Set the swipe threshold based on the view height
        this.swipeThreshold = (currentView.getHeight() / 4);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = currentView.getX();
                startY = currentView.getY();
                touchStartY = event.getY();
                Toast.makeText(getContext(),"down",Toast.LENGTH_SHORT).show();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only after the finger travels more than swipeThreshold up or
                // down from touchStartY, e.g. over 120 px on a 480 px page, and stays on until
                // ACTION_UP.
                if (!isDragging) {
                    if (exceedsThreshold(event.getY())) {
                        isDragging = true;
                    }
                }
                // Below the threshold the move goes to ViewPager, so horizontal paging still
                // works.
                if(!isDragging) return super.onTouchEvent(event);

                dragView(event.getY(), currentView);
                Toast.makeText(getContext(),"drag",Toast.LENGTH_SHORT).show();
                // Returning true keeps the drag from also reaching ViewPager.
                return true;

            case MotionEvent.ACTION_UP:
                isDragging = false;
                // The release is judged before the event is passed on to ViewPager at the end of
                // the method.
                boolean swiped = this.handleSwipeRelease(event.getY(), currentView);
                if (!swiped) {
                    // move the view to the start position
                    currentView.setX(startX);
                    currentView.setY(startY);
                }
                Toast.makeText(getContext(),"up",Toast.LENGTH_SHORT).show();
                break;
            default:
                return super.onTouchEvent(event);

        }

        return super.onTouchEvent(event);
    }

    /**
     * Absolute vertical distance from touchStartY must be strictly greater than swipeThreshold;
     * equal distance does not start a drag.
     */
    private boolean exceedsThreshold(float y) {
        if (touchStartY < y) {
            return y - touchStartY > this.swipeThreshold;
        }
        else return touchStartY - y > this.swipeThreshold;
    }

    /**
     * A swipe needs more than half the page height of travel from touchStartY, e.g. over 240 px on
     * a 480 px page. The direction is chosen by comparing the finger's y with startY, the page's
     * top at touch-down, while distance is measured from touchStartY. Returns false so the caller
     * restores the page.
     */
    private boolean handleSwipeRelease(float y, @NonNull View view){
        SwipeDirection direction;
        float thresholdDistance = (float)(view.getHeight() / 2);

        if (this.startY < y) {
            // Swipe down
            if (y - touchStartY > thresholdDistance) {
                direction = SwipeDirection.SWIPE_DOWN;
            }
            else return false;
        }
        else {
            // Swipe up
            if (this.touchStartY - y > thresholdDistance) {
                direction = SwipeDirection.SWIPE_UP;
            }
            else return false;
        }

        this.animateSwipeOut(direction, view);
        return true;
    }

    /**
     * Moves the page one full height up or down and fades it to alpha 0; ViewPropertyAnimator
     * starts on its own, and the listener reports the swipe once it ends.
     */
    private void animateSwipeOut(@NonNull SwipeDirection direction, @NonNull View view) {
        float     animationDistance;
        ViewPropertyAnimator animator = view.animate();

        switch(direction) {
            case SWIPE_UP:
                // Swipe up
                animationDistance = -(view.getHeight());
                break;

            case SWIPE_DOWN:
                // Swipe down
                animationDistance = view.getHeight();
                break;

            default:
                animationDistance = 0;
                break;
        }

        animator.translationY(animationDistance)
                .alpha(0)
                .setListener(new PageSwipeAnimatorListener(this));
    }

    /**
     * X is held at its start so the page moves only vertically, and the page is centred on the
     * finger: a 400 px page with the finger at y = 300 gets its top at 100.
     */
    private void dragView(float y, @NonNull View view) {
        view.setX(this.startX);
        view.setY(y - (view.getHeight() / 2));
    }

    /**
     * Called from both constructors before any touch event, so the flags and the page change
     * listener are in place from the start.
     */
    private void initialize() {

        enableFadeEffect();
        setupPadding();
        setOnPageChangeListener(new EnchantedPageChangeListener(this));
    }

    /**
     * Equal left and right padding with clipping off lets the neighbouring pages show in the
     * margins; the same call turns scaling on.
     */
    public void setupPadding() {
        int paddingPixels = getResources().getDimensionPixelSize(R.dimen.enchanted_view_pager_margin);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setClipToPadding(false);
        scaleEnabled = true;
    }

    public void enableFadeEffect() {
        fadeEnabled = true;
    }


}
