/*
 * Builds two menus of settings pages and sends every choice to SettingsFragmentActivity with the
 * page's name and tag. The cards of the general settings are matched to page names by position,
 * through two lists that addSetting fills together. The recording grid is matched by card label,
 * through two maps with the same keys. openPage is the only way out of this screen, and it passes
 * the current connection on.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SettingModel;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.adapters.MenuGridAdapter;
import app.adapters.SettingListAdapter;
import app.base.BaseActivity;
import app.common.PlaybackLauncher;

/**
 * The settings screen (extra connectionInfoModel): the general settings as square cards
 * (SettingListAdapter) and the recording settings as a grid (MenuGridAdapter); each entry opens its
 * page in SettingsFragmentActivity.
 */
public class SettingListActivity extends BaseActivity {

    public ConnectionInfoModel connectionInfoModel;
    /** Names of the general pages, in the order of the cards. */
    public final List<String> pageNames = new ArrayList<>();
    /**
     * Runs parallel to pageNames: index i of each list refers to the same card.
     */
    public final ArrayList<SettingModel> settings = new ArrayList<>();
    /** The recording grid: card label to icon, and card label to page name. */
    public final LinkedHashMap<String, Integer> recordingIcons = new LinkedHashMap<>();
    /**
     * Has the same keys as recordingIcons. Because both maps are LinkedHashMaps, the grid shows
     * the cards in the order they were put in, and two equal labels would share one entry.
     */
    public final LinkedHashMap<String, String> recordingPages = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");

        addSetting(R.string.settings_stream_format, SettingsFragmentActivity.PAGE_STREAM_FORMAT);
        addSetting(R.string.settings_time_format, SettingsFragmentActivity.PAGE_TIME_FORMAT);
        addSetting(R.string.settings_layout, SettingsFragmentActivity.PAGE_LAYOUT);
        addSetting(R.string.settings_time_zone, SettingsFragmentActivity.PAGE_TIME_ZONE);
        addSetting(R.string.settings_parental, SettingsFragmentActivity.PAGE_PARENTAL);
        addSetting(R.string.setting_user_consent, SettingsFragmentActivity.PAGE_USER_CONSENT);
        RecyclerView list = findViewById(R.id.recycler_setting_list);
        // Six columns on a TV and five on other devices.
        list.setLayoutManager(new GridLayoutManager(this, PlaybackLauncher.isTvDevice(this) ? 6 : 5));
        list.setAdapter(new SettingListAdapter(this, settings, new SettingListAdapter.OnSettingClickListener() {
            @Override
            public void onItemFocus(SettingListAdapter.SettingViewHolder holder, int position) {
            }

            @Override
            public void onItemClick(SettingListAdapter.SettingViewHolder holder, int position) {
                // The position of a card is its index into pageNames. For example, the third card
                // (position 2) opens PAGE_LAYOUT, since that was the third addSetting call.
                openPage(pageNames.get(position));
            }

            @Override
            public void onItemLongClick(SettingListAdapter.SettingViewHolder holder, int position) {
            }
        }));

        recordingIcons.put(getString(R.string.settings_recordings_reminders), R.drawable.ic_settings_user_info);
        recordingPages.put(getString(R.string.settings_recordings_reminders), SettingsFragmentActivity.PAGE_RECORDINGS);
        recordingIcons.put(getString(R.string.settings_plugins), R.drawable.ic_settings_user_info);
        recordingPages.put(getString(R.string.settings_plugins), SettingsFragmentActivity.PAGE_PLUGINS);
        RecyclerView grid = findViewById(R.id.recycler_setting_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new MenuGridAdapter(this, recordingIcons, new MenuGridAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemFocus(MenuGridAdapter.MenuViewHolder holder, int position, boolean hasFocus, String key) {
            }

            @Override
            public void onItemClick(MenuGridAdapter.MenuViewHolder holder, int position, String key) {
                // The adapter returns the card's label as the key, and the label looks up the page
                // name.
                openPage(recordingPages.get(key));
            }
        }));
    }

    /**
     * Appends to settings and pageNames together, which keeps the two lists at the same length and
     * in the same order. Every card gets the same icon.
     */
    public void addSetting(int nameRes, String pageName) {
        SettingModel setting = new SettingModel();
        setting.setSettingname(getString(nameRes));
        setting.setSetingic(R.drawable.ic_settings_user_info);
        settings.add(setting);
        pageNames.add(pageName);
    }

    /** Opens one page of SettingsFragmentActivity by its req_name. */
    public void openPage(String pageName) {
        Intent intent = new Intent(this, SettingsFragmentActivity.class);
        intent.putExtra("req_name", pageName);
        // The tag is taken from the page name, so each caller only supplies the name.
        intent.putExtra("req_tag", SettingsFragmentActivity.tagOf(pageName));
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        startActivity(intent);
    }
}
