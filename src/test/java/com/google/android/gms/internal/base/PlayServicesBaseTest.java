/*
 * Checks two helpers by their behaviour. zam acts as a cache of at most ten entries that drops the
 * least recently used one. zao.zaa registers a receiver and returns the current sticky broadcast
 * for its filter.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.renbevio.tweakpasspm.UILApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesBaseTest {

    @Test
    @SuppressWarnings("unchecked")
    public void cacheKeepsTheTenMostRecentlyUsed() {
        zam cache = new zam();
        for (int i = 0; i < 10; i++) {
            cache.put("key" + i, "value" + i);
        }
        // Reading key0 makes it the most recent, so adding an eleventh entry evicts key1, which is
        // now the oldest.
        cache.get("key0");
        cache.put("key10", "value10");

        assertEquals(10, cache.size());
        assertNull(cache.get("key1"));
        assertEquals("value0", cache.get("key0"));
        assertEquals("value10", cache.get("key10"));
    }

    @Test
    public void registeredReceiverGetsBroadcastsAndTheStickyIntent() {
        Context context = UILApplication.getInstance();
        context.sendStickyBroadcast(new Intent("test.STATE").putExtra("level", 7));
        List<Intent> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        };

        Intent sticky = zao.zaa(context, receiver, new IntentFilter("test.STATE"));
        // The sticky intent sent before registration comes back as the return value.
        assertEquals(7, sticky.getIntExtra("level", 0));

        context.sendBroadcast(new Intent("test.STATE").putExtra("level", 8));
        // Broadcasts reach receivers through the main looper, so the looper must run before the
        // received list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, received.get(received.size() - 1).getIntExtra("level", 0));
    }
}
