/*
 * Holds typed references to the views of layout activity_live_tv_classic_ads, so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required child by id in a fixed order. It then either builds an instance
 * holding all of them or throws an exception naming the first id it could not find. Once built,
 * every field is final and set, and getRoot and container return the same ConstraintLayout.
 */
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fof.android.vlcplayer.VLCPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.purple.player.media.PurpleVideoView;
import com.tvonhdbrpurple.app.R;

/**
 * Instances normally come from bind, which calls the public constructor only after every lookup
 * has succeeded.
 */
public final class LiveTvClassicAdsBinding implements ViewBinding {
    /**
     * The inflated root itself; bind casts it to ConstraintLayout, so a layout whose root is
     * another view type fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PlayerView adPlayerView;

    @NonNull
    public final View dummyView;

    @NonNull
    public final View dummyViewNew;

    @NonNull
    public final PlayerView exoPlayer;

    @NonNull
    public final FrameLayout flAdsLayout;

    @NonNull
    public final FrameLayout flPlayInstruction;

    @NonNull
    public final BrowseFrameLayout fragmentContainer;

    @NonNull
    public final TextView liveActivityNoData;

    @NonNull
    public final ImageView mAspect;

    /**
     * This is the same object as rootView rather than a child found by id, because bind assigns it
     * from the cast root.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Looked up by R.id.progressBar1, so the field name and the id name differ.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final PurpleVideoView purpleVideoView;

    @NonNull
    public final TextView textAspect;

    @NonNull
    public final TextView txtOkInstruction;

    @NonNull
    public final VLCPlayer vlcPlayer;

    /**
     * Arguments are positional, and adjacent ones share types (adPlayerView and exoPlayer are both
     * PlayerView, dummyView and dummyViewNew both View), so swapping them still compiles and
     * silently binds the wrong views. Nothing here checks for null; the annotations only document
     * what bind guarantees.
     */
    public LiveTvClassicAdsBinding(@NonNull ConstraintLayout rootView,
            @NonNull PlayerView adPlayerView, @NonNull View dummyView,
            @NonNull View dummyViewNew, @NonNull PlayerView exoPlayer,
            @NonNull FrameLayout flAdsLayout, @NonNull FrameLayout flPlayInstruction,
            @NonNull BrowseFrameLayout fragmentContainer,
            @NonNull TextView liveActivityNoData, @NonNull ImageView mAspect,
            @NonNull ConstraintLayout container, @NonNull ProgressBar progressBar,
            @NonNull PurpleVideoView purpleVideoView, @NonNull TextView textAspect,
            @NonNull TextView txtOkInstruction, @NonNull VLCPlayer vlcPlayer) {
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
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static LiveTvClassicAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveTvClassicAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent supply layout params while
        // inflate still returns the layout's own root, which is what bind must receive; attaching
        // is then done by hand below.
        View root = inflater.inflate(R.layout.activity_live_tv_classic_ads, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveTvClassicAdsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup breaks out of this labelled block on null, and only the return at its end
        // leaves it normally, so the code after the block runs only when a required view is
        // missing.
        missingId: {
            // id is reassigned before every lookup so that, after a break, it still holds the id
            // whose lookup failed.
            id = R.id.adPlayerView;
            // findChildViewById searches below the root and casts to the declared type, so a view
            // with this id but another class throws ClassCastException here rather than reaching
            // the break.
            PlayerView adPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (adPlayerView == null) {
                break missingId;
            }

            id = R.id.dummy_view;
            View dummyView = ViewBindings.findChildViewById(rootView, id);
            if (dummyView == null) {
                break missingId;
            }

            id = R.id.dummy_viewNew;
            View dummyViewNew = ViewBindings.findChildViewById(rootView, id);
            if (dummyViewNew == null) {
                break missingId;
            }

            id = R.id.exo_player;
            PlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (exoPlayer == null) {
                break missingId;
            }

            id = R.id.flAdsLayout;
            FrameLayout flAdsLayout = ViewBindings.findChildViewById(rootView, id);
            if (flAdsLayout == null) {
                break missingId;
            }

            id = R.id.flPlayInstruction;
            FrameLayout flPlayInstruction = ViewBindings.findChildViewById(rootView, id);
            if (flPlayInstruction == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            BrowseFrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.live_activity_no_data;
            TextView liveActivityNoData = ViewBindings.findChildViewById(rootView, id);
            if (liveActivityNoData == null) {
                break missingId;
            }

            id = R.id.mAspect;
            ImageView mAspect = ViewBindings.findChildViewById(rootView, id);
            if (mAspect == null) {
                break missingId;
            }

            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.progressBar1;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.purpleVideoView;
            PurpleVideoView purpleVideoView = ViewBindings.findChildViewById(rootView, id);
            if (purpleVideoView == null) {
                break missingId;
            }

            id = R.id.text_aspect;
            TextView textAspect = ViewBindings.findChildViewById(rootView, id);
            if (textAspect == null) {
                break missingId;
            }

            id = R.id.txtOkInstruction;
            TextView txtOkInstruction = ViewBindings.findChildViewById(rootView, id);
            if (txtOkInstruction == null) {
                break missingId;
            }

            id = R.id.vlc_player;
            VLCPlayer vlcPlayer = ViewBindings.findChildViewById(rootView, id);
            if (vlcPlayer == null) {
                break missingId;
            }

            return new LiveTvClassicAdsBinding((ConstraintLayout) rootView, adPlayerView, dummyView,
                    dummyViewNew, exoPlayer, flAdsLayout, flPlayInstruction, fragmentContainer,
                    liveActivityNoData, mAspect, container, progressBar, purpleVideoView, textAspect,
                    txtOkInstruction, vlcPlayer);
        }
        // For example, if adPlayerView is found but dummy_view is absent, id is R.id.dummy_view
        // and the message ends with that resource's full name, of the form package:id/dummy_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
