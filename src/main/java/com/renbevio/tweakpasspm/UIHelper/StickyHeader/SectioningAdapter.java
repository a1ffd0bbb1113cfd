package com.renbevio.tweakpasspm.UIHelper.StickyHeader;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * A RecyclerView adapter over sections. A section with a header takes a header row, then a ghost
 * header row (an empty slot the layout manager may use), then its items; a collapsed section shows
 * only its header rows. Subclasses give the counts (C, B, w) and create and bind the rows (T/U/V,
 * O/P/Q).
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_GHOST_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    public final Set<Integer> collapsedSections = new HashSet<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * This row's adapter position.
         */
        public int j() {
            return getAdapterPosition();
        }
    }

    /**
     * Ghost header row.
     */
    public static class c extends ViewHolder {
        public c(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row.
     */
    public static class d extends ViewHolder {
        public d(View itemView) {
            super(itemView);
        }
    }

    /**
     * Item row.
     */
    public static class e extends ViewHolder {
        public e(View itemView) {
            super(itemView);
        }
    }

    /**
     * Number of sections.
     */
    public abstract int C();

    /**
     * Number of items in a section.
     */
    public abstract int B(int section);

    /**
     * Whether a section has a header.
     */
    public boolean w(int section) {
        return false;
    }

    public c T(ViewGroup parent) {
        return new c(new View(parent.getContext()));
    }

    public abstract d U(ViewGroup parent, int headerType);

    public abstract e V(ViewGroup parent, int itemType);

    public void O(c holder, int section) {
    }

    public void P(d holder, int section, int headerType) {
    }

    public void Q(e holder, int section, int item, int itemType) {
    }

    /**
     * Rows of a section as shown: its header rows, then its items unless collapsed.
     */
    public int sectionLength(int section) {
        return (w(section) ? 2 : 0) + (J(section) ? 0 : B(section));
    }

    /**
     * Adapter position of a section's first row.
     */
    public int getSectionStart(int section) {
        int position = 0;
        for (int s = 0; s < section; s++) {
            position += sectionLength(s);
        }
        return position;
    }

    /**
     * Section of an adapter position.
     */
    public int F(int adapterPosition) {
        int start = 0;
        for (int s = 0; s < C(); s++) {
            start += sectionLength(s);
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

    public boolean J(int section) {
        return collapsedSections.contains(section);
    }

    public void X(int section, boolean collapsed) {
        if (collapsed ? collapsedSections.add(section) : collapsedSections.remove(section)) {
            notifyDataSetChanged();
        }
    }

    /**
     * The sections were rebuilt: all are shown expanded again.
     */
    public void K() {
        collapsedSections.clear();
        notifyDataSetChanged();
    }

    public void notifyAllSectionsChanged() {
        K();
    }

    @Override
    public int getItemCount() {
        return getSectionStart(C());
    }

    @Override
    public int getItemViewType(int position) {
        int section = F(position);
        int local = position - getSectionStart(section);
        if (w(section) && local < 2) {
            return local == 0 ? TYPE_HEADER : TYPE_GHOST_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return U(parent, 0);
        }
        if (viewType == TYPE_GHOST_HEADER) {
            return T(parent);
        }
        return V(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = F(position);
        int local = position - getSectionStart(section);
        if (w(section)) {
            if (local == 0) {
                P((d) holder, section, 0);
                return;
            }
            if (local == 1) {
                O((c) holder, section);
                return;
            }
            local -= 2;
        }
        Q((e) holder, section, local, 0);
    }
}
