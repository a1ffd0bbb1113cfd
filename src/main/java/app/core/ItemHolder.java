/*
 * View holder for an ordinary item row of the sticky-header list, adding nothing to
 * SectioningAdapter's item holder.
 */
package app.core;

import android.view.View;

import com.renbevio.tweakpasspm.UIHelper.StickyHeader.SectioningAdapter;

/**
 * An item row (StickyHeaderAdapter).
 */
public class ItemHolder extends SectioningAdapter.ItemViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
