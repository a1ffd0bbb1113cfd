package com.renbevio.tweakpasspm.UIHelper.StickyHeader;

import android.view.ViewGroup;

import app.core.FooterHolder;
import app.core.HeaderHolder;
import app.core.ItemHolder;

/**
 * SectioningAdapter under readable names: subclasses give the section counts and create and bind
 * the header, ghost-header (FooterHolder) and item rows.
 */
public abstract class StickyHeaderAdapter extends SectioningAdapter {

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public boolean hasHeader(int section) {
        return false;
    }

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

    public boolean isSectionCollapsed(int section) {
        return J(section);
    }

    public void setSectionCollapsed(int section, boolean collapsed) {
        X(section, collapsed);
    }

    public int getSectionForPosition(int adapterPosition) {
        return F(adapterPosition);
    }

    @Override
    public final int C() {
        return getSectionCount();
    }

    @Override
    public final int B(int section) {
        return getItemCount(section);
    }

    @Override
    public final boolean w(int section) {
        return hasHeader(section);
    }

    @Override
    public final c T(ViewGroup parent) {
        return onCreateFooterViewHolder(parent);
    }

    @Override
    public final d U(ViewGroup parent, int headerType) {
        return onCreateHeaderViewHolder(parent, headerType);
    }

    @Override
    public final e V(ViewGroup parent, int itemType) {
        return onCreateItemViewHolder(parent, itemType);
    }

    @Override
    public final void O(c holder, int section) {
        onBindFooterViewHolder((FooterHolder) holder, section);
    }

    @Override
    public final void P(d holder, int section, int headerType) {
        onBindHeaderViewHolder((HeaderHolder) holder, section, headerType);
    }

    @Override
    public final void Q(e holder, int section, int item, int itemType) {
        onBindItemViewHolder((ItemHolder) holder, section, item, getSectionStart(section) + (w(section) ? 2 : 0) + item);
    }
}
