/*
 * Feeds a sectioned, collapsible list of folders, each a Map.Entry from folder name to its
 * SitesHelper rows. The SectioningAdapter callbacks read folders by section and item index:
 * headers show the name, the first row's folder icon, a row count and a collapse arrow, and rows
 * show name, username, a profile icon or colored initials, and pin state. Each row's swipe layout
 * is registered in a SwipeStateManager under the key "child of group", and closeAllSwipes and the
 * click handlers close rows through those keys. filter rebuilds folders in place from the data
 * manager, so section and row positions change after each call.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UIHelper.StickyHeader.SectioningAdapter;
import com.renbevio.tweakpasspm.UIHelper.swap.SwipeRevealLayout;
import com.renbevio.tweakpasspm.UIHelper.swap.SwipeStateManager;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.BaseWrapper;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FolderAdapter extends SectioningAdapter {
    public ItemClickListener itemListener;
    public FolderListener folderListener;
    /**
     * The list the adapter reads; filter clears and refills this same list object, the one given
     * to the constructor.
     */
    public List<Map.Entry<String, List<SitesHelper>>> folders;
    public PinListener pinListener;
    public List<Map.Entry<String, List<SitesHelper>>> originalFolders;
    public final SwipeStateManager viewBinder;
    public boolean collapsible = true;
    /**
     * Color table from R.array.random_colors, indexed by each account's getColor() in
     * bindItemViewHolder.
     */
    public int[] colors;
    /**
     * Holds the last text filter applied; it keeps its old value when filter returns early.
     */
    public String searchText = "";

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        public CustomFontTextView nameText, usernameText;
        public ImageView iconView,pinIcon;
        public LinearLayout itemLayout;
        public TextView alphaText;
        public View divider;
        public CheckBox pinCheckBox;
        public SwipeRevealLayout swipeLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.nm);
            this.usernameText = itemView.findViewById(R.id.ul);
            this.iconView = itemView.findViewById(butterknife.R.id.icon);
            this.alphaText = itemView.findViewById(R.id.text_alpha);
            this.itemLayout = itemView.findViewById(R.id.item_layout);
            this.divider = itemView.findViewById(R.id.view);
            this.pinCheckBox = itemView.findViewById(R.id.pin);
            this.swipeLayout = itemView.findViewById(R.id.swipe_layout);
            this.pinIcon = itemView.findViewById(R.id.pin_icon);
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder implements View.OnClickListener {
        public ImageButton collapseButton, indexButton;
        public CustomFontTextView heading;
        public TextView count;
        public RelativeLayout headerRow;
        public View divider;
        public LinearLayout headerParent;
        public ImageView categoryIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // A failed lookup or listener setup is caught and printed, and the fields after that
            // point stay unset.
            try {
                this.heading = itemView.findViewById(R.id.heading);
                this.count = itemView.findViewById(R.id.count);
                this.headerRow = itemView.findViewById(R.id.rl_header);
                this.categoryIcon = itemView.findViewById(R.id.category_icon);
                this.collapseButton = itemView.findViewById(R.id.collapseButton);
                this.indexButton = itemView.findViewById(R.id.index);
                this.divider = itemView.findViewById(R.id.view);
                this.headerParent = itemView.findViewById(R.id.headerParentView);
                this.headerRow.setOnClickListener(this);
                this.indexButton.setOnClickListener(this);
                // collapsible is read when a header holder is built. Changing it later leaves
                // existing headers as they are.
                if (!collapsible) {
                    this.collapseButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Collapsed sections show the down arrow and expanded ones the up arrow; a failed drawable
         * load is only printed.
         */
        public void updateArrow(boolean isCollapsed) {
            int drawableId = isCollapsed ? R.drawable.down_arrow : R.drawable.up_arrow;
            try {
                collapseButton.setImageDrawable(PermissionHelper.getDrawable(collapseButton.getContext(), drawableId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // The section index comes from getSectionForPosition(getAdapterPosition()). The arrow
                // is redrawn from isSectionCollapsed(section), which is read after the toggle.
                int section = getSectionForPosition(getAdapterPosition());
                if (v == headerRow) {
                    toggleSection(section);
                    updateArrow(isSectionCollapsed(section));
                }
                if (v == indexButton) {
                    // The picker gets the current folders list, which may be filtered.
                    PasswordManagerHelper.uiController.showFolderPicker(folders, folderListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The activity must implement ItemClickListener, FolderListener and PinListener, or one of
     * these casts throws ClassCastException.
     */
    public FolderAdapter(List<Map.Entry<String, List<SitesHelper>>> folders, Object activity) {
        this.folders = folders;
        this.itemListener = (ItemClickListener) activity;
        this.folderListener = (FolderListener) activity;
        this.pinListener = (PinListener) activity;
        // A separate list, so the clear in filter does not empty it.
        this.originalFolders = new ArrayList<>(folders);
        this.colors = UILApplication.getInstance().getResources().getIntArray(R.array.random_colors);
        viewBinder = new SwipeStateManager();
        viewBinder.setAutoClose(true);
    }

    /**
     * Returns the number of sections after filtering. A null text throws at trim() before anything
     * changes, and the catch returns the unchanged count.
     */
    public int filter(String text) {
        try {
            // Blank text while every folder is already shown needs no rebuild. Two spaces with a
            // filtered list fall through and, not being empty below, are matched as a substring
            // instead of restoring all folders.
            if (TextUtils.isEmpty(text.trim()) && folders.size() == UILApplication.getInstance().getDataManager().getFolderCount()) {
                return folders.size();
            }
            List<Map.Entry<String, List<SitesHelper>>> data = UILApplication.getInstance().getDataManager().getFolders();
            searchText = text;
            // Once the list is cleared, an exception later in the loop leaves only the folders
            // added so far, and the catch returns their count.
            folders.clear();
            if (TextUtils.isEmpty(text)) {
                folders.addAll(data);
                notifyAllSectionsChanged();
                return folders.size();
            }
            for (Map.Entry<String, List<SitesHelper>> item : data) {
                BaseWrapper wrapper = new SitesHelper();
                wrapper.setNm(text);
                wrapper.setUn(text);
                // A folder passes only if its rows contain() a probe carrying text as name and
                // username, so SitesHelper.equals decides which folders are kept; rows are then
                // matched separately.
                if (item.getValue().contains(wrapper)) {
                    List<SitesHelper> filteredList = new ArrayList<>();
                    for (SitesHelper itemHelper : item.getValue()) {
                        // Name and username are lowercased but text is used as given, so "git"
                        // finds a row named "GitHub" while "Git" does not; a null username is
                        // skipped.
                        if (itemHelper.getNm().toLowerCase().contains(text) || (itemHelper.getUn() != null && itemHelper.getUn().toLowerCase().contains(text))) {
                            filteredList.add(itemHelper);
                        }
                    }
                    folders.add(new AbstractMap.SimpleEntry(item.getKey(), filteredList));
                }
            }
            notifyAllSectionsChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folders.size();
    }

    @Override
    public int getSectionCount() {
        return folders.size();
    }

    @Override
    public int getItemCount(int group) {
        return folders.get(group).getValue().size();
    }

    @Override
    public boolean hasHeader(int section) {
        // A folder with a null or empty name gets no header row.
        return !TextUtils.isEmpty(folders.get(section).getKey());
    }

    @Override
    public SectioningAdapter.GhostHeaderViewHolder createGhostHeaderViewHolder(ViewGroup parent) {
        // The ghost header is a blank full-width view; bindGhostHeaderViewHolder leaves it
        // untouched.
        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectioningAdapter.GhostHeaderViewHolder(view);
    }

    @Override
    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = null;
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindGhostHeaderViewHolder(SectioningAdapter.GhostHeaderViewHolder holder, int section) {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindHeaderViewHolder(SectioningAdapter.HeaderViewHolder holder, int section, int headerType) {
        try {
            HeaderViewHolder folderVh = (HeaderViewHolder) holder;
            folderVh.heading.setText(folders.get(section).getKey());
            // The icon comes from the first row's account, so an empty row list throws here and
            // the catch leaves the rest of this header unbound.
            folderVh.categoryIcon.setImageResource(folders.get(section).getValue().get(0).getAccountInfo().getFolderIcon());
            folderVh.count.setText(folders.get(section).getValue().size() + "");
            folderVh.updateArrow(isSectionCollapsed(section));
            // Only the first section hides its divider.
            if (section == 0) {
                folderVh.divider.setVisibility(View.GONE);
            } else {
                folderVh.divider.setVisibility(View.VISIBLE);
            }
            folderVh.headerParent.setOnTouchListener(null);
            folderVh.headerRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final String[] items = new String[]{UILApplication.getInstance().getString(R.string.expandAll), UILApplication.getInstance().getString(R.string.collapseAll)};
                    // The dialog is built on the application's current activity rather than on the
                    // header's context.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UILApplication.getInstance().getCurrentActivity());
                    dialogBuilder.setTitle(R.string.expand_collapse_folder);
                    dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            try {
                                for (int i = 0; i < folders.size(); i++) {
                                    // Item 0 is expandAll in the items array, so setSectionCollapsed
                                    // gets false for it and true for collapseAll.
                                    setSectionCollapsed(i, item != 0);
                                }
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialogBuilder.show();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        View view = null;
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.valut1_item, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ItemViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindItemViewHolder(SectioningAdapter.ItemViewHolder holder, int group, int child, int itemType) {
        try {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Registers the row under "child of group", for example "3 of 1" for the fourth row of
            // the second section; closeAllSwipes and the click handlers build the same key.
            viewBinder.attachLayout(itemViewHolder.swipeLayout, child + " of " + group);
            // A recycled row may arrive swiped open, so each bind closes it first.
            itemViewHolder.swipeLayout.close(true);
            SitesHelper itemModel = folders.get(group).getValue().get(child);
            itemViewHolder.nameText.setText(itemModel.getNm());
            itemViewHolder.usernameText.setText(itemModel.getUn());
            itemViewHolder.usernameText.setVisibility(TextUtils.isEmpty(itemModel.getUn()) ? View.GONE : View.VISIBLE);
            itemViewHolder.alphaText.setText(PasswordManagerHelper.uiController.getInitials(itemModel.getNm()));
            if (itemModel.getAccountInfo().getProfileIcon() != null) {
                itemViewHolder.iconView.setVisibility(View.VISIBLE);
                itemViewHolder.alphaText.setVisibility(View.GONE);
                // Clearing the drawable first stops a recycled row from showing the previous row's
                // icon.
                itemViewHolder.iconView.setImageDrawable(null);
                // Icons are cached by account id: the first bind stores the account's bitmap, and
                // later binds reuse the cached one.
                Bitmap profileIcon = IconCache.getInstance().get(itemModel.getAccountInfo().getId());
                if (profileIcon == null) {
                    itemViewHolder.iconView.setImageBitmap(itemModel.getAccountInfo().getProfileIcon());
                    IconCache.getInstance().put(itemModel.getAccountInfo().getId(), itemModel.getAccountInfo().getProfileIcon());
                } else {
                    itemViewHolder.iconView.setImageBitmap(profileIcon);
                }
            } else {
                itemViewHolder.iconView.setVisibility(View.GONE);
                itemViewHolder.alphaText.setVisibility(View.VISIBLE);
            }
            // The checkbox state set here is what the pin click passes on.
            if (itemModel.getAccountInfo().isPin()) {
                itemViewHolder.pinIcon.setImageResource(R.drawable.unpin);
                itemViewHolder.pinCheckBox.setChecked(true);
            } else {
                itemViewHolder.pinCheckBox.setChecked(false);
                itemViewHolder.pinIcon.setImageResource(R.drawable.pin);
            }
            ((GradientDrawable) itemViewHolder.alphaText.getBackground()).setColor(colors[itemModel.getAccountInfo().getColor()]);
            itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an open row only marks it closed and does not open the item.
                    if (itemViewHolder.swipeLayout.isOpened()) {
                        getViewBinder(FolderAdapter.this).markClosed(child + " of " + group);
                        return;
                    }
                    closeAllSwipes();
                    itemListener.onItemClick(group, child);
                }
            });
            itemViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemViewHolder.swipeLayout.isOpened()) {
                        getViewBinder(FolderAdapter.this).markClosed(child + " of " + group);
                        // Returning false leaves the long press unconsumed while the row is open.
                        return false;
                    }
                    closeAllSwipes();
                    itemListener.onItemClick(group, child);
                    return true;
                }
            });
            itemViewHolder.pinIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the pin state, true when pinned, with the group and child captured at
                    // bind time.
                    pinListener.onPinChanged(itemViewHolder.pinCheckBox.isChecked(), group, child);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every row key of the current folders closed, so the work grows with the total row
     * count.
     */
    public void closeAllSwipes() {
        for (int i = 0; i < getSectionCount(); i++) {
            for (int j = 0; j < getItemCount(i); j++) {
                viewBinder.markClosed(j + " of " + i);
            }
        }
    }

    public void toggleSection(int section) {
        setSectionCollapsed(section, !isSectionCollapsed(section));
    }

    /**
     * Static accessor that the row click handlers use to reach this adapter's swipe manager.
     */
    public static SwipeStateManager getViewBinder(FolderAdapter adapter) {
        return adapter.viewBinder;
    }
}
