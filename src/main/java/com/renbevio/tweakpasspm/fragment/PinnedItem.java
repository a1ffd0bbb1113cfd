/*
 * Shows pinned vault items in a ListView inside the form layout and switches to an empty-state
 * panel when there are none. onCreateView binds the views, sets the empty-state title, description
 * and icon, borrows the host HomeActivity's progress bar and calls refreshView. refreshView
 * refills the shared items list from the data manager through reloadItems, then either creates the
 * adapter or notifies it. Unpinning removes the item's id from the saved PINNED_ITEMS list, tells
 * the data manager and refreshes; selecting an item opens a context menu for it.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.ContextMenuHelper;
import app.core.FolderPickAction;
import app.core.PasswordManagerHelper;
import app.core.PrefKeys;
import app.core.VaultAdapter;
import app.core.VaultItemListener;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.wrapper.BaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class PinnedItem extends Fragment implements FolderPickAction, VaultItemListener {
    @BindView(R.id.listView)
    public ListView listView;

    @BindView(R.id.empty_vault)
    public LinearLayout empty_vault;

    @BindView(R.id.description)
    public TextView description;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.pinicon)
    public AppCompatImageButton pinicon;

    public ProgressBar progressBar;

    /**
     * Positions passed to onItemSelected and unpinItem are indexes into this list, so they are
     * valid only against its current contents.
     */
    public List<BaseWrapper> items = new ArrayList<>();
    public VaultAdapter adapter;

    public PinnedItem() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.form,
                container, false);
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);
        title.setText(getString(R.string.pinneditem));
        description.setText(getString(R.string.pinitemdescription));
        pinicon.setImageResource(R.drawable.pinneditemempty);
        // The host must be HomeActivity for this cast to succeed. The bar belongs to the activity,
        // and refreshView hides it.
        progressBar = ((HomeActivity) getActivity()).progressBar;
        // This runs after progressBar is assigned because both branches of refreshView call
        // setVisibility on it.
        refreshView();
        return v;
    }

    /**
     * adapter is built over items once for each new list view. Later calls rely on items being
     * refilled in place and only notify the adapter. The progress bar is hidden in both branches.
     */
    public void refreshView() {
        // Any exception, for example from a null bound view, is printed, and the screen keeps
        // whatever state it had reached.
        try {
            reloadItems();
            if (items.size() > 0) {
                empty_vault.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                if (listView.getAdapter() == null) {
                    adapter = new VaultAdapter(getActivity(), items, this);
                    listView.setAdapter(adapter);
                } else
                    adapter.notifyDataSetChanged();

            } else {
                empty_vault.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPinToggled(boolean wasPinned, int groupPosition, int childPosition) {
        // groupPosition is forwarded as the index into items; wasPinned and childPosition are not
        // used.
        unpinItem(groupPosition);
    }

    public final void unpinItem(int childPosition) {
        try {
            BaseWrapper item = items.get(childPosition);
            String id = item.getAccountInfo().getId();
            // Loads the saved id list. A null result ends the call with no change to storage, the
            // data manager or the screen.
            List<String> pinnedList = (ArrayList<String>) PasswordManagerHelper.uiController.loadObjectOrNull(UILApplication.getInstance(), PrefKeys.PINNED_ITEMS);
            if(pinnedList==null){
                return;
            }
            // An id that is missing from the list is skipped, but the save, the data manager
            // update and the refresh still run.
            int index = pinnedList.indexOf(id);
            if (index != -1) {
                pinnedList.remove(index);
            }
            try {
                // A save failure is printed and does not stop the data manager update and the
                // refresh below.
                PasswordManagerHelper.uiController.saveObjectToFile(UILApplication.getInstance(), PrefKeys.PINNED_ITEMS, pinnedList);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            Log.e("pinneditem 1 id", "pinneditem id is  " + id+"  removed");

            // Runs after the id list is saved. refreshView then reloads items, so the list
            // reflects the data manager's pinned items.
            UILApplication.getInstance().getDataManager().updatePinnedItem(item,true);
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadItems() {
        try {
            // A null result leaves items empty, which refreshView shows as the empty panel. An
            // exception thrown by the call happens before clear, so the previous contents stay.
            List<BaseWrapper> items1 = UILApplication.getInstance().getDataManager().getPinnedItems();

            items.clear();
            if (items1 != null) {
                items.addAll(items1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes items. This screen passes true as the last argument, while the two
        // vault fragments pass false.
        ContextMenuHelper.show(getActivity(), items.get(position), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.pinneditem));

    }
}
