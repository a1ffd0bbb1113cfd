package app.core;

/**
 * The folder picked from the folder index (SecureNotesAdapter); the same call as FolderListener.
 */
public interface FolderPickerListener extends FolderListener {
}
