/*
 * Exercises the settings list and each settings page against one connection inserted in setUp.
 * SettingListActivity starts SettingsFragmentActivity with req_name and the connection, page
 * builds that activity and settles background work, and rows lays a RecyclerView out so each
 * adapter item has a view. The reminder test installs CancelRecordingAlarms to see which
 * PendingIntents are cancelled. It schedules reminders through PlaybackLauncher, then deletes one
 * through the page's popup menu and confirm dialog. Preferences are read back through PrefManager
 * after each change.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.SpinnerModel;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.tvonhdbrpurple.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PopupListAdapter;
import app.adapters.RecordingMultiAdapter;
import app.common.PlaybackLauncher;
import portal.TestPortal;

/** The settings list, its pages, and the recordings and reminders page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final PrefManager prefs = MyApplication.getInstance().getPrefManager();
    /**
     * Recreated and inserted for every test; only its friendly name and username are set.
     */
    private ConnectionInfoModel connection;

    @Before
    public void connection() {
        connection = new ConnectionInfoModel();
        connection.setFriendly_name("Home");
        connection.setUsername("demo");
        LocalDatabase.getInstance(app).insertConnection(connection);
    }

    private SettingsFragmentActivity page(Intent intent) throws Exception {
        SettingsFragmentActivity page = Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
        // Settling lets background loads finish so that the page's lists and fields are filled
        // before assertions.
        TestPortal.settle();
        return page;
    }

    private SettingsFragmentActivity page(String name) throws Exception {
        // req_name selects the page, for example PAGE_STREAM_FORMAT or PAGE_RECORDINGS.
        return page(new Intent(app, SettingsFragmentActivity.class).putExtra("req_name", name)
                .putExtra("connectionInfoModel", connection));
    }

    /**
     * An exact 1280 x 2000 measure gives a tall area, so longer lists lay out in full.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 2000);
        return list;
    }

    private static List<View> rows(RecyclerView list) {
        laidOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for an item that was not laid out, so
            // a list taller than 2000 px fails here with NullPointerException.
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    @Test
    public void settingsListShowsItsEntriesAndOpensEach() throws Exception {
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class,
                new Intent(app, SettingListActivity.class).putExtra("connectionInfoModel", connection)).setup().get();
        List<View> cards = rows(settings.findViewById(R.id.recycler_setting_list));
        // The entries come from two RecyclerViews, a list and a grid, and are checked as one
        // sequence.
        cards.addAll(rows(settings.findViewById(R.id.recycler_setting_grid)));
        List<String> names = new ArrayList<>();
        for (View card : cards) {
            TextView name = card.findViewById(R.id.txt_setting_name);
            // The two row layouts name their title view differently, txt_setting_name or
            // tv_setting_name.
            names.add((name != null ? name : (TextView) card.findViewById(R.id.tv_setting_name)).getText().toString());
            card.performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            // Each entry passes the same connection on to the page it opens.
            assertEquals(connection.getUid(), ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getUid());
            SettingsFragmentActivity page = page(next);
            assertFalse(names.toString(), page.isFinishing());
            assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            // The page title must equal the name of the entry just clicked, which is the last name
            // added.
            assertEquals(names.get(names.size() - 1), ((TextView) page.findViewById(R.id.txt_settings_title)).getText().toString());
        }
        // Eight entries in all, across both views.
        assertEquals(8, names.size());
        assertTrue(names.contains("Recordings and Reminders"));
    }

    @Test
    public void consentSwitchShowsAndStoresThePreference() throws Exception {
        prefs.setUserConsentEnabled(true);
        SettingsFragmentActivity page = page(SettingsFragmentActivity.PAGE_USER_CONSENT);
        SwitchCompat consent = page.findViewById(R.id.btnSwitchUserConsent);
        assertTrue(consent.isChecked());
        // Tapping the whole row toggles the switch and writes the preference at once.
        page.findViewById(R.id.ll_subprofile).performClick();
        assertFalse(consent.isChecked());
        assertFalse(prefs.isUserConsentEnabled());
    }

    @Test
    public void storagePlaceStreamFormatAndTimeZoneAreStored() throws Exception {
        RecyclerView formats = page(SettingsFragmentActivity.PAGE_STREAM_FORMAT).findViewById(R.id.recycler_options);
        List<View> rows = rows(formats);
        // MPEGTS(.ts) is the first option and is selected by default; choosing the second stores
        // "m3u8" and moves the selection.
        assertEquals("MPEGTS(.ts)", ((TextView) rows.get(0).findViewById(R.id.sf_text)).getText().toString());
        assertTrue(rows.get(0).isSelected());
        rows.get(1).performClick();
        assertEquals("m3u8", prefs.getStreamFormat());
        assertTrue(rows.get(1).isSelected());
        assertFalse(rows.get(0).isSelected());

        Spinner zones = page(SettingsFragmentActivity.PAGE_TIME_ZONE).findViewById(R.id.spinner_time_zone);
        int tokyo = 0;
        // A linear search for Asia/Tokyo; if the adapter has no such zone, it runs past the end
        // and throws.
        while (!((SpinnerModel) zones.getAdapter().getItem(tokyo)).getGmtName().equals("Asia/Tokyo")) {
            tokyo++;
        }
        zones.setSelection(tokyo);
        // The spinner's selection callback is posted to the main looper, so the looper is idled
        // before the preference is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Asia/Tokyo", prefs.getTimeZone());

        SettingsFragmentActivity recordings = page(SettingsFragmentActivity.PAGE_RECORDINGS);
        TextView path = recordings.findViewById(R.id.txt_recording_path);
        path.performClick();
        // The path row opens a chooser dialog, and accepting it stores a non-empty path that the
        // row then shows at the end of its text.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(prefs.getRecordingPath().isEmpty());
        assertTrue(path.getText().toString().endsWith(prefs.getRecordingPath()));
    }

    /** Records what is cancelled (Robolectric's PendingIntent equality ignores service vs broadcast). */
    @Implements(AlarmManager.class)
    public static class CancelRecordingAlarms extends ShadowAlarmManager {
        /**
         * Static so the test can read it without reaching the shadow instance; the test clears it
         * right before the delete so only that delete's cancels are seen.
         */
        static final List<PendingIntent> cancelled = new ArrayList<>();

        @Implementation
        @Override
        protected void cancel(PendingIntent operation) {
            cancelled.add(operation);
            // Delegates after recording, so the alarm still leaves the shadow's scheduled list
            // that the test counts.
            super.cancel(operation);
        }
    }

    @Test
    @Config(shadows = CancelRecordingAlarms.class)
    public void remindersShowWhatIsScheduledAndDeletingOneCancelsItsAlarm() throws Exception {
        long now = System.currentTimeMillis();
        // One reminder spans now, from 600_000 ms (10 minutes) before to 10 minutes after, and the
        // other ran from 7_200_000 to 3_600_000 ms ago; both still get an alarm.
        schedule("News", "Running now", now - 600_000, now + 600_000);
        schedule("Sport", "Finished", now - 7_200_000, now - 3_600_000);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        RecyclerView sections = page(SettingsFragmentActivity.PAGE_RECORDINGS).findViewById(R.id.recycler_reminders);
        List<View> shown = rows(sections);
        // Five rows, where the first and the last are section views each reporting "1 Reminders".
        assertEquals(5, shown.size());
        RecordingMultiAdapter.RecordingSectionView running = (RecordingMultiAdapter.RecordingSectionView) shown.get(0);
        assertEquals("1 Reminders", running.countText.getText().toString());
        assertEquals("1 Reminders", ((RecordingMultiAdapter.RecordingSectionView) shown.get(4)).countText.getText().toString());
        // The running section's own grid holds the News reminder.
        View reminder = rows(running.gridView).get(0);
        assertEquals("News", ((TextView) reminder.findViewById(R.id.txt_reminder_channel)).getText().toString());

        CancelRecordingAlarms.cancelled.clear();
        // A long click opens a popup; the Delete entry is chosen by its label's index and then
        // confirmed in a dialog.
        reminder.performLongClick();
        PopupListAdapter menu = (PopupListAdapter) ((RecyclerView) running.popupWindow.getContentView()
                .findViewById(R.id.recycler_popup)).getAdapter();
        menu.listener.onItemClick(null, menu.labels.indexOf("Delete"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPortal.settle();

        // One scheduled channel and one alarm remain, and the cancelled PendingIntent is a service
        // intent.
        assertEquals(1, LocalDatabase.getInstance(app).getScheduledChannels(connection.getUid()).size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // the alarm was set for the reminder service: that is what is cancelled
        assertTrue(shadowOf(CancelRecordingAlarms.cancelled.get(0)).isServiceIntent());
        assertEquals("Reminder Removed Successfully", ShadowToast.getTextOfLatestToast());
    }

    private void schedule(String channelName, String title, long start, long end) throws Exception {
        LiveChannelModel channel = new LiveChannelModel();
        channel.setName(channelName);
        // The channel name doubles as its stream id, so the two reminders differ.
        channel.setStream_id(channelName);
        channel.setConnection_id(connection.getUid());
        EPGModel event = new EPGModel();
        event.setProgramme_title(title);
        event.setStart_time(start);
        event.setEnd_time(end);
        // Settling afterwards makes sure the reminder's row and alarm exist before the test counts
        // them.
        PlaybackLauncher.scheduleEpgReminder(app, channel, event, connection);
        TestPortal.settle();
    }
}
