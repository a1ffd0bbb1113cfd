/*
 * Uses a ViewDragHelper to slide mainView horizontally between 0 and minus the secondary view's
 * width. Drags, flings and open or close calls all end as a settle that computeScroll advances
 * frame by frame. The helper's drag-state changes are mapped onto this class's states and passed
 * to the listener unless abort silenced them. onLayout keeps the slide offset across relayouts by
 * reading the state, or the live position during a drag.
 */
package com.renbevio.tweakpasspm.UIHelper.swap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row that slides its main view (second child) to the left to uncover the secondary view (first
 * child) at its right edge. States: 0 closed, 1 closing, 2 open, 3 opening, 4 dragging.
 */
public class SwipeRevealLayout extends ViewGroup {
    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    public View mainView;
    public View secondaryView;
    public final ViewDragHelper dragHelper;
    public DragStateChangeListener dragStateChangeListener;
    /**
     * The public state changes through setState, except when slideTo jumps directly and skips the
     * listener.
     */
    public int state = STATE_CLOSE;
    /**
     * When true, touches are neither intercepted nor dragged, and fall through to normal ViewGroup
     * handling.
     */
    public boolean lockDrag;
    /**
     * Set by abort and cleared by the next capture or slideTo; while it is set, state changes
     * reach no listener.
     */
    public boolean aborted;
    /**
     * Counts onLayout passes; shouldRequestLayout is true only for the first two.
     */
    public int layoutCount;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1.0 keeps ViewDragHelper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                aborted = false;
                if (!lockDrag) {
                    // The main view moves wherever the row is touched.
                    dragHelper.captureChildView(mainView, pointerId);
                }
                // Returning false stops the helper from capturing the touched child, and
                // captureChildView above captures mainView instead, so the drag works no matter
                // which child was touched.
                return false;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (getParent() != null) {
                    // This stops a scrolling parent such as a list from taking the gesture while
                    // the row is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return secondaryView.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a secondary width of 200, a left of -250 is clamped to -200 and a left of
                // 30 to 0.
                return Math.max(-secondaryView.getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int width = secondaryView.getWidth();
                float fling = dragHelper.getMinVelocity();
                // A fast leftward fling opens the row. A slow release opens it only when the main
                // view is past half the width: with width 200, left -120 opens and left -80
                // closes.
                boolean open = xvel < -fling || (xvel <= fling && mainView.getLeft() < -width / 2);
                dragHelper.settleCapturedViewAt(open ? -width : 0, mainView.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }

            @Override
            public void onViewDragStateChanged(int dragState) {
                if (dragState == ViewDragHelper.STATE_DRAGGING) {
                    setState(STATE_DRAGGING);
                } else if (dragState == ViewDragHelper.STATE_IDLE) {
                    // When the helper goes idle, the row is closed only at left 0; any other
                    // resting offset counts as open.
                    setState(mainView.getLeft() == 0 ? STATE_CLOSE : STATE_OPEN);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child order is fixed: the first child is the secondary view and the second is the
        // main view, and both are needed for touch handling and layout.
        secondaryView = getChildAt(0);
        mainView = getChildAt(1);
    }

    public void setState(int newState) {
        if (state != newState) {
            state = newState;
            // Repeated states are dropped, and an aborted slide tells no listener.
            if (dragStateChangeListener != null && !aborted) {
                dragStateChangeListener.onDragStateChanged(newState);
            }
        }
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateChangeListener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean shouldRequestLayout() {
        return layoutCount < 2;
    }

    /**
     * Stops any slide where it would end, without telling the listener.
     */
    public void abort() {
        aborted = true;
        dragHelper.abort();
    }

    public void open(boolean animation) {
        slideTo(true, animation);
    }

    public void close(boolean animation) {
        slideTo(false, animation);
    }

    public void setDragOption(boolean animation) {
        // This only closes the row.
        close(animation);
    }

    public boolean isOpened() {
        return state == STATE_OPEN;
    }

    public void slideTo(boolean open, boolean animation) {
        aborted = false;
        int left = open ? -secondaryView.getWidth() : 0;
        // smoothSlideViewTo returns false when the view is already at the target, and then the
        // else branch applies the end state directly.
        if (animation && dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop())) {
            setState(open ? STATE_OPENING : STATE_CLOSING);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            // The state is assigned directly, so no listener hears an immediate jump.
            state = open ? STATE_OPEN : STATE_CLOSE;
            // The view is moved by the gap between its current and target left edges.
            mainView.offsetLeftAndRight(left - mainView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle until the helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !lockDrag && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Every touch is consumed once dragging is enabled.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width = Math.max(width, getChildAt(i).getMeasuredWidth());
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // The row takes the size of its largest child, adjusted to the parent's spec by
        // resolveSize.
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Children that match the parent fill the row as measured.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A child that matches the parent in either dimension is measured again, exactly at
            // the row's size in that dimension and at its own measured size in the other.
            if (params.width == LayoutParams.MATCH_PARENT || params.height == LayoutParams.MATCH_PARENT) {
                child.measure(params.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The secondary view is always pinned to the right edge, behind the main view.
        secondaryView.layout(width - secondaryView.getMeasuredWidth(), 0, width, secondaryView.getMeasuredHeight());
        // During a drag or settle, the main view keeps its live left edge so a relayout does not
        // snap it. When idle, the state decides: open or opening uses minus the secondary width,
        // and anything else uses 0.
        int left = dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE ? mainView.getLeft()
                : (state == STATE_OPEN || state == STATE_OPENING) ? -secondaryView.getMeasuredWidth() : 0;
        mainView.layout(left, 0, left + mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
        layoutCount++;
    }
}
