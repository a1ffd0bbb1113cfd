/*
 * Feeds a dropdown of suggestion texts from its own SuggestionItem list rather than the
 * ArrayAdapter's storage. getCount and getItem read that list, and getEntry or getSuggestion
 * return the whole item. Its filter keeps every item, so the rows shown are whatever replaceItems
 * last set.
 */
package app.core;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends ArrayAdapter<String> {
    public List<SuggestionItem> items = new ArrayList<>();

    public ItemListAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public String getItem(int position) {
        return items.get(position).getText();
    }

    public SuggestionItem getEntry(int position) {
        return items.get(position);
    }

    public SuggestionItem getSuggestion(int position) {
        return getEntry(position);
    }

    /**
     * Swaps the whole list without notifying; views update once the filter publishes its results
     * or a notify call follows.
     */
    public void replaceItems(List<SuggestionItem> newItems) {
        clearItems();
        items.addAll(newItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, which makes publishResults invalidate the
                // data set. Any other constraint returns the full list unfiltered.
                if (constraint != null) {
                    filterResults.values = items;
                    filterResults.count = items.size();

                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
