/*
 * Checks the dashboard's category picker and the tasks that run when a playlist's rows are
 * missing. One local portal serves the whole class: it is started once before all the tests and
 * stopped after them. card() selects a card in a dashboard row as a D-pad would and returns its
 * view, and pickerRows() reads the texts in the CategoryAddFragment now shown. The first test
 * opens the picker from "+" cards, survives an activity recreation and picks a category. The
 * second runs the portal and server check tasks and reads the intents, toast and finish state they
 * leave.
 */
package com.ixsalin.iptv.android.fragments.l19;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.FetchDataActivity;
import com.ixsalin.iptv.android.fragments.netflix.Dashboards;
import com.ixsalin.iptv.android.fragments.netflix.NetflixEpisodeRow;
import com.ixsalin.iptv.android.fragments.netflix.NetflixEpisodeRowPortalCheckTask;
import com.ixsalin.iptv.android.fragments.netflix.NetflixEpisodeRowServerCheckTask;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.models.mode_code.ModelServerinfo;
import com.ixsalin.iptv.android.models.mode_code.ServerInfo;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import common.ContentGroupType;
import portal.PortalServer;
import portal.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class CategoryPickerTest {

    private static PortalServer portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = TestPortal.start();
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }

    /** The card at index of the Home row, selected as the D-pad would. */
    private static View card(DashBoardActivity dashboard, int row, int index) throws InterruptedException {
        NetflixEpisodeRow rows = Dashboards.rows(dashboard);
        // false selects without smooth scrolling; the task then selects the card at index inside
        // that row.
        rows.setSelectedPosition(row, false, new ListRowPresenter.SelectItemViewHolderTask(index));
        // Gives the row time to lay out and bind, because the view holder looked up below only
        // exists once it is bound.
        Dashboards.wait(100);
        return ((ListRowView) rows.getRowViewHolder(row).view).getGridView().findViewHolderForAdapterPosition(index).itemView;
    }

    /** The rows of the category picker now shown. */
    private static List<String> pickerRows(DashBoardActivity dashboard) {
        // The fragment is found by its tag, so whichever picker is shown now is read.
        RecyclerView grid = ((CategoryAddFragment) dashboard.getSupportFragmentManager().findFragmentByTag("CategoryAddFragment")).getGridView();
        List<String> names = new ArrayList<>();
        // Only the attached children are read, so the list holds the rows the grid has laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void thePlusCardOpensThePickerAndAChosenCategoryIsKeptAndShown() throws Exception {
        // The dashboard starts with a minimal remote config that holds only the about name.
        ActivityController<DashBoardActivity> controller = Dashboards.start(portal, "{\"about_name\":\"IPTV\"}");
        // Card 0 of row 1 is the "+" card, which opens the movie categories.
        card(controller.get(), 1, 0).performClick();
        Dashboards.wait(100);
        // Recreated by the system (a rotation), the open picker comes back with its categories.
        DashBoardActivity dashboard = controller.recreate().get();
        // A longer wait than elsewhere, so the recreated picker can reload its categories.
        Dashboards.wait(1600);
        assertEquals(List.of("Action", "Comedy"), pickerRows(dashboard));

        CategoryAddFragment picker = (CategoryAddFragment) dashboard.getSupportFragmentManager().findFragmentByTag("CategoryAddFragment");
        // Child 1 is "Comedy". Picking it stores category "11" as the VOD category, marks that row
        // as selected and refills the dashboard's movie row.
        picker.getGridView().getChildAt(1).performClick();
        Dashboards.wait(300);
        assertEquals("11", MyApplication.getInstance().getPrefManager().getVodCategory());
        assertTrue(picker.getGridView().getChildAt(1).isSelected());
        ArrayObjectAdapter movies = (ArrayObjectAdapter) ((ListRow) Dashboards.rows(dashboard).getAdapter().get(1)).getAdapter();
        assertEquals("Wrong Number", ((VodModel) movies.get(0)).getName());
        // The "+" card stays as the last item of the refilled row, so the picker can be opened
        // again.
        assertEquals("+", ((VodModel) movies.get(movies.size() - 1)).getName());

        picker.dismiss();
        // Card 0 of row 2 opens a picker with a different category list, Drama and Documentary.
        card(dashboard, 2, 0).performClick();
        Dashboards.wait(100);
        assertEquals(List.of("Drama", "Documentary"), pickerRows(dashboard));
        ((CategoryAddFragment) dashboard.getSupportFragmentManager().findFragmentByTag("CategoryAddFragment")).dismiss();
        Dashboards.wait(100);
        // A live "+" card (none on Home) opens the live categories the same way.
        Dashboards.rows(dashboard).openCategory(dashboard, DashBoardActivity.connectionInfoModel, "live", ContentGroupType.CHANNEL);
        Dashboards.wait(100);
        assertEquals(List.of("News", "Sports", "Kids"), pickerRows(dashboard));
    }

    @Test
    public void aPortalOrCodeModePlaylistWithoutRowsIsFetchedAndAnInactiveOneSaysSo() throws Exception {
        // A bare Activity serves as the host, so the intents the tasks start can be read from its
        // shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectionInfoModel portalList = new ConnectionInfoModel();
        // A portal-type connection with uid 42 and no stored rows makes the task start
        // FetchDataActivity with this connection as an extra.
        portalList.setUid(42);
        portalList.setType("portal");
        new NetflixEpisodeRowPortalCheckTask(portalList, "movie", activity, new NetflixEpisodeRow(), ContentGroupType.VOD).execute();
        TestPortal.settle();
        Intent fetch = shadowOf(activity).getNextStartedActivity();
        assertEquals(FetchDataActivity.class.getName(), fetch.getComponent().getClassName());
        assertEquals("movie", fetch.getStringExtra("media_type"));
        assertTrue(fetch.getBooleanExtra("isjumptodashboard", false));
        assertEquals(42, ((ConnectionInfoModel) fetch.getParcelableExtra("connectionInfoModel")).getUid());

        // The movie server is active and the show server is not, which decides between fetching
        // and the inactive-account path below.
        ServerInfo servers = new Gson().fromJson("{\"server_info\":{\"movie\":{\"type\":\"Xtream\",\"status\":true},"
                + "\"show\":{\"type\":\"Xtream\",\"status\":false}}}", ModelServerinfo.class).getServerInfo();
        new NetflixEpisodeRowServerCheckTask("movie", servers, activity, portalList, new NetflixEpisodeRow(), ContentGroupType.VOD).execute();
        TestPortal.settle();
        // The "movie" check finds an active server and starts FetchDataActivity again.
        assertEquals(FetchDataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The "series" check meets the inactive server, so it shows the inactive-account toast,
        // returns to DashBoardActivity and finishes the host activity.
        new NetflixEpisodeRowServerCheckTask("series", servers, activity, portalList, new NetflixEpisodeRow(), ContentGroupType.SHOW).execute();
        TestPortal.settle();
        assertEquals("This account is no longer Active", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
