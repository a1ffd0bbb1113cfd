/*
 * Flattens sections into one row list for RecyclerView. Each section's row count comes from
 * sectionLength; getSectionStart sums the lengths before a section, and getSectionForPosition
 * walks them to map a position back to its section. getItemViewType and onBindViewHolder turn a
 * position into a section and a local offset, then route it to the header, ghost-header or item
 * hooks. Collapsing changes a section's length and redraws the whole list.
 */
package com.renbevio.tweakpasspm.UIHelper.StickyHeader;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * A RecyclerView adapter over sections. A section with a header takes a header row, then a ghost
 * header row (an empty slot the layout manager may use), then its items; a collapsed section shows
 * only its header rows. Subclasses give the counts (getSectionCount, getItemCount, hasHeader) and
 * create and bind the rows.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {
    /**
     * These view types are fixed: one type per row kind, with no per-section subtypes.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_GHOST_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    /**
     * Sections are stored by index, so rebuilding the sections must go through
     * notifyAllSectionsChanged to drop stale entries.
     */
    public final Set<Integer> collapsedSections = new HashSet<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Ghost header row.
     */
    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row.
     */
    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Item row.
     */
    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Number of sections.
     */
    public abstract int getSectionCount();

    /**
     * Number of items in a section.
     */
    public abstract int getItemCount(int section);

    /**
     * Whether a section has a header.
     */
    public boolean hasHeader(int section) {
        // Without an override no section has header rows, and every row is an item.
        return false;
    }

    public GhostHeaderViewHolder createGhostHeaderViewHolder(ViewGroup parent) {
        // By default the ghost row is a blank View with no content.
        return new GhostHeaderViewHolder(new View(parent.getContext()));
    }

    public abstract HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder createItemViewHolder(ViewGroup parent, int itemType);

    public void bindGhostHeaderViewHolder(GhostHeaderViewHolder holder, int section) {
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, int section, int headerType) {
    }

    public void bindItemViewHolder(ItemViewHolder holder, int section, int item, int itemType) {
    }

    /**
     * Rows of a section as shown: its header rows, then its items unless collapsed.
     */
    public int sectionLength(int section) {
        // For example, a section with a header and 5 items has 7 rows, 2 rows when collapsed, and
        // 0 rows when it has no header and is collapsed.
        return (hasHeader(section) ? 2 : 0) + (isSectionCollapsed(section) ? 0 : getItemCount(section));
    }

    /**
     * Adapter position of a section's first row.
     */
    public int getSectionStart(int section) {
        // The loop sums the lengths of all earlier sections, so each call costs time in proportion
        // to the section index.
        int position = 0;
        for (int s = 0; s < section; s++) {
            position += sectionLength(s);
        }
        return position;
    }

    /**
     * Section of an adapter position.
     */
    public int getSectionForPosition(int adapterPosition) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            start += sectionLength(s);
            // With lengths [7, 3], position 8 passes 7 and falls below 10, so it maps to section
            // 1; position 10 or more gives NO_POSITION.
            if (adapterPosition < start) {
                return s;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Adapter position of a section's header (its first row).
     */
    public int getSectionHeaderPosition(int section) {
        return getSectionStart(section);
    }

    public boolean isSectionCollapsed(int section) {
        return collapsedSections.contains(section);
    }

    public void setSectionCollapsed(int section, boolean collapsed) {
        // add and remove return true only when the set actually changes, so setting a section to
        // its current state does not refresh the list.
        if (collapsed ? collapsedSections.add(section) : collapsedSections.remove(section)) {
            notifyDataSetChanged();
        }
    }

    /**
     * The sections were rebuilt: all are shown expanded again.
     */
    public void notifyAllSectionsChanged() {
        collapsedSections.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The start of the section one past the last equals the total row count.
        return getSectionStart(getSectionCount());
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        // local is the row's offset within its own section.
        int local = position - getSectionStart(section);
        if (hasHeader(section) && local < 2) {
            // In a header section, offset 0 is the header, 1 is the ghost, and 2 or more is an
            // item.
            return local == 0 ? TYPE_HEADER : TYPE_GHOST_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header and item types passed to the subclass are always 0.
            return createHeaderViewHolder(parent, 0);
        }
        if (viewType == TYPE_GHOST_HEADER) {
            return createGhostHeaderViewHolder(parent);
        }
        return createItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = getSectionForPosition(position);
        int local = position - getSectionStart(section);
        if (hasHeader(section)) {
            if (local == 0) {
                bindHeaderViewHolder((HeaderViewHolder) holder, section, 0);
                return;
            }
            if (local == 1) {
                bindGhostHeaderViewHolder((GhostHeaderViewHolder) holder, section);
                return;
            }
            // This turns the offset into an item index: offset 3 in a header section becomes item
            // 1.
            local -= 2;
        }
        // The cast assumes createItemViewHolder returned an ItemViewHolder for TYPE_ITEM rows.
        bindItemViewHolder((ItemViewHolder) holder, section, local, 0);
    }
}
