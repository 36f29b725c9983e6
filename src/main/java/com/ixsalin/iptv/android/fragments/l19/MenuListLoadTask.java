package com.ixsalin.iptv.android.fragments.l19;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.MenuModel;

import java.util.ArrayList;

import app.adapters.MenuAdapter;
import app.common.PlaybackLauncher;
import welvito.BackgroundTask;

/**
 * Fills the menu add/remove panel: reads the dashboard's menu tiles, shown and hidden ones, and
 * puts them on the panel's grid. A tile is drawn dimmed while hidden; clicking it switches it
 * between shown and hidden and stores it through the panel, which reloads the dashboard menu.
 */
public class MenuListLoadTask extends BackgroundTask<Void, Void> {

    /** The tile that opens this panel stays on the dashboard, so it is not offered here. */
    private static final int ADD_REMOVE_MENU = 101;

    private final ArrayList<MenuModel> menuList;
    private final MenuAddRemoveFragment fragment;
    private final Context context;

    public MenuListLoadTask(ArrayList<MenuModel> menuList, MenuAddRemoveFragment fragment) {
        this.menuList = menuList;
        this.fragment = fragment;
        // The context is taken at construction, while the fragment is attached; requireContext
        // throws otherwise.
        this.context = fragment.requireContext();
    }

    @Override
    public Void doInBackground(Void... voids) {
        // This runs off the main thread. menuList is only filled here and is read after
        // onPostExecute.
        for (MenuModel menu : LocalDatabase.getInstance(context).getMenus()) {
            if (menu.getMenuConstant() != ADD_REMOVE_MENU) {
                menuList.add(menu);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        VerticalGridView gridView = fragment.getGridView();
        // The panel's grid may be gone by the time loading ends. In that case the panel is left
        // empty.
        if (gridView == null) {
            return;
        }
        MenuAdapter.MenuListener toggle = new MenuAdapter.MenuListener() {
            @Override
            public void onItemClick(MenuAdapter.MenuViewHolder holder, int position) {
                MenuModel menu = menuList.get(position);
                // The model is flipped first so that both the redraw and the save see the new
                // state.
                menu.setShown(!menu.isShown());
                showState(holder, menu);
                fragment.saveMenuModel(menu);
            }

            @Override
            public void onItemFocusChange(MenuAdapter.MenuViewHolder holder, int position, boolean hasFocus) {
            }

            @Override
            public void onItemSelected(MenuAdapter.MenuViewHolder holder, int position) {
            }
        };
        gridView.setAdapter(new MenuAdapter(context, menuList, toggle, PlaybackLauncher.isTvDevice(context), gridView) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The state is reapplied on every bind because a recycled view keeps the
                // activation and alpha of the tile it showed before.
                showState(holder, menuList.get(position));
            }
        });
    }

    private static void showState(RecyclerView.ViewHolder holder, MenuModel menu) {
        holder.itemView.setActivated(menu.isShown());
        // Hidden tiles are drawn at 40% opacity, and shown tiles are fully opaque.
        holder.itemView.setAlpha(menu.isShown() ? 1f : 0.4f);
    }
}
