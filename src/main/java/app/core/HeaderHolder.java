/*
 * View holder for a section header row of the sticky-header list; it adds nothing to
 * SectioningAdapter's header holder except a concrete type.
 */
package app.core;

import android.view.View;

import com.renbevio.tweakpasspm.UIHelper.StickyHeader.SectioningAdapter;

/**
 * A section's header row (StickyHeaderAdapter).
 */
public class HeaderHolder extends SectioningAdapter.HeaderViewHolder {
    public HeaderHolder(View itemView) {
        super(itemView);
    }
}
