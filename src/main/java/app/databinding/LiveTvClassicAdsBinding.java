package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;

import com.fof.android.vlcplayer.VLCPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.purple.player.media.PurpleVideoView;
import com.tvonhdbrpurple.app.R;

/**
 * Holds typed references to the views of the classic live TV layout with ads, including several
 * player views that are all looked up together. A layout missing any one of them cannot be bound.
 */
public final class LiveTvClassicAdsBinding implements q5.c_2 {
    @k.o0_2
    public final ConstraintLayout rootView;

    @k.o0_2
    public final PlayerView adPlayerView;

    @k.o0_2
    public final View dummyView;

    @k.o0_2
    public final View dummyViewNew;

    @k.o0_2
    public final PlayerView exoPlayer;

    @k.o0_2
    public final FrameLayout flAdsLayout;

    @k.o0_2
    public final FrameLayout flPlayInstruction;

    @k.o0_2
    public final BrowseFrameLayout fragmentContainer;

    @k.o0_2
    public final TextView liveActivityNoData;

    @k.o0_2
    public final ImageView mAspect;

    @k.o0_2
    public final ConstraintLayout container;

    @k.o0_2
    public final ProgressBar progressBar;

    @k.o0_2
    public final PurpleVideoView purpleVideoView;

    @k.o0_2
    public final TextView textAspect;

    @k.o0_2
    public final TextView txtOkInstruction;

    @k.o0_2
    public final VLCPlayer vlcPlayer;

    /**
     * Order is positional, with container between mAspect and progressBar. Several arguments share
     * a type (PlayerView, View, FrameLayout, TextView), so swapping two of them compiles but binds
     * the wrong view.
     */
    public LiveTvClassicAdsBinding(@k.o0_2 ConstraintLayout rootView,
            @k.o0_2 PlayerView adPlayerView, @k.o0_2 View dummyView,
            @k.o0_2 View dummyViewNew, @k.o0_2 PlayerView exoPlayer,
            @k.o0_2 FrameLayout flAdsLayout, @k.o0_2 FrameLayout flPlayInstruction,
            @k.o0_2 BrowseFrameLayout fragmentContainer,
            @k.o0_2 TextView liveActivityNoData, @k.o0_2 ImageView mAspect,
            @k.o0_2 ConstraintLayout container, @k.o0_2 ProgressBar progressBar,
            @k.o0_2 PurpleVideoView purpleVideoView, @k.o0_2 TextView textAspect,
            @k.o0_2 TextView txtOkInstruction, @k.o0_2 VLCPlayer vlcPlayer) {
        this.rootView = rootView;
        this.adPlayerView = adPlayerView;
        this.dummyView = dummyView;
        this.dummyViewNew = dummyViewNew;
        this.exoPlayer = exoPlayer;
        this.flAdsLayout = flAdsLayout;
        this.flPlayInstruction = flPlayInstruction;
        this.fragmentContainer = fragmentContainer;
        this.liveActivityNoData = liveActivityNoData;
        this.mAspect = mAspect;
        this.container = container;
        this.progressBar = progressBar;
        this.purpleVideoView = purpleVideoView;
        this.textAspect = textAspect;
        this.txtOkInstruction = txtOkInstruction;
        this.vlcPlayer = vlcPlayer;
    }

    @Override
    @k.o0_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates the layout detached, with no parent supplying layout params.
     */
    @k.o0_2
    public static LiveTvClassicAdsBinding inflate(@k.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only with attachToParent false. Otherwise addView throws a
     * NullPointerException.
     */
    @k.o0_2
    public static LiveTvClassicAdsBinding inflate(@k.o0_2 LayoutInflater inflater,
            @k.q0_2 ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually so the returned binding is always built from the inflated
        // root, never from the parent.
        View root = inflater.inflate(R.layout.activity_live_tv_classic_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every id below is required. The first null lookup aborts with NullPointerException, and a
     * view whose type does not match its cast throws ClassCastException.
     */
    @k.o0_2
    public static LiveTvClassicAdsBinding bind(@k.o0_2 View rootView) {
        int id;
        // id is updated before each lookup so that, after a break, it identifies the view that was
        // not found.
        missingId: {
            id = R.id.adPlayerView;
            PlayerView adPlayerView = (PlayerView) q5.d_2.a(rootView, id);
            if (adPlayerView == null) {
                break missingId;
            }

            id = R.id.dummy_view;
            View dummyView = q5.d_2.a(rootView, id);
            if (dummyView == null) {
                break missingId;
            }

            id = R.id.dummy_viewNew;
            View dummyViewNew = q5.d_2.a(rootView, id);
            if (dummyViewNew == null) {
                break missingId;
            }

            id = R.id.exo_player;
            PlayerView exoPlayer = (PlayerView) q5.d_2.a(rootView, id);
            if (exoPlayer == null) {
                break missingId;
            }

            id = R.id.flAdsLayout;
            FrameLayout flAdsLayout = (FrameLayout) q5.d_2.a(rootView, id);
            if (flAdsLayout == null) {
                break missingId;
            }

            id = R.id.flPlayInstruction;
            FrameLayout flPlayInstruction = (FrameLayout) q5.d_2.a(rootView, id);
            if (flPlayInstruction == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            BrowseFrameLayout fragmentContainer = (BrowseFrameLayout) q5.d_2.a(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.live_activity_no_data;
            TextView liveActivityNoData = (TextView) q5.d_2.a(rootView, id);
            if (liveActivityNoData == null) {
                break missingId;
            }

            id = R.id.mAspect;
            ImageView mAspect = (ImageView) q5.d_2.a(rootView, id);
            if (mAspect == null) {
                break missingId;
            }

            // container is the root view cast directly. It needs no lookup and cannot be null, but
            // a root of another type throws ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.progressBar1;
            ProgressBar progressBar = (ProgressBar) q5.d_2.a(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.purpleVideoView;
            PurpleVideoView purpleVideoView = (PurpleVideoView) q5.d_2.a(rootView, id);
            if (purpleVideoView == null) {
                break missingId;
            }

            id = R.id.text_aspect;
            TextView textAspect = (TextView) q5.d_2.a(rootView, id);
            if (textAspect == null) {
                break missingId;
            }

            id = R.id.txtOkInstruction;
            TextView txtOkInstruction = (TextView) q5.d_2.a(rootView, id);
            if (txtOkInstruction == null) {
                break missingId;
            }

            id = R.id.vlc_player;
            VLCPlayer vlcPlayer = (VLCPlayer) q5.d_2.a(rootView, id);
            if (vlcPlayer == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded. rootView is passed twice, as root and as
            // container, so both fields refer to the same object.
            return new LiveTvClassicAdsBinding((ConstraintLayout) rootView, adPlayerView, dummyView,
                    dummyViewNew, exoPlayer, flAdsLayout, flPlayInstruction, fragmentContainer,
                    liveActivityNoData, mAspect, container, progressBar, purpleVideoView, textAspect,
                    txtOkInstruction, vlcPlayer);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
