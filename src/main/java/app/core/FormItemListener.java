/*
 * Default methods route item clicks and long clicks to the child-click names, so a screen
 * overrides only what it needs. Every child and view hook does nothing by default. onItemSelected
 * passes through onItemLongClick to onChildLongClick, so overriding any link changes where a long
 * press on a fill suggestion ends up.
 */
package app.core;

/**
 * The listener the list screens implement; each adapter's calls pass on to the names the screen
 * overrides (onChildClick / onChildLongClick for the sections, onItemView for the rows of forms,
 * onItemSelected or onItemLongClick for a long press on a site offered for filling).
 */
public interface FormItemListener extends ItemClickListener, SecureNoteClickListener {

    @Override
    default void onItemClick(int position, int action) {
        onChildClick(position, action);
    }

    @Override
    default void onItemLongClick(int position, int action) {
        onChildLongClick(position, action);
    }

    default void onChildClick(int group, int child) {
    }

    default void onChildLongClick(int group, int child) {
    }

    default void onItemView(int position, int action) {
    }

    /**
     * A long press on a site offered for filling; by default the same as onItemLongClick.
     */
    default void onItemSelected(int position, int action) {
        onItemLongClick(position, action);
    }
}
