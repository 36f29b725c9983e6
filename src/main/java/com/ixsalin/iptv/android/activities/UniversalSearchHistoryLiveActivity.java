/*
 * Shows a connection's movies and series as two tabbed grids, drawn from LocalDatabase according
 * to the media_type extra: all items, recently watched, or favourites. onCreate builds the header
 * and, for search only, a text field whose changes are pushed to every live page adapter.
 * loadItems fills pageItems on a background task and only then gives the ViewPager its adapter.
 * ListPagerAdapter builds one grid per list and registers its adapter in pageAdapters, which the
 * search field and page removal keep in step. PageListener opens details and drops unfavourited
 * items from the favourites view.
 */
package com.ixsalin.iptv.android.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.views.PageHeaderView;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.List;

import app.adapters.VodSeriesListAdapter;
import app.base.BaseActivity;
import app.common.PlaybackLauncher;
import welvito.BackgroundTask;

/**
 * Movies and series of the connection in two tabs, chosen by the media_type extra:
 * "universal_search" (everything, narrowed by the search field in the header),
 * "universal_history" (recently watched) or "universal_favourite" (favourites).
 */
public class UniversalSearchHistoryLiveActivity extends BaseActivity {

    /**
     * Values of the media_type extra; a missing extra falls back to SEARCH, and any value other
     * than HISTORY or FAVOURITE loads everything.
     */
    public static final String SEARCH = "universal_search";
    public static final String HISTORY = "universal_history";
    public static final String FAVOURITE = "universal_favourite";

    public ConnectionInfoModel connectionInfoModel;
    public String mediaType;
    /**
     * Created only on the search page and null otherwise, which instantiateItem checks.
     */
    public EditText searchView;
    public LinearLayout dataLayout;
    public ProgressBar progressBar;
    public TextView noDataView;
    public ViewPager viewPager;
    /** The pages: movies first, then series. */
    public final List<List<BaseModel>> pageItems = new ArrayList<>();
    /**
     * Adapters of the grids the pager currently holds; instantiateItem adds them and destroyItem
     * removes them, so the search text only reaches live pages.
     */
    public final List<VodSeriesListAdapter> pageAdapters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_search_history_live);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        mediaType = getIntent().getStringExtra("media_type");
        if (mediaType == null) {
            mediaType = SEARCH;
        }
        dataLayout = findViewById(R.id.ll_data);
        progressBar = findViewById(R.id.progressBar);
        noDataView = findViewById(R.id.text_no_data_found);
        viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        PageHeaderView header = findViewById(R.id.header_view);

        // The header content is built in code: the title with weight 1 and, on the search page,
        // the field with weight 2, both with zero width so the weights share the space.
        TextView title = new TextView(this);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(20);
        title.setText(SEARCH.equals(mediaType) ? R.string.list_search
                : HISTORY.equals(mediaType) ? R.string.list_history : R.string.list_favourites);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (SEARCH.equals(mediaType)) {
            searchView = new EditText(this);
            searchView.setId(R.id.et_list_search);
            searchView.setHint(R.string.list_search_hint);
            searchView.setSingleLine(true);
            searchView.setTextColor(getResources().getColor(R.color.white));
            header.addView(searchView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each change filters every live page; a page built later picks up the text in
                    // instantiateItem.
                    for (VodSeriesListAdapter adapter : pageAdapters) {
                        adapter.filter(s.toString());
                    }
                }
            });
        }
        tabLayout.setupWithViewPager(viewPager);
        loadItems();
    }

    @SuppressLint("StaticFieldLeak")
    public void loadItems() {
        Context context = getApplicationContext();
        progressBar.setVisibility(View.VISIBLE);
        new BackgroundTask<Void, Void>() {
            // Results are collected into the task's own lists on the background thread and moved
            // into pageItems only on the main thread in onPostExecute.
            final List<BaseModel> movies = new ArrayList<>();
            final List<BaseModel> series = new ArrayList<>();

            @Override
            public Void doInBackground(Void... voids) {
                // Without a connection both lists stay empty and the screen shows the no-data
                // text.
                if (connectionInfoModel != null) {
                    LocalDatabase db = LocalDatabase.getInstance(context);
                    long uid = connectionInfoModel.getUid();
                    if (HISTORY.equals(mediaType)) {
                        movies.addAll(db.getRecentMovies(uid));
                        series.addAll(db.getRecentSeries(uid));
                    } else if (FAVOURITE.equals(mediaType)) {
                        movies.addAll(db.getFavouriteMovies(uid));
                        series.addAll(db.getFavouriteSeries(uid));
                    } else {
                        // The search page loads every movie and series under the "all" category;
                        // the narrowing happens in the adapters, not in the query.
                        movies.addAll(db.getVodByCategory(uid, "all"));
                        series.addAll(db.getSeriesListByCategory(uid, "all"));
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                // The activity may be finishing or gone when the load ends, and its views must not
                // be touched then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                pageItems.clear();
                pageItems.add(movies);
                pageItems.add(series);
                // A new adapter is set on each load because getCount only changes from 0 to 2 once
                // pageItems is filled.
                viewPager.setAdapter(new ListPagerAdapter());
                boolean empty = movies.isEmpty() && series.isEmpty();
                noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
                // On history and favourites an empty result hides the tabs; on search they stay
                // visible next to the no-data text.
                dataLayout.setVisibility(empty && !SEARCH.equals(mediaType) ? View.GONE : View.VISIBLE);
            }
        }.execute();
    }

    /** One grid a page; the grid's adapter filters, plays, opens details and changes favourites itself. */
    public class ListPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 until loadItems finishes, then 2.
            return pageItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is movies and any other position is series, matching the order in which
            // pageItems is filled.
            return getString(position == 0 ? R.string.list_movies : R.string.list_series);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView grid = new RecyclerView(UniversalSearchHistoryLiveActivity.this);
            // TV devices use the column count shared with MovieSeriesListFragment; other devices
            // use 5.
            int count = PlaybackLauncher.isTvDevice(UniversalSearchHistoryLiveActivity.this) ? MovieSeriesListFragment.columnCount : 5;
            grid.setLayoutManager(new GridLayoutManager(UniversalSearchHistoryLiveActivity.this, count));
            container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            List<BaseModel> list = pageItems.get(position);
            // The listener needs the adapter and the adapter needs the listener, so the listener
            // is built first and receives the adapter just after.
            PageListener listener = new PageListener(list);
            VodSeriesListAdapter adapter = new VodSeriesListAdapter(UniversalSearchHistoryLiveActivity.this, list,
                    listener, connectionInfoModel, null, true, mediaType, grid);
            listener.adapter = adapter;
            // A page created after the user has typed starts already filtered by the current text.
            adapter.filter(searchView != null ? searchView.getText().toString() : "");
            pageAdapters.add(adapter);
            grid.setAdapter(adapter);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            RecyclerView grid = (RecyclerView) object;
            // Unregistering stops the text watcher from filtering grids the pager has discarded.
            pageAdapters.remove(grid.getAdapter());
            container.removeView(grid);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The grid itself is the page object that instantiateItem returns, so identity is
            // enough.
            return view == object;
        }
    }

    /** A click opens the details; a favourite removed from the favourites page leaves it. */
    public class PageListener implements VodSeriesListAdapter.OnItemActionListener {
        final List<BaseModel> list;
        VodSeriesListAdapter adapter;

        PageListener(List<BaseModel> list) {
            this.list = list;
        }

        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position) {
            // The details screen gets this page's full list and the clicked position, with an
            // empty last argument.
            new MovieSeriesListFragment().openDetails(UniversalSearchHistoryLiveActivity.this, connectionInfoModel, list, position, "");
        }

        @Override
        public void onItemRemoved(int position) {
        }

        @Override
        public void onFavouriteToggled(int position) {
            // Only the favourites page drops an item when its favourite state toggles, and only if
            // the position is within the items shown.
            if (FAVOURITE.equals(mediaType) && adapter != null && position < adapter.items.size()) {
                // The item is removed from the shown list and then, using the element that removal
                // returns, from allItems too, so a later filter does not bring it back.
                adapter.allItems.remove(adapter.items.remove(position));
                adapter.notifyDataSetChanged();
            }
        }
    }
}
