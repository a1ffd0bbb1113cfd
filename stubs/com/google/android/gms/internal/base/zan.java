package com.google.android.gms.internal.base;

import android.os.Build;

/**
 * Stands in for play-services-base's internal zan (not usable here: that library brings its own
 * zam/zao): whether the platform is Android 13 (API 33) or later, where a runtime receiver must
 * say whether it is exported.
 */
final class zan {
    static boolean zaa() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
