package com.ixsalin.iptv.android.fragments.netflix;

import android.content.Context;

import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.MenuModel;

import java.util.ArrayList;
import java.util.List;

import common.MenuType;
import viewmodels.BrowserViewModel;
import welvito.BackgroundTask;

/**
 * Loads the shown menu tiles into menus after the menu list changed; while Home is shown they
 * replace its first row (or Home is rebuilt when that row is not the tiles).
 */
public class MenuLoader extends BackgroundTask<Void, Void> {

    /**
     * The caller's list; doInBackground appends the shown tiles to it.
     */
    private final ArrayList<MenuModel> menus;
    private final Context context;
    private final BrowserViewModel viewModel;

    public MenuLoader(ArrayList<MenuModel> menus, NetflixPreviewFragment fragment) {
        this.menus = menus;
        this.context = fragment.requireContext().getApplicationContext();
        this.viewModel = fragment.mBrowserViewModel;
    }

    @Override
    public Void doInBackground(Void... voids) {
        menus.addAll(LocalDatabase.getInstance(context).getShownMenus());
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        List<HomeContentGroup> rows = viewModel.getContentList().getValue();
        // Nothing to do off Home, or before Home has any rows.
        if (viewModel.contentMenu().getValue() != MenuType.HOME || rows == null) {
            return;
        }
        HomeContentGroup menuRow = new HomeContentGroup(null, HomeContentLoader.MENU_ROW, menus, 0);
        // The first row is swapped alone only when it is a non-empty tile row (type null) and the
        // new tiles are not empty. Anything else rebuilds all of Home.
        if (!rows.isEmpty() && rows.get(0).getType() == null && rows.get(0).isNotEmpty() && menuRow.isNotEmpty()) {
            viewModel.setMenuGroup(menuRow);
        } else {
            viewModel.reloadContent();
        }
    }
}
