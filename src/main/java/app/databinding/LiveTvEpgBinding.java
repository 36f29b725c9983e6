/*
 * Binds the activity_live_tv_epg_withexo_old layout, whose ConstraintLayout root must contain
 * twelve children with fixed IDs: views of several player classes, two placeholder Views, two
 * FrameLayouts, a BrowseFrameLayout, two TextViews and a ProgressBar. inflate creates the
 * hierarchy and forwards the root to bind. bind resolves the children one at a time in a fixed
 * order. It returns a holder of final references only when all twelve are found; otherwise it
 * throws a NullPointerException naming the first ID that could not be found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fof.android.vlcplayer.VLCPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.purple.player.media.PurpleVideoView;
import com.tvonhdbrpurple.app.R;

public final class LiveTvEpgBinding implements ViewBinding {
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

    /**
     * Not looked up by ID: bind fills it by casting rootView, so it is always the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final PurpleVideoView purpleVideoView;

    @NonNull
    public final TextView txtOkInstruction;

    @NonNull
    public final VLCPlayer vlcPlayer;

    /**
     * Fourteen parameters, several sharing a type (two PlayerView, two View, two FrameLayout, two
     * TextView, two ConstraintLayout). An argument swapped at the call in bind would still
     * compile, so keep that call in the order of these parameters.
     */
    public LiveTvEpgBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView adPlayerView,
            @NonNull View dummyView, @NonNull View dummyViewNew, @NonNull PlayerView exoPlayer,
            @NonNull FrameLayout flAdsLayout, @NonNull FrameLayout flPlayInstruction,
            @NonNull BrowseFrameLayout fragmentContainer, @NonNull TextView liveActivityNoData,
            @NonNull ConstraintLayout main, @NonNull ProgressBar progressBar1,
            @NonNull PurpleVideoView purpleVideoView, @NonNull TextView txtOkInstruction,
            @NonNull VLCPlayer vlcPlayer) {
        this.rootView = rootView;
        this.adPlayerView = adPlayerView;
        this.dummyView = dummyView;
        this.dummyViewNew = dummyViewNew;
        this.exoPlayer = exoPlayer;
        this.flAdsLayout = flAdsLayout;
        this.flPlayInstruction = flPlayInstruction;
        this.fragmentContainer = fragmentContainer;
        this.liveActivityNoData = liveActivityNoData;
        this.main = main;
        this.progressBar1 = progressBar1;
        this.purpleVideoView = purpleVideoView;
        this.txtOkInstruction = txtOkInstruction;
        this.vlcPlayer = vlcPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveTvEpgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveTvEpgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent with attachToParent false, so parent only supplies layout
        // params; addView below attaches the root, and that call needs parent non-null.
        View root = inflater.inflate(R.layout.activity_live_tv_epg_withexo_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveTvEpgBinding bind(@NonNull View rootView) {
        // id tracks the most recently searched ID, so the failure path after the nesting can
        // report which lookup returned null.
        int id;
        id = R.id.adPlayerView;
        // Each lookup runs only if every earlier one succeeded, so the order of this chain decides
        // which ID is reported when several are missing. Example: with dummy_view and
        // fragment_container both absent, only dummy_view is named.
        PlayerView adPlayerView = ViewBindings.findChildViewById(rootView, id);
        if (adPlayerView != null) {
            id = R.id.dummy_view;
            View dummyView = ViewBindings.findChildViewById(rootView, id);
            if (dummyView != null) {
                id = R.id.dummy_viewNew;
                View dummyViewNew = ViewBindings.findChildViewById(rootView, id);
                if (dummyViewNew != null) {
                    id = R.id.exo_player;
                    PlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
                    if (exoPlayer != null) {
                        id = R.id.flAdsLayout;
                        FrameLayout flAdsLayout = ViewBindings.findChildViewById(rootView, id);
                        if (flAdsLayout != null) {
                            id = R.id.flPlayInstruction;
                            FrameLayout flPlayInstruction = ViewBindings.findChildViewById(rootView, id);
                            if (flPlayInstruction != null) {
                                id = R.id.fragment_container;
                                BrowseFrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
                                if (fragmentContainer != null) {
                                    id = R.id.live_activity_no_data;
                                    TextView liveActivityNoData = ViewBindings.findChildViewById(rootView, id);
                                    if (liveActivityNoData != null) {
                                        // The cast sits between lookups. If the first eight views
                                        // are found but the root is not a ConstraintLayout, this
                                        // cast throws ClassCastException before progressBar1 is
                                        // searched.
                                        ConstraintLayout main = (ConstraintLayout) rootView;
                                        id = R.id.progressBar1;
                                        ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar1 != null) {
                                            id = R.id.purpleVideoView;
                                            PurpleVideoView purpleVideoView = ViewBindings.findChildViewById(rootView, id);
                                            if (purpleVideoView != null) {
                                                id = R.id.txtOkInstruction;
                                                TextView txtOkInstruction = ViewBindings.findChildViewById(rootView, id);
                                                if (txtOkInstruction != null) {
                                                    id = R.id.vlc_player;
                                                    VLCPlayer vlcPlayer = ViewBindings.findChildViewById(rootView, id);
                                                    if (vlcPlayer != null) {
                                                        // rootView is cast again for the first argument,
                                                        // which yields the same reference already stored in
                                                        // main.
                                                        return new LiveTvEpgBinding((ConstraintLayout) rootView, adPlayerView, dummyView, dummyViewNew, exoPlayer, flAdsLayout, flPlayInstruction, fragmentContainer, liveActivityNoData, main, progressBar1, purpleVideoView, txtOkInstruction, vlcPlayer);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the saved id into its
        // full package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
