/*
 * Adds nothing to the ghost-header holder; it only gives that type a concrete class to build from
 * an item view.
 */
package app.core;

import android.view.View;

import com.renbevio.tweakpasspm.UIHelper.StickyHeader.SectioningAdapter;

/**
 * A section's ghost-header row (StickyHeaderAdapter).
 */
public class FooterHolder extends SectioningAdapter.GhostHeaderViewHolder {
    public FooterHolder(View itemView) {
        super(itemView);
    }
}
