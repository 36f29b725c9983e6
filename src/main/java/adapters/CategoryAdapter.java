/*
 * Feeds a RecyclerView of movie, series or live categories and keeps one row selected. The
 * constructor preselects the row whose id matches the id saved in PrefManager for its kind. A
 * click runs select, which saves the new id and playlist, re-binds the previously selected row,
 * asks the activity's shared BrowserViewModel to reload, and then calls the listener. Live
 * categories are listed and reported, but they have no saved id, so they are never preselected and
 * nothing is stored for them.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;

import common.ViewModelFactoryProvider;
import viewmodels.BrowserViewModel;

/**
 * Rows of the category picker. The chosen category is kept: its id becomes the saved category of
 * its Home row (movies or series) and its playlist the Home's, its row is drawn selected, and the dashboard's page loads its
 * content again so that the row shows the category's items. The listener then hears of the click.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public interface OnCategoryClickListener {
        void onCategoryClick(BaseModel category, int position);
    }

    private final Context context;
    private final ArrayList<BaseModel> categories;
    private final OnCategoryClickListener listener;
    /**
     * Index of the selected row, or NO_POSITION when no category matched; onBindViewHolder marks
     * only this row as selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CategoryAdapter(Context context, ArrayList<BaseModel> categories, OnCategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        // If several categories carry the saved id, the last one wins: ids ["5","7","7"] with
        // saved "7" give selectedPosition 2. A null or empty saved id selects nothing.
        for (int i = 0; i < categories.size(); i++) {
            String saved = savedCategoryId(categories.get(i));
            if (saved != null && !saved.isEmpty() && saved.equals(categoryId(categories.get(i)))) {
                selectedPosition = i;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cardview_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(categoryName(categories.get(position)));
        holder.itemView.setSelected(position == selectedPosition);
        // The position is read when the click happens, not at bind time, so a row that moved since
        // binding still selects its current item; a pending row yields NO_POSITION, which select
        // ignores.
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private void select(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        BaseModel category = categories.get(position);
        int previous = selectedPosition;
        selectedPosition = position;
        // Saved before the reload below so that reloadContent reads the new category and Home
        // playlist.
        saveCategoryId(category);
        // Only the old row is re-bound here, which clears its selected look; clicking the row that
        // is already selected re-binds no other row.
        if (previous != RecyclerView.NO_POSITION && previous != position) {
            notifyItemChanged(previous);
        }
        // The ViewModel is scoped to the activity, so the reload reaches the dashboard page that
        // shares it; with any other kind of context no reload happens.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            ViewModelProviders.of(activity, ViewModelFactoryProvider.INSTANCE.provideFactory(activity))
                    .get(BrowserViewModel.class).reloadContent();
        }
        if (listener != null) {
            listener.onCategoryClick(category, position);
        }
    }

    private static String categoryId(BaseModel model) {
        if (model instanceof VodModel) return ((VodModel) model).getCategory_id();
        if (model instanceof SeriesModel) return ((SeriesModel) model).getCategory_id();
        if (model instanceof LiveChannelModel) return ((LiveChannelModel) model).getCategory_id();
        // Null for other models, so it never equals a saved id.
        return null;
    }

    private static String categoryName(BaseModel model) {
        if (model instanceof VodModel) return ((VodModel) model).getCategory_name();
        if (model instanceof SeriesModel) return ((SeriesModel) model).getCategory_name();
        if (model instanceof LiveChannelModel) return ((LiveChannelModel) model).getCategory_name();
        return "";
    }

    private static String savedCategoryId(BaseModel model) {
        PrefManager prefs = MyApplication.getInstance().getPrefManager();
        if (model instanceof VodModel) return prefs.getVodCategory();
        if (model instanceof SeriesModel) return prefs.getSeriesCategory();
        // Live categories have no saved id, so they never start selected.
        return null;
    }

    /** The category becomes its Home row's, and its playlist the one whose Home rows are shown. */
    private static void saveCategoryId(BaseModel model) {
        PrefManager prefs = MyApplication.getInstance().getPrefManager();
        if (model instanceof VodModel) {
            prefs.setVodCategory(((VodModel) model).getCategory_id());
            prefs.setHomeId(((VodModel) model).getConnection_id());
        }
        if (model instanceof SeriesModel) {
            prefs.setSeriesCategory(((SeriesModel) model).getCategory_id());
            prefs.setHomeId(((SeriesModel) model).getConnection_id());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_category_name);
        }
    }
}
