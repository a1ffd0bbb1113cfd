/*
 * Feeds a sticky-header list of secure notes grouped into named sections, each a map entry from a
 * folder title to its notes. The base adapter asks for section and item counts and calls the
 * create and bind methods. Binding fills header and row views and wires their clicks to one
 * listener object that serves as three callback types. Each row's swipe layout is registered with
 * a shared swipe manager under a key "relativePosition of section", and the click handlers and
 * closeAllSwipes rebuild that key to close rows. applySearchFilter rewrites the sections list in
 * place and then asks the base to redraw every section.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import com.renbevio.tweakpasspm.UIHelper.StickyHeader.StickyHeaderAdapter;
import com.renbevio.tweakpasspm.UIHelper.swap.SwipeRevealLayout;
import com.renbevio.tweakpasspm.UIHelper.swap.SwipeStateManager;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.BaseWrapper;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecureNotesAdapter extends StickyHeaderAdapter {
    public final SwipeStateManager swipeHelper;
    public List<Map.Entry<String, List<SecureNotesHelper>>> sections;
    public SecureNoteClickListener listener;
    public FolderPickerListener callback;
    public PinChangeListener itemCallback;

    /**
     * Set only by applySearchFilter, and only when it rebuilds the sections.
     */
    public String searchQuery = "";
    /**
     * A separate ArrayList taken at construction, so the clear and refill in applySearchFilter
     * leave it unchanged.
     */
    public List<Map.Entry<String, List<SecureNotesHelper>>> sectionsCopy;
    public int[] colors;
    public SecureNotesAdapter(List<Map.Entry<String, List<SecureNotesHelper>>> sections, Object listener) {
        // Keeps the caller's list itself; applySearchFilter clears and refills this list, so the
        // caller sees those changes.
        this.sections = sections;
        // The same object is cast to three listener interfaces, so it must implement all three or
        // the constructor throws ClassCastException.
        this.listener = (SecureNoteClickListener) listener;
        this.callback = (FolderPickerListener) listener;
        this.itemCallback = (PinChangeListener) listener;
        this.sectionsCopy = new ArrayList<>(sections);

        // The initials circles are coloured by indexing this array with each item's account colour
        // value, so that value must lie within the array's length.
        colors = UILApplication.getInstance().getResources().getIntArray(R.array.random_colors);
        this.swipeHelper = new SwipeStateManager();
        this.swipeHelper.setAutoClose(true);
    }

    @Override
    public int getSectionCount() { return sections.size(); }

    @Override
    public int getItemCount(int section) {
        return sections.get(section).getValue().size();
    }

    @Override
    public boolean hasHeader(int section) {
        String title = sections.get(section).getKey();
        // A section whose title is null or empty gets no header.
        return !TextUtils.isEmpty(title);
    }

    @Override
    public FooterHolder onCreateFooterViewHolder(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(FooterHolder holder, int section) { }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewHolder, int section, int viewType) {
        final HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        String title = sections.get(section).getKey();
        holder.headingTV.setText(title);
        holder.count.setText(""+sections.get(section).getValue().size());
        // The folder icon comes from the section's first note, so a bound header needs at least
        // one item in its section.
        holder.logoIV.setImageResource(sections.get(section).getValue().get(0).getAccountInfo().getFolderIcon());
        // Sets the arrow from the current collapsed state, so a recycled holder does not keep
        // another section's arrow.
        holder.updateArrow(isSectionCollapsed(section));

        // Only the first section hides its divider view.
        if(section == 0){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.headerParentView.setOnTouchListener(null);

        holder.rl_header.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                String[] choices = new String[]{UILApplication.getInstance().getString(R.string.expandAll), UILApplication.getInstance().getString(R.string.collapseAll)};

                AlertDialog.Builder builder = new AlertDialog.Builder(UILApplication.getInstance().getCurrentActivity());
                builder.setTitle(R.string.expand_collapse_folder);
                builder.setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            // Option 0 expands and option 1 collapses every section. If an
                            // exception is thrown, it is printed and the dialog stays open,
                            // because dismiss comes after the loop.
                            for(int i=0;i<sections.size();i++){

                                if(which==0){
                                    setSectionCollapsed(i,false);
                                }
                                if(which==1){
                                    setSectionCollapsed(i,true);
                                }
                            }
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                builder.show();
               // Returning true consumes the long press, so the header's click does not also fire.
               return true;
            }
        });
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.valut1_item, parent, false);
        return new ItemViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(ItemHolder viewHolder, int section, int relativePosition, int absolutePosition) {
        try {
            ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
            // Registers the row's swipe layout under the key that the click handlers and
            // closeAllSwipes build from the same two numbers, then closes it so a recycled row
            // starts shut.
            swipeHelper.attachLayout(itemHolder.swipeLayout, relativePosition + " of " + section);
            itemHolder.swipeLayout.close(true);
            final SecureNotesHelper item = sections.get(section).getValue().get(relativePosition);

            itemHolder.itemNmTV.setText(item.getNm());
            itemHolder.text_alpha.setText(PasswordManagerHelper.uiController.getInitials(item.getNm()));
            GradientDrawable backgroundCircle = (GradientDrawable) itemHolder.text_alpha.getBackground();
            // The text_alpha background must be a GradientDrawable, or the cast throws and the
            // catch below skips the rest of this binding.
            backgroundCircle.setColor(colors[item.getAccountInfo().getColor()]);

            // An icon id of 0 means the note has no icon, so secure_note_icon is hidden and the
            // initials circle in text_alpha shows instead.
            if (item.getIcon() != 0) {
                itemHolder.secure_note_icon.setVisibility(View.VISIBLE);
                itemHolder.text_alpha.setVisibility(View.GONE);
                itemHolder.secure_note_icon.setImageResource(item.getIcon());
            } else{
                itemHolder.secure_note_icon.setVisibility(View.GONE);
                itemHolder.text_alpha.setVisibility(View.VISIBLE);
            }

            // No divider below the last item of a section.
            if(relativePosition==sections.get(section).getValue().size() - 1){
                itemHolder.view.setVisibility(View.GONE);
            }else {
                itemHolder.view.setVisibility(View.VISIBLE);
            }
            // A pinned note shows the unpin image and a checked box; the box state is what the pin
            // click passes on.
            if (item.getAccountInfo().isPin()){
                itemHolder.pin_icon.setImageResource(R.drawable.unpin);
                itemHolder.pin.setChecked(true);
            } else
            {
                itemHolder.pin.setChecked(false);
                itemHolder.pin_icon.setImageResource(R.drawable.pin);
            }

            itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an open row only closes it. On a closed row, every swipe is closed
                    // before the listener gets the section and the position within that section.
                    if(itemHolder.swipeLayout.isOpened()){
                        swipeHelper.closeLayout(relativePosition + " of " + section);
                    }else {
                        SecureNotesAdapter.this.closeAllSwipes();
                        listener.onItemClick(section, relativePosition);
                    }
                }
            });

            itemHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(itemHolder.swipeLayout.isOpened()){
                        swipeHelper.closeLayout(relativePosition + " of " + section);
                        // After closing an open swipe, the long press is left unconsumed.
                        return false;
                    }else {
                        SecureNotesAdapter.this.closeAllSwipes();
                        listener.onItemLongClick(section, relativePosition);

                    }
                    return true;
                }
            });

            itemHolder.pin_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the checkbox state as it was bound, so true means the note is pinned
                    // at this moment.
                    itemCallback.onPinChanged(itemHolder.pin.isChecked(), section, relativePosition);
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    /**
     * Rebuilds every key the bind step could have registered, from "0 of 0" up to the last item of
     * the last section, using the current counts, and has the swipe manager close each one.
     */
    public void closeAllSwipes() {
        for (int i = 0; i < getSectionCount(); i++) {
            for (int j = 0; j < getItemCount(i); j++) {
                swipeHelper.closeLayout(j + " of " + i);
            }
        }
    }


    public class HeaderViewHolder extends HeaderHolder implements View.OnClickListener {
        public CustomFontTextView headingTV;
        public ImageButton collapseButton;
        public TextView count;
        public ImageView logoIV;
        public ImageButton indexBt;
        public RelativeLayout rl_header;
        public View view;
        public LinearLayout headerParentView;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            headingTV = itemView.findViewById(R.id.heading);
            rl_header = itemView.findViewById(R.id.rl_header) ;
            logoIV = itemView.findViewById(R.id.category_icon);
            collapseButton = itemView.findViewById(R.id.collapseButton);
            count = itemView.findViewById(R.id.count);
            indexBt = itemView.findViewById(R.id.index);
            view = itemView.findViewById(R.id.view);
            headerParentView = itemView.findViewById(R.id.headerParentView);
            rl_header.setOnClickListener(this);
            indexBt.setOnClickListener(this);

        }

        /**
         * A collapsed section shows the down arrow and an expanded one shows the up arrow.
         */
        public void updateArrow(boolean collapse) {
            int drawableId = R.drawable.down_arrow;
            if(!collapse){
                drawableId = R.drawable.up_arrow;
            }
            Drawable drawable = PermissionHelper.getDrawable(collapseButton.getContext(),
                    drawableId);
            collapseButton.setImageDrawable(drawable);
        }


        @Override
        public void onClick(View view) {
            // Maps the adapter position back to its section through the base adapter.
            int position = getAdapterPosition();
            int section = getSectionForPosition(position);

            if(view==rl_header){
                // Toggles first and then reads the new state, so the arrow matches the section
                // after the change.
                SecureNotesAdapter.this.toggleSection(section);
                updateArrow(SecureNotesAdapter.this.isSectionCollapsed(section));
            }
            if (view == indexBt) {
                // Hands the whole current sections list, filtered or not, to the folder picker,
                // with the shared listener object as the callback.
                PasswordManagerHelper.uiController.showFolderPicker(sections, callback);
            }

        }
    }


    public class ItemViewHolder extends ItemHolder implements View.OnClickListener {
        public CustomFontTextView itemNmTV;
        public ImageView iconIV, secure_note_icon, pin_icon;
        public TextView text_alpha;
        public LinearLayout itemLayout;
        public CheckBox pin;
        public View view;
        public SwipeRevealLayout swipeLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemNmTV = itemView.findViewById(R.id.nm);
            iconIV = itemView.findViewById(butterknife.R.id.icon);
            secure_note_icon = itemView.findViewById(R.id.secure_note_icon);
            text_alpha = itemView.findViewById(R.id.text_alpha);
            itemLayout = itemView.findViewById(R.id.item_layout);
            pin = itemView.findViewById(R.id.pin);
            view = itemView.findViewById(R.id.view);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            pin_icon = itemView.findViewById(R.id.pin_icon);
        }


        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            int section = getSectionForPosition(position);
            // Passes the adapter position as the second argument, not the position within the
            // section.
            onItemClicked(section, position);
        }
    }

    /**
     * Flips the collapsed state that the base adapter keeps for one section.
     */
    public void toggleSection(int section) {
        setSectionCollapsed(section, !isSectionCollapsed(section));
    }



    public int applySearchFilter(String query) {
        // Runs when the trimmed query has text, or when the section count differs from the data
        // manager's, which is the case after an earlier filter left a subset. A blank query with
        // matching counts changes nothing, and a null query throws on trim().
        if (!TextUtils.isEmpty(query.trim()) || sections.size() != UILApplication.getInstance().getDataManager().getSecureNoteSectionCount()) {
            List<AbstractMap.Entry<String, List<SecureNotesHelper>>> data = UILApplication.getInstance().getDataManager().getSecureNoteSections();
            this.searchQuery = query;
            // Empties the shared list before refilling it, so it holds only the new result.
            sections.clear();
            if (TextUtils.isEmpty(query)){
                sections.addAll(data);
            } else{
                for (Map.Entry<String, List<SecureNotesHelper>> section : data) {
                    // A probe note named after the query decides whether a section is searched;
                    // whether contains finds it depends on the note type's equals.
                    BaseWrapper wrapper = new SecureNotesHelper();
                    wrapper.setNm(query);
                    if (section.getValue().contains(wrapper)) {
                        List<SecureNotesHelper> list = new ArrayList<>();
                        for (SecureNotesHelper passwordWrapper : section.getValue()) {
                            // Item names are lower-cased but the query is not, so a note named
                            // Bank matches the query bank but not the query Bank.
                            if (passwordWrapper.getNm().toLowerCase().contains(query))
                            {
                                list.add(passwordWrapper);
                            }
                        }
                        // A section that passes the probe is added even when no name matches,
                        // which leaves an empty list under its title.
                        sections.add(new AbstractMap.SimpleEntry<>(section.getKey(), list));
                    }
                }
            }
            notifyAllSectionsChanged();
        }
        // Returns the section count after filtering, or the unchanged count when no filtering ran.
        return sections.size();
    }

    public int filter(String query) {
        return applySearchFilter(query);
    }
}
