/*
 * Binds fifteen required view fields of HomeActivity, among them the drawer, both toolbars, the
 * floating action menu and its buttons, the user labels, the progress bar and the empty-state
 * text, plus the upgrade_premium layout. It wires two click targets: upgrade_premium calls
 * upgradeToPremium, and the logoutlayout view calls logOut. Both clickable views are kept in their
 * own fields, so unbind can detach their listeners after the activity's fields are nulled.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UIHelper.fab.FloatingActionButton;
import com.renbevio.tweakpasspm.UIHelper.fab.FloatingActionMenu;

public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity bindingTarget;

    /**
     * Holds the upgrade view only so unbind can remove its listener.
     */
    public View upgradePremiumView;

    /**
     * The logout view has no matching activity field; this reference is the only handle unbind has
     * to it.
     */
    public View logoutView;

    public HomeActivity_ViewBinding(HomeActivity bindingTarget, View source) {
        this.bindingTarget = bindingTarget;
        // These fifteen lookups are required ones; each text names the activity field it fills.
        bindingTarget.navigationView = ViewFinder.findRequiredView(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
        bindingTarget.linearLayout = ViewFinder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        bindingTarget.mDrawerLayout = ViewFinder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        bindingTarget.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        bindingTarget.searchtoolbar = ViewFinder.findRequiredView(source, R.id.searchtoolbar, "field 'searchtoolbar'", Toolbar.class);
        bindingTarget.floatingActionMenu = ViewFinder.findRequiredView(source, R.id.floating_menu, "field 'floatingActionMenu'", FloatingActionMenu.class);
        bindingTarget.siteButton = ViewFinder.findRequiredView(source, R.id.add_site, "field 'siteButton'", FloatingActionButton.class);
        bindingTarget.secureNoteButton = ViewFinder.findRequiredView(source, R.id.add_secure_note, "field 'secureNoteButton'", FloatingActionButton.class);
        bindingTarget.formButton = ViewFinder.findRequiredView(source, R.id.add_form, "field 'formButton'", FloatingActionButton.class);
        bindingTarget.addfolder = ViewFinder.findRequiredView(source, R.id.add_folder, "field 'addfolder'", FloatingActionButton.class);
        bindingTarget.UserName = ViewFinder.findRequiredView(source, R.id.txt_username, "field 'UserName'", CustomFontTextView.class);
        bindingTarget.UserType = ViewFinder.findRequiredView(source, R.id.txt_user_type, "field 'UserType'", CustomFontTextView.class);
        bindingTarget.snakebar_like_layout = ViewFinder.findRequiredView(source, R.id.snakebar_like_layout, "field 'snakebar_like_layout'", LinearLayout.class);
        bindingTarget.progressBar = ViewFinder.findRequiredView(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        bindingTarget.no_data_found = ViewFinder.findRequiredView(source, R.id.no_data_found, "field 'no_data_found'", TextView.class);
        View view;
        // This lookup names both a field and a method, so the view is cast into upgrade_premium
        // and also given a click listener.
        view = ViewFinder.findOptionalView(source, R.id.upgrade_premium, "field 'upgrade_premium' and method 'upgradeToPremium'");
        bindingTarget.upgrade_premium = ViewFinder.castView(view, R.id.upgrade_premium, "field 'upgrade_premium'", LinearLayout.class);
        upgradePremiumView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                // The listener calls the captured constructor parameter, not the field, so it
                // keeps working until unbind removes it.
                bindingTarget.upgradeToPremium();
            }
        });
        // This lookup names only a method, so the view is used for its click alone and no field is
        // filled.
        view = ViewFinder.findOptionalView(source, R.id.logoutlayout, "method 'logOut'");
        logoutView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                bindingTarget.logOut();
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = bindingTarget;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        bindingTarget = null;
        target.navigationView = null;
        target.linearLayout = null;
        target.mDrawerLayout = null;
        target.mToolbar = null;
        target.searchtoolbar = null;
        target.floatingActionMenu = null;
        target.siteButton = null;
        target.secureNoteButton = null;
        target.formButton = null;
        target.addfolder = null;
        target.UserName = null;
        target.UserType = null;
        target.snakebar_like_layout = null;
        target.progressBar = null;
        target.no_data_found = null;
        target.upgrade_premium = null;
        // Both listeners are removed through the saved views, because the activity has no field
        // for the logout view.
        upgradePremiumView.setOnClickListener(null);
        upgradePremiumView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
