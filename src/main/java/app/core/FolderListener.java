/*
 * Single-method callback taking the picked folder's position in the index.
 */
package app.core;

/**
 * The folder picked from the folder index (FolderAdapter).
 */
public interface FolderListener {
    void onFolderPicked(int index);
}
