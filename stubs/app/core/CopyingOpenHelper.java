/*
 * Only holds its arguments and copies nothing, unlike Room's helper, which copies the prepackaged
 * database before first opening it.
 */
package app.core;

import android.content.Context;

import java.io.File;

/** Stands in for Room's SQLiteCopyOpenHelper: an open helper that copies a prepackaged database file first; holds what FileCacheFactory passes. */
public class CopyingOpenHelper implements OpenHelper {
    public final Context context;
    public final String copyFromAssetPath;
    public final File copyFromFile;
    public final int databaseVersion;
    public final OpenHelper delegate;

    public CopyingOpenHelper(Context context, String copyFromAssetPath, File copyFromFile, int databaseVersion, OpenHelper delegate) {
        this.context = context;
        this.copyFromAssetPath = copyFromAssetPath;
        this.copyFromFile = copyFromFile;
        this.databaseVersion = databaseVersion;
        this.delegate = delegate;
    }
}
