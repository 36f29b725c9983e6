/*
 * Drives the dashboard through key events, clicks and dialogs against one portal server shared by
 * the whole class. Each test opens a fresh dashboard with Dashboards.open, acts on it, and reads
 * the result from view state, the row headers, or the intents the activity started. Key presses go
 * through a helper that sends a full down/up pair and then waits, so the checks see the settled
 * UI.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.fragments.netflix.Dashboards;
import com.tvonhdbrpurple.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import portal.PortalServer;
import portal.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    private static PortalServer portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = TestPortal.start();
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }

    /**
     * Sends both halves of a press, because the activity may react on either one, then calls
     * Dashboards.wait before the caller reads the views.
     */
    private static void key(DashBoardActivity dashboard, int keyCode) throws InterruptedException {
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Dashboards.wait(300);
    }

    /**
     * Casts to TextView, so an id that names another view type fails with ClassCastException.
     */
    private static String text(DashBoardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void theLeftMenuExpandsAndCollapsesWithTheDpad() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        View menu = dashboard.findViewById(R.id.rlLeftMenu);
        // Menu widths are set in dp and read back in pixels, so the expected values scale by
        // density, e.g. 200 dp at density 1.5 is 300 px.
        float density = dashboard.getResources().getDisplayMetrics().density;

        // Left opens the menu: dim overlay shown, 200 dp wide, labels filled in, and rows
        // focusable so the D-pad can reach them.
        key(dashboard, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.viewDim).getVisibility());
        assertEquals(Math.round(200 * density), menu.getLayoutParams().width);
        assertEquals("Home", text(dashboard, R.id.txtHomeMenuLabel));
        assertTrue(dashboard.findViewById(R.id.cllMovies).isFocusable());

        // Right collapses it to 90 dp, clears the labels and makes rows unfocusable, so focus
        // cannot land in the hidden menu.
        key(dashboard, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.GONE, dashboard.findViewById(R.id.viewDim).getVisibility());
        assertEquals(Math.round(90 * density), menu.getLayoutParams().width);
        assertEquals("", text(dashboard, R.id.txtHomeMenuLabel));
        assertFalse(dashboard.findViewById(R.id.cllMovies).isFocusable());
    }

    @Test
    public void menuRowsSwitchThePageAndEachPageShowsItsRows() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        assertEquals(Arrays.asList("Menu", "Movies", "Shows"), Dashboards.headers(dashboard));
        Dashboards.menu(dashboard, R.id.cllLivetv);
        assertEquals(Arrays.asList("News (2)", "Sports (1)", "Kids (1)"), Dashboards.headers(dashboard));
        Dashboards.menu(dashboard, R.id.cllMovies);
        assertEquals(Arrays.asList("Action (2)", "Comedy (1)"), Dashboards.headers(dashboard));
        Dashboards.menu(dashboard, R.id.cllShows);
        assertEquals(Arrays.asList("Drama (1)", "Documentary (1)"), Dashboards.headers(dashboard));
        // Going back to home restores the first header set, so page switching is not one-way.
        Dashboards.menu(dashboard, R.id.cllhome);
        assertEquals(Arrays.asList("Menu", "Movies", "Shows"), Dashboards.headers(dashboard));
    }

    @Test
    public void searchAndSettingsOpenTheirScreens() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        Dashboards.menu(dashboard, R.id.cllSearch);
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // settings start.
        Intent search = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(UniversalSearchHistoryLiveActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("universal_search", search.getStringExtra("media_type"));
        Dashboards.menu(dashboard, R.id.cllSetting);
        assertEquals(SettingListActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksAndReturnsToTheLoginScreen() throws Exception {
        // This config turns the info row into logout, and logout must ask first.
        DashBoardActivity dashboard = Dashboards.open(portal, "{\"hide_switch_account\":\"true\"}");
        key(dashboard, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.iv_logout).getVisibility());

        dashboard.findViewById(R.id.llInfo).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing may start before the dialog is confirmed.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dashboards.wait(200);
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlaylistLoginActivity.class.getName(), login.getComponent().getClassName());
        // After confirming, the login screen gets the logout flag, the session is cleared and the
        // dashboard finishes.
        assertTrue(login.getBooleanExtra("is_logout_or_switch_p", false));
        assertFalse(MyApplication.getInstance().getPrefManager().isLoggedIn());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void switchAccountGoesStraightToTheLoginScreen() throws Exception {
        // With the default config the same row is switch account, which starts the login screen
        // with no dialog.
        DashBoardActivity dashboard = Dashboards.open(portal);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.iv_switch_account).getVisibility());
        dashboard.findViewById(R.id.llInfo).performClick();
        Dashboards.wait(200);
        assertEquals(PlaylistLoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheMenuThenGoesHomeAndLeavesFromHome() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        Dashboards.menu(dashboard, R.id.cllLivetv);
        // On a page other than home, the first back opens the menu and the second only moves focus
        // to the home row; neither closes the screen.
        key(dashboard, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.viewDim).getVisibility());
        key(dashboard, KeyEvent.KEYCODE_BACK);
        assertTrue(dashboard.findViewById(R.id.cllhome).isFocused());
        assertFalse(dashboard.isFinishing());
        Dashboards.menu(dashboard, R.id.cllhome);
        // On home, the first back still keeps the screen and only the second one finishes it.
        key(dashboard, KeyEvent.KEYCODE_BACK);
        assertFalse(dashboard.isFinishing());
        key(dashboard, KeyEvent.KEYCODE_BACK);
        assertTrue(dashboard.isFinishing());
    }
}
