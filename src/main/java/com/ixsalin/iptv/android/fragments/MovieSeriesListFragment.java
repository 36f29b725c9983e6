/*
 * Shows the movies, series or episodes of MovieSeriesActivity as a grid and sends a click to the
 * detail screen or to the player. onCreateView binds the views, sets the column count, the title
 * and whether sorting is offered from the activity's mode, then calls loadItems. loadItems reads
 * the list in the background: episodes come from MyApplication's SeriesInfoModel, and movies or
 * series come from LocalDatabase by connection uid and category. It then installs exactly one of
 * the two adapters and hands it the same list object kept in items. The search watcher and the
 * no-data view work on whichever adapter exists, while the sort popup acts only on the movie and
 * series adapter.
 */
package com.ixsalin.iptv.android.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.PopupListAdapter;
import app.adapters.VodSeriesAdapter;
import app.adapters.VodSeriesListAdapter;
import app.common.PlaybackLauncher;
import welvito.BackgroundTask;

/**
 * The grid of MovieSeriesActivity: movies or series (VodSeriesListAdapter) of the connection, or the
 * episodes of the series handed over in MyApplication (VodSeriesAdapter); a search field filters it and
 * the sort button stores the sort order and re-sorts.
 */
public class MovieSeriesListFragment extends Fragment
        implements VodSeriesListAdapter.OnItemActionListener, VodSeriesAdapter.AdapterListener {

    /** Cards a row of the movie, series and episode grids (set for the device when the list opens). */
    public static int columnCount = 6;

    public RecyclerView recyclerView;
    public EditText searchView;
    public TextView sortView;
    public TextView noDataView;
    public VodSeriesListAdapter listAdapter;
    public VodSeriesAdapter episodeAdapter;
    /**
     * Starts empty, so showNoData can run before the load finishes; onPostExecute replaces it with
     * the loaded list.
     */
    public List<BaseModel> items = new ArrayList<>();
    public PopupWindow sortPopup;

    public MovieSeriesListFragment() {
    }

    /** Opens the detail screen of items[position]. */
    public void openDetails(Context context, ConnectionInfoModel connectionInfoModel, List<BaseModel> items, int position, String player) {
        Intent intent = new Intent(context, NetflixMovieSeriesDetailActivity.class);
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        // items.get throws if position is outside the list, so callers must pass an index into
        // items.
        intent.putExtra("media_model", items.get(position));
        intent.putExtra("adapterpos", position);
        context.startActivity(intent);
    }

    /** An episode was handed to the player: it counts as watched from now on. */
    public static void onEpisodeOpened(BaseModel model, ConnectionInfoModel connectionInfoModel, List<BaseModel> episodes, Context context, int position) {
        // instanceof is false for null and for movies or series, so only episodes are marked.
        if (model instanceof SeriesInfoModel.Episodes) {
            ((SeriesInfoModel.Episodes) model).setWatched(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_series_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_movie_series);
        searchView = view.findViewById(R.id.et_list_search);
        sortView = view.findViewById(R.id.txt_list_sort);
        noDataView = view.findViewById(R.id.txt_list_no_data);
        TextView titleView = view.findViewById(R.id.txt_list_title);

        MovieSeriesActivity activity = (MovieSeriesActivity) requireActivity();
        // Set before the layout manager is built, so the grid and any reader of the static field
        // agree: 6 columns on a TV device, 5 otherwise.
        columnCount = PlaybackLauncher.isTvDevice(activity) ? 6 : 5;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, columnCount));
        titleView.setText(activity.isEpisodes() ? R.string.list_episodes
                : activity.isSeries() ? R.string.list_series : R.string.list_movies);
        // Sorting is hidden for episodes because the sort popup stores only movie or series sort
        // types and re-sorts only listAdapter.
        sortView.setVisibility(activity.isEpisodes() ? View.GONE : View.VISIBLE);
        sortView.setOnClickListener(this::showSortMenu);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both adapters are null until loading finishes, so typing before then only
                // refreshes the no-data view.
                if (listAdapter != null) {
                    listAdapter.filter(s.toString());
                } else if (episodeAdapter != null) {
                    episodeAdapter.filter(s.toString());
                }
                showNoData();
            }
        });
        loadItems(activity);
        return view;
    }

    @SuppressLint("StaticFieldLeak")
    public void loadItems(MovieSeriesActivity activity) {
        Context context = activity.getApplicationContext();
        // Read once on the main thread; with a null connection outside episode mode, the list
        // stays empty and the no-data text shows.
        ConnectionInfoModel connection = activity.connectionInfoModel;
        // The database read stays in doInBackground, and views are touched only in onPostExecute.
        new BackgroundTask<Void, List<BaseModel>>() {
            @Override
            public List<BaseModel> doInBackground(Void... voids) {
                List<BaseModel> loaded = new ArrayList<>();
                if (activity.isEpisodes()) {
                    SeriesInfoModel info = MyApplication.getInstance().getSeriesInfoModel();
                    // A missing series info or episode list gives an empty list rather than a
                    // failure.
                    if (info != null && info.getEpisodesList() != null) {
                        loaded.addAll(info.getEpisodesList());
                    }
                } else if (connection != null) {
                    LocalDatabase db = LocalDatabase.getInstance(context);
                    if (activity.isSeries()) {
                        loaded.addAll(db.getSeriesListByCategory(connection.getUid(), activity.categoryId));
                    } else {
                        loaded.addAll(db.getVodByCategory(connection.getUid(), activity.categoryId));
                    }
                }
                return loaded;
            }

            @Override
            public void onPostExecute(List<BaseModel> loaded) {
                // The fragment may already be detached when the load ends, and its views and
                // resources are no longer usable then, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                items = loaded;
                if (activity.isEpisodes()) {
                    episodeAdapter = new VodSeriesAdapter(activity, items, MovieSeriesListFragment.this,
                            connection, null, true, "");
                    recyclerView.setAdapter(episodeAdapter);
                } else {
                    listAdapter = new VodSeriesListAdapter(activity, items, MovieSeriesListFragment.this,
                            connection, null, true, activity.mediaType, recyclerView);
                    // Re-applies any text typed while loading, because the watcher had no adapter
                    // to filter at that time.
                    listAdapter.filter(searchView.getText().toString());
                    recyclerView.setAdapter(listAdapter);
                }
                showNoData();
            }
        }.execute();
    }

    public void showNoData() {
        // Based on the whole loaded list, so a search that matches nothing leaves the message
        // hidden.
        noDataView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The four sort orders; the chosen one is stored for movies or series and the list re-sorted. */
    public void showSortMenu(View anchor) {
        Context context = requireContext();
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup, null);
        RecyclerView popupList = popupView.findViewById(R.id.recycler_popup);
        popupList.setLayoutManager(new LinearLayoutManager(context));
        List<String> labels = Arrays.asList(getResources().getStringArray(R.array.list_sort_orders));
        // A focusable popup takes key focus and closes on an outside touch.
        sortPopup = new PopupWindow(popupView, (int) getResources().getDimension(R.dimen.popup_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupList.setAdapter(new PopupListAdapter(context, labels, (holder, position) -> {
            PrefManager prefs = MyApplication.getInstance().getPrefManager();
            if (((MovieSeriesActivity) requireActivity()).isSeries()) {
                // Stored sort types are 1-based: the first label stores 1 and the fourth stores 4.
                prefs.setSeriesSortType(position + 1);
            } else {
                prefs.setMovieSortType(position + 1);
            }
            if (listAdapter != null) {
                // Runs after the new type is stored, and sorts the unfiltered allItems; filtering
                // again with the current search text then rebuilds the shown subset in the new
                // order.
                listAdapter.sortItems(listAdapter.allItems);
                listAdapter.filter(searchView.getText().toString());
            }
            sortPopup.dismiss();
        }));
        sortPopup.showAsDropDown(anchor);
    }

    /** Movies and series open their details; an episode plays with the following ones queued. */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, BaseModel model, int position) {
        MovieSeriesActivity activity = (MovieSeriesActivity) requireActivity();
        if (model instanceof SeriesInfoModel.Episodes) {
            // The list and the clicked index are passed so the player can queue the episodes that
            // follow position in items.
            PlaybackLauncher.playWithAutoNext(activity, activity.connectionInfoModel, model,
                    MyApplication.getInstance().getPrefManager().getEpisodePlayer(), items, position, null, false);
            onEpisodeOpened(model, activity.connectionInfoModel, items, activity, position);
            // Redraws the clicked row so the watched flag set just above shows at once.
            episodeAdapter.notifyItemChanged(position);
        } else if (model instanceof VodModel || model instanceof SeriesModel) {
            openDetails(activity, activity.connectionInfoModel, items, position,
                    MyApplication.getInstance().getPrefManager().getMoviePlayer());
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // A removed item can empty the list, so the empty-state message is re-checked.
        showNoData();
    }

    @Override
    public void onFavouriteToggled(int position) {
        listAdapter.notifyItemChanged(position);
    }

    @Override
    public void onFavouriteChanged(int position) {
        episodeAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRecentRemoved(int position) {
        showNoData();
    }
}
