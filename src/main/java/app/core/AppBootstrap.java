/*
 * Installs MultiDex for the context, so classes in secondary dex files can load.
 */
package app.core;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class AppBootstrap {

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
