/*
 * Applies the local broadcasts that HomeActivity registers for to that activity's UI. Every
 * broadcast first hides the progress bar. VERIFY re-checks the email banner, PURCHASESTATUS
 * refreshes the header and re-queries purchases, and GETDATA refreshes the drawer counts. GETDATA
 * and FAILD also open the default screen while it is still pending, unless fill mode returned
 * first.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.BroadcastAction;
import app.core.PasswordManagerHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

public class ActionReceiver extends BroadcastReceiver {
    public final HomeActivity activity;

    public ActionReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("action ", "action in home activity " + intent.getAction());

        activity.progressBar.setVisibility(View.GONE);
        // ADDFOLDER also arrives here, but it matches none of the checks below, so it only hides
        // the progress bar.
        if ( BroadcastAction.VERIFY.name().equals(intent.getAction())) {
            activity.toggleVerifyBanner();
        }
        else if (BroadcastAction.PURCHASESTATUS.name().equals(intent.getAction())) {
            activity.updateHeader();
            if (activity.billingManager != null) {
                activity.billingManager.queryPurchases(null);
            }
        }
        else {

            if (BroadcastAction.GETDATA.name().equals(intent.getAction())) {

                activity.updateMenuCounts();
                // In fill mode the first GETDATA hands off to PostMoveRunnable 500 ms later and
                // clears the flag. Returning here also skips the default-screen step below.
                if (activity.forFill) {
                    triggerPostMoveTask(intent);
                    activity.forFill = false;
                    return;
                }
                else if (!activity.defaultFragmentPending) {
                    PasswordManagerHelper.uiController.showRateAppPrompt(activity);
                }
            }
            if ((BroadcastAction.GETDATA.name().equals(intent.getAction()) || BroadcastAction.FAILD.name().equals(intent.getAction())) && activity.defaultFragmentPending) {
                activity.showDefaultFragment();
            }

        }
    }

    private void triggerPostMoveTask(Intent intent) {
        activity.handler.postDelayed(new PostMoveRunnable(this, intent), 500);

    }
}
