/*
 * Shows each FormType as a centred text cell with its icon drawn above its title. It reuses the
 * platform's one-line list item as the cell.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid cells of the secure-note types: the icon above the title.
 */
public class FormTypeAdapter extends ArrayAdapter<FormType> {
    public FormTypeAdapter(Context context, List<FormType> formTypes) {
        super(context, android.R.layout.simple_list_item_1, formTypes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 is a lone TextView, so this cast holds; super.getView also reuses
        // convertView when one is passed in.
        TextView cell = (TextView) super.getView(position, convertView, parent);
        FormType formType = getItem(position);
        cell.setText(formType.getTitle());
        // A type without an icon (-1) shows its title alone.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, Math.max(formType.getIcon(), 0), 0, 0);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }
}
