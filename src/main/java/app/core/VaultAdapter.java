/*
 * Binds vault entries, either sites or secure notes, to swipeable list rows and filters them by
 * search text. filter rebuilds items from the data manager's current vault list and notifies the
 * list, after which getCount and getView read the new contents. Each row's swipe state is keyed in
 * swipeHelper by its position as a string. Row taps and pin taps go to the one callback object
 * given at construction, which also serves as the pin handler.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UIHelper.swap.SwipeRevealLayout;
import com.renbevio.tweakpasspm.UIHelper.swap.SwipeStateManager;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.BaseWrapper;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * items is the caller's list, stored and mutated in place by filter. allItems is a snapshot taken
 * at construction; the data manager's current items are the list searched.
 */
public class VaultAdapter extends BaseAdapter {
    /**
     * Keys are row positions as strings, attached in getView and closed by resetSwipes.
     */
    public final SwipeStateManager swipeHelper;
    public Context context;
    public List<BaseWrapper> items;
    public List<BaseWrapper> allItems;
    public LayoutInflater inflater;
    public FolderPickAction callback;
    public PinActionHandler controller;
    /**
     * Palette from the random_colors resource; getView indexes it with each item's account color
     * value, which must be below its length.
     */
    public int[] colors;
    /**
     * Last search text applied by filter; it stays unchanged when filter returns early.
     */
    public String filterText = "";

    public VaultAdapter(Context context, List<BaseWrapper> items, FolderPickAction callback) {
        this.context = context;
        this.items = items;
        this.allItems = new ArrayList<>(items);
        this.callback = callback;
        // The same callback object doubles as the pin handler, so it must implement
        // PinActionHandler or this cast throws ClassCastException during construction.
        this.controller = (PinActionHandler) callback;
        inflater = LayoutInflater.from(context);
        colors = UILApplication.getInstance().getResources().getIntArray(R.array.random_colors);
        swipeHelper = new SwipeStateManager();
        swipeHelper.setAutoClose(true);
    }

    /**
     * Closes the key of every position from 0 to getCount() minus 1, the same keys that getView
     * attaches.
     */
    public void resetSwipes() {
        for (int i = 0; i < getCount(); i++)
            swipeHelper.markClosed("" + i);
    }

    /**
     * Returns the number of items shown after filtering. Example: with 5 vault items and 5 shown,
     * filter(" ") returns 5 at once without touching filterText or the list.
     */
    public int filter(String text) {
        try {
            List<BaseWrapper> catItems = UILApplication.getInstance().getDataManager().getVaultItems();
            // Empty or whitespace-only text with the list already full skips both the rebuild and
            // the change notification.
            if (TextUtils.isEmpty(text.trim()) && catItems.size() == items.size())
                return items.size();
            filterText = text;
            items.clear();
            // This check is on the untrimmed text, so spaces-only text with a shorter list falls
            // through to substring matching on those spaces.
            if (TextUtils.isEmpty(text)) {
                items.addAll(catItems);
                notifyDataSetChanged();
                return items.size();
            }

            for (BaseWrapper itm : catItems) {
                // Name and username are lowercased before the substring test while text is used as
                // passed; a null username is skipped, so such entries match on name alone.
                if (itm.getNm().toLowerCase().contains(text) || (itm.getUn() != null && itm.getUn().toLowerCase().contains(text)))
                    items.add(itm);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items.size();
    }

    @Override
    public BaseWrapper getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves, so they change whenever filter changes the list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // New rows inflate the layout and cache their child views in a ViewHolder stored as the
        // view's tag; recycled rows reuse that holder.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.valut1_item, null);
            holder.nameText = view.findViewById(R.id.nm);
            holder.usernameText = view.findViewById(R.id.ul);
            holder.icon = view.findViewById(butterknife.R.id.icon);
            holder.secureNoteIcon = view.findViewById(R.id.secure_note_icon);
            holder.alphaText = view.findViewById(R.id.text_alpha);
            holder.itemLayout = view.findViewById(R.id.item_layout);
            holder.checkBox = view.findViewById(R.id.pin);
            holder.swipeLayout = view.findViewById(R.id.swipe_layout);
            holder.pinIcon = view.findViewById(R.id.pin_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Registered under this position's key on each bind, since a recycled view may have
        // belonged to another position.
        swipeHelper.attachLayout(holder.swipeLayout, position+"");
        holder.swipeLayout.setDragOption(true);

        holder.nameText.setGravity(Gravity.CENTER_VERTICAL);
        // Position tags let the listeners read the row this view is currently bound to.
        holder.itemLayout.setTag(position);
        holder.pinIcon.setTag(position);
        holder.checkBox.setTag(position);

        final BaseWrapper item = getItem(position);
        // Any type other than SITES is treated as a secure note and cast to SecureNotesHelper.
        if (item.getVaultType() == VaultType.SITES) {
            final SitesHelper sitesHelper = (SitesHelper) item;

            holder.nameText.setText(item.getNm());
            holder.usernameText.setText(item.getUn());
            // The username line is hidden when the value is null or empty.
            holder.usernameText.setVisibility(item.getUn() == null || TextUtils.isEmpty(item.getUn()) ? View.GONE : View.VISIBLE);
            holder.alphaText.setText(PasswordManagerHelper.uiController.getFirstAlphanumericUpper(sitesHelper.getNm()));

            holder.secureNoteIcon.setVisibility(View.GONE);

            // With a profile icon the image replaces the letter badge; without one the first
            // alphanumeric character shows instead.
            if (sitesHelper.getAccountInfo().getProfileIcon() != null) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.alphaText.setVisibility(View.GONE);
                // Clears any bitmap left from the view's previous row before the new one is set.
                holder.icon.setImageDrawable(null);
                // The cache is keyed by account id: the first bind stores the profile icon, and
                // later binds of the same id reuse the cached bitmap.
                Bitmap loadedImage = BitmapCache.getInstance().get(sitesHelper.getAccountInfo().getId());
                if (loadedImage == null) {
                    holder.icon.setImageBitmap(sitesHelper.getAccountInfo().getProfileIcon());
                    BitmapCache.getInstance().put(sitesHelper.getAccountInfo().getId(), sitesHelper.getAccountInfo().getProfileIcon());
                } else {
                    holder.icon.setImageBitmap(loadedImage);
                }

            } else {
                holder.icon.setVisibility(View.GONE);
                holder.alphaText.setVisibility(View.VISIBLE);
            }

        } else {
            holder.icon.setVisibility(View.GONE);
            final SecureNotesHelper secureNotesHelper = (SecureNotesHelper) item;
            holder.nameText.setText(item.getNm());
            holder.alphaText.setText(PasswordManagerHelper.uiController.getFirstAlphanumericUpper(secureNotesHelper.getNm()));

            // An icon resource of 0 means no icon, so the letter badge shows.
            if (secureNotesHelper.getIcon() != 0) {
                holder.secureNoteIcon.setVisibility(View.VISIBLE);
                holder.alphaText.setVisibility(View.GONE);
                holder.secureNoteIcon.setImageResource(secureNotesHelper.getIcon());
            } else {
                holder.secureNoteIcon.setVisibility(View.GONE);
                holder.alphaText.setVisibility(View.VISIBLE);
            }

        }

        // Every row in this adapter shows the unpin icon and a checked box.
        holder.pinIcon.setImageResource(R.drawable.unpin);
        holder.checkBox.setChecked(true);

        // The badge background must be a GradientDrawable or this cast fails; its color comes from
        // the palette by the item's color index.
        GradientDrawable bgColor = (GradientDrawable) holder.alphaText.getBackground();
        bgColor.setColor(colors[item.getAccountInfo().getColor()]);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on an open row only closes its swipe; on a closed row all swipes close
                // first, then the tagged position is reported.
                if (holder.swipeLayout.isOpened())
                    swipeHelper.markClosed(position+"");
                else {
                    resetSwipes();
                    callback.onItemClick((Integer) holder.itemLayout.getTag());
                }
            }

        });
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press acts exactly like a tap.
                if (holder.swipeLayout.isOpened())
                    swipeHelper.markClosed(position+"");
                else {
                    resetSwipes();
                    callback.onItemClick((Integer) holder.itemLayout.getTag());
                }

                // Consumed, so the release does not also report a click.
                return true;
            }
        });
        holder.pinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the tapped view's tag, then the pin handler is called
                // with false, that position and 0.
                int pos = (Integer) v.getTag();
                controller.onPinAction(false, pos, 0);
            }
        });
        return view;
    }

    /**
     * Caches one row's child views so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public LinearLayout itemLayout;
        public CustomFontTextView nameText;
        public CustomFontTextView usernameText;
        public TextView alphaText;
        public ImageView icon;
        public ImageView secureNoteIcon;
        public CheckBox checkBox;
        public SwipeRevealLayout swipeLayout;
        public ImageView pinIcon;

    }
}
