/*
 * Robolectric tests for the menu screens: the Add/Remove panel opened from the dashboard's first
 * row, and the two menu adapters, MenuAdapter and MenuGridAdapter, tested on their own. The first
 * test builds a full dashboard through Dashboards against a TestPortal server. It clicks the
 * Add/Remove tile, then toggles the Live TV entry in the panel and checks that LocalDatabase and
 * the menu row both follow. The other two tests put an adapter into a bare RecyclerView through
 * show() and check binding, listener callbacks and focus scaling. setUp has to run first, because
 * show() and both adapters use the activity it builds in non-touch mode.
 */
package com.ixsalin.iptv.android.fragments.l19;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.ObjectAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.fragments.netflix.Dashboards;
import com.ixsalin.iptv.android.fragments.netflix.NetflixEpisodeRow;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.MenuModel;
import com.tvonhdbrpurple.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.adapters.MenuAdapter;
import app.adapters.MenuGridAdapter;
import portal.PortalServer;
import portal.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class MenuPanelTest {

    /**
     * Rebuilt for each test in setUp; show() sets its content view, and the adapter tests pass it
     * as their Context.
     */
    private FragmentActivity activity;

    /** The adapter's cards laid out in a list on a remote-driven (no touch mode) screen. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        grid.setAdapter(adapter);
        // Making the list the activity's content view puts the item views in a real window
        // hierarchy, like a tile grid on screen, so focus changes between them are dispatched.
        activity.setContentView(grid);
        // A fixed 1000 by 1000 measure and layout pass makes the layout manager create and bind
        // its children now, so findViewByPosition returns views right after show() returns instead
        // of null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    @Before
    public void setUp() {
        // Touch mode is turned off before the activity is built, so views that are focusable only
        // outside touch mode accept requestFocus, as they would on a D-pad device.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The names of the menu tiles in the dashboard's first row. */
    private static List<String> menuRow(DashBoardActivity dashboard) {
        // Row 0 of the dashboard's rows fragment is the menu row; its ListRow adapter holds
        // MenuModel items in display order, so an index in the returned list is also the tile's
        // position in the row.
        ObjectAdapter tiles = ((ListRow) Dashboards.rows(dashboard).getAdapter().get(0)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.size(); i++) {
            names.add(((MenuModel) tiles.get(i)).getMenuName());
        }
        return names;
    }

    @Test
    public void menuPanelListsTheMenusAndTogglingOneStoresItAndReloadsTheMenu() throws Exception {
        // Each run starts its own portal server and stops it in the finally block, so a failed
        // assertion still shuts it down.
        PortalServer portal = TestPortal.start();
        try {
            DashBoardActivity dashboard = Dashboards.open(portal);
            LocalDatabase db = LocalDatabase.getInstance(dashboard);
            NetflixEpisodeRow rows = Dashboards.rows(dashboard);
            // The Add/Remove tile's position is looked up by name rather than fixed, so the click
            // lands on it whatever menus come before it.
            int addRemove = menuRow(dashboard).indexOf("Add/Remove");
            // SelectItemViewHolderTask moves the row onto that item so its view holder gets bound;
            // the 100 ms wait lets that layout run before the holder is looked up, which would
            // otherwise come back null.
            rows.setSelectedPosition(0, false, new ListRowPresenter.SelectItemViewHolderTask(addRemove));
            Dashboards.wait(100);
            ((ListRowView) rows.getRowViewHolder(0).view).getGridView().findViewHolderForAdapterPosition(addRemove).itemView.performClick();
            Dashboards.wait(100);
            // The panel is looked up by the tag the tile click shows it under; a cast failure or
            // null here means the click opened something else or nothing.
            MenuAddRemoveFragment panel = (MenuAddRemoveFragment) dashboard.getSupportFragmentManager().findFragmentByTag("MenuAddRemoveFragment");

            RecyclerView grid = panel.getGridView();
            assertEquals("Select Menu", ((TextView) panel.requireView().findViewById(R.id.text_title)).getText().toString());
            // Every tile but the one that opens this panel.
            assertEquals(db.getMenus().size() - 1, grid.getAdapter().getItemCount());
            // Position 1 is expected to be Live TV in the panel's list; this index depends on the
            // order in which the panel lists the stored menus.
            View live = grid.getLayoutManager().findViewByPosition(1);
            assertEquals("Live TV", ((TextView) live.findViewById(R.id.text_name)).getText().toString());

            // The first click hides Live TV. Its entry leaves getShownMenus (checked by menu
            // constant, not by name), its card dims to alpha 0.4 and the dashboard's menu row is
            // rebuilt without it. The 300 ms wait lets the store and the reload finish.
            live.performClick();
            Dashboards.wait(300);
            assertFalse(db.getShownMenus().stream().anyMatch(m -> m.getMenuConstant() == 2));
            assertEquals(0.4f, live.getAlpha(), 0.01f);
            assertFalse(menuRow(dashboard).contains("Live TV"));

            // A second click on the same card shows the entry again, so the toggle goes both ways
            // and Live TV returns to the menu row.
            live.performClick();
            Dashboards.wait(300);
            assertTrue(menuRow(dashboard).contains("Live TV"));
        } finally {
            portal.stop();
        }
    }

    @Test
    public void menuTilesShowTheirItemsAndReportClicksAndFocus() {
        // Sets the TV-device preference before the adapter is built; the assertions below expect
        // the TV styling that follows from it.
        MyApplication.getInstance().getPrefManager().setTvDevice(true);
        List<String> calls = new ArrayList<>();
        // Each callback is recorded as text, so one assertion checks both which calls came and
        // their order; onItemSelected records nothing, so it never shows up in calls.
        MenuAdapter.MenuListener listener = new MenuAdapter.MenuListener() {
            @Override
            public void onItemClick(MenuAdapter.MenuViewHolder holder, int position) {
                calls.add("click " + position);
            }

            @Override
            public void onItemFocusChange(MenuAdapter.MenuViewHolder holder, int position, boolean hasFocus) {
                calls.add("focus " + position + " " + hasFocus);
            }

            @Override
            public void onItemSelected(MenuAdapter.MenuViewHolder holder, int position) {
            }
        };
        // The cards come from the menus the database currently marks as shown, so this test needs
        // at least two of them for position 1 to exist.
        List<MenuModel> menus = LocalDatabase.getInstance(activity).getShownMenus();
        RecyclerView grid = show(new MenuAdapter(activity, menus, listener, true, activity.getWindow().getDecorView()));

        View first = grid.getLayoutManager().findViewByPosition(0);
        View second = grid.getLayoutManager().findViewByPosition(1);
        assertEquals(menus.get(1).getMenuName(), ((TextView) second.findViewById(R.id.text_name)).getText().toString());
        // TV look on a TV: the tile background sits on ll_main, the icon is tinted.
        assertEquals(View.GONE, second.findViewById(R.id.iv_bg).getVisibility());
        assertTrue(second.findViewById(R.id.ll_main).getBackground() != null);
        assertTrue(((ImageView) second.findViewById(R.id.media_image)).getColorFilter() != null);
        // The click goes to ll_main, the view that carries the tile background, and reaches the
        // listener as "click 1".
        second.findViewById(R.id.ll_main).performClick();
        // Focusing the first tile and then the second produces three focus events in order: 0
        // gains, 0 loses, 1 gains. The focused tile is scaled to 1.1, and the one that lost focus
        // goes back to 1.0.
        first.requestFocus();
        second.requestFocus();
        assertEquals(Arrays.asList("click 1", "focus 0 true", "focus 0 false", "focus 1 true"), calls);
        assertEquals(1.1f, second.getScaleX(), 0.001f);
        assertEquals(1.0f, first.getScaleX(), 0.001f);
    }

    @Test
    public void menuGridCardsScaleAndReportTheirFocus() {
        // One map entry gives one card; its key is both the text shown in tv_setting_name and the
        // key passed to both callbacks.
        HashMap<String, Integer> icons = new HashMap<>();
        icons.put("Account", R.drawable.ic_thirteenbg);
        List<String> calls = new ArrayList<>();
        MenuGridAdapter adapter = new MenuGridAdapter(activity, icons, new MenuGridAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemFocus(MenuGridAdapter.MenuViewHolder holder, int position, boolean hasFocus, String key) {
                calls.add(key + " " + hasFocus);
            }

            @Override
            public void onItemClick(MenuGridAdapter.MenuViewHolder holder, int position, String key) {
                calls.add("click " + key);
            }
        });
        RecyclerView grid = show(adapter);

        View card = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("Account", ((TextView) card.findViewById(R.id.tv_setting_name)).getText().toString());
        // Focus comes before the click, so the recorded calls list the focus event first; the
        // focused card ends up scaled to 1.1.
        card.requestFocus();
        card.performClick();
        assertEquals(Arrays.asList("Account true", "click Account"), calls);
        assertEquals(1.1f, card.getScaleX(), 0.001f);
    }
}
