/*
 * Drag state is held in package-visible fields (isDragging, waitingForScrollFinish, scrollState,
 * the two animation flags, totalOffsetX/Y), so helper listeners constructed with this grid can
 * read and change them. onTouchEvent drives each drag: ACTION_DOWN in edit mode starts it, each
 * ACTION_MOVE moves the floating copy, then tries handleCellSwitch and handleDragScroll, and
 * ACTION_UP or ACTION_CANCEL ends it through finishTouchEvents or cancelTouchEvents. Cells are
 * found by stable item id among the visible children, so the adapter's ids must stay with their
 * items across moves. The floating copy is painted in dispatchDraw after the children.
 */
package com.mp3.converter.audioeditor.dynamicgrid;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView whose cells can be dragged to new places while in edit mode. A long press calls
 * startEditMode with the pressed cell, which is then drawn as a floating copy that follows the
 * finger; when its centre passes over another cell, the OnDragListener is told and the adapter
 * (a BaseDynamicGridAdapter) moves the item, and the cells in between slide one place. On lifting
 * the finger the floating copy glides back into its new cell and the OnDropListener is told.
 */
public class Ig_DynamicGridView extends GridView {

    /**
     * Length in milliseconds of the slide that moves the cells between the old and new positions.
     */
    private static final int MOVE_DURATION = 300;
    /**
     * In dp; init turns it into the pixels scrolled per move while the dragged cell touches the
     * top or bottom edge.
     */
    private static final int SMOOTH_SCROLL_AMOUNT_AT_EDGE = 8;
    /**
     * In dp; a neighbour in the same row or column is switched only once the dragged cell's centre
     * has passed its near edge by this much.
     */
    private static final int OVERLAP_IF_SWITCH_STRAIGHT_LINE = 8;

    private BitmapDrawable hoverCell;
    private Rect hoverCellCurrentBounds;
    /**
     * Where the dragged cell sat when the drag began, in grid coordinates; the floating copy is
     * placed relative to it.
     */
    private Rect hoverCellOriginalBounds;

    /**
     * Added to the finger's movement when the floating copy is placed; both are set to 0 when a
     * drag starts.
     */
    int totalOffsetX = 0;
    int totalOffsetY = 0;

    /**
     * Touch point the movement is measured from; handleCellSwitch moves it to the last event after
     * each switch.
     */
    private int downX = -1;
    private int downY = -1;
    private int lastEventX = -1;
    private int lastEventY = -1;
    /**
     * Pointer that is followed; -1 makes ACTION_MOVE do nothing.
     */
    private int activePointerId = -1;

    private int overlapIfSwitchStraightLine;
    private int smoothScrollAmountAtEdge;

    /**
     * Ids of the visible cells other than the dragged one, filled by updateNeighborViewsForId.
     */
    private final List<Long> idList = new ArrayList<Long>();

    /** Stable id of the dragged item, -1 when nothing is dragged. */
    long draggedItemId = -1;
    /** True while a cell follows the finger. */
    boolean isDragging = false;
    /** True while the grid scrolls because the dragged cell is at its top or bottom edge. */
    boolean isDragScrolling = false;
    /** True when the finger lifted while the grid was still scrolling. */
    boolean waitingForScrollFinish = false;
    /**
     * Compared with SCROLL_STATE_IDLE in finishTouchEvents to decide whether the drop must wait.
     */
    int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Read by updateEnableState: the grid ignores touches while either is true.
     */
    boolean hoverAnimating = false;
    boolean reorderAnimating = false;
    /** The cells of this grid do not wobble in edit mode. */
    boolean wobbleInEditMode = false;

    private boolean editMode = false;
    /**
     * The cell view that currently shows the dragged item.
     */
    private View mobileView;

    private OnDropListener dropListener;
    private com.mp3.converter.audioeditor.dynamicgrid.OnDragListener dragListener;

    public Ig_DynamicGridView(Context context) {
        super(context);
        init(context);
    }

    public Ig_DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Ig_DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // super is called so the grid's own scroll listener is installed through GridView.
        super.setOnScrollListener(new GridScrollListener(this));
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.0, 8 dp gives (int) (16 + 0.5) = 16 px; at
        // 2.625 it gives (int) (21 + 0.5) = 21 px.
        smoothScrollAmountAtEdge = (int) (SMOOTH_SCROLL_AMOUNT_AT_EDGE * density + 0.5f);
        overlapIfSwitchStraightLine = (int) (OVERLAP_IF_SWITCH_STRAIGHT_LINE * density + 0.5f);
    }

    public void setOnDropListener(OnDropListener listener) {
        this.dropListener = listener;
    }

    public void setOnDragListener(com.mp3.converter.audioeditor.dynamicgrid.OnDragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Enters edit mode and starts dragging the cell at position (none for -1).
     */
    public void startEditMode(int position) {
        // Keeps parent views from taking the touch stream over while cells are dragged.
        requestDisallowInterceptTouchEvent(true);
        if (position != -1) {
            startDragAtPosition(position);
        }
        editMode = true;
    }

    public void stopEditMode() {
        editMode = false;
        requestDisallowInterceptTouchEvent(false);
    }

    private BaseDynamicGridAdapter getGridAdapter() {
        return (BaseDynamicGridAdapter) getAdapter();
    }

    private void startDragAtPosition(int position) {
        totalOffsetY = 0;
        totalOffsetX = 0;
        // Children are indexed from the first visible position, so an off-screen position or -1
        // gives no child and starts no drag.
        View selectedView = getChildAt(position - getFirstVisiblePosition());
        if (selectedView != null) {
            draggedItemId = getAdapter().getItemId(position);
            hoverCell = createHoverCell(selectedView);
            // The real cell is hidden so that only the floating copy is seen moving.
            selectedView.setVisibility(View.INVISIBLE);
            isDragging = true;
            updateNeighborViewsForId(draggedItemId);
            if (dragListener != null) {
                dragListener.onDragStarted(position);
            }
        }
    }

    /**
     * A drawable copy of the cell, placed over it.
     */
    private BitmapDrawable createHoverCell(View v) {
        // A cell not yet measured has size 0, and a bitmap needs at least 1 by 1 pixels.
        int w = Math.max(1, v.getWidth());
        int h = Math.max(1, v.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Uses the cell's left and top inside the grid, so the copy starts exactly over it.
        hoverCellOriginalBounds = new Rect(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
        hoverCellCurrentBounds = new Rect(hoverCellOriginalBounds);
        drawable.setBounds(hoverCellCurrentBounds);
        return drawable;
    }

    /**
     * Remembers the ids of the visible cells other than the dragged one: the candidates for a
     * switch.
     */
    void updateNeighborViewsForId(long itemId) {
        idList.clear();
        // Gives -1 when the dragged cell is off-screen; then every visible cell becomes a
        // candidate.
        int draggedPos = getPositionForId(itemId);
        for (int pos = getFirstVisiblePosition(); pos <= getLastVisiblePosition(); pos++) {
            if (draggedPos != pos) {
                idList.add(getAdapter().getItemId(pos));
            }
        }
    }

    private int getPositionForId(long itemId) {
        View v = getViewForId(itemId);
        return v == null ? -1 : getPositionForView(v);
    }

    private View getViewForId(long itemId) {
        int firstVisiblePosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // Assumes child i shows adapter position firstVisiblePosition + i.
            if (getAdapter().getItemId(firstVisiblePosition + i) == itemId) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index, so secondary pointers report their plain action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                if (editMode && isEnabled()) {
                    // Lays the children out first so the pressed point maps to the current cells.
                    layoutChildren();
                    startDragAtPosition(pointToPosition(downX, downY));
                } else if (!isEnabled()) {
                    // While disabled (during a drop or reorder animation) the gesture is not taken
                    // at all.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    break;
                }
                int pointerIndex = event.findPointerIndex(activePointerId);
                lastEventY = (int) event.getY(pointerIndex);
                lastEventX = (int) event.getX(pointerIndex);
                if (isDragging) {
                    // Copy follows the finger: original left 100, down at x 150, now at x 190,
                    // offsets 0, gives left 140.
                    hoverCellCurrentBounds.offsetTo(hoverCellOriginalBounds.left + lastEventX - downX + totalOffsetX,
                            hoverCellOriginalBounds.top + lastEventY - downY + totalOffsetY);
                    hoverCell.setBounds(hoverCellCurrentBounds);
                    invalidate();
                    handleCellSwitch();
                    // Cleared on every move; handleDragScroll sets it again only while the copy is
                    // at an edge.
                    isDragScrolling = false;
                    handleDragScroll();
                    // Returning false keeps GridView from handling the move as a scroll or click.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                finishTouchEvents();
                // The drop is reported only while a floating copy exists; a reset inside
                // finishTouchEvents clears it, the gliding drop keeps it.
                if (hoverCell != null && dropListener != null) {
                    dropListener.onDrop();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only lifting the followed pointer ends the drag; other fingers are ignored.
                if (event.getPointerId(event.getActionIndex()) == activePointerId) {
                    finishTouchEvents();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelTouchEvents();
                if (hoverCell != null && dropListener != null) {
                    dropListener.onDrop();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Ends a drag: the floating copy glides into the dragged item's cell (after the grid stops
     * scrolling, if it still scrolls).
     */
    void finishTouchEvents() {
        final View draggedView = getViewForId(draggedItemId);
        // A call made while waitingForScrollFinish is set also passes, so a drop put off by
        // scrolling can still be finished.
        if (draggedView != null && (isDragging || waitingForScrollFinish)) {
            isDragging = false;
            waitingForScrollFinish = false;
            isDragScrolling = false;
            activePointerId = -1;
            // isDragging is already false here, so while the grid still scrolls the drag stops but
            // the glide is put off.
            if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
                waitingForScrollFinish = true;
                return;
            }
            // The copy's target is the cell that now holds the dragged item, not where the drag
            // began.
            hoverCellCurrentBounds.offsetTo(draggedView.getLeft(), draggedView.getTop());
            ObjectAnimator hoverViewAnimator = ObjectAnimator.ofObject(hoverCell, "bounds",
                    new RectEvaluator(this), hoverCellCurrentBounds);
            hoverViewAnimator.addUpdateListener(new InvalidateUpdateListener(this));
            hoverViewAnimator.addListener(new DragAnimatorListener(this, draggedView));
            hoverViewAnimator.start();
        } else {
            cancelTouchEvents();
        }
    }

    private void cancelTouchEvents() {
        View draggedView = getViewForId(draggedItemId);
        // Restores the cells at once, without the glide; with no drag running only the flags are
        // cleared.
        if (isDragging && draggedView != null) {
            resetView(draggedView);
        }
        isDragging = false;
        isDragScrolling = false;
        activePointerId = -1;
    }

    /**
     * Drops the floating copy and shows every cell again.
     */
    void resetView(View draggedView) {
        idList.clear();
        draggedItemId = -1;
        draggedView.setVisibility(View.VISIBLE);
        hoverCell = null;
        // Every child is shown because both drag start and animateReorder hide cells.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    /**
     * The grid takes touches only while no drop or reorder animation runs.
     */
    void updateEnableState() {
        setEnabled(!hoverAnimating && !reorderAnimating);
    }

    /**
     * Switches the dragged cell with the neighbour that its centre has moved over (the farthest
     * one when several qualify): the drag listener and the adapter move the item, then the cells
     * in between slide into their new places on the next draw.
     */
    void handleCellSwitch() {
        final int deltaY = lastEventY - downY;
        final int deltaX = lastEventX - downX;
        // Centre of the floating copy in grid coordinates: centre y 150, offset 0 and a move of
        // 120 give 270.
        final int deltaYTotal = hoverCellOriginalBounds.centerY() + totalOffsetY + deltaY;
        final int deltaXTotal = hoverCellOriginalBounds.centerX() + totalOffsetX + deltaX;
        mobileView = getViewForId(draggedItemId);
        if (mobileView == null) {
            return;
        }
        View targetView = null;
        float vX = 0;
        float vY = 0;
        Point mobile = getColumnAndRowForView(mobileView);
        for (Long id : idList) {
            View view = getViewForId(id);
            if (view == null) {
                continue;
            }
            Point target = getColumnAndRowForView(view);
            boolean above = target.y < mobile.y;
            boolean below = target.y > mobile.y;
            boolean left = target.x < mobile.x;
            boolean right = target.x > mobile.x;
            // Diagonal neighbours switch as soon as the centre crosses their near edge; straight
            // neighbours need an extra overlap, e.g. a cell below with top 200 and overlap 16 px
            // needs a centre past 216.
            if (above && right && deltaYTotal < view.getBottom() && deltaXTotal > view.getLeft()
                    || above && left && deltaYTotal < view.getBottom() && deltaXTotal < view.getRight()
                    || below && right && deltaYTotal > view.getTop() && deltaXTotal > view.getLeft()
                    || below && left && deltaYTotal > view.getTop() && deltaXTotal < view.getRight()
                    || above && !left && !right && deltaYTotal < view.getBottom() - overlapIfSwitchStraightLine
                    || below && !left && !right && deltaYTotal > view.getTop() + overlapIfSwitchStraightLine
                    || right && !above && !below && deltaXTotal > view.getLeft() + overlapIfSwitchStraightLine
                    || left && !above && !below && deltaXTotal < view.getRight() - overlapIfSwitchStraightLine) {
                float xDiff = Math.abs(view.getX() - mobileView.getX());
                float yDiff = Math.abs(view.getY() - mobileView.getY());
                // Keeps the candidate whose x and y distances are both at least the best so far,
                // so the farthest qualifying cell wins.
                if (xDiff >= vX && yDiff >= vY) {
                    vX = xDiff;
                    vY = yDiff;
                    targetView = view;
                }
            }
        }
        if (targetView != null) {
            final int originalPosition = getPositionForView(mobileView);
            int targetPosition = getPositionForView(targetView);
            // The target cell no longer maps to an adapter position, so only the candidate list is
            // refreshed.
            if (targetPosition == INVALID_POSITION) {
                updateNeighborViewsForId(draggedItemId);
                return;
            }
            if (dragListener != null) {
                dragListener.onDragPositionsChanged(originalPosition, targetPosition);
            }
            getGridAdapter().reorderItems(originalPosition, targetPosition);
            // Movement is measured again from here, now that the dragged item sits in a new cell.
            downY = lastEventY;
            downX = lastEventX;
            updateNeighborViewsForId(draggedItemId);
            ViewTreeObserver observer = getViewTreeObserver();
            // A pre-draw listener runs after the reordered children are laid out and before they
            // are drawn, so the slide can start from their old places.
            observer.addOnPreDrawListener(new PreDrawOffsetListener(this, observer, deltaX, deltaY, originalPosition, targetPosition));
        }
    }

    private Point getColumnAndRowForView(View view) {
        int pos = getPositionForView(view);
        int columns = getGridAdapter().getColumnCount();
        // Position 7 with 3 columns gives column 1, row 2.
        return new Point(pos % columns, pos / columns);
    }

    /**
     * Slides the cells between the two positions from their old places into their new ones, and
     * keeps only the dragged item's new cell hidden under the floating copy.
     */
    void animateReorder(final int oldPosition, final int newPosition) {
        if (mobileView != null) {
            // After the reorder the old view may show another item, so it is made visible before
            // the dragged item's new cell is hidden.
            mobileView.setVisibility(View.VISIBLE);
        }
        mobileView = getViewForId(draggedItemId);
        if (mobileView != null) {
            mobileView.setVisibility(View.INVISIBLE);
        }
        int columns = getGridAdapter().getColumnCount();
        List<Animator> animations = new ArrayList<Animator>();
        if (newPosition > oldPosition) {
            for (int pos = oldPosition; pos < newPosition; pos++) {
                View view = getViewForId(getAdapter().getItemId(pos));
                if (view == null) {
                    continue;
                }
                // Moving forward, each item came from one place later: normally one cell right,
                // but at the last column from column 0 of the next row; with 3 columns, position 2
                // starts at x -2 widths and y +1 height.
                if ((pos + 1) % columns == 0) {
                    animations.add(createTranslationAnimations(view, -view.getWidth() * (columns - 1), view.getHeight()));
                } else {
                    animations.add(createTranslationAnimations(view, view.getWidth(), 0));
                }
            }
        } else {
            for (int pos = oldPosition; pos > newPosition; pos--) {
                View view = getViewForId(getAdapter().getItemId(pos));
                if (view == null) {
                    continue;
                }
                // Moving back, each item came from one place earlier: normally one cell left, but
                // at column 0 from the last column of the row above.
                if (pos % columns == 0) {
                    animations.add(createTranslationAnimations(view, view.getWidth() * (columns - 1), -view.getHeight()));
                } else {
                    animations.add(createTranslationAnimations(view, -view.getWidth(), 0));
                }
            }
        }
        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(animations);
        resultSet.setDuration(MOVE_DURATION);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        resultSet.addListener(new AnimationStateListener(this));
        resultSet.start();
    }

    private AnimatorSet createTranslationAnimations(View view, float startX, float startY) {
        AnimatorSet set = new AnimatorSet();
        // Each view starts at its old offset and slides to 0, its new place.
        set.playTogether(ObjectAnimator.ofFloat(view, "translationX", startX, 0),
                ObjectAnimator.ofFloat(view, "translationY", startY, 0));
        return set;
    }

    /**
     * Scrolls the grid a little when the floating copy touches its top or bottom edge.
     */
    void handleDragScroll() {
        if (hoverCellCurrentBounds == null) {
            return;
        }
        int offset = computeVerticalScrollOffset();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        // Scrolls up only when the copy touches the top and content lies above; offset + extent <
        // range below means content lies below.
        if (hoverCellCurrentBounds.top <= 0 && offset > 0) {
            // Duration 0 moves at once; repeated moves give the steady scroll.
            smoothScrollBy(-smoothScrollAmountAtEdge, 0);
            isDragScrolling = true;
        } else if (hoverCellCurrentBounds.bottom >= getHeight() && offset + extent < range) {
            smoothScrollBy(smoothScrollAmountAtEdge, 0);
            isDragScrolling = true;
        }
    }

    boolean isPostHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverCell != null) {
            // Drawn after the children so the floating copy stays on top of them.
            hoverCell.draw(canvas);
        }
    }
}
