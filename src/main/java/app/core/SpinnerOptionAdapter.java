/*
 * Adapts a list of SpinnerOption to a string ArrayAdapter by overriding count and item lookup to
 * read that list. The list is held by reference, not copied, so later changes to it show through.
 */
package app.core;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows the labels of a list of options; getOption gives the option behind a position.
 */
public class SpinnerOptionAdapter extends ArrayAdapter<String> {
    public final List<SpinnerOption> options;

    public SpinnerOptionAdapter(Context context, int resource, List<SpinnerOption> options) {
        // The superclass is given no items. getCount and getItem below serve everything from
        // options instead.
        super(context, resource);
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public String getItem(int position) {
        // The spinner shows only the label, while getOption gives the whole option at the same
        // position.
        return options.get(position).getLabel();
    }

    public SpinnerOption getOption(int position) {
        return options.get(position);
    }

    /**
     * Position of the first option with this value, or -1.
     */
    public int indexOf(String value) {
        for (int i = 0; i < options.size(); i++) {
            // Uses an exact, case-sensitive equals on the stored value. When values repeat, the
            // first position wins.
            if (options.get(i).getValue().equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
