/*
 * Both callbacks get the section index and the item's position within that section.
 */
package app.core;

/**
 * A tap or long press on item position of section section, as SecureNotesAdapter reports it.
 */
public interface SecureNoteClickListener {
    void onItemClick(int section, int position);

    void onItemLongClick(int section, int position);
}
