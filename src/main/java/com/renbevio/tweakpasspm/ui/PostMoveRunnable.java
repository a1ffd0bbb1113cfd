/*
 * Second step of the fill hand-off: sends the activity's task to the background, then schedules
 * ResultFinisher on the same handler 100 ms later.
 */
package com.renbevio.tweakpasspm.ui;

import android.content.Intent;

public class PostMoveRunnable implements Runnable {
    public final ActionReceiver receiver;
    public final Intent intent;

    public PostMoveRunnable(ActionReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.activity.moveTaskToBack(true);
        receiver.activity.handler.postDelayed(new ResultFinisher(this), 100);
    }
}
