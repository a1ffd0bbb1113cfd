/*
 * Implementers supply only onItemSelected, and both default methods forward to it. A lambda can
 * therefore serve as the whole listener, as the cast in DialogHelper does.
 */
package app.core;

/**
 * A picked position: a folder from the index, or a row of the pinned list. Both reach
 * onItemSelected.
 */
public interface FolderPickAction extends FolderPickerListener {
    void onItemSelected(int position);

    @Override
    default void onFolderPicked(int index) {
        onItemSelected(index);
    }

    default void onItemClick(int position) {
        onItemSelected(position);
    }
}
