/*
 * Lists saved sites, grouped into sections, in a RecyclerView that uses a
 * StickyHeaderLayoutManager, with an empty-state panel and the host's progress bar for the other
 * states. onResume registers a local broadcast receiver for the GETDATA, FAILD and DOMAINSUPDATE
 * actions and then refreshes; onPause unregisters it. refreshView copies the data manager's site
 * sections into the shared sections list through reloadSections, then creates or notifies the
 * FolderAdapter. A pin toggle updates the saved PINNED_ITEMS id list, the item's pin flag and the
 * data manager, then reloads sections and reapplies the adapter's current search text. Scroll
 * state is saved and restored through the layout manager.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.BroadcastAction;
import app.core.ContextMenuHelper;
import app.core.FolderAdapter;
import app.core.FolderPickAction;
import app.core.FormItemListener;
import app.core.LocalBroadcast;
import app.core.PasswordManagerHelper;
import app.core.Prefs;
import app.core.PrefKeys;
import app.core.VaultItemListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.StickyHeader.StickyHeaderLayoutManager;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Vault1 extends Fragment implements FolderPickAction, FormItemListener, VaultItemListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_vault)
    public LinearLayout empty_vault;
    public ProgressBar progressBar;
    public FolderAdapter adapter;
    public static final String TAG = Vault1.class.getSimpleName();

    /**
     * Each entry pairs a section key with its sites. folderPosition and groupPosition index the
     * entries, and childPosition indexes the list inside one entry. reloadSections refills this
     * list in place.
     */
    public List<Map.Entry<String, List<SitesHelper>>> sections = new ArrayList<>();

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {

            Log.w("activity", "fargment receiver called " + i.getAction());
            // Skip the refresh when fetched data is unchanged or the fetch failed
            if (!i.getAction().equals(BroadcastAction.GETDATA.name()) || sections.size() != UILApplication.getInstance().getDataManager().getSiteSections().size()) {
                // Example: DOMAINSUPDATE passes the first test and refreshes. GETDATA refreshes
                // only when the counts differ, such as 3 sections shown against 4 loaded. FAILD
                // passes the first test but is stopped here.
                if (!i.getAction().equals(BroadcastAction.FAILD.name())) {

                    refreshView();

                }
            }
        }
    };
    public IntentFilter intentFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = null;
        // Inflation and binding errors are printed and leave v null. The lines after the catch
        // still run, and the null view is returned.
        try {
            v = inflater.inflate(R.layout.vault1,
                    container, false);

            ButterKnife.bind(this, v);
            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar = ((HomeActivity) getActivity()).progressBar;
        // The filter is built here and used only by the registration in onResume, which runs after
        // onCreateView.
        intentFilter = new IntentFilter(BroadcastAction.GETDATA.name());
        intentFilter.addAction(BroadcastAction.FAILD.name());
        intentFilter.addAction(BroadcastAction.DOMAINSUPDATE.name());
        return v;
    }

    public void refreshView() {
        try {

            reloadSections();

            // The layout manager is set only the first time sections is non-empty on each new
            // view, so it stays null until then.
            if (sections.size() > 0) {
                if (recyclerView.getAdapter() == null) {
                    adapter = new FolderAdapter(sections, this);
                    recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                } else
                    adapter.notifyAllSectionsChanged();

                // The switch to showing the list is posted to the UI controller's handler with a
                // 200 ms delay, after the adapter has already been set or notified.
                PasswordManagerHelper.uiController.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        empty_vault.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }, 200);

            } else {
                // With no sections, the settings manager's loading flag decides what is shown: the
                // progress bar while data is loading, otherwise the empty panel.
                if (UILApplication.getInstance().getSettingsManager().isLoading()) {
                    progressBar.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    empty_vault.setVisibility(View.GONE);
                } else {
                    empty_vault.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(int position) {
        // The adapter maps position to the adapter position of that section's header, and the
        // layout manager scrolls there.
        recyclerView.getLayoutManager().scrollToPosition(adapter.getSectionHeaderPosition(position));
    }

    @Override
    public void onChildLongClick(int foldePosition, int selectedItem) {
    }

    @Override
    public void onChildClick(int folderPosition, int childPosition) {
        // A short click opens the context menu for the site, with false as the last argument.
        ContextMenuHelper.show(getActivity(), sections.get(folderPosition).getValue().get(childPosition), false);
    }

    public void reloadSections() {
        try {
            // A data manager exception is caught here. Because clear has not run yet, sections
            // keeps its old contents.
            List<Map.Entry<String, List<SitesHelper>>> s = UILApplication.getInstance().getDataManager().getSiteSections();
            sections.clear();
            if (s != null) {
                sections.addAll(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPinToggled(boolean wasPinned, int groupPosition, int childPosition) {
        // wasPinned is the state before the tap, so its negation is the requested state: true pins
        // the item and false unpins it.
        togglePin(!wasPinned, groupPosition, childPosition);
    }

    /**
     * permission is the requested pin state. The steps run in this order: both refusal checks, the
     * in-memory flag, the saved id list, the data manager, and last the reload and the adapter
     * refresh.
     */
    public final void togglePin(boolean permission, int groupPosition, int childPosition) {
        try {
            SitesHelper item = sections.get(groupPosition).getValue().get(childPosition);
            String id = item.getAccountInfo().getId();

            List<String> pinnedList = (ArrayList<String>) PasswordManagerHelper.uiController.loadObjectOrNull(UILApplication.getInstance(), PrefKeys.PINNED_ITEMS);

            if (pinnedList == null) {
                // A missing saved list is treated as an empty one, so the first pin creates it.
                pinnedList = new ArrayList<>();
            }

            // Pinning is refused when the limit is reached or the item is already pinned
            if (permission && pinnedList.size() >= Prefs.getMaxPinnedItems()) {
                // Example: with a maximum of 10 and 10 ids already saved, pinning another item is
                // refused and the message shows 10. Notifying the adapter redraws the rows from
                // the unchanged data.
                PasswordManagerHelper.uiController.showMessage(getString(R.string.maxitempinmsg, pinnedList.size()));
                adapter.notifyAllSectionsChanged();
                return;
            }

            if (permission && pinnedList.contains(sections.get(groupPosition).getValue().get(childPosition).getAccountInfo().getId())) {
                PasswordManagerHelper.uiController.showMessage(getString(R.string.alreadypinned));
                adapter.notifyAllSectionsChanged();
                return;
            }

            // The flag is set only after both checks pass, so a refused request leaves it
            // unchanged.
            item.getAccountInfo().setPin(permission);

            if (permission) {
                pinnedList.add(id);
            } else {
                // Unpinning an id that is not in the list leaves the list as it is, but the list
                // is still saved and the data manager still updated.
                int index = pinnedList.indexOf(id);
                if (index != -1)
                    pinnedList.remove(index);
            }

            try {
                PasswordManagerHelper.uiController.saveObjectToFile(UILApplication.getInstance(), PrefKeys.PINNED_ITEMS, pinnedList);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // The section list and positions passed here still point at the toggled item, because
            // sections is reloaded only afterwards.
            UILApplication.getInstance().getDataManager().updateSitePin(permission, sections, groupPosition, childPosition);

            reloadSections();
            adapter.notifyAllSectionsChanged();
            // Reapplying the current search text after the full notify keeps a filtered list
            // filtered.
            adapter.filter(adapter.searchText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // This pairs with the registration in onResume, so broadcasts reach the fragment only
            // while it is resumed.
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.sites));
        LocalBroadcast.getInstance(getActivity()).registerReceiver(receiver,
                intentFilter);
        // Refreshing on every resume catches up on data changes, since broadcasts sent while the
        // fragment was paused were not received.
        refreshView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            RecyclerView.LayoutManager viewManager = recyclerView
                    .getLayoutManager();

            // The layout manager stays null until sections has first been non-empty, and in that
            // case no scroll state is saved.
            if (null != viewManager) {

                Parcelable listState = viewManager.onSaveInstanceState();

                outState.putParcelable("STATE_SCROLL_POSITION", listState);
            }
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewStateRestored(Bundle outState) {
        try {
            super.onViewStateRestored(outState);
            if (null != outState) {

                // The key matches the one onSaveInstanceState writes. listState is null when
                // nothing was saved under it.
                Parcelable listState = outState
                        .getParcelable("STATE_SCROLL_POSITION");

                RecyclerView.LayoutManager viewManager = recyclerView
                        .getLayoutManager();

                viewManager.onRestoreInstanceState(listState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
