/*
 * Callback for a tapped row, addressed by section index and the row's index within it.
 */
package app.core;

/**
 * A tap on item child of section group, as FolderAdapter reports it.
 */
public interface ItemClickListener {
    void onItemClick(int group, int child);
}
