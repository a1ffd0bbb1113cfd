/*
 * Gives callers one entry point for registering a broadcast receiver, whichever registerReceiver
 * overload applies.
 */
package com.google.android.gms.internal.base;

import app.core.PermissionHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class zao extends PermissionHelper {
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The flagged overload is used only when zan.zaa() is true; either way the returned Intent
        // is the matching sticky broadcast, or null.
        if (zan.zaa()) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
