/*
 * Holds typed references to the views of layout purple_layoutitem_player_navigation, so code can
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also be
 * called on a root inflated elsewhere. bind checks for twenty-five child views one at a time in a
 * fixed order. As soon as one is absent it throws with that id's resource name; otherwise it
 * passes all of them, plus the root cast to ConstraintLayout, to the constructor. After
 * construction every field is final and non-null, and rootView and container refer to the same
 * object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tvonhdbrpurple.app.R;

/**
 * Instances normally come from bind, which calls the public constructor only after every lookup
 * has succeeded.
 */
public final class PlayerNavigationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView adjustIcon;

    @NonNull
    public final ProgressBar adjustProgressBar;

    @NonNull
    public final ImageView btnAspect;

    @NonNull
    public final ImageView btnAudioTrack;

    @NonNull
    public final ImageView btnBackVlc;

    @NonNull
    public final ImageView btnFastForward;

    @NonNull
    public final ImageView btnPlayPause;

    @NonNull
    public final ImageView btnRewind;

    @NonNull
    public final ImageView btnSubtitleTrack;

    /**
     * Looked up by R.id.btn_switchtoplayer, whose spelling differs from the field name, so
     * searching the layout by field name will not find it.
     */
    @NonNull
    public final ImageView btnSwitchToPlayer;

    @NonNull
    public final ImageView btnVideoRender;

    @NonNull
    public final ConstraintLayout clBottomBtns;

    @NonNull
    public final ConstraintLayout clChannelName;

    @NonNull
    public final ConstraintLayout clNavigationControl;

    /**
     * The same object as rootView, not a child found by id; bind assigns it from the cast root
     * before the seek lookups.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout linearSeekbar;

    /**
     * Declared as LinearLayoutCompat while linearSeekbar and llAdjustIndicatorWrapper are plain
     * LinearLayout; the view in the layout must match this type or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat linearTopBarVlc;

    @NonNull
    public final LinearLayout llAdjustIndicatorWrapper;

    @NonNull
    public final TextView seekDuration;

    @NonNull
    public final TextView seekPosition;

    @NonNull
    public final TextView seekSeparator;

    /**
     * Typed as AppCompatSeekBar, so the view with id seeker must be that class or a subclass for
     * bind to succeed.
     */
    @NonNull
    public final AppCompatSeekBar seeker;

    /**
     * spaceLeft and spaceRight are typed only as View, so any view class with these ids satisfies
     * bind.
     */
    @NonNull
    public final View spaceLeft;

    @NonNull
    public final View spaceRight;

    @NonNull
    public final TextView textMediaNameVlc;

    @NonNull
    public final TextView txtAspectRatioVlc;

    /**
     * Arguments are positional, and ten neighbouring ones are ImageView, so swapping any two still
     * compiles but binds the wrong buttons. The parameter order puts llAdjustIndicatorWrapper
     * before container, which does not match the field order; the call in bind follows the
     * parameter order. Nothing here checks for null; the annotations only record what bind
     * guarantees.
     */
    public PlayerNavigationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView adjustIcon, @NonNull ProgressBar adjustProgressBar,
            @NonNull ImageView btnAspect, @NonNull ImageView btnAudioTrack,
            @NonNull ImageView btnBackVlc, @NonNull ImageView btnFastForward,
            @NonNull ImageView btnPlayPause, @NonNull ImageView btnRewind,
            @NonNull ImageView btnSubtitleTrack, @NonNull ImageView btnSwitchToPlayer,
            @NonNull ImageView btnVideoRender, @NonNull ConstraintLayout clBottomBtns,
            @NonNull ConstraintLayout clChannelName,
            @NonNull ConstraintLayout clNavigationControl,
            @NonNull LinearLayout linearSeekbar,
            @NonNull LinearLayoutCompat linearTopBarVlc,
            @NonNull LinearLayout llAdjustIndicatorWrapper,
            @NonNull ConstraintLayout container, @NonNull TextView seekDuration,
            @NonNull TextView seekPosition, @NonNull TextView seekSeparator,
            @NonNull AppCompatSeekBar seeker, @NonNull View spaceLeft,
            @NonNull View spaceRight, @NonNull TextView textMediaNameVlc,
            @NonNull TextView txtAspectRatioVlc) {
        this.rootView = rootView;
        this.adjustIcon = adjustIcon;
        this.adjustProgressBar = adjustProgressBar;
        this.btnAspect = btnAspect;
        this.btnAudioTrack = btnAudioTrack;
        this.btnBackVlc = btnBackVlc;
        this.btnFastForward = btnFastForward;
        this.btnPlayPause = btnPlayPause;
        this.btnRewind = btnRewind;
        this.btnSubtitleTrack = btnSubtitleTrack;
        this.btnSwitchToPlayer = btnSwitchToPlayer;
        this.btnVideoRender = btnVideoRender;
        this.clBottomBtns = clBottomBtns;
        this.clChannelName = clChannelName;
        this.clNavigationControl = clNavigationControl;
        this.container = container;
        this.linearSeekbar = linearSeekbar;
        this.linearTopBarVlc = linearTopBarVlc;
        this.llAdjustIndicatorWrapper = llAdjustIndicatorWrapper;
        this.seekDuration = seekDuration;
        this.seekPosition = seekPosition;
        this.seekSeparator = seekSeparator;
        this.seeker = seeker;
        this.spaceLeft = spaceLeft;
        this.spaceRight = spaceRight;
        this.textMediaNameVlc = textMediaNameVlc;
        this.txtAspectRatioVlc = txtAspectRatioVlc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is added to no
     * view group.
     */
    @NonNull
    public static PlayerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent supply layout params while
        // inflate still returns the layout's own root, which is what bind must receive.
        View root = inflater.inflate(R.layout.purple_layoutitem_player_navigation, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerNavigationBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup breaks out of this labelled block on null, and only the return at its end
        // leaves it normally, so the code after the block runs only when a required view is
        // missing. The lookups run in this order, so when several views are missing only the first
        // one is reported.
        missingId: {
            // id is reassigned before every lookup so that, after a break, it still holds the id
            // that failed and can be named in the exception.
            id = R.id.adjustIcon;
            // findChildViewById searches below the root and casts the match to the declared type,
            // so a view with this id but a different class throws ClassCastException here instead
            // of reaching the break.
            ImageView adjustIcon = ViewBindings.findChildViewById(rootView, id);
            if (adjustIcon == null) {
                break missingId;
            }

            id = R.id.adjustProgressBar;
            ProgressBar adjustProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (adjustProgressBar == null) {
                break missingId;
            }

            id = R.id.btn_aspect;
            ImageView btnAspect = ViewBindings.findChildViewById(rootView, id);
            if (btnAspect == null) {
                break missingId;
            }

            id = R.id.btn_audio_track;
            ImageView btnAudioTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioTrack == null) {
                break missingId;
            }

            id = R.id.btn_back_vlc;
            ImageView btnBackVlc = ViewBindings.findChildViewById(rootView, id);
            if (btnBackVlc == null) {
                break missingId;
            }

            id = R.id.btn_fastForward;
            ImageView btnFastForward = ViewBindings.findChildViewById(rootView, id);
            if (btnFastForward == null) {
                break missingId;
            }

            id = R.id.btn_playPause;
            ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = R.id.btn_rewind;
            ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
            if (btnRewind == null) {
                break missingId;
            }

            id = R.id.btn_subtitle_track;
            ImageView btnSubtitleTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtitleTrack == null) {
                break missingId;
            }

            id = R.id.btn_switchtoplayer;
            ImageView btnSwitchToPlayer = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchToPlayer == null) {
                break missingId;
            }

            id = R.id.btn_video_render;
            ImageView btnVideoRender = ViewBindings.findChildViewById(rootView, id);
            if (btnVideoRender == null) {
                break missingId;
            }

            id = R.id.cl_bottom_btns;
            ConstraintLayout clBottomBtns = ViewBindings.findChildViewById(rootView, id);
            if (clBottomBtns == null) {
                break missingId;
            }

            id = R.id.cl_channel_name;
            ConstraintLayout clChannelName = ViewBindings.findChildViewById(rootView, id);
            if (clChannelName == null) {
                break missingId;
            }

            id = R.id.cl_navigation_control;
            ConstraintLayout clNavigationControl = ViewBindings.findChildViewById(rootView, id);
            if (clNavigationControl == null) {
                break missingId;
            }

            id = R.id.linear_seekbar;
            LinearLayout linearSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (linearSeekbar == null) {
                break missingId;
            }

            id = R.id.linear_top_bar_vlc;
            LinearLayoutCompat linearTopBarVlc = ViewBindings.findChildViewById(rootView, id);
            if (linearTopBarVlc == null) {
                break missingId;
            }

            id = R.id.llAdjustIndicatorWrapper;
            LinearLayout llAdjustIndicatorWrapper = ViewBindings.findChildViewById(rootView, id);
            if (llAdjustIndicatorWrapper == null) {
                break missingId;
            }

            // No lookup is needed, because container is the root itself; the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.seek_duration;
            TextView seekDuration = ViewBindings.findChildViewById(rootView, id);
            if (seekDuration == null) {
                break missingId;
            }

            id = R.id.seek_position;
            TextView seekPosition = ViewBindings.findChildViewById(rootView, id);
            if (seekPosition == null) {
                break missingId;
            }

            id = R.id.seek_separator;
            TextView seekSeparator = ViewBindings.findChildViewById(rootView, id);
            if (seekSeparator == null) {
                break missingId;
            }

            id = R.id.seeker;
            AppCompatSeekBar seeker = ViewBindings.findChildViewById(rootView, id);
            if (seeker == null) {
                break missingId;
            }

            id = R.id.space_left;
            View spaceLeft = ViewBindings.findChildViewById(rootView, id);
            if (spaceLeft == null) {
                break missingId;
            }

            id = R.id.space_right;
            View spaceRight = ViewBindings.findChildViewById(rootView, id);
            if (spaceRight == null) {
                break missingId;
            }

            id = R.id.text_media_name_vlc;
            TextView textMediaNameVlc = ViewBindings.findChildViewById(rootView, id);
            if (textMediaNameVlc == null) {
                break missingId;
            }

            id = R.id.txt_aspect_ratio_vlc;
            TextView txtAspectRatioVlc = ViewBindings.findChildViewById(rootView, id);
            if (txtAspectRatioVlc == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, not the field order, which
            // is why container appears after llAdjustIndicatorWrapper.
            return new PlayerNavigationBinding((ConstraintLayout) rootView, adjustIcon, adjustProgressBar,
                    btnAspect, btnAudioTrack, btnBackVlc, btnFastForward, btnPlayPause, btnRewind,
                    btnSubtitleTrack, btnSwitchToPlayer, btnVideoRender, clBottomBtns, clChannelName,
                    clNavigationControl, linearSeekbar, linearTopBarVlc,
                    llAdjustIndicatorWrapper, container, seekDuration, seekPosition, seekSeparator, seeker,
                    spaceLeft, spaceRight, textMediaNameVlc, txtAspectRatioVlc);
        }
        // For example, with the first nine views found and btn_switchtoplayer missing, id is
        // R.id.btn_switchtoplayer and the message ends with its full resource name, of the form
        // package:id/btn_switchtoplayer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown here even though nothing was dereferenced, so callers
        // that catch it see the failing view's name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
