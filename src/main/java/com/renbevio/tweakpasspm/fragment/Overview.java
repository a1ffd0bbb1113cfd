/*
 * Shows the home overview cards and turns each tap into an action string that navigate hands to
 * HomeActivity.openFromAction. onCreateView inflates the layout, binds the views, enables the
 * options menu and caches the hosting activity, and onResume sets the screen title each time the
 * fragment returns.
 */
package com.renbevio.tweakpasspm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ui.HomeActivity;

public class Overview extends Fragment {
    public static final String TAG = Overview.class.getSimpleName();
    @BindView(R.id.generate_pwdParent)
    public CardView generate_pwdParent;
    @BindView(R.id.fav_pwdParent)
    public CardView fav_pwdParent;

    @BindView(R.id.sitesParent)
    public RelativeLayout sitesParent;
    @BindView(R.id.secureNoteParent)
    public RelativeLayout secureNoteParent;

    @BindView(R.id.formFillsParent)
    public RelativeLayout formFillsParent;
    @BindView(R.id.addSite)
    public LinearLayout addSite;
    @BindView(R.id.addSecureNote)
    public LinearLayout addSecureNote;
    @BindView(R.id.addFormFills)
    public LinearLayout addFormFills;
    public HomeActivity activity;

    /**
     * Each click handler forwards its own method name as the action string.
     */
    @OnClick
    public void openGeneratePass() {
        navigate("openGeneratePass");

    }

    @OnClick
    public void openPinnedItem() {
        navigate("openPinnedItem");

    }

    @OnClick
    public void openSecureNote() {
        navigate("openSecureNote");
    }

    @OnClick
    public void openFormFills() {
        navigate("openFormFills");
    }

    @OnClick
    public void openSite() {
        navigate("openSite");
    }

    @OnClick
    public void addSite() {
        navigate("addSite");
    }

    @OnClick
    public void addSecureNote() {
        navigate("addSecureNote");
    }

    @OnClick
    public void addFormFills() {
        navigate("addFormFills");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clears whatever items the menu already holds, so this screen shows no option items.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        // Any failure during inflation, binding or the HomeActivity cast is printed rather than
        // thrown; rootView can then be null and activity stays null.
        try {

            rootView = inflater.inflate(
                    R.layout.overview, container, false);
            ButterKnife.bind(this, rootView);
            this.setHasOptionsMenu(true);

            activity = (HomeActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.overview));
    }

    /**
     * Passes the string unchanged to the activity and does nothing when the activity was never
     * cached or the fragment is not attached.
     */
    public final void navigate(String openFrom) {

        if (activity == null || !isAdded()) return;
        activity.openFromAction(openFrom);

    }


}
