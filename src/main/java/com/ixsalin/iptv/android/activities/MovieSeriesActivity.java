package com.ixsalin.iptv.android.activities;

import android.os.Bundle;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.fragments.MovieSeriesDetailFragment;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import app.base.BaseActivity;

/**
 * Movies, series or the episodes of one series in a grid (MovieSeriesListFragment).
 * Extras: connectionInfoModel; media_type "movie", "series" or "episodes" (the episodes of
 * MyApplication's series info, with poster_image as their fallback picture); category_id (optional,
 * movies and series of one category; all when absent).
 */
public class MovieSeriesActivity extends BaseActivity {

    public ConnectionInfoModel connectionInfoModel;
    public String mediaType;
    public String categoryId;
    /** The parental PIN; a locked item asks for it before it plays. */
    public String parentalPassword;
    /** Whether locked (adult) items are guarded: true while a parental PIN is set. */
    public Object adultSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_series);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        mediaType = getIntent().getStringExtra("media_type");
        // An absent extra means "all". An extra that is present with a null value stays null.
        categoryId = getIntent().hasExtra("category_id") ? getIntent().getStringExtra("category_id") : "all";
        if (isEpisodes()) {
            // This static cover is set only for episodes. For movies and series it keeps whatever
            // it held before.
            MovieSeriesDetailFragment.coverUrl = getIntent().getStringExtra("poster_image");
        }
        parentalPassword = MyApplication.getInstance().getPrefManager().getParentalPassword();
        // adultSetting holds whatever isParentalEnabled returns for this PIN.
        adultSetting = UtilMethods.isParentalEnabled(parentalPassword);
        // On recreation the fragment manager restores the list fragment, so none is added again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new MovieSeriesListFragment())
                    .commit();
        }
    }

    public boolean isEpisodes() {
        // A null media type is neither episodes nor series.
        return "episodes".equals(mediaType);
    }

    public boolean isSeries() {
        return "series".equals(mediaType);
    }
}
