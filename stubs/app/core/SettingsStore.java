package app.core;

import java.io.Closeable;

/** Stands in for a closeable source/store of the original build, shared by ResponseBody and ServiceFactory. */
public interface SettingsStore extends Closeable {
}
