/*
 * Reports whether the given context's user is unlocked by asking UserManager through the Api24Impl
 * holder, whose call needs API level 24.
 */
package app.core;

import android.content.Context;
import android.os.UserManager;

public class UserManagerCompat {
    public static boolean isUserUnlocked(Context context) {
        return Api24Impl.isUserUnlocked(context);
    }

    public static class Api24Impl {
        public static boolean isUserUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }
}
