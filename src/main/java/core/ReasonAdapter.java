/*
 * Binds a list of ReasonItem objects to single-choice rows. Each click rewrites the selected flags
 * in that same list and redraws every row, so whoever owns the list reads the choice from it.
 */
package core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Feedback reasons as a single-choice list: tapping a row selects it and clears the others.
 */
public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.Holder> {
    public final ArrayList<ReasonItem> reasons;

    public ReasonAdapter(ArrayList<ReasonItem> reasons) {
        this.reasons = reasons;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of this platform layout is a CheckedTextView, which is why Holder casts the
        // whole item view to one.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ReasonItem item = reasons.get(position);
        holder.text.setText(item.getText());
        holder.text.setChecked(item.isSelected());
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since the bound one may be stale; when it is
                // NO_POSITION, no index matches and every row ends up cleared.
                int chosen = holder.getAdapterPosition();
                for (int i = 0; i < reasons.size(); i++) {
                    reasons.get(i).setSelected(i == chosen);
                }
                // A full refresh is needed because the previously checked row, wherever it is in
                // the list, must lose its check.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        public Holder(View itemView) {
            super(itemView);
            text = (CheckedTextView) itemView;
        }
    }
}
