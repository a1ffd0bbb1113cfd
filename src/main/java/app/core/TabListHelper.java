package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the tab picker; the list scrolls freely, so it adds nothing.
 */
public class TabListHelper extends RecyclerView.OnScrollListener {
}
