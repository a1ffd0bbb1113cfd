package com.renbevio.tweakpasspm.UIHelper.swap;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A state manager class that manages the sync between the state of all SwipeRevealLayouts' states
 */

public class SwipeStateManager {

    public Map<String, Integer> dragStates = Collections.synchronizedMap(new HashMap<>());
    public Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap<>());
    public Set<String> lockedKeys = Collections.synchronizedSet(new HashSet<>());
    public volatile boolean autoClose = false;
    public final Object lock = new Object();
    /**
     * Binds a layout to a key, restores that key's saved drag state and applies its lock. A new
     * key starts closed.
     */
    public void attachLayout(final SwipeRevealLayout layout, final String key) {
        if (layout.shouldRequestLayout()) {

            layout.requestLayout();
        }
        // A recycled layout may come back under a new key, so its old mapping is dropped first and
        // each layout sits under at most one key.
        layouts.values().remove(layout);
        layouts.put(key, layout);

        layout.abort();

        layout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(int state) {


                // The state is recorded per key rather than per layout, so it survives the layout
                // being re-attached elsewhere.
                dragStates.put(key, state);


                if (autoClose) {
                    closeOthers(key, layout);
                }
            }
        });

        // restore the saved state of this key
        if (!dragStates.containsKey(key)) {
            // default to close
            dragStates.put(key, SwipeRevealLayout.STATE_CLOSE);
            // Closes without animation, because this is a restore, not a user action.
            layout.close(false);
        } else {

            int prevState = dragStates.get(key);
            // closed, closing and dragging are restored as closed, all others as open
            if (prevState == SwipeRevealLayout.STATE_CLOSE ||
                    prevState == SwipeRevealLayout.STATE_CLOSING ||
                    prevState == SwipeRevealLayout.STATE_DRAGGING) {
                layout.close(false);
            } else {

                layout.open(false);
            }

        }


        // Applied last, so the lock reflects lockedKeys whatever state was just restored.
        layout.setLockDrag(lockedKeys.contains(key));
    }


    public void markClosed(String key) {

        synchronized (lock) {
            dragStates.put(key, SwipeRevealLayout.STATE_CLOSE);
            if (layouts.containsKey(key)) {
                layouts.get(key).close(true);
            }
        }
    }


    public void closeLayout(String key) {
        markClosed(key);
    }

    public void closeOthers(String key, SwipeRevealLayout layout) {
        synchronized (lock) {
            // Acts only when more than one key counts as open (open or opening).
            if (countOpened() > 1) {
                for (Map.Entry<String, Integer> entry : dragStates.entrySet()) {
                    if (!entry.getKey().equals(key)) {
                        // Every other key is reset to closed, including keys whose layouts are no
                        // longer attached.
                        entry.setValue(SwipeRevealLayout.STATE_CLOSE);
                    }
                }
                for (SwipeRevealLayout entry : layouts.values()) {
                    if (entry != layout) {
                        entry.close(true);
                    }
                }

            }
        }
    }

    // counts the layouts that are open or opening
    public final int countOpened() {
        int result = 0;
        for (int state : dragStates.values()) {
            if (state == SwipeRevealLayout.STATE_OPEN || state == SwipeRevealLayout.STATE_OPENING) {
                result++;
            }
        }
        return result;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

}
