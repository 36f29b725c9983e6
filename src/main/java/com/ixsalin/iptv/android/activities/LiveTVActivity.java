/*
 * Plays one live channel with ExoPlayer, either the channel passed in the intent or, when none is
 * passed, the first channel of a category loaded from the local database. play() builds the stream
 * address and replaces any current player with a new one. onStop pauses playback and onDestroy
 * frees the player.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.tvonhdbrpurple.app.R;

import java.util.List;

import app.base.BaseActivity;
import app.common.PlaybackLauncher;
import welvito.BackgroundTask;

/**
 * Plays a live channel full screen (extras "connectionInfoModel", "currentPlayingChannel" — a channel,
 * with or without its EPG, or a reminder's channel — and "currentlySelectedGroupName"). Without a
 * channel it plays the first channel of the group (a category name; "all": every channel).
 */
public class LiveTVActivity extends BaseActivity {

    private ConnectionInfoModel connectionInfoModel;
    private PlayerView playerView;
    private TextView channelName;
    /**
     * The one active player. play() releases it before creating the next one, and it is null until
     * the first play.
     */
    private SimpleExoPlayer player;

    public static boolean isLiveChannelWithEpg(BaseModel model) {
        return model instanceof LiveChannelWithEpgModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv_player);
        playerView = findViewById(R.id.live_player_view);
        channelName = findViewById(R.id.live_channel_name);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        Object channel = getIntent().getParcelableExtra("currentPlayingChannel");
        if (channel instanceof LiveChannelWithEpgModel) {
            // A channel with EPG is unwrapped to its plain channel so that both kinds take the
            // same path below.
            channel = ((LiveChannelWithEpgModel) channel).getLiveTVModel();
        }
        // A channel, or a reminder's channel (LiveChannelModelforsc).
        if (channel instanceof LiveChannelModel) {
            LiveChannelModel live = (LiveChannelModel) channel;
            play(live.getName(), live.getStream_id(), live.getLinkTS(), live.getLinkM3u8());
        } else if (connectionInfoModel != null) {
            playFirstOfGroup(getIntent().getStringExtra("currentlySelectedGroupName"));
        }
    }

    private void playFirstOfGroup(String group) {
        long uid = connectionInfoModel.getUid();
        new BackgroundTask<Void, Void>() {
            List<LiveChannelWithEpgModel> channels;

            @Override
            public Void doInBackground(Void... voids) {
                channels = LocalDatabase.getInstance(getApplicationContext())
                        .getLiveTVByCategory(uid, group == null ? LocalDatabase.ALL_CATEGORY_ID : group);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                // The activity may close while the query runs, and an empty category leaves the
                // screen idle without an error.
                if (!isFinishing() && !channels.isEmpty()) {
                    LiveChannelModel live = channels.get(0).getLiveTVModel();
                    play(live.getName(), live.getStream_id(), live.getLinkTS(), live.getLinkM3u8());
                }
            }
        }.execute();
    }

    /** A stream id that is already a URL is played as it is. */
    private void play(String name, String streamId, String linkTs, String linkM3u8) {
        channelName.setText(name);
        // With no stream id only the name is shown; any earlier player keeps running.
        if (streamId == null) {
            return;
        }
        // Any id that contains "http" is taken as a full address. Other ids are built into a live
        // address with ts as the format, and the ts and m3u8 links are passed along as
        // alternatives.
        String url = streamId.contains("http") ? streamId
                : PlaybackLauncher.buildStreamUrl(this, connectionInfoModel, "live", streamId, "ts", linkTs, linkM3u8);
        if (url == null) {
            return;
        }
        // Frees the previous player before a new one takes its place, so that two streams never
        // play at once.
        releasePlayer();
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            // Only pauses here; the player itself is released in onDestroy.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }
}
