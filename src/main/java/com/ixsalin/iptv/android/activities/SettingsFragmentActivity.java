/*
 * Hosts one settings page as a fragment, chosen from the launching intent. A req_name extra wins;
 * otherwise req_tag is mapped through the parallel TAGS and PAGES_BY_TAG lists, and a missing or
 * unknown page closes the activity at once. createPage builds the fragment and titleOf gives the
 * header text. The nested pages read shared state back from the host (pageName,
 * connectionInfoModel, titleOf), so they only work inside this activity. The pages read and write
 * their values through the application's PrefManager from prefs(); the recordings page also loads
 * reminders from LocalDatabase on a background task and regroups them by time on the main thread.
 */
package com.ixsalin.iptv.android.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.SettingPrivacyConsentFragment;
import com.ixsalin.iptv.android.models.BaseFakeModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.SpinnerModel;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.adapters.GmtSpinnerAdapter;
import app.adapters.PopupListAdapter;
import app.adapters.RecordingMultiAdapter;
import app.adapters.StreamFormatAdapter;
import app.base.BaseActivity;
import app.common.PlaybackLauncher;
import app.device.CastManager;
import app.device.PlayerConstants;
import common.AppConstants;
import helpers.DialogCallbacks;
import helpers.ParentalControlDialog;
import welvito.BackgroundTask;

/**
 * One settings page, named by the extras: req_name (the page; see PAGE_*), req_tag (its number, used
 * when no name is given), connectionInfoModel, reqfor (the plugins page's title). A page it does not
 * know closes it.
 */
public class SettingsFragmentActivity extends BaseActivity {

    /**
     * Each PAGE_* value is a key accepted by createPage and titleOf, and it is also the tag under
     * which onCreate adds the page fragment.
     */
    public static final String PAGE_USER_CONSENT = "user_consent";
    public static final String PAGE_PARENTAL = AppConstants.REQ_PARENTAL_CONTROL;
    public static final String PAGE_PLUGINS = PlayerConstants.SETTINGS_PLUGINS;
    public static final String PAGE_STREAM_FORMAT = "stream_format";
    public static final String PAGE_TIME_FORMAT = "time_format";
    public static final String PAGE_LAYOUT = "layout";
    public static final String PAGE_TIME_ZONE = "time_zone";
    public static final String PAGE_RECORDINGS = "recordings";

    /** Page names by req_tag (3 parental and 12 plugins are the callers' numbers). */
    public static final List<String> PAGES_BY_TAG = Arrays.asList(PAGE_PARENTAL, PAGE_PLUGINS, PAGE_USER_CONSENT,
            PAGE_STREAM_FORMAT, PAGE_TIME_FORMAT, PAGE_LAYOUT, PAGE_TIME_ZONE, PAGE_RECORDINGS);
    /**
     * TAGS is parallel to PAGES_BY_TAG: TAGS[i] is the number of PAGES_BY_TAG.get(i), so both
     * lists must keep the same length and order. For example, index 6 pairs time_zone with 34.
     */
    public static final int[] TAGS = {3, 12, 30, 31, 32, 33, 34, 35};

    /**
     * Read from the intent in onCreate and read again by RecordingsPage; it may be null, which the
     * reminder query turns into uid -1.
     */
    public ConnectionInfoModel connectionInfoModel;
    /**
     * The resolved page name; OptionsPage reads it to choose which of its three lists to show and
     * which preference to write.
     */
    public String pageName;

    /**
     * Finds the name's index in PAGES_BY_TAG and returns the number at the same index in TAGS,
     * e.g. "layout" is index 5 and gives 33; a name that is not listed gives -1.
     */
    public static int tagOf(String pageName) {
        int index = PAGES_BY_TAG.indexOf(pageName);
        return index < 0 ? -1 : TAGS[index];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_fragment);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        // A page name in req_name takes precedence; req_tag is only consulted when req_name is
        // absent.
        pageName = getIntent().getStringExtra("req_name");
        if (pageName == null) {
            // Without req_tag, the default -1 matches no entry of TAGS, so pageName stays null and
            // createPage returns null below.
            int tag = getIntent().getIntExtra("req_tag", -1);
            for (int i = 0; i < TAGS.length; i++) {
                if (TAGS[i] == tag) {
                    pageName = PAGES_BY_TAG.get(i);
                }
            }
        }
        // The page is built and checked before the title is set because titleOf switches on
        // pageName, and a switch on a null String throws; returning early here avoids that.
        Fragment page = createPage(pageName);
        if (page == null) {
            finish();
            return;
        }
        TextView title = findViewById(R.id.txt_settings_title);
        title.setText(titleOf(pageName));
        // On recreation the FragmentManager restores the previous page under the same tag, so
        // replacing it again would throw away its state; in that case the freshly built page only
        // serves the null check above.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, page, pageName).commit();
        }
    }

    /**
     * Maps a page name to its header text; any name not matched by an earlier case, including
     * recordings, falls through to the recordings and reminders title. The plugins title can be
     * replaced by the reqfor extra of the current intent.
     */
    public String titleOf(String name) {
        switch (name) {
            case PAGE_USER_CONSENT:
                return getString(R.string.setting_user_consent);
            case PAGE_PARENTAL:
                return getString(R.string.settings_parental);
            case PAGE_PLUGINS:
                String reqFor = getIntent().getStringExtra("reqfor");
                return reqFor != null ? reqFor : getString(R.string.settings_plugins);
            case PAGE_STREAM_FORMAT:
                return getString(R.string.settings_stream_format);
            case PAGE_TIME_FORMAT:
                return getString(R.string.settings_time_format);
            case PAGE_LAYOUT:
                return getString(R.string.settings_layout);
            case PAGE_TIME_ZONE:
                return getString(R.string.settings_time_zone);
            default:
                return getString(R.string.settings_recordings_reminders);
        }
    }

    /**
     * Static factory used by onCreate. stream_format, time_format and layout share OptionsPage,
     * which tells them apart by the host's pageName. A null or unknown name returns null, which
     * makes the host finish.
     */
    @Nullable
    public static Fragment createPage(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case PAGE_USER_CONSENT:
                return SettingPrivacyConsentFragment.newInstance("", "");
            case PAGE_PARENTAL:
                return new ParentalPage();
            case PAGE_PLUGINS:
                return new PluginsPage();
            case PAGE_STREAM_FORMAT:
            case PAGE_TIME_FORMAT:
            case PAGE_LAYOUT:
                return new OptionsPage();
            case PAGE_TIME_ZONE:
                return new TimeZonePage();
            case PAGE_RECORDINGS:
                return new RecordingsPage();
            default:
                return null;
        }
    }

    /**
     * Every page reads and writes its settings through the application's PrefManager rather than
     * creating its own.
     */
    public static PrefManager prefs() {
        return MyApplication.getInstance().getPrefManager();
    }

    /** The parental PIN: a new one is saved; changing a set one asks for it first. */
    public static class ParentalPage extends Fragment {
        /**
         * Shows whether a PIN is stored; showState refreshes it after each save.
         */
        public TextView stateView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_setting_parental, container, false);
            stateView = view.findViewById(R.id.txt_parental_state);
            EditText passwordView = view.findViewById(R.id.et_parental_password);
            showState();
            // The entered text is trimmed, so input made only of spaces counts as empty and is
            // refused with an error on the field instead of being saved.
            view.findViewById(R.id.btn_parental_save).setOnClickListener(v -> {
                String password = passwordView.getText().toString().trim();
                if (password.isEmpty()) {
                    passwordView.setError(getString(R.string.settings_parental_hint));
                } else if (UtilMethods.isParentalEnabled(prefs().getParentalPassword())) {
                    ParentalControlDialog.show(requireContext(), new DialogCallbacks.DialogCallback() {
                        @Override
                        public void onConfirm(android.app.Dialog dialog) {
                            save(password, passwordView);
                        }

                        @Override
                        public void onCancel(android.app.Dialog dialog) {
                        }
                    });
                } else {
                    save(password, passwordView);
                }
            });
            return view;
        }

        /**
         * Stores the new PIN, clears the input so it does not stay on screen, refreshes the on/off
         * text and confirms with a toast.
         */
        public void save(String password, EditText passwordView) {
            prefs().setParentalPassword(password);
            passwordView.setText("");
            showState();
            Toast.makeText(requireContext(), R.string.settings_parental_saved, Toast.LENGTH_SHORT).show();
        }

        /**
         * The state comes from the stored password through UtilMethods.isParentalEnabled, not from
         * the last input.
         */
        public void showState() {
            stateView.setText(UtilMethods.isParentalEnabled(prefs().getParentalPassword())
                    ? R.string.settings_parental_on : R.string.settings_parental_off);
        }
    }

    /** The recording plugin app: its state, and its installed apps (a click opens one). */
    public static class PluginsPage extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_plugins, container, false);
            Context context = requireContext();
            PackageManager packageManager = context.getPackageManager();
            List<String> installed = new ArrayList<>();
            String version = "";
            // Every installed package whose name starts with the plugin prefix counts. version
            // keeps the versionName of the last match in iteration order and stays empty when
            // nothing matches.
            for (PackageInfo info : packageManager.getInstalledPackages(0)) {
                if (info.packageName.startsWith(CastManager.RECORDING_PLUGIN_PACKAGE)) {
                    installed.add(info.packageName);
                    version = info.versionName;
                }
            }
            ((TextView) view.findViewById(R.id.text_name)).setText(((SettingsFragmentActivity) requireActivity()).titleOf(PAGE_PLUGINS)
                    + " (" + CastManager.RECORDING_PLUGIN_PACKAGE + ")");
            ((TextView) view.findViewById(R.id.text_version)).setText(version);
            ((TextView) view.findViewById(R.id.text_status)).setText(installed.isEmpty()
                    ? R.string.settings_plugin_missing : R.string.settings_plugin_installed);
            // The list shows the matching package names in the order they were found.
            RecyclerView list = view.findViewById(R.id.rv_plugin);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(new PopupListAdapter(context, installed, (holder, position) -> {
                // getLaunchIntentForPackage returns null for a package without a launcher
                // activity, so a click on such an entry starts nothing.
                Intent launch = packageManager.getLaunchIntentForPackage(installed.get(position));
                if (launch != null) {
                    startActivity(launch);
                }
            }));
            return view;
        }
    }

    /** One choice of a list (StreamFormatAdapter): the stream format, the clock (12/24) or the layout. */
    public static class OptionsPage extends Fragment {
        /**
         * Filled in onCreateView; the click handler reads the chosen value from it by adapter
         * position, so the adapter must show the entries in the same order.
         */
        public ArrayList<String> options = new ArrayList<>();

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_setting_options, container, false);
            // Depends on the host activity having resolved pageName; any value other than
            // stream_format or time_format is treated as the layout page.
            String page = ((SettingsFragmentActivity) requireActivity()).pageName;
            if (PAGE_STREAM_FORMAT.equals(page)) {
                // The stream format and clock settings store these literal strings, e.g. "m3u8" or
                // "24".
                options.add("ts");
                options.add("m3u8");
            } else if (PAGE_TIME_FORMAT.equals(page)) {
                options.add("12");
                options.add("24");
            } else {
                options.add(getString(R.string.setting_tv_layout));
                options.add(getString(R.string.setting_mobile_layout));
            }
            RecyclerView list = view.findViewById(R.id.recycler_options);
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            list.setAdapter(new StreamFormatAdapter(requireContext(), options, new StreamFormatAdapter.StreamFormatListener() {
                @Override
                public void onFormatClick(StreamFormatAdapter.StreamFormatViewHolder holder, int position) {
                    String choice = options.get(position);
                    if (PAGE_STREAM_FORMAT.equals(page)) {
                        prefs().setStreamFormat(choice);
                    } else if (PAGE_TIME_FORMAT.equals(page)) {
                        prefs().setTimeFormat(choice);
                    } else {
                        // The layout preference is a boolean: it is true only when the chosen
                        // label equals the localized TV layout string, so the mobile label stores
                        // false.
                        prefs().setTvLayout(choice.equals(getString(R.string.setting_tv_layout)));
                    }
                }

                @Override
                public void onFormatFocusChange(StreamFormatAdapter.StreamFormatViewHolder holder, int position, boolean hasFocus) {
                }
            }));
            return view;
        }
    }

    /** The time zone (GmtSpinnerAdapter): every zone of the device with its offset; the chosen id is stored. */
    public static class TimeZonePage extends Fragment {
        /**
         * Holds one entry per zone id, in the order TimeZone.getAvailableIDs returns them; the
         * spinner position indexes straight into this list.
         */
        public ArrayList<SpinnerModel> zones = new ArrayList<>();

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_setting_time_zone, container, false);
            String stored = prefs().getTimeZone();
            // Stays 0, the first zone in the list, when no id equals the stored one, for example
            // when nothing has been stored yet.
            int selected = 0;
            for (String id : TimeZone.getAvailableIDs()) {
                // The raw offset in milliseconds divided by 60000 gives whole minutes and ignores
                // daylight saving; e.g. -12600000 ms gives -210.
                int offsetMinutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
                SpinnerModel zone = new SpinnerModel();
                zone.setGmtName(id);
                // Sign and absolute value are formatted separately so hours and minutes stay
                // positive: -210 gives "-", 210/60 = 3 and 210%60 = 30, shown as GMT-03:30.
                // Locale.US keeps the digits ASCII.
                zone.setGmttime(String.format(Locale.US, "GMT%s%02d:%02d", offsetMinutes < 0 ? "-" : "+",
                        Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60));
                if (id.equals(stored)) {
                    // The index is taken before the add, so it is the position this zone is about
                    // to get.
                    selected = zones.size();
                }
                zones.add(zone);
            }
            Spinner spinner = view.findViewById(R.id.spinner_time_zone);
            spinner.setAdapter(new GmtSpinnerAdapter(requireContext(), R.layout.spinner_rows, zones));
            // Passing false selects the stored zone without animating the change.
            spinner.setSelection(selected, false);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // The zone id is stored, not the displayed offset text.
                    prefs().setTimeZone(zones.get(position).getGmtName());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            return view;
        }
    }

    /**
     * The recordings folder ("Save to", the folder chooser) and the scheduled reminders in five sections
     * (RecordingMultiAdapter): running now, later today, tomorrow, later, ended.
     */
    public static class RecordingsPage extends Fragment {
        /**
         * The five reminder groups are cleared and refilled by showReminders on every load, and
         * each reminder lands in exactly one of them.
         */
        public RecyclerView remindersView;
        public final List<LiveChannelModelforsc> current = new ArrayList<>();
        public final List<LiveChannelModelforsc> today = new ArrayList<>();
        public final List<LiveChannelModelforsc> tomorrow = new ArrayList<>();
        public final List<LiveChannelModelforsc> future = new ArrayList<>();
        public final List<LiveChannelModelforsc> ended = new ArrayList<>();

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_setting_recordings, container, false);
            TextView pathView = view.findViewById(R.id.txt_recording_path);
            pathView.setText(getString(R.string.recording_save_to) + prefs().getRecordingPath());
            // The click hands the path view itself to the storage dialog.
            pathView.setOnClickListener(v -> PlaybackLauncher.openStorageDialog(requireContext(), pathView, null));
            remindersView = view.findViewById(R.id.recycler_reminders);
            remindersView.setLayoutManager(new LinearLayoutManager(requireContext()));
            loadReminders();
            return view;
        }

        @SuppressLint("StaticFieldLeak")
        public void loadReminders() {
            Activity activity = requireActivity();
            ConnectionInfoModel connection = ((SettingsFragmentActivity) activity).connectionInfoModel;
            new BackgroundTask<Void, List<LiveChannelModelforsc>>() {
                @Override
                public List<LiveChannelModelforsc> doInBackground(Void... voids) {
                    // Without a connection the query uses uid -1.
                    return LocalDatabase.getInstance(activity).getScheduledChannels(connection != null ? connection.getUid() : -1);
                }

                @Override
                public void onPostExecute(List<LiveChannelModelforsc> reminders) {
                    // The result can arrive after the fragment is detached; without this check
                    // showReminders would touch views and a context that are gone.
                    if (!isAdded()) {
                        return;
                    }
                    showReminders(activity, connection, reminders, System.currentTimeMillis());
                }
            }.execute();
        }

        /**
         * Sorts reminders by their start and end times relative to now and sets a new adapter. The
         * checks run in order, so a reminder that has ended goes to ended even if its start time
         * is later, and one that has started but not ended is current whatever day it started.
         */
        public void showReminders(Activity activity, ConnectionInfoModel connection, List<LiveChannelModelforsc> reminders, long now) {
            current.clear();
            today.clear();
            tomorrow.clear();
            future.clear();
            ended.clear();
            // Day boundaries use Calendar in the device's default time zone. Now is cut back to
            // midnight, then moved one day for tomorrowStart and another day for tomorrowEnd;
            // moving by calendar days instead of adding 24 hours keeps the boundaries on midnight
            // across daylight saving changes. For now at 10:00 on a Monday, tomorrowStart is
            // Tuesday 00:00 and tomorrowEnd is Wednesday 00:00.
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(now);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            day.add(Calendar.DAY_OF_MONTH, 1);
            long tomorrowStart = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            long tomorrowEnd = day.getTimeInMillis();
            for (LiveChannelModelforsc reminder : reminders) {
                if (reminder.getEnd_time() <= now) {
                    ended.add(reminder);
                } else if (reminder.getStart_time() <= now) {
                    current.add(reminder);
                } else if (reminder.getStart_time() < tomorrowStart) {
                    today.add(reminder);
                } else if (reminder.getStart_time() < tomorrowEnd) {
                    tomorrow.add(reminder);
                } else {
                    future.add(reminder);
                }
            }
            ArrayList<BaseFakeModel> sections = new ArrayList<>();
            // Builds five header models with view types 99 to 103, one per section, which go to
            // RecordingMultiAdapter together with the five lists.
            for (int viewType = 99; viewType <= 103; viewType++) {
                BaseFakeModel section = new BaseFakeModel();
                section.setViewType(viewType);
                sections.add(section);
            }
            remindersView.setAdapter(new RecordingMultiAdapter(connection, sections, ended, future, today, tomorrow,
                    current, activity, this::loadReminders));
        }
    }
}
