package app.core;

import java.io.Closeable;

/** Stands in for a closeable source/store (library unknown), shared by ResponseBody and ServiceFactory. */
public interface SettingsStore extends Closeable {
}
