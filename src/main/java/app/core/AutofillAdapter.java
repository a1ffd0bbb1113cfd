/*
 * Backs a pick list over the given SitesHelper list. getCount and getItem read that list directly,
 * and getView binds one row and attaches listeners that report the row's position to the
 * FormItemListener. The list is kept as given, not copied, so changes to it show once the adapter
 * is told the data changed.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.List;

/**
 * Stored sites to pick from for a fill: a row with the site's name and user name. A tap calls
 * onItemClick and a long press onItemSelected (by default onItemLongClick), each with the row's position.
 */
public class AutofillAdapter extends BaseAdapter {
    public final Context context;
    public final List<SitesHelper> sites;
    public final FormItemListener listener;

    public AutofillAdapter(Context context, List<SitesHelper> sites, FormItemListener listener) {
        this.context = context;
        this.sites = sites;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views, but both listeners are set again below. A tap therefore
        // always reports the position bound now, never one the row showed earlier.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        SitesHelper site = sites.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(site.getNm());
        ((TextView) row.findViewById(android.R.id.text2)).setText(site.getUn());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is the id of the row view itself, not of a child view.
                listener.onItemClick(position, v.getId());
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemSelected(position, v.getId());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return row;
    }
}
