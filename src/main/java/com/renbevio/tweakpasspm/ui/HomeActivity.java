/*
 * Runs the main vault screen. A navigation drawer's items become fragments in content_frame
 * through navigateToItem and replaceFragment, a floating add menu opens the entry forms, and a
 * search toolbar filters the current fragment's adapter. ActionReceiver calls back into the public
 * fields and methods here when local broadcasts arrive, so flags such as forFill,
 * defaultFragmentPending, browsing and navigatedByAction are shared between the two. onCreate must
 * build the search toolbar and the filter before onResume registers the receiver and before any
 * path calls collapseSearch. Several prompts and the navigation itself run later on the main
 * handler.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.AutoFillCallback;
import app.core.BillingManager;
import app.core.BroadcastAction;
import app.core.BrowserFragment;
import app.core.FolderAdapter;
import app.core.FormListAdapter;
import app.core.LocalBroadcast;
import app.core.MenuItemHelper;
import app.core.PasswordManagerHelper;
import app.core.Prefs;
import app.core.PurchaseRecord;
import app.core.RequestType;
import app.core.SecureNotesAdapter;
import app.core.VaultAdapter;
import app.core.WebUrls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UIHelper.fab.FloatingActionButton;
import com.renbevio.tweakpasspm.UIHelper.fab.FloatingActionMenu;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.fragment.FormFragment;
import com.renbevio.tweakpasspm.fragment.GeneratePassword;
import com.renbevio.tweakpasspm.fragment.Overview;
import com.renbevio.tweakpasspm.fragment.PinnedItem;
import com.renbevio.tweakpasspm.fragment.Vault1;
import com.renbevio.tweakpasspm.fragment.Vault2;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The purchase-result and billing-error callbacks do nothing; only an upgrade request sends a
 * call, carrying the purchase token.
 */
public class HomeActivity extends BaseActivity implements BillingManager.Listener {

    @BindView(R.id.linearlayout)
    public LinearLayout linearLayout;

    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    public com.google.android.material.navigation.NavigationView navigationView;
    @BindView(R.id.toolbar)
    public androidx.appcompat.widget.Toolbar mToolbar;

    @BindView(R.id.snakebar_like_layout)
    public LinearLayout snakebar_like_layout;
    @BindView(R.id.upgrade_premium)
    public LinearLayout upgrade_premium;

    @BindView(R.id.user_name)
    public CustomFontTextView UserName;
    @BindView(R.id.user_type)
    public CustomFontTextView UserType;

    /**
     * Created in onCreate. onPostCreate and onConfigurationChanged dereference it, and
     * onOptionsItemSelected gives it the first chance at each menu click.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * Holds this activity from construction on, but is registered only from onResume to onDestroy,
     * after onCreate has built the filter.
     */
    public BroadcastReceiver receiver = new ActionReceiver(this);
    /**
     * Null until onCreate reaches the filter setup. It lists five actions, and of these ADDFOLDER
     * only makes ActionReceiver hide the progress bar.
     */
    public IntentFilter filter;
    /**
     * Set only for user type "1", the type updateHeader labels as trial. Other users have none,
     * which is why ActionReceiver checks it for null.
     */
    public BillingManager billingManager;

    /**
     * The two exit flags arm the second back press in handleBackExit and drop back to false 2500
     * ms after being set. paused follows onPause and onResume for isPaused.
     */
    public boolean appExitPending = false, browserExitPending = false, paused = false;
    /**
     * Set by openFromAction and by choosing Overview. While it is true, back from Vault1 no longer
     * exits, and the back fallback lands on Overview instead of Vault1.
     */
    public boolean navigatedByAction = false;
    /**
     * selectedItem is the drawer item last handed to replaceFragment, or picked by back or default
     * navigation, and is re-checked on resume. searchMenuItem comes from setupSearchToolbar, and
     * collapseSearch needs it set.
     */
    public MenuItem selectedItem, searchMenuItem;
    /**
     * Kept in a field so the dialog's own buttons can dismiss it. It is assigned before show, so
     * it is set by the time either button is clicked.
     */
    public AlertDialog fingerprintDialog;
    /**
     * Taken from the shared main handler once, at construction. The fill hand-off runnables, the
     * navigation delay and the exit timers post to it.
     */
    public final Handler handler = PasswordManagerHelper.uiController.getMainHandler();
    /**
     * Raised from the launch intent's forFill extra. ActionReceiver consumes it on the next
     * GETDATA, starting the background-and-finish sequence and resetting it.
     */
    public boolean forFill = false;

    @BindView(R.id.searchtoolbar)
    public Toolbar searchtoolbar;
    public Menu searchMenu;
    /**
     * Holds the search toolbar after revealSearchToolbar looks it up. onBackPressed treats search
     * as open while this view is visible.
     */
    public View revealView;
    /**
     * Stays true until showDefaultFragment gets past its isDefaultShown check. While it is true,
     * ActionReceiver retries the default screen on GETDATA and FAILD and holds back the rate
     * prompt.
     */
    public boolean defaultFragmentPending = true;

    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything runs in one try block, so an exception at any step skips all later setup and
        // is only printed.
        try {
            setSupportActionBar(mToolbar);
            mDrawerLayout.setScrimColor(Color.parseColor("#33000000"));

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            getSupportActionBar().setDisplayShowTitleEnabled(true);

            // Must come before anything that collapses the search, because it assigns searchMenu
            // and searchMenuItem.
            setupSearchToolbar();

            // Registered later by onResume. These names must match the action strings that
            // ActionReceiver compares against.
            filter = new IntentFilter(BroadcastAction.GETDATA.name());
            filter.addAction(BroadcastAction.FAILD.name());
            filter.addAction(BroadcastAction.ADDFOLDER.name());
            filter.addAction(BroadcastAction.VERIFY.name());
            filter.addAction(BroadcastAction.PURCHASESTATUS.name());

            Log.w("billing", "billing  " + Prefs.getUserType().equals("1"));
            if (Prefs.getUserType().equals("1")) {
                // Connects and queries purchases right away, passing this activity as the listener
                // for the results.
                billingManager = BillingManager.getInstance(this);
                billingManager.connect();
                billingManager.queryPurchases(this);
            }

            // The autofill prompt fires after 1000 ms and the fingerprint prompt after 1500 ms;
            // here they are only posted, not shown.
            showAutofillPrompt();

            PasswordManagerHelper.uiController.checkForUpdates(this);
            showFingerprintPrompt();

            updateHeader();

            navigationView.setItemIconTintList(null);

            // Fill mode needs the extra to be present and true; a missing extra or false leaves it
            // off.
            if (getIntent() != null && getIntent().hasExtra("forFill") && getIntent().getBooleanExtra("forFill", false)) {
                forFill = true;
            }

            //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {


                // This method will trigger on item Click of navigation menu
                @Override
                public boolean onNavigationItemSelected(final MenuItem menuItem) {
                    navigateToItem(menuItem);
                    return true;
                }
            });

            // Initializing Drawer Layout and ActionBarToggle
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open_content_desc, R.string.drawer_close_content_desc) {


                // Opening the drawer shuts the add menu and refreshes the item counts, so the
                // numbers reflect data changed since the last GETDATA.
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (floatingActionMenu.isOpened()) {
                        floatingActionMenu.close(true);
                    }
                    updateMenuCounts();
                }

            };


            // Setting the actionbarToggle to drawer layout
            mDrawerLayout.addDrawerListener(mDrawerToggle);

            // Tapping outside closes the menu, and the menu's own open and close animation is
            // switched off.
            floatingActionMenu.setClosedOnTouchOutside(true);
            floatingActionMenu.setAnimated(false);

            // All four add buttons share fabClickListener, which dispatches on the view id.
            // openFromAction clicks the first three of them programmatically.
            siteButton.setOnClickListener(fabClickListener);
            secureNoteButton.setOnClickListener(fabClickListener);
            formButton.setOnClickListener(fabClickListener);
            addfolder.setOnClickListener(fabClickListener);


            floatingActionMenu.setRevealEnabled(true);
            floatingActionMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (floatingActionMenu.isOpened())
                        floatingActionMenu.close(true);
                    else
                        floatingActionMenu.open(true);
                }
            });

            // Delayed 1500 ms so the banner check runs after startup. navigateToItem and the
            // VERIFY broadcast call the same toggle later.
            PasswordManagerHelper.uiController.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleVerifyBanner();

                }
            }, 1500);

            // If the default screen is skipped because one is already marked shown, the pending
            // flag stays set, and ActionReceiver calls this again on GETDATA or FAILD.
            showDefaultFragment();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drawer positions 1 to 4 must each have an action view holding textViewCount. They show
     * pinned items, sites, secure notes and form fills, the order openFromAction uses.
     */
    public final void updateMenuCounts() {
        TextView textViewCount = navigationView.getMenu().getItem(2).getActionView().findViewById(R.id.textViewCount);
        // Counts are written as plain decimal text, for example 12 stored sites show as "12".
        textViewCount.setText("" + UILApplication.getInstance().getDataManager().getSiteCount());

        textViewCount = navigationView.getMenu().getItem(4).getActionView().findViewById(R.id.textViewCount);
        textViewCount.setText("" + UILApplication.getInstance().getDataManager().getFormCount());

        textViewCount = navigationView.getMenu().getItem(3).getActionView().findViewById(R.id.textViewCount);
        textViewCount.setText("" + UILApplication.getInstance().getDataManager().getSecureNoteCount());
        textViewCount = navigationView.getMenu().getItem(1).getActionView().findViewById(R.id.textViewCount);
        // Pinned items come back as a list, so its size serves as the count.
        textViewCount.setText("" + UILApplication.getInstance().getDataManager().getPinnedItems().size());

    }

    /**
     * Trial users (type "1") see the trial label and the upgrade banner. Any other type sees the
     * registered label with the banner gone.
     */
    public final void updateHeader() {

        UserName.setText(Prefs.getUserName());
        UserType.setText(getString(Prefs.getUserType().equals("1") ? R.string.trial_user : R.string.registered_version));
        upgrade_premium.setVisibility(Prefs.getUserType().equals("1") ? View.VISIBLE : View.GONE);

    }


    /**
     * Closes the add menu before acting on the clicked button. The three form screens first
     * collapse an open search; the folder dialog leaves the search alone and takes progressBar for
     * its request.
     */
    public View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            floatingActionMenu.close(true);

            switch (view.getId()) {

                case R.id.add_site:

                    collapseSearch();
                    startActivity(new Intent(HomeActivity.this, Vault1_Form.class));
                    break;

                case R.id.add_form:

                    collapseSearch();
                    startActivity(new Intent(HomeActivity.this, FormFills.class));
                    break;

                case R.id.add_secure_note:

                    collapseSearch();
                    startActivity(new Intent(HomeActivity.this, SecureNoteForm.class).putExtra("isView", false));
                    break;

                case R.id.add_folder:

                    PasswordManagerHelper.uiController.showAddFolderDialog(HomeActivity.this, progressBar);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncs the toggle icon with the drawer's open or closed state once onCreate and state
        // restore have finished.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so the drawer toggle can refresh its state.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @OnClick(R.id.upgrade_premium)
    public void upgradeToPremium() {
        // Closes the drawer first so it is not left open behind the upgrade screen.
        closeDrawer();
        openActivity(UpgradeFeature.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears paused and re-applies the upgrade banner, so a user type changed while this
        // screen was hidden shows on return.
        paused = false;
        upgrade_premium.setVisibility(Prefs.getUserType().equals("1") ? View.VISIBLE : View.GONE);

        // The upgrade_now drawer item is hidden on every resume, whatever the user type.
        if (navigationView != null)
            navigationView.getMenu().findItem(R.id.upgrade_now).setVisible(false);
        // Registered once however often the screen resumes.
        LocalBroadcast.getInstance(this).unregisterReceiver(receiver);
        LocalBroadcast.getInstance(this).registerReceiver(receiver, filter);

        // Re-applies selectedItem's check mark and title when the screen comes back.
        checkSelectedMenuItem();
    }

    /**
     * Does nothing until some navigation has set selectedItem. Otherwise it re-marks that item and
     * uses its title as the screen title.
     */
    public final void checkSelectedMenuItem() {
        if (selectedItem == null)
            return;
        selectedItem.setChecked(true);
        setTitle(selectedItem.getTitle());
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown, pairing with the register done in onResume.
        LocalBroadcast.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }


    @OnClick(R.id.logout)
    public void logOut() {
        PasswordManagerHelper.uiController.showToast(getString(R.string.successfully_logout));
        // Shows the logout toast first, then hands off to the login restart with false.
        PasswordManagerHelper.uiController.restartToLogin(false);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }


    /**
     * Back is resolved in priority order: close the drawer, warn once when leaving the browser,
     * close the add menu, close an open search, and only then change fragments. For example, in
     * the browser the first back arms browserExitPending and warns. A second back within 2500 ms
     * skips that branch, reaches the fragment step and replaces the browser with Vault1 or
     * Overview.
     */
    @Override
    public void onBackPressed() {
        try {

            if (isDrawerOpen())
                closeDrawer();
            else if (browsing && !browserExitPending) {
                handleBackExit(true);
            }
            else if (floatingActionMenu.isOpened()) {
                floatingActionMenu.close(true);
            }
            else if (revealView != null && revealView.getVisibility() == View.VISIBLE && searchMenuItem != null) {
                searchMenuItem.collapseActionView();
                revealView.setVisibility(View.GONE);
            }
            else {
                getSupportActionBar().setDisplayShowCustomEnabled(false);

                String title = "";

                FragmentManager fragmentManager = getSupportFragmentManager();
                final int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                List<Map.Entry<String, List<SitesHelper>>> folders = UILApplication.getInstance().getDataManager().getSiteGroups();

                Fragment currentFragment = getCurrentFragment();
                // Parsed as (Vault1 and not navigatedByAction) or Overview. These two are the root
                // screens, where back uses the double-press exit instead of navigating.
                if (currentFragment instanceof Vault1 && !navigatedByAction || currentFragment instanceof Overview) {
                    handleBackExit(false);
                } else {
                    browsing = false;
                    browserExitPending = false;
                    // Requests one pop per loop pass, as many as the stack held when back was
                    // pressed, so the root fragment chosen below replaces everything.
                    for (int i = 0; i < backStackEntryCount; i++) {
                        fragmentManager.popBackStack(null, 0);
                    }
                    collapseSearch();

                    // Vault1 is chosen when navigation did not come from an action, at least one
                    // folder group exists, and the selected item is not Overview; otherwise
                    // Overview is chosen. The add menu shows only with Vault1.
                    if (!(navigatedByAction) && folders.size() != 0 && selectedItem.getItemId() != R.id.overview) {
                        currentFragment = new Vault1();
                        title = "vault1";
                        selectedItem = navigationView.getMenu().getItem(2);
                        floatingActionMenu.setVisibility(View.VISIBLE);
                    } else {
                        currentFragment = new Overview();
                        title = "overview";
                        selectedItem = navigationView.getMenu().getItem(0);
                        floatingActionMenu.setVisibility(View.GONE);
                    }

                    // Replace mode adds no back-stack entry, so the root screen sits at the bottom
                    // of the stack. The title string also serves as the fragment tag.
                    replaceFragment(currentFragment, true, title, selectedItem, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void collapseSearch() {
        // Acts only on an expanded search. Collapsing fires the collapse listener from
        // setupSearchToolbar, which runs the hide animation.
        if (searchMenuItem.isActionViewExpanded()) {
            searchtoolbar.setVisibility(View.GONE);
            searchMenuItem.collapseActionView();
        }
    }


    @Override
    public void setTitle(CharSequence title) {
        // Keeps the text in the title field as well as in the action bar.
        this.title = title.toString();
        getSupportActionBar().setTitle(title);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Home key moves the whole task to the background instead of taking the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle gets the click first; when it consumes the click, the add menu is left
        // as it is.
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;
        try {
            if (floatingActionMenu.isOpened())
                floatingActionMenu.close(true);
            final int id = item.getItemId();
            if (id == android.R.id.home) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START))
                    mDrawerLayout.closeDrawer(Gravity.START);
                else
                    mDrawerLayout.openDrawer(Gravity.START);
                return true;
            } else if (id == R.id.action_search) {
                //search menu item
                revealSearchToolbar(R.id.searchtoolbar, 1, true, true);
                // Expanding fires the expand listener, which only accepts. The hide animation runs
                // later through the collapse listener.
                searchMenuItem.expandActionView();
                return true;
            }

            return super.onOptionsItemSelected(item);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void revealSearchToolbar(int toolbarId, int menuItemCount, boolean containsOverflow, boolean show) {
        try {
            // get the center for the clipping circle
            revealView = findViewById(toolbarId);
            int cx = revealView.getWidth();
            // The circle's centre x is the toolbar width less (count times the button width minus
            // half a button), less the overflow width. Example with width 1080, button 144,
            // overflow 108 and one item: 1080 - (144 - 72) - 108 = 900.
            if (menuItemCount > 0)
                cx -= (menuItemCount * getResources()
                        .getDimensionPixelSize(
                                R.dimen.abc_action_button_min_width_material))
                        - (getResources().getDimensionPixelSize(
                        R.dimen.abc_action_button_min_width_material) / 2);
            if (containsOverflow)
                cx -= getResources().getDimensionPixelSize(
                        R.dimen.abc_action_button_min_width_overflow_material);

            // Vertical centre of the toolbar; the radius then equals cx, so with the example above
            // the circle spans 0 to 900 around (900, height/2).
            int cy = revealView.getHeight() / 2;

            // get the final radius for the clipping circle
            int finalRadius = cx;

            // Showing grows the radius from 0 to cx; hiding shrinks it from cx to 0. Each takes
            // 220 ms.
            Animator anim;
            if (show)
                anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, 0,
                        finalRadius);
            else
                anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, finalRadius, 0);

            anim.setDuration(220);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the hide path acts at the end, making the view INVISIBLE once the
                    // circle has shrunk. The show path already made the view VISIBLE before
                    // starting.
                    if (!show) {
                        super.onAnimationEnd(animation);
                        revealView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // make the view visible before revealing it
            if (show)
                revealView.setVisibility(View.VISIBLE);

            // start the animation
            anim.start();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs 1500 ms later on the main handler. The stored flag is read and cleared before anything
     * is shown, so each setting of the flag offers the prompt at most once, even when no
     * fingerprint hardware exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void showFingerprintPrompt() {


        PasswordManagerHelper.uiController.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {

                    boolean shouldShowFingerprintPrompt = Prefs.shouldShowFingerprintPrompt();
                    Prefs.setShowFingerprintPrompt(false);
                    if (shouldShowFingerprintPrompt) {

                        FingerprintManager fingerprintManager = BaseActivity.fingerprintManager;
                        // Needs both a fingerprint manager from BaseActivity and detected
                        // hardware; otherwise nothing appears.
                        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                            LayoutInflater inflater = HomeActivity.this.getLayoutInflater();
                            // Not cancelable, so the dialog closes only through its two buttons.
                            builder.setCancelable(false);
                            View dialogLayout = inflater.inflate(R.layout.fingerprint_show_confirmation, null);
                            builder.setView(dialogLayout);


                            final TextView unlock_now = dialogLayout.findViewById(R.id.unlock_now);
                            TextView not_now = dialogLayout.findViewById(R.id.not_now);

                            unlock_now.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fingerprintDialog.dismiss();
                                    // After dismissing, starts fingerprint authentication on this
                                    // activity with the shared manager.
                                    PasswordManagerHelper.uiController.authenticateWithFingerprint(HomeActivity.this, BaseActivity.fingerprintManager, false, false, true, null);
                                }
                            });
                            not_now.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fingerprintDialog.dismiss();

                                }
                            });

                            Prefs.setShowFingerprintPrompt(false);
                            fingerprintDialog = builder.create();
                            // A transparent window background, so only the inflated layout's own
                            // shape shows.
                            fingerprintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            fingerprintDialog.show();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1500);


    }


    /**
     * Posted 1000 ms out. When shouldWarnOffline returns false, nothing is shown. Enable opens the
     * AutoFillCallback fragment, and Cancel's listener does nothing.
     */
    public final void showAutofillPrompt() {

        PasswordManagerHelper.uiController.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PasswordManagerHelper.uiController.shouldWarnOffline(HomeActivity.this)) {
                    return;
                }
                DialogInterface.OnClickListener saveListener = (dialog, which) -> {
                    PasswordManagerHelper.uiController.showFragment(new AutoFillCallback());
                };

                DialogInterface.OnClickListener skipListener = (dialog, which) -> {

                };

                PasswordManagerHelper.uiController.showAlertDialog(-1, false,
                        saveListener, skipListener, null, HomeActivity.this.getString(R.string.onboarding_autofill_prompt_title),
                        HomeActivity.this.getString(R.string.onboarding_autofill_prompt_description),
                        HomeActivity.this.getString(R.string.enable), HomeActivity.this.getString(R.string.cancel));
            }
        }, 1000);
    }

    @Override
    public void onPurchaseResult(PurchaseRecord purchases, com.android.billingclient.api.BillingFlowParams response) {

    }

    @Override
    public void onUpgradeRequested(String purchaseToken) {
        // Sends an UpgradeAppUser request with no progress bar, carrying the purchase token.
        PasswordManagerHelper.uiController.sendRequest(RequestType.UpgradeAppUser, null, null, purchaseToken);
    }

    @Override
    public void onBillingError(String error) {

    }

    /**
     * Maps an action string either to a drawer position (1 pinned, 2 sites, 3 notes, 4 forms, 8
     * password generator) or to a click on an add button. navigatedByAction is set before the
     * switch, so it turns true even for add actions and for unknown strings, which both return
     * without navigating.
     */
    public void openFromAction(String action) {
        navigatedByAction = true;
        MenuItem item = null;
        switch (action) {
            case "openPinnedItem":
                item = navigationView.getMenu().getItem(1);
                break;
            case "openSite":
                item = navigationView.getMenu().getItem(2);
                break;
            case "openSecureNote":
                item = navigationView.getMenu().getItem(3);
                break;
            case "openFormFills":
                item = navigationView.getMenu().getItem(4);
                break;
            case "openGeneratePass":
                item = navigationView.getMenu().getItem(8);
                break;
            case "addSite":
                siteButton.performClick();
                return;
            case "addSecureNote":
                secureNoteButton.performClick();
                return;
            case "addFormFills":
                formButton.performClick();
                return;
            default:
                return;
        }
        navigateToItem(item);
    }

    public void setResultIntent(Intent intent) {
        // ResultFinisher uses this to hand the received intent back as RESULT_OK before finishing.
        setResult(Activity.RESULT_OK, intent);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Works in two phases. Right away it updates the banner, clears browsing, closes the add menu,
     * the search and the drawer, and records the current fragment; 250 ms later it swaps the
     * fragment. The sameFragment flags compare against that recorded fragment, not the one present
     * after the delay.
     */
    public void navigateToItem(final MenuItem menuItem) {
        try {


            // toggleVerifyBanner hides the banner only when the email is verified; an unverified
            // user keeps it.
            if (snakebar_like_layout.getVisibility() == View.VISIBLE) {
                toggleVerifyBanner();
            }

            progressBar.setVisibility(View.GONE);
            browsing = false;

            if (floatingActionMenu.isOpened())
                floatingActionMenu.close(true);


            collapseSearch();
            mDrawerLayout.closeDrawer(Gravity.START);
            final Fragment currentFragment = getCurrentFragment();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment;
                    String title;


                    // replace=false adds a back-stack entry, as for Overview, Sites and Pinned.
                    // Secure notes and Form fills pass true and add none.
                    switch (menuItem.getItemId()) {

                        case R.id.overview:
                            // Choosing Overview also sets navigatedByAction, which later makes
                            // back fall back to Overview rather than Vault1.
                            navigatedByAction = true;
                            fragment = new Overview();
                            title = "overview";
                            replaceFragment(fragment, false, title, menuItem, currentFragment instanceof Overview);

                            break;
                        case R.id.sites:
                            fragment = new Vault1();
                            title = "vault1";
                            replaceFragment(fragment, false, title, menuItem, currentFragment instanceof Vault1);
                            break;
                        case R.id.securenotes:
                            fragment = new Vault2();
                            title = "vault2";
                            replaceFragment(fragment, true, title, menuItem, currentFragment instanceof Vault2);
                            break;

                        case R.id.pinneditem:
                            fragment = new PinnedItem();
                            title = "pinnedItem";
                            replaceFragment(fragment, false, title, menuItem, currentFragment instanceof PinnedItem);
                            break;
                        case R.id.formfills:
                            fragment = new FormFragment();
                            title = "form";
                            replaceFragment(fragment, true, title, menuItem, currentFragment instanceof FormFragment);
                            break;

                        case R.id.browser:
                            // The browser breaks out instead of returning, so the shared tail
                            // below still runs. openBrowser has already picked drawer position 5.
                            openBrowser(null);
                            break;

                        case R.id.generatepassword:
                            // Items that open another screen or dialog return early and call
                            // checkSelectedMenuItem, which puts the check mark and title back on
                            // the previously selected item.
                            PasswordManagerHelper.uiController.showFragment(new GeneratePassword());
                            checkSelectedMenuItem();
                            return;
                        case R.id.settings:
                            startActivity(new Intent(HomeActivity.this, Settings.class));
                            checkSelectedMenuItem();
                            return;

                        case R.id.upgrade_now:
                            PasswordManagerHelper.uiController.openWebView(getString(R.string.upgradetopremium), WebUrls.upgradetopremium);
                            checkSelectedMenuItem();
                            return;

                        case R.id.sync:
                            // Sync sends GETSYNC with progressBar only when a network is
                            // connected; offline it only shows a toast.
                            if (PasswordManagerHelper.uiController.isNetworkConnected(HomeActivity.this)) {
                                PasswordManagerHelper.uiController.sendRequest(RequestType.GETSYNC, progressBar, null);
                            } else {
                                PasswordManagerHelper.uiController.showToast(getString(R.string.no_internet_available));
                            }
                            checkSelectedMenuItem();
                            return;

                        case R.id.logout:
                            logOut();
                            return;

                    }
                    // Shared tail for fragment items and the browser; any id not listed above also
                    // falls through to it.
                    PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
                    mDrawerLayout.closeDrawer(Gravity.START);
                    // The add menu is visible only on Sites, Secure notes and Form fills.
                    floatingActionMenu.setVisibility(menuItem.getItemId() == R.id.sites || menuItem.getItemId() == R.id.securenotes || menuItem.getItemId() == R.id.formfills ? View.VISIBLE : View.GONE);
                    menuItem.setChecked(true);
                    setTitle(menuItem.getTitle());


                }
            }, 250);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * selectedItem is updated even when the early return below skips the swap. A repeat of the
     * shown fragment while the drawer is open only closes the drawer. Otherwise the fragment is
     * tagged with backStackName and is pushed onto the back stack under that name only when
     * replace is false.
     */
    public void replaceFragment(Fragment fragment, boolean replace, String backStackName, MenuItem item, boolean sameFragment) {
        selectedItem = item;
        try {

            if (sameFragment && mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
                return;
            }

            item.setChecked(true);
            setTitle(item.getTitle());

            getSupportActionBar().setDisplayShowCustomEnabled(false);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, fragment, backStackName);
            if (!replace)
                transaction.addToBackStack(backStackName);
            // Commit is asynchronous, so getCurrentFragment can still return the old fragment
            // right after this call.
            transaction.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment getCurrentFragment() {
        // Returns whatever occupies content_frame, or null before the first commit has run.
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Uses drawer position 5 and hides the add menu. A non-null site reaches BrowserFragment as
     * bytes under "dt", produced by wrapping it with Parceler; null opens the browser without
     * arguments. Replace mode keeps it off the back stack, and browsing turns true so back warns
     * before leaving.
     */
    public void openBrowser(SitesHelper site) {
        MenuItem item = navigationView.getMenu().getItem(5);
        floatingActionMenu.setVisibility(View.GONE);
        Fragment fragment = new BrowserFragment();
        if (site != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("dt", PasswordManagerHelper.uiController.parcelableToBytes(org.parceler.Parcels.wrap(site)));
            fragment.setArguments(bundle);
        }
        browsing = true;
        replaceFragment(fragment, true, "browser", item, getCurrentFragment() instanceof BrowserFragment);
        collapseSearch();
    }

    /**
     * Skipped entirely while isDefaultShown is true, which leaves defaultFragmentPending set.
     * Otherwise it picks Overview (position 0) when there are no site groups and Sites (position
     * 2) when there are; for example, 3 groups lead to Sites. selectedItem is set at once, so the
     * check mark appears before the delayed swap in navigateToItem.
     */
    public final void showDefaultFragment() {

        Log.e("DefaultFragment", "DefaultFragment called  " + UILApplication.getInstance().getSettingsManager().isDefaultShown());
        if (UILApplication.getInstance().getSettingsManager().isDefaultShown())
            return;
        defaultFragmentPending = false;

        MenuItem item;
        if (UILApplication.getInstance().getDataManager().getSiteGroups().size() == 0) {
            item = navigationView.getMenu().getItem(0);
        } else {
            item = navigationView.getMenu().getItem(2);
        }

        navigateToItem(item);
        selectedItem = item;
        checkSelectedMenuItem();
    }

    /**
     * Each warning arms a flag for 2500 ms. In the browser it only warns, and the next back press
     * goes on to fragment navigation rather than finishing. Outside the browser, the first press
     * warns and a second press within the window finishes the activity.
     */
    public void handleBackExit(boolean isBrowser) {
        if (isBrowser) {
            this.browserExitPending = true;
            PasswordManagerHelper.uiController.showToast(getResources().getString(R.string.exit_browser_warn));
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.browserExitPending = false;
                }
            }, 2500);

        } else if (this.appExitPending) {
            finish();
        } else {
            this.appExitPending = true;
            PasswordManagerHelper.uiController.showToast(getResources().getString(R.string.exit_from_app_warn));
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.appExitPending = false;
                }
            }, 2500);
        }
    }

    public boolean isPaused() {
        return paused;
    }


    /**
     * Moves the banner toward the state the verified flag asks for: verified hides a visible
     * banner, and unverified shows a hidden one. A banner already in the wanted state is left
     * alone.
     */
    public final void toggleVerifyBanner() {
        if (Prefs.isEmailVerified()) {
            if (snakebar_like_layout.getVisibility() == View.VISIBLE) {
                Animation slideDownAnimation = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.close_slide);

                snakebar_like_layout.startAnimation(slideDownAnimation);
                snakebar_like_layout.setVisibility(View.GONE);

            }
        } else {
            if (snakebar_like_layout.getVisibility() != View.VISIBLE) {
                LayoutInflater snakeLikeInflater = getLayoutInflater();
                // A fresh layout is inflated each time the banner is shown, and removeAllViews
                // drops any earlier copy so only one banner is present.
                View snakelayout = snakeLikeInflater.inflate(R.layout.email_not_verify, null);
                snakebar_like_layout.removeView(snakelayout);
                snakebar_like_layout.removeAllViews();

                snakebar_like_layout.addView(snakelayout);
                Animation slideUpAnimation = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.open_slide);

                snakebar_like_layout.startAnimation(slideUpAnimation);
                snakebar_like_layout.setVisibility(View.VISIBLE);

                // The click handler is attached to the newly added copy and opens the verify email
                // dialog with progressBar.
                View verify_now = snakelayout.findViewById(R.id.verify_now);
                verify_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PasswordManagerHelper.uiController.showVerifyEmailDialog(HomeActivity.this, progressBar);
                    }
                });
            }
        }
    }

    @BindView(R.id.add_fab)
    public FloatingActionMenu floatingActionMenu;

    @BindView(R.id.add_site)
    public FloatingActionButton siteButton;
    @BindView(R.id.add_form)
    public FloatingActionButton formButton;
    @BindView(R.id.add_secure_note)
    public FloatingActionButton secureNoteButton;
    @BindView(R.id.add_folder)
    public FloatingActionButton addfolder;


    @BindView(R.id.text_message)
    public TextView no_data_found;
    @BindView(R.id.progress)
    public ProgressBar progressBar;
    /**
     * Last title passed to setTitle.
     */
    public String title;
    /**
     * True from openBrowser until navigateToItem or the back fallback clears it. onBackPressed
     * uses it to warn before leaving the browser.
     */
    public boolean browsing;

    /**
     * Needs searchMenu from setupSearchToolbar. It sizes and swaps the close icon, styles the text
     * field and wires the query listener. Only missing resources are caught at each level here;
     * other exceptions reach the handler in setupSearchToolbar.
     */
    public void setupSearchView() {

        try {
            final SearchView searchView = (SearchView) searchMenu.findItem(R.id.action_filter_search).getActionView();
            searchView.setSubmitButtonEnabled(false);
            ImageView closeButton = searchView.findViewById(R.id.search_close_btn);

            try {
                // The close button gets the fourty dimension for both width and height.
                closeButton.getLayoutParams().width = (int) getResources().getDimension(R.dimen.fourty);
                closeButton.getLayoutParams().height = (int) getResources().getDimension(R.dimen.fourty);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            closeButton.setImageResource(R.drawable.outline_cancel);

            EditText searchEditText = searchView.findViewById(R.id.search_src_text);
            searchEditText.setHint("Search..");
            searchEditText.setHintTextColor(Color.GRAY);
            searchEditText.setTextColor(getResources().getColor(R.color.black));
            searchEditText.setBackground(null);
            try {
                final AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);

                try {
                    // replaces the cursor drawable through the hidden TextView field
                    Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                    // setAccessible opens the private field. Any failure, such as the field not
                    // existing, is printed and the default cursor stays.
                    mCursorDrawableRes.setAccessible(true);
                    mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submit filters the same way as each text change, and it also drops focus
                        // from the search field.
                        applyQuery(query);
                        searchView.clearFocus();
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        applyQuery(newText);
                        return true;
                    }

                    // Broadcasts UPDATE with the trimmed, lower-cased query and filters the
                    // current adapter with the lower-cased text. For other fragments or a null
                    // adapter, total stays 0, so any non-blank query shows "no result".
                    private void applyQuery(String text) {
                        int total = 0;

                        Intent intent = new Intent(BroadcastAction.UPDATE.name());
                        intent.putExtra("query", text.trim().toLowerCase());
                        LocalBroadcast.getInstance(UILApplication.getInstance()).sendBroadcast(intent);

                        Fragment currentFragment = getCurrentFragment();
                        if (currentFragment != null && currentFragment instanceof Vault1) {
                            FolderAdapter adapter = ((Vault1) currentFragment).adapter;
                            if (adapter != null) {
                                // The adapter gets the lower-cased text untrimmed, while the
                                // broadcast also trims it; for example, "Bank " broadcasts "bank"
                                // but filters with "bank ".
                                total = adapter.filter(text.toLowerCase());
                            }
                        } else if (currentFragment != null && currentFragment instanceof Vault2) {
                            SecureNotesAdapter adapter = ((Vault2) currentFragment).adapter;
                            if (adapter != null) {
                                total = adapter.filter(text.toLowerCase());
                            }
                        } else if (currentFragment != null && currentFragment instanceof FormFragment) {
                            FormListAdapter adapter = ((FormFragment) currentFragment).adapter;
                            if (adapter != null) {
                                total = adapter.filter(text.toLowerCase());
                            }
                        } else if (currentFragment != null && currentFragment instanceof PinnedItem) {
                            VaultAdapter adapter = ((PinnedItem) currentFragment).adapter;
                            if (adapter != null) {
                                total = adapter.filter(text.toLowerCase());
                            }
                        }

                        // Visible only for a non-blank query with zero matches. The message is set
                        // every time, quoting the raw query.
                        no_data_found.setVisibility(total == 0 && !TextUtils.isEmpty(text.trim()) ? View.VISIBLE : View.GONE);
                        no_data_found.setText(getResources().getString(R.string.no_result_found, "'" + text + "'"));
                    }
                });

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped entirely when the toolbar is missing, which leaves searchMenu and searchMenuItem
     * null. Otherwise it inflates menu_search, ties the back arrow and collapse to the hide
     * animation, and then calls setupSearchView, which needs searchMenu.
     */
    public void setupSearchToolbar() {
        try {
            if (searchtoolbar != null) {
                searchtoolbar.inflateMenu(R.menu.menu_search);
                searchMenu = searchtoolbar.getMenu();
                searchtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        revealSearchToolbar(R.id.searchtoolbar, 1, true, false);
                    }
                });

                searchMenuItem = searchMenu.findItem(R.id.action_filter_search);
                MenuItemHelper.setOnActionExpandListener(searchMenuItem, new MenuItemHelper.ExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        revealSearchToolbar(R.id.searchtoolbar, 1, true, false);

                        // Returning true lets the collapse go ahead.
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {

                        // Expanding is always allowed; the reveal itself is started by
                        // onOptionsItemSelected.
                        return true;
                    }
                });
                setupSearchView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
