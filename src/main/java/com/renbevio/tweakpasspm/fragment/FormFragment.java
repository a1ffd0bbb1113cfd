/*
 * Lists the stored form entries in a ListView and switches between that list, a progress bar
 * borrowed from HomeActivity and an empty-vault panel. A local broadcast receiver is registered in
 * onResume and unregistered in onPause, and it calls refreshList when data changes. A tap opens a
 * context menu for the form. The view action authenticates first and only then starts FormFills
 * with the wrapped form.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.BroadcastAction;
import app.core.AuthAction;
import app.core.FormListAdapter;
import app.core.LocalBroadcast;
import app.core.PasswordManagerHelper;
import app.core.ContextMenuHelper;
import app.core.FormItemListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.FormFills;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.wrapper.FormHelper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FormFragment extends Fragment implements FormItemListener {

    @BindView(R.id.listView)
    public ListView listView;


    @BindView(R.id.empty_vault)
    public LinearLayout empty_vault;


    public IntentFilter filter;

    /**
     * refreshList clears and refills this same list, so the adapter built on it sees the new
     * contents after notifyDataSetChanged.
     */
    public List<FormHelper> forms = new ArrayList<>();
    public FormListAdapter adapter;
    public ProgressBar progressBar;


    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            // A GETDATA broadcast is ignored when the counts match, so 5 local forms against 5
            // stored forms skips the refresh even if an entry changed.
            if (intent.getAction().equals(BroadcastAction.GETDATA.name()) && forms.size() == UILApplication.getInstance().getDataManager().getForms().size()) {
                return;
            }

            // FAILD broadcasts never refresh, while DOMAINSUPDATE and a GETDATA with a changed
            // count do.
            if (!intent.getAction().equals(BroadcastAction.FAILD.name())) {
                refreshList();
            }
        }
    };


    @Override
    public void onItemClick(int position, int action) {
        // position indexes forms directly, which matches the list order because the adapter was
        // built on this list.
        ContextMenuHelper.showContextMenu(getActivity(), forms.get(position), false);
    }

    @Override
    public void onItemView(final int position, int action) {
        // The chosen form goes to authenticate, FormFills starts only from didAuth, and a failed
        // attempt does nothing.
        PasswordManagerHelper.uiController.authenticate(new AuthAction() {
            @Override
            public void didAuth() {

                // The form is wrapped with Parcels and converted by uiController under "ud", and
                // isView marks it as a view-only request.
                startActivity(new Intent(getActivity(), FormFills.class)
                        .putExtra("ud", PasswordManagerHelper.uiController.toIntentExtra(Parcels.wrap(forms.get(position)))).putExtra("isView", true));
            }

            @Override
            public void didFail() {

            }
        }, forms.get(position));
    }


    public void refreshList() {

        try {

            List<FormHelper> formHelpers = UILApplication.getInstance().getDataManager().getForms();

            forms.clear();
            // A null result from the data manager leaves forms empty, which falls through to the
            // empty-list branch.
            if (formHelpers != null) {
                forms.addAll(formHelpers);
            }

            progressBar.setVisibility(View.GONE);
            if (forms.size() > 0) {
                empty_vault.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                // The adapter is created on the first non-empty refresh only; later refreshes just
                // notify it.
                if (listView.getAdapter() == null) {
                    adapter = new FormListAdapter(getActivity(), forms, this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {

                // With no forms, the settings manager's loading flag chooses between the progress
                // bar and the empty-vault panel.
                if (UILApplication.getInstance().getSettingsManager().isLoading()) {
                    empty_vault.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    empty_vault.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception during the refresh is printed and swallowed, leaving the views as they
            // were.
            e.printStackTrace();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;
        try {

            rootView = inflater.inflate(R.layout.form, container, false);

            ButterKnife.bind(this, rootView);

            setHasOptionsMenu(true);

            // The filter accepts three actions and is used when onResume registers the receiver.
            filter = new IntentFilter(BroadcastAction.GETDATA.name());
            filter.addAction(BroadcastAction.FAILD.name());
            filter.addAction(BroadcastAction.DOMAINSUPDATE.name());
            // The host must be HomeActivity; otherwise the cast throws, the catch prints it and
            // progressBar stays null.
            progressBar = ((HomeActivity) getActivity()).progressBar;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pairs with the registration in onResume so the receiver is not left registered while
            // the fragment is paused.
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.form_fill));
        LocalBroadcast.getInstance(getActivity()).registerReceiver(updateReceiver, filter);
        // Refreshing on each resume picks up changes made while the receiver was unregistered.
        refreshList();
    }


}
