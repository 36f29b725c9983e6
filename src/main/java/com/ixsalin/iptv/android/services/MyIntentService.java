/*
 * Runs on the IntentService worker thread: it reads the channel JSON and uid from the "kkk"
 * bundle, posts a high-importance notification, then sets the scheduled row to "done". The uid is
 * both the notification id and the pending-intent request code, so reminders with different uids
 * stay separate while a repeated uid replaces the earlier one.
 */
package com.ixsalin.iptv.android.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.tvonhdbrpurple.app.R;

/**
 * Target of the EPG reminder alarms (PlaybackLauncher.scheduleEpgReminder): when a programme
 * starts it shows a notification for the channel and marks the scheduled channel done.
 */
public class MyIntentService extends IntentService {

    public static final String CHANNEL_ID = "epg_reminders";

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Bundle bundle = intent != null ? intent.getBundleExtra("kkk") : null;
        // Without the bundle or its "tmp" JSON, nothing is shown and the row keeps its status.
        if (bundle == null || bundle.getString("tmp") == null) {
            return;
        }
        LiveChannelModelforsc channel = new Gson().fromJson(bundle.getString("tmp"), LiveChannelModelforsc.class);
        // Bundle.getLong gives 0 when "uid" is missing.
        long uid = bundle.getLong("uid");

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; re-creating one with the same id does not
        // reset it, so doing this on every reminder is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(channel.getProgramme_title())
                .setContentText(getString(R.string.reminder_starting, channel.getName()))
                .setAutoCancel(true);
        // A tap opens the app's launcher activity; without one, the notification has no tap
        // action.
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (open != null) {
            // FLAG_IMMUTABLE is required for pending intents from API 31.
            builder.setContentIntent(PendingIntent.getActivity(this, (int) uid, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify((int) uid, builder.build());

        // The status changes only after posting, so a failure earlier leaves the row unchanged.
        LocalDatabase.getInstance(this).updateScheduledChannelStatus(uid, "done");
    }
}
