package presenters;

import androidx.leanback.widget.VerticalGridView;

import com.ixsalin.iptv.android.models.MenuModel;

/**
 * Cards of the dashboard's menu tiles (MenuModel): icon and name.
 */
public class CategoryListAdapter extends ContentCardPresenter {

    /** Told when the menu tiles are shown. */
    public interface ICategoryListAdapterListener {
        void onMenuExpanded();
    }

    private final ICategoryListAdapterListener listener;

    public CategoryListAdapter(ICategoryListAdapterListener listener, boolean isFirst, VerticalGridView gridView,
                               String tab, boolean isFirstLoad) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Only MenuModel items can be bound here; any other item throws ClassCastException.
        MenuModel menu = (MenuModel) item;
        show(viewHolder, menu.getMenuName(), null, menu.getMenuIcon());
        // Runs on every bind, so the listener hears once per tile shown and again when a tile is
        // rebound after scrolling; it must not be null.
        listener.onMenuExpanded();
    }
}
