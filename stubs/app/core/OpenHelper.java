package app.core;

import android.content.Context;

/** Stands in for androidx.sqlite's SupportSQLiteOpenHelper (with Factory, Configuration, Callback), under the names FileCacheFactory uses. */
public interface OpenHelper {
    interface Factory {
        OpenHelper create(Configuration configuration);
    }

    class Configuration {
        public final Context context;
        public final Callback callback;

        public Configuration(Context context, Callback callback) {
            this.context = context;
            this.callback = callback;
        }
    }

    /**
     * Holds only the version; androidx's Callback is abstract and requires onCreate and onUpgrade.
     */
    class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }
    }
}
