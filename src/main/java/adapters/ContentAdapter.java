/*
 * Binds a RecyclerView of a series' seasons or episodes to one card layout. The constructor and
 * updateItems copy the given models into the adapter's own list, so later changes to the caller's
 * list show only after updateItems. Each bind picks the label by the item's type and wires click
 * and focus events to ItemClickListener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of a series' seasons ("Season N") or, with isEpisodeList, of its episodes (their
 * titles). Clicks and focus gains go to the listener with the card's position.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(ViewHolder holder, int position, View view);

        void onItemFocused(ViewHolder holder, int position);
    }

    private final Context context;
    private final List<BaseModel> items = new ArrayList<>();
    private final boolean isEpisodeList;
    private final ItemClickListener listener;

    public ContentAdapter(Context context, List<BaseModel> items, boolean isEpisodeList,
                          ItemClickListener listener, SeriesInfoModel seriesInfo) {
        this.context = context;
        this.items.addAll(items);
        this.isEpisodeList = isEpisodeList;
        this.listener = listener;
    }

    public void updateItems(List<BaseModel> newItems) {
        items.clear();
        items.addAll(newItems);
        // Redraws every card, since the new list may differ in length and order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cardview_season_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseModel item = items.get(position);
        // Episodes items while isEpisodeList is false, and items of any other type, keep this
        // empty label; a Seasons item is labelled in either mode, e.g. season number 2 gives
        // "Season 2".
        String label = "";
        if (isEpisodeList && item instanceof SeriesInfoModel.Episodes) {
            label = ((SeriesInfoModel.Episodes) item).getTitle();
        } else if (item instanceof SeriesInfoModel.Seasons) {
            label = "Season " + ((SeriesInfoModel.Seasons) item).getSeason_number();
        }
        holder.name.setText(label);
        holder.itemView.setOnClickListener(v -> {
            // The position is taken at event time and may be RecyclerView.NO_POSITION while the
            // adapter has pending changes.
            if (listener != null) listener.onItemClick(holder, holder.getAdapterPosition(), v);
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only focus gains are reported, so focus leaving a card sends nothing.
            if (hasFocus && listener != null) listener.onItemFocused(holder, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_season_name);
        }
    }
}
