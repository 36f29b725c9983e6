/*
 * Reads the shown menu tiles from the local database into the caller's list in doInBackground.
 * onPostExecute then binds that same list to the grid through a MenuAdapter and shows the dialog
 * held by NetflixEpisodeRow. The list is filled in place, so any tiles it already held stay ahead
 * of the loaded ones.
 */
package com.ixsalin.iptv.android.fragments.netflix;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.MenuModel;

import java.util.ArrayList;

import app.adapters.MenuAdapter;
import app.common.PlaybackLauncher;
import welvito.BackgroundTask;

/**
 * Fills the menu selection dialog of NetflixEpisodeRow: the shown menu tiles on its grid, then the
 * dialog is shown; picking a tile closes it.
 */
public class MenuSelectionTask extends BackgroundTask<Void, Void> {

    private final ArrayList<MenuModel> menus;
    private final Context context;
    private final RecyclerView grid;
    private final NetflixEpisodeRow fragment;

    public MenuSelectionTask(ArrayList<MenuModel> menus, Context context, RecyclerView grid, NetflixEpisodeRow fragment) {
        this.menus = menus;
        this.context = context;
        this.grid = grid;
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // addAll appends, so running the task twice on one list shows each tile twice.
        menus.addAll(LocalDatabase.getInstance(context).getShownMenus());
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // The adapter is created only after loading, and it gets a flag saying whether the device
        // is a TV, plus the grid itself.
        grid.setAdapter(new MenuAdapter(context, menus, new MenuAdapter.MenuListener() {
            @Override
            public void onItemClick(MenuAdapter.MenuViewHolder holder, int position) {
                // A click only closes the dialog; the clicked position is not used here.
                fragment.dialog.dismiss();
            }

            @Override
            public void onItemFocusChange(MenuAdapter.MenuViewHolder holder, int position, boolean hasFocus) {
            }

            @Override
            public void onItemSelected(MenuAdapter.MenuViewHolder holder, int position) {
            }
        }, PlaybackLauncher.isTvDevice(context), grid));
        // The dialog is shown only after the grid has its adapter, so it opens with the tiles
        // already bound. fragment.dialog must not be null by this point.
        fragment.dialog.show();
    }
}
