/*
 * Binds a list of text labels to popup rows. Each bind sets the row's label and a click listener
 * that reports the row's current position, and binding the first row requests focus on it, so
 * focus lands on the first entry when the popup is shown.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tvonhdbrpurple.app.R;

import java.util.List;

/**
 * Rows of the long-press popup menus (layout_popup): one label a row; a click hands the row to the listener.
 */
public class PopupListAdapter extends RecyclerView.Adapter<PopupListAdapter.PopupViewHolder> {

    public Context context;
    public List<String> labels;
    public OnPopupItemClickListener listener;
    public LayoutInflater inflater;

    public PopupListAdapter(Context context, List<String> labels, OnPopupItemClickListener listener) {
        this.context = context;
        // Held by reference: changes to this list show only after the caller notifies the adapter.
        this.labels = labels;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PopupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopupViewHolder(inflater.inflate(R.layout.layout_popup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PopupViewHolder holder, int position) {
        holder.label.setText(labels.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The binding position at click time, which is NO_POSITION if the row is being
                    // removed; the listener receives it unchecked.
                    listener.onItemClick(holder, holder.getBindingAdapterPosition());
                }
            }
        });
        // Runs on every bind of row 0, so a re-bind, e.g. after notifyDataSetChanged, pulls focus
        // back to the first row.
        if (position == 0) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class PopupViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public PopupViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txt_popup_label);
        }
    }

    public interface OnPopupItemClickListener {
        void onItemClick(PopupViewHolder holder, int position);
    }
}
