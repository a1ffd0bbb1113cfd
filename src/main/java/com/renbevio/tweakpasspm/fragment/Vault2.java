/*
 * Lists secure notes, grouped into sections, in a RecyclerView that uses a
 * StickyHeaderLayoutManager, reusing the vault1 layout with its own empty-state image and texts.
 * The lifecycle matches Vault1: onResume registers the local broadcast receiver and refreshes,
 * onPause unregisters it, and refreshView copies the data manager's note sections into the shared
 * sections list before creating or notifying the SecureNotesAdapter. A short tap asks the UI
 * controller to authenticate for the note; on success it opens SecureNoteForm with the note
 * parceled into the intent. A long tap opens the context menu, and pin toggles follow the same
 * save-then-update order as Vault1.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.AuthAction;
import app.core.BroadcastAction;
import app.core.ContextMenuHelper;
import app.core.FolderPickAction;
import app.core.FormItemListener;
import app.core.LocalBroadcast;
import app.core.PasswordManagerHelper;
import app.core.PrefKeys;
import app.core.Prefs;
import app.core.SecureNotesAdapter;
import app.core.VaultItemListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UIHelper.StickyHeader.StickyHeaderLayoutManager;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.ui.SecureNoteForm;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class Vault2 extends Fragment implements FolderPickAction, FormItemListener, VaultItemListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_vault)
    public LinearLayout empty_vault;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.empty_title)
    public CustomFontTextView empty_title;
    @BindView(R.id.empty_subtitle)
    public CustomFontTextView empty_subtitle;
    public ProgressBar progressBar;
    public SecureNotesAdapter adapter;

    /**
     * Each entry pairs a section key with its notes. Positions from the adapter callbacks index
     * first the entry and then the note list inside it. reloadSections refills this list in place.
     */
    public List<Map.Entry<String, List<SecureNotesHelper>>> sections = new ArrayList<>();

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {

            // Skip the refresh when fetched data is unchanged or the fetch failed
            if (!i.getAction().equals(BroadcastAction.GETDATA.name()) || sections.size() != UILApplication.getInstance().getDataManager().getSecureNoteSections().size()) {
                // Example: GETDATA is skipped when the displayed section count equals the data
                // manager's count. DOMAINSUPDATE always refreshes. FAILD passes the outer test but
                // is stopped here.
                if (!i.getAction().equals(BroadcastAction.FAILD.name()))
                    refreshView();
            }
        }
    };
    public IntentFilter intentFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = null;

        // Only Resources.NotFoundException is caught. Any other failure, such as a missing bound
        // view or a host that is not HomeActivity, propagates out of onCreateView.
        try {

            v = inflater.inflate(R.layout.vault1,
                    container, false);
            ButterKnife.bind(this, v);
            setHasOptionsMenu(true);
            // The shared layout's empty panel is set up for notes here, so img, empty_title and
            // empty_subtitle must exist in vault1.
            img.setImageResource(R.drawable.securenoteemptyred_big);
            empty_title.setText(getResources().getString(R.string.save_secure_notes));
            empty_subtitle.setText(getResources().getString(R.string.fb_notes_hint));
            // Registers the same three actions as Vault1; the receiver above decides which of them
            // trigger a refresh.
            intentFilter = new IntentFilter(BroadcastAction.GETDATA.name());
            intentFilter.addAction(BroadcastAction.FAILD.name());
            intentFilter.addAction(BroadcastAction.DOMAINSUPDATE.name());
            progressBar = ((HomeActivity) getActivity()).progressBar;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return v;
    }

    public void refreshView() {

        try {

            reloadSections();

            // Unlike Vault1, the list is made visible at once rather than after a delay, and
            // before the adapter is set or notified.
            if (sections.size() > 0) {
                empty_vault.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The adapter and layout manager are created once per new recycler view. After
                // that, only notifyAllSectionsChanged runs against the refilled list.
                if (recyclerView.getAdapter() == null) {
                    adapter = new SecureNotesAdapter(sections, this);
                    recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                } else
                    adapter.notifyAllSectionsChanged();

            } else {
                // With no notes, the loading flag decides what is shown: the progress bar while
                // data loads, otherwise the empty panel.
                if (UILApplication.getInstance().getSettingsManager().isLoading()) {
                    empty_vault.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    empty_vault.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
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

        // foldePosition picks the section and selectedItem picks the note within it.
        ContextMenuHelper.show(getActivity(), sections.get(foldePosition).getValue().get(selectedItem), false);
    }

    public void reloadSections() {
        // This call is not wrapped in try, so a data manager exception reaches the caller;
        // refreshView and togglePin both call it inside their own try blocks.
        List<Map.Entry<String, List<SecureNotesHelper>>> s = UILApplication.getInstance().getDataManager().getSecureNoteSections();
        sections.clear();
        if (s != null) {
            sections.addAll(s);
        }

    }

    @Override
    public void onPinToggled(boolean wasPinned, int groupPosition, int childPosition) {
        // wasPinned is the state before the tap, so its negation is the requested state.
        togglePin(!wasPinned, groupPosition, childPosition);
    }

    /**
     * Runs the same sequence as Vault1.togglePin, but on the note sections and with
     * updateSecureNotePin.
     */
    public final void togglePin(boolean permission, int groupPosition, int childPosition) {
        try {
            SecureNotesHelper item = sections.get(groupPosition).getValue().get(childPosition);
            String id = item.getAccountInfo().getId();

            List<String> pinnedList = (ArrayList<String>) PasswordManagerHelper.uiController.loadObjectOrNull(UILApplication.getInstance(), PrefKeys.PINNED_ITEMS);

            if (pinnedList == null) {
                pinnedList = new ArrayList<>();
            }

            // Pinning is refused when the limit is reached or the item is already pinned
            if (permission && pinnedList.size() >= Prefs.getMaxPinnedItems()) {
                // Example: with a maximum of 10 and 10 ids saved, the request is refused and the
                // message shows 10. The notify redraws the rows from the unchanged data.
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
                int index = pinnedList.indexOf(id);
                if (index != -1)
                    pinnedList.remove(index);
            }

            try {
                PasswordManagerHelper.uiController.saveObjectToFile(UILApplication.getInstance(), PrefKeys.PINNED_ITEMS, pinnedList);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // The positions still point at the toggled note, because sections is reloaded only
            // afterwards.
            UILApplication.getInstance().getDataManager().updateSecureNotePin(permission, sections, groupPosition, childPosition);

            reloadSections();
            adapter.notifyAllSectionsChanged();
            // Reapplying the adapter's current query after the reload keeps an active search
            // filtering.
            adapter.applySearchFilter(adapter.searchQuery);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChildClick(final int folderPosition, final int childPosition) {
        // The note itself is passed to authenticate. Only onSuccess opens the form; onFailure does
        // nothing.
        PasswordManagerHelper.uiController.authenticate(new AuthAction() {
            @Override
            public void onSuccess() {
                // The note is read again from sections at the captured positions when
                // authentication succeeds. It is wrapped with Parcels, passed through prepareExtra
                // and sent as the ud extra, and FLAG_ACTIVITY_NEW_TASK starts the form in a new
                // task.
                startActivity(new Intent(getActivity(), SecureNoteForm.class).putExtra("ud", PasswordManagerHelper.uiController.prepareExtra(Parcels.wrap(sections.get(folderPosition).getValue().get(childPosition)))).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onFailure() {
            }
        }, sections.get(folderPosition).getValue().get(childPosition));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // This pairs with the registration in onResume, so broadcasts are received only while
            // the fragment is resumed.
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.secure_notes));
        LocalBroadcast.getInstance(getActivity()).registerReceiver(receiver,
                intentFilter);
        // Refreshing on every resume catches up on changes broadcast while the fragment was
        // paused.
        refreshView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            RecyclerView.LayoutManager viewManager = recyclerView
                    .getLayoutManager();

            // The layout manager is null until the first non-empty list, and in that case no
            // scroll state is saved.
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
