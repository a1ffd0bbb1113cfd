/*
 * Wraps another OpenHelper.Factory so each helper it creates is a CopyingOpenHelper bound to the
 * stored name and directory. That helper gets the configuration's context and callback version,
 * plus the helper the delegate builds for the same configuration.
 */
package app.core;

import java.io.File;

public class FileCacheFactory implements OpenHelper.Factory {
    public final String name;
    public final File directory;
    public final OpenHelper.Factory delegate;

    public FileCacheFactory(String name, File directory, OpenHelper.Factory delegate) {
        this.name = name;
        this.directory = directory;
        this.delegate = delegate;
    }

    @Override
    public OpenHelper create(OpenHelper.Configuration config) {
        return new CopyingOpenHelper(config.context, this.name, this.directory, config.callback.version, this.delegate.create(config));
    }
}
