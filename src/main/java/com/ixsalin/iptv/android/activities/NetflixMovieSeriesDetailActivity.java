/*
 * Hosts the movie or series detail screen. On creation it reads a connection model, a media model
 * and an adapter position from the launching intent. It then places a
 * NetflixMovieSeriesDetailFragment built from the media model into the fragment container. Key
 * presses go to that fragment first, and only the keys it declines reach the default activity
 * handling.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import tracking.EventTracker;

import com.microsoft.appcenter.analytics.Analytics;
import com.ixsalin.iptv.android.fragments.NetflixMovieSeriesDetailFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

public class NetflixMovieSeriesDetailActivity extends BaseActivity {

    public static final String TAG = "NFMovieSeriesDetailActi";
    public NetflixMovieSeriesDetailActivity detailActivity;
    public Fragment currentFragment;
    public BaseModel media;
    public ConnectionInfoModel connectionInfo;
    public FragmentManager fragmentManager;

    public int adapterPosition;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_movie_series_detail);
        UtilMethods.setupActivity(this);

        // Self-reference kept in a field; it points at this same instance.
        detailActivity = NetflixMovieSeriesDetailActivity.this;

        // initViews runs before readIntent, and readIntent ends by showing the fragment, so the
        // fragment is attached during onCreate.
        initViews();
        readIntent();
        EventTracker.getInstance().logEvent("ACTIVITY ", "NetflixMovieSeriesDetail");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: called");

        // If the fragment's handleKeyDown returns true, the key is consumed here; a false result,
        // another fragment type or no fragment falls through to the base handler.
        if (currentFragment != null && currentFragment instanceof NetflixMovieSeriesDetailFragment) {
            boolean handled = ((NetflixMovieSeriesDetailFragment) currentFragment).handleKeyDown(keyCode, event);
            if (handled) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public final void readIntent() {
        // Must be assigned before showDetailFragment runs, since that method begins its
        // transaction on this manager.
        fragmentManager = getSupportFragmentManager();

        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        media = getIntent().getParcelableExtra("media_model");
        // Holds -1 when the intent carries no adapterpos extra.
        adapterPosition = getIntent().getIntExtra("adapterpos", -1);

        showDetailFragment();
    }

    public final void initViews() {
    }

    public final void showDetailFragment() {
        Analytics.trackEvent("Movie Series Screen");
        currentFragment = NetflixMovieSeriesDetailFragment.newInstance(media, "");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container and tags the new one with its
        // class name.
        ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
