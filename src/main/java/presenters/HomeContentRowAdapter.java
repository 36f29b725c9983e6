/*
 * Binds movie, series and episode items to the shared name-and-image card, picking each kind's
 * title, image URL and fallback drawable, and in episode rows reports each card's focus to a
 * listener. The card layout, image loading and unbinding (which also drops the focus listener)
 * come from ContentCardPresenter.
 */
package presenters;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;

import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.tvonhdbrpurple.app.R;

/**
 * Cards of movies, series and episodes (a "+" item is the tile that opens the category picker).
 */
public class HomeContentRowAdapter extends ContentCardPresenter {

    /** The rows fragment that shows these cards. */
    public interface IColorCategoryRowAdapterListener {
    }

    /** Told when a card of this row gets the focus. */
    public interface IContentRowAdapterListener {
        void onItemFocused(Presenter.ViewHolder viewHolder, Object item);
    }

    private final IContentRowAdapterListener contentListener;

    public HomeContentRowAdapter(IColorCategoryRowAdapterListener listener, boolean isFirst, VerticalGridView gridView,
                                 String tab, boolean isFirstLoad) {
        // For rows that are not episode rows, passing null and false leaves contentListener null,
        // so their cards get no focus listener.
        this(listener, isFirst, gridView, tab, isFirstLoad, null, false);
    }

    /** Episode rows: their cards report focus to contentListener. */
    public HomeContentRowAdapter(IColorCategoryRowAdapterListener listener, boolean isFirst, VerticalGridView gridView,
                                 String tab, boolean isFirstLoad, IContentRowAdapterListener contentListener,
                                 boolean isEpisodeRow) {
        // Only episode rows keep the listener; with isEpisodeRow false it is null even when a
        // listener is passed.
        this.contentListener = isEpisodeRow ? contentListener : null;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Each kind maps to its own fields: episodes use title and movie_image, while movies and
        // series use name and stream_icon.
        if (item instanceof VodModel) {
            VodModel movie = (VodModel) item;
            show(viewHolder, movie.getName(), movie.getStream_icon(), R.drawable.l19_preview_vod);
        } else if (item instanceof SeriesModel) {
            SeriesModel series = (SeriesModel) item;
            show(viewHolder, series.getName(), series.getStream_icon(), R.drawable.l19_preview_series);
        } else if (item instanceof SeriesInfoModel.Episodes) {
            SeriesInfoModel.Episodes episode = (SeriesInfoModel.Episodes) item;
            show(viewHolder, episode.getTitle(), episode.getMovie_image(), R.drawable.ic_default_movie_bg_new);
        }
        // The lambda captures this viewHolder and item, so each bind installs a fresh listener;
        // only a gain of focus is reported, never a loss.
        if (contentListener != null) {
            viewHolder.view.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    contentListener.onItemFocused(viewHolder, item);
                }
            });
        }
    }
}
