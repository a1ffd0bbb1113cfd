/*
 * A LinearLayoutManager that adds a pinned header around every layout and scroll pass.
 * unstickHeader removes the previous pinned view first, the parent class does its normal work, and
 * then stickHeader finds the first visible row's section. stickHeader then places that section's
 * header at the top, pushed up by the next section. The adapter is reached through the child's
 * parent RecyclerView and must be a SectioningAdapter, or no header is pinned.
 */
package com.renbevio.tweakpasspm.UIHelper.StickyHeader;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list layout for a SectioningAdapter. After each layout and scroll, the header row of the
 * section at the top is laid out again at the top (pushed up by the next section) as the last
 * child, so it draws over the rows and takes the taps; it is taken off again before the next
 * layout or scroll, so the list's own layout never sees it. Scrolling to a position brings that
 * row to the top.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {
    /**
     * The header view currently pinned by stickHeader, or null when none is pinned.
     */
    private View stuckHeader;

    public StickyHeaderLayoutManager() {
        super(null, RecyclerView.VERTICAL, false);
    }

    @Override
    public void scrollToPosition(int position) {
        // Using offset 0 puts the target row at the top edge instead of merely scrolling it into
        // view.
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The pinned header is removed before the parent lays out, so the parent's child list
        // holds only its own rows.
        unstickHeader(recycler);
        super.onLayoutChildren(recycler, state);
        // Pre-layout is skipped so that the predictive animation pass does not get an extra view.
        if (!state.isPreLayout()) {
            stickHeader(recycler);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The pinned header must be removed before the parent scrolls the children and added back
        // afterwards, like in layout.
        unstickHeader(recycler);
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        stickHeader(recycler);
        return scrolled;
    }

    private void unstickHeader(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0 && stuckHeader != null; i--) {
            if (getChildAt(i) == stuckHeader) {
                // The view is removed and handed to the recycler, so stickHeader may get it back
                // for the same position.
                removeAndRecycleViewAt(i, recycler);
            }
        }
        stuckHeader = null;
    }

    private void stickHeader(RecyclerView.Recycler recycler) {
        View first = null;
        for (int i = 0; i < getChildCount() && first == null; i++) {
            // The first child whose bottom lies below the top padding is the first visible row.
            if (getDecoratedBottom(getChildAt(i)) > getPaddingTop()) {
                first = getChildAt(i);
            }
        }
        if (first == null || !(((RecyclerView) first.getParent()).getAdapter() instanceof SectioningAdapter)) {
            return;
        }
        SectioningAdapter adapter = (SectioningAdapter) ((RecyclerView) first.getParent()).getAdapter();
        int section = adapter.getSectionForPosition(getPosition(first));
        if (section == RecyclerView.NO_POSITION || !adapter.hasHeader(section)) {
            return;
        }
        View header = findViewByPosition(adapter.getSectionHeaderPosition(section));
        // If the real header is still fully at or below the top edge, nothing needs pinning.
        if (header != null && getDecoratedTop(header) >= getPaddingTop()) {
            return;
        }
        if (header != null) {
            // Detaching and reattaching makes the header the last child, so it draws over the rows
            // and receives taps first.
            detachView(header);
            attachView(header);
        } else {
            // If the header has scrolled out of the list, a view for its position is taken from
            // the recycler and measured.
            header = recycler.getViewForPosition(adapter.getSectionHeaderPosition(section));
            addView(header);
            measureChildWithMargins(header, 0, 0);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) header.getLayoutParams();
        int height = getDecoratedMeasuredHeight(header) + params.topMargin + params.bottomMargin;
        int top = getPaddingTop();
        // This is the first row of the next section, if it is laid out.
        View next = findViewByPosition(adapter.getSectionStart(section + 1));
        if (next != null) {
            // With a height of 50, top padding 0 and the next section's row at 30, top becomes
            // -20, so the header is pushed up by the next section.
            top = Math.min(top, getDecoratedTop(next) - height);
        }
        // The header spans the full width inside the padding.
        layoutDecoratedWithMargins(header, getPaddingLeft(), top, getWidth() - getPaddingRight(), top + height);
        stuckHeader = header;
    }
}
