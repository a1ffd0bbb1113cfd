/*
 * Adapts SectioningAdapter's create and bind hooks to the app's HeaderHolder, FooterHolder and
 * ItemHolder types. The bridges are final, so subclasses implement only the on* methods and
 * section counts.
 */
package com.renbevio.tweakpasspm.UIHelper.StickyHeader;

import android.view.ViewGroup;

import app.core.FooterHolder;
import app.core.HeaderHolder;
import app.core.ItemHolder;

/**
 * SectioningAdapter over the project's row holders: subclasses give the section counts and create
 * and bind the header, ghost-header (FooterHolder) and item rows.
 */
public abstract class StickyHeaderAdapter extends SectioningAdapter {

    public abstract FooterHolder onCreateFooterViewHolder(ViewGroup parent);

    public void onBindFooterViewHolder(FooterHolder holder, int section) {
    }

    public abstract HeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public void onBindHeaderViewHolder(HeaderHolder holder, int section, int viewType) {
    }

    public abstract ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void onBindItemViewHolder(ItemHolder holder, int section, int relativePosition, int absolutePosition) {
    }

    /**
     * A tap on an item row; nothing by default.
     */
    public void onItemClicked(int section, int position) {
    }

    @Override
    public final GhostHeaderViewHolder createGhostHeaderViewHolder(ViewGroup parent) {
        // Since this method returns a GhostHeaderViewHolder, FooterHolder must be a subtype of it;
        // the footer holder fills the ghost header slot.
        return onCreateFooterViewHolder(parent);
    }

    @Override
    public final HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int headerType) {
        return onCreateHeaderViewHolder(parent, headerType);
    }

    @Override
    public final ItemViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        return onCreateItemViewHolder(parent, itemType);
    }

    @Override
    public final void bindGhostHeaderViewHolder(GhostHeaderViewHolder holder, int section) {
        // The cast holds because every ghost row was created by onCreateFooterViewHolder.
        onBindFooterViewHolder((FooterHolder) holder, section);
    }

    @Override
    public final void bindHeaderViewHolder(HeaderViewHolder holder, int section, int headerType) {
        onBindHeaderViewHolder((HeaderHolder) holder, section, headerType);
    }

    @Override
    public final void bindItemViewHolder(ItemViewHolder holder, int section, int item, int itemType) {
        // The absolute position is the item's adapter position. For example, item 2 of a header
        // section starting at 7 gives 7 + 2 + 2 = 11.
        onBindItemViewHolder((ItemHolder) holder, section, item, getSectionStart(section) + (hasHeader(section) ? 2 : 0) + item);
    }
}
