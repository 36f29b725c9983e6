/*
 * Lists the profiles that share the parent profile id of the connection passed in, loading them
 * from LocalDatabase on a background task, and shows them in a four-column grid with an add tile
 * at the end. Clicking a real profile hands it to FetchDataActivity and closes this screen. The
 * add tile and long clicks do nothing.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SubProfileAdapter;
import app.base.BaseActivity;
import app.common.PlaybackLauncher;

import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.List;

import welvito.BackgroundTask;

/**
 * The profiles of one account (the profiles sharing the parent of the connection in the extras),
 * plus the "add profile" tile. A profile clicked is opened by FetchDataActivity.
 */
public class SubProfileActivity extends BaseActivity implements SubProfileAdapter.SubProfileListener {

    public ConnectionInfoModel connectionInfoModel;
    public boolean isLogoutOrSwitch;
    public boolean isCodeMode;
    public RecyclerView recyclerView;
    public List<ConnectionInfoModel> profiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_profile);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        isLogoutOrSwitch = getIntent().getBooleanExtra("is_logout_or_switch_p", false);
        isCodeMode = getIntent().getBooleanExtra("iscodemode", false);
        recyclerView = findViewById(R.id.recycler_sub_profiles);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        loadProfiles();
    }

    private void loadProfiles() {
        // connectionInfoModel must arrive in the intent; its parent profile id is read here on the
        // main thread before the task starts.
        long parent = connectionInfoModel.getParent_profile_id();
        new BackgroundTask<Void, List<ConnectionInfoModel>>() {
            @Override
            public List<ConnectionInfoModel> doInBackground(Void... voids) {
                return LocalDatabase.getInstance(SubProfileActivity.this).getProfilesByParentId(parent);
            }

            @Override
            public void onPostExecute(List<ConnectionInfoModel> result) {
                // A null query result is treated as no profiles, so the grid still shows the add
                // tile.
                profiles = result != null ? new ArrayList<>(result) : new ArrayList<>();
                // The add tile is a placeholder model with only its labels set; it is appended
                // last, so stored profiles keep positions 0 to n-1.
                ConnectionInfoModel addTile = new ConnectionInfoModel();
                addTile.setFriendly_name(getString(R.string.add_profiles));
                addTile.setSub_profile_name(getString(R.string.add_profiles));
                profiles.add(addTile);
                recyclerView.setAdapter(new SubProfileAdapter(SubProfileActivity.this, profiles, SubProfileActivity.this,
                        PlaybackLauncher.isTvDevice(SubProfileActivity.this)));
            }
        }.execute();
    }

    @Override
    public void onProfileClick(SubProfileAdapter.SubProfileViewHolder holder, int position) {
        ConnectionInfoModel profile = profiles.get(position);
        // The add tile is recognized before anything is opened, so it never reaches
        // FetchDataActivity.
        if (SubProfileAdapter.isAddProfileModel(profile, this)) {
            // No screen of this app creates profiles: the tile only marks where one would go.
            return;
        }
        startActivity(new Intent(this, FetchDataActivity.class)
                .putExtra("connectionInfoModel", profile));
        // Finishing removes this screen from the back stack once a profile is opened.
        finish();
    }

    @Override
    public void onProfileLongClick(SubProfileAdapter.SubProfileViewHolder holder, int position) {
        // Profiles are not edited here.
    }
}
