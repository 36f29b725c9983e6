package com.ixsalin.iptv.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.PlaybackLauncher;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in player (ExoPlayer). Plays the stream of the {@code player_model} extra; for an
 * episode ({@code whatfrom} "seriesseasons") the episodes list kept in MyApplication and the
 * {@code position} extra give the next episode, which starts when one ends.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public PlayerModel playerModel;
    public String whatfrom;
    public ConnectionInfoModel connectionInfoModel;
    public int position;
    public List<SeriesInfoModel.Episodes> episodes = new ArrayList<>();
    public SimpleExoPlayer player;
    private PlayerView playerView;

    /**
     * The renderers of the players of the app; with {@code preferExtensionRenderer} decoder
     * extensions, when the app has any, are tried before the platform decoders.
     */
    public static DefaultRenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        playerView = findViewById(R.id.player_view);

        playerModel = getIntent().getParcelableExtra("player_model");
        whatfrom = getIntent().getStringExtra("whatfrom");
        position = getIntent().getIntExtra("position", -1);
        Bundle bundle = getIntent().getBundleExtra("bundledata");
        if (bundle != null) {
            connectionInfoModel = new Gson().fromJson(bundle.getString("connectionInfoModel1"), ConnectionInfoModel.class);
        }
        String mediaList = MyApplication.getInstance().getMediaList();
        if ("seriesseasons".equals(whatfrom) && position >= 0 && !TextUtils.isEmpty(mediaList)) {
            episodes = new Gson().fromJson(mediaList, new TypeToken<List<SeriesInfoModel.Episodes>>() {
            }.getType());
        }
        if (playerModel == null || TextUtils.isEmpty(playerModel.getMedia_url())) {
            finish();
            return;
        }
        setTitle(playerModel.getMedia_name());
        initPlayer();
        play(playerModel);
    }

    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this, buildRenderersFactory(this, false)).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    playNext();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Toast.makeText(VideoPlayerActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        playerView.setPlayer(player);
    }

    /** Plays the model's URL, sending its user agent when it has one. */
    public void play(PlayerModel model) {
        playerModel = model;
        String userAgent = TextUtils.isEmpty(model.getUser_agent())
                ? Util.getUserAgent(this, getString(R.string.app_name)) : model.getUser_agent();
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setAllowCrossProtocolRedirects(true);
        player.setMediaSource(new DefaultMediaSourceFactory(new DefaultDataSourceFactory(this, http))
                .createMediaSource(MediaItem.fromUri(model.getMedia_url())));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** After an episode: the next one of the list, through PlaybackLauncher (URL, history); else the screen closes. */
    public void playNext() {
        int next = position + 1;
        if (next <= 0 || next >= episodes.size()) {
            finish();
            return;
        }
        PlaybackLauncher.playWithAutoNext(this, connectionInfoModel, episodes.get(next), playerModel.getWhat(),
                new ArrayList<BaseModel>(episodes), next, new PlaybackLauncher.MediaCallback() {
                    @Override
                    public void onMediaReady(Object... media) {
                        position = next;
                        play((PlayerModel) media[0]);
                    }
                }, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
