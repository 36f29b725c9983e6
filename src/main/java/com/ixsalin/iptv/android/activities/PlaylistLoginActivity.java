/*
 * Switches one container between two pages: the login form fragment and an inflated list of the
 * saved connections. showFragment tears down whichever page is showing before it builds the other
 * one. The list is filled from the database on a background task, and a tap hands the chosen
 * connection to FetchDataActivity, then closes this screen.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ConnectionsAdapter;
import app.base.BaseActivity;
import app.databinding.LoginConnectionListBinding;

import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.List;

import welvito.BackgroundTask;

/**
 * The login screen: page 1 is the OneStream portal form (LoginPortal1StreamFragment), page 2 the
 * saved playlists. A playlist clicked in the list is opened by FetchDataActivity. The remote config
 * the form reads is BaseActivity's remoteConfig.
 */
public class PlaylistLoginActivity extends BaseActivity implements ConnectionsAdapter.OnConnectionClickListener {

    public static final int PAGE_LOGIN = 1;
    public static final int PAGE_PLAYLISTS = 2;

    /** Set by the form once it has saved a playlist. */
    public boolean playlistAdded = false;
    /**
     * The page last passed to showFragment, PAGE_LOGIN or PAGE_PLAYLISTS.
     */
    public int currentPage;
    public FrameLayout container;
    /**
     * Non-null only while the playlist page is showing; it is set back to null when the view is
     * removed.
     */
    public LoginConnectionListBinding listBinding;
    /**
     * The rows shown in the list. onConnectionClick indexes this same list, so it must stay the
     * list given to the adapter.
     */
    public List<ConnectionInfoModel> connections = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_login);
        container = findViewById(R.id.fl_playlist_login);
        // After a logout or a switch of account the saved playlists come first.
        showFragment(getIntent().getBooleanExtra("is_logout_or_switch_p", false) ? PAGE_PLAYLISTS : PAGE_LOGIN);
    }

    public void showFragment(int page) {
        currentPage = page;
        // Removes the list view first, so that switching pages never leaves both pages in the
        // container.
        if (listBinding != null) {
            container.removeView(listBinding.getRoot());
            listBinding = null;
        }
        if (page == PAGE_PLAYLISTS) {
            Fragment form = getSupportFragmentManager().findFragmentById(R.id.fl_playlist_login);
            if (form != null) {
                // The form is removed at once, without waiting, so that the list inflated next
                // does not appear under the fragment.
                getSupportFragmentManager().beginTransaction().remove(form).commitNowAllowingStateLoss();
            }
            // Passing true attaches the inflated list straight to the container.
            listBinding = LoginConnectionListBinding.inflate(getLayoutInflater(), container, true);
            listBinding.llAddNewUserTop.setOnClickListener(v -> showFragment(PAGE_LOGIN));
            loadConnections(listBinding);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_playlist_login, LoginPortal1StreamFragment.newInstance("", ""))
                    .commitNowAllowingStateLoss();
        }
    }

    private void loadConnections(LoginConnectionListBinding binding) {
        binding.progressPlaylist.setVisibility(View.VISIBLE);
        new BackgroundTask<Void, List<ConnectionInfoModel>>() {
            @Override
            public List<ConnectionInfoModel> doInBackground(Void... voids) {
                return LocalDatabase.getInstance(PlaylistLoginActivity.this).getAllConnections();
            }

            @Override
            public void onPostExecute(List<ConnectionInfoModel> result) {
                // A null result is treated as an empty list, which shows the "no user found" view.
                connections = result != null ? result : new ArrayList<>();
                binding.progressPlaylist.setVisibility(View.GONE);
                binding.llNoUserFound.setVisibility(connections.isEmpty() ? View.VISIBLE : View.GONE);
                binding.recyclerConnections.setAdapter(new ConnectionsAdapter(PlaylistLoginActivity.this, connections, PlaylistLoginActivity.this, false));
            }
        }.execute();
    }

    @Override
    public void onConnectionClick(ConnectionsAdapter.ConnectionViewHolder holder, int position) {
        // Ignores taps on a row whose position is no longer valid, for example one being removed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        startActivity(new Intent(this, FetchDataActivity.class)
                .putExtra("connectionInfoModel", connections.get(position)));
        // Closes the login screen; FetchDataActivity opens the dashboard when it is done, or
        // returns here on BACK after a failure.
        finish();
    }

    @Override
    public void onConnectionLongClick(ConnectionsAdapter.ConnectionViewHolder holder, int position) {
        // The list offers nothing on a long press.
    }
}
