package app.core;

/**
 * The folder picked from the folder index (SecureNotesAdapter).
 */
public interface FolderPickerListener {
    void onFolderPicked(int index);
}
