/*
 * A BaseAdapter over a list the caller owns. filter rebuilds that list from the data manager's
 * full form list and notifies the view, and getView binds each row's name and initial and wires
 * two click targets to the listener. Because the list is shared, the caller sees filter's result
 * through its own reference.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.FormHelper;

import java.util.List;

/**
 * Rows of form fills: a tap reports onItemClick, the view icon onItemView. forms is the caller's
 * list, which filter() refills in place.
 */
public class FormListAdapter extends BaseAdapter {
    public List<FormHelper> forms;
    public LayoutInflater inflater;
    public FormItemListener listener;

    public FormListAdapter(Context context, List<FormHelper> forms, FormItemListener listener) {
        this.forms = forms;
        this.listener = listener;
        // The inflater is taken once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the forms whose name contains text, ignoring case; empty text keeps all.
     */
    public int filter(String text) {
        // Each filter starts from the full list, so successive filters do not narrow each other:
        // typing "ba" and then "b" still finds every form containing "b".
        List<FormHelper> all = UILApplication.getInstance().getDataManager().getForms();
        // The list is cleared in place rather than replaced, because the caller holds this same
        // list object.
        forms.clear();
        for (FormHelper form : all) {
            // Matching is by substring ignoring case, so "bank" matches "My Bank Login"; a form
            // without a name matches only empty text.
            if (TextUtils.isEmpty(text) || (form.getFn() != null && form.getFn().toLowerCase().contains(text.toLowerCase()))) {
                forms.add(form);
            }
        }
        notifyDataSetChanged();
        // The count left after filtering, 0 when nothing matched.
        return forms.size();
    }

    @Override
    public int getCount() {
        return forms.size();
    }

    @Override
    public FormHelper getItem(int position) {
        return forms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id changes whenever filter drops rows before it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row is reused, but its click listeners are set again below so they capture
        // the current position.
        if (view == null) {
            view = inflater.inflate(R.layout.form_list_item, parent, false);
        }
        FormHelper form = forms.get(position);
        ((TextView) view.findViewById(R.id.nm)).setText(form.getFn());
        ((TextView) view.findViewById(R.id.text_alpha)).setText(PasswordManagerHelper.uiController.getInitials(form.getFn()));
        view.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v.getId() passes the id of the tapped view, item_layout here and img for the
                // icon, so the listener can tell the two targets apart.
                listener.onItemClick(position, v.getId());
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemView(position, v.getId());
            }
        });
        return view;
    }
}
