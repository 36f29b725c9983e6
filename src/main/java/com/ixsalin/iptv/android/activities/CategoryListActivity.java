/*
 * Lists the category names of one playlist in a plain ListView. onCreate sets the title, then a
 * BackgroundTask gathers the names in doInBackground and hands them to a simple_list_item_1
 * ArrayAdapter in onPostExecute. The list stays empty until then.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import welvito.BackgroundTask;

/**
 * A list of categories (extras "connectionInfoModel" and "media_type"): the live categories for "epg"
 * and "catch_up", the seasons of the series being viewed for "seasons".
 */
public class CategoryListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        String mediaType = getIntent().getStringExtra("media_type");
        ConnectionInfoModel connection = getIntent().getParcelableExtra("connectionInfoModel");
        ((TextView) findViewById(R.id.category_list_title)).setText(getString(R.string.str_category_list_title)
                + (mediaType == null ? "" : " · " + mediaType));
        // The title gets the media type after a middle dot when one is present, e.g. "seasons"
        // gives the title text followed by " · seasons".
        ListView list = findViewById(R.id.category_list);
        new BackgroundTask<Void, Void>() {
            final List<String> names = new ArrayList<>();

            @Override
            public Void doInBackground(Void... voids) {
                // Season names come from the series kept in MyApplication, so the caller must
                // store it there before opening this screen; when none is stored, the list stays
                // empty.
                if ("seasons".equals(mediaType)) {
                    SeriesInfoModel seriesInfo = MyApplication.getInstance().getSeriesInfoModel();
                    if (seriesInfo != null) {
                        for (SeriesInfoModel.Seasons season : seriesInfo.getSeasonList()) {
                            names.add("Season " + season.getSeason_number());
                        }
                    }
                } else if (connection != null) {
                    // Any media type other than "seasons" lists the playlist's live categories,
                    // looked up by the playlist's uid; without a connection extra, nothing is
                    // added.
                    for (LiveChannelModel category : LocalDatabase.getInstance(getApplicationContext())
                            .getLiveCategories(connection.getUid(), false, LocalDatabase.KIND_LIVE)) {
                        names.add(category.getCategory_name());
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                list.setAdapter(new ArrayAdapter<>(CategoryListActivity.this, android.R.layout.simple_list_item_1, names));
            }
        }.execute();
    }
}
