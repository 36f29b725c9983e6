package com.ixsalin.iptv.android.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import java.util.List;

/**
 * Dashboard page of the movie and series rows; the rows' long-press menu opens an item's details
 * through it.
 */
public class DashboardFifteenFragment extends Fragment {

    public DashboardFifteenFragment() {
    }

    /** Opens the detail screen of items[position] (the dashboard's connection). */
    public void showDetails(Context context, ConnectionInfoModel connectionInfoModel, List<BaseModel> items, int position, String player) {
        // The new MovieSeriesListFragment is never attached. This works because openDetails builds
        // its Intent and starts it through the given context only.
        new MovieSeriesListFragment().openDetails(context, connectionInfoModel, items, position, player);
    }
}
