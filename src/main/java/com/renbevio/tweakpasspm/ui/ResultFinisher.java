/*
 * Last step of the fill hand-off: when auto-lock and the autofill service are both enabled, it
 * returns the received broadcast intent as an OK result and finishes the activity; otherwise the
 * activity stays backgrounded.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.PasswordManagerHelper;

public class ResultFinisher implements Runnable {
    public final PostMoveRunnable postMove;

    public ResultFinisher(PostMoveRunnable postMoveRunnable) {
        this.postMove = postMoveRunnable;
    }

    @Override
    public void run() {
        if (PasswordManagerHelper.uiController.isAutoLockEnabled() && PasswordManagerHelper.uiController.isAutofillServiceEnabled()) {
            postMove.receiver.activity.setResultIntent(postMove.intent);
            postMove.receiver.activity.finish();
        }

    }

}
