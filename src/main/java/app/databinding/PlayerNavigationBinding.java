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

import com.tvonhdbrpurple.app.R;

/**
 * Holds one typed reference per view of the player navigation layout, all resolved once in bind so
 * callers never look views up by id. Every field is final and set only by the constructor.
 */
public final class PlayerNavigationBinding implements q5.c_2 {
    @k.o0_2
    public final ConstraintLayout rootView;

    @k.o0_2
    public final ImageView adjustIcon;

    @k.o0_2
    public final ProgressBar adjustProgressBar;

    @k.o0_2
    public final ImageView btnAspect;

    @k.o0_2
    public final ImageView btnAudioTrack;

    @k.o0_2
    public final ImageView btnBackVlc;

    @k.o0_2
    public final ImageView btnFastForward;

    @k.o0_2
    public final ImageView btnPlayPause;

    @k.o0_2
    public final ImageView btnRewind;

    @k.o0_2
    public final ImageView btnSubtitleTrack;

    @k.o0_2
    public final ImageView btnSwitchToPlayer;

    @k.o0_2
    public final ImageView btnVideoRender;

    @k.o0_2
    public final ConstraintLayout clBottomBtns;

    @k.o0_2
    public final ConstraintLayout clChannelName;

    @k.o0_2
    public final ConstraintLayout clNavigationControl;

    @k.o0_2
    public final ConstraintLayout container;

    @k.o0_2
    public final LinearLayout linearSeekbar;

    @k.o0_2
    public final LinearLayoutCompat linearTopBarVlc;

    @k.o0_2
    public final LinearLayout llAdjustIndicatorWrapper;

    @k.o0_2
    public final TextView seekDuration;

    @k.o0_2
    public final TextView seekPosition;

    @k.o0_2
    public final TextView seekSeparator;

    @k.o0_2
    public final AppCompatSeekBar seeker;

    @k.o0_2
    public final View spaceLeft;

    @k.o0_2
    public final View spaceRight;

    @k.o0_2
    public final TextView textMediaNameVlc;

    @k.o0_2
    public final TextView txtAspectRatioVlc;

    /**
     * Arguments are positional, and container comes after llAdjustIndicatorWrapper here, unlike
     * the field order. A call must follow this parameter order, or views of the same type will
     * silently land in the wrong field.
     */
    public PlayerNavigationBinding(@k.o0_2 ConstraintLayout rootView,
            @k.o0_2 ImageView adjustIcon, @k.o0_2 ProgressBar adjustProgressBar,
            @k.o0_2 ImageView btnAspect, @k.o0_2 ImageView btnAudioTrack,
            @k.o0_2 ImageView btnBackVlc, @k.o0_2 ImageView btnFastForward,
            @k.o0_2 ImageView btnPlayPause, @k.o0_2 ImageView btnRewind,
            @k.o0_2 ImageView btnSubtitleTrack, @k.o0_2 ImageView btnSwitchToPlayer,
            @k.o0_2 ImageView btnVideoRender, @k.o0_2 ConstraintLayout clBottomBtns,
            @k.o0_2 ConstraintLayout clChannelName,
            @k.o0_2 ConstraintLayout clNavigationControl,
            @k.o0_2 LinearLayout linearSeekbar,
            @k.o0_2 LinearLayoutCompat linearTopBarVlc,
            @k.o0_2 LinearLayout llAdjustIndicatorWrapper,
            @k.o0_2 ConstraintLayout container, @k.o0_2 TextView seekDuration,
            @k.o0_2 TextView seekPosition, @k.o0_2 TextView seekSeparator,
            @k.o0_2 AppCompatSeekBar seeker, @k.o0_2 View spaceLeft,
            @k.o0_2 View spaceRight, @k.o0_2 TextView textMediaNameVlc,
            @k.o0_2 TextView txtAspectRatioVlc) {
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

    /**
     * The same object as container, because bind passes the cast root view for both.
     */
    @Override
    @k.o0_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from any parent and stays
     * detached.
     */
    @k.o0_2
    public static PlayerNavigationBinding inflate(@k.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, or addView throws a
     * NullPointerException.
     */
    @k.o0_2
    public static PlayerNavigationBinding inflate(@k.o0_2 LayoutInflater inflater,
            @k.q0_2 ViewGroup parent, boolean attachToParent) {
        // False is passed so the inflater does not attach the view itself. The parent is still
        // used to build the root's layout params, and attaching is done below so that bind always
        // receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.purple_layoutitem_player_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required view under rootView and fails on the first one that is absent. A
     * view whose type differs from its cast throws ClassCastException instead of the missing-view
     * error.
     */
    @k.o0_2
    public static PlayerNavigationBinding bind(@k.o0_2 View rootView) {
        // Always holds the id of the most recent lookup, so after a break it names exactly the
        // view that was missing.
        int id;
        // Any null lookup leaves this block early and skips the constructor call. Because checks
        // run in this order, the error reports only the first missing id, even if several are
        // absent.
        missingId: {
            id = R.id.adjustIcon;
            ImageView adjustIcon = (ImageView) q5.d_2.a(rootView, id);
            if (adjustIcon == null) {
                break missingId;
            }

            id = R.id.adjustProgressBar;
            ProgressBar adjustProgressBar = (ProgressBar) q5.d_2.a(rootView, id);
            if (adjustProgressBar == null) {
                break missingId;
            }

            id = R.id.btn_aspect;
            ImageView btnAspect = (ImageView) q5.d_2.a(rootView, id);
            if (btnAspect == null) {
                break missingId;
            }

            id = R.id.btn_audio_track;
            ImageView btnAudioTrack = (ImageView) q5.d_2.a(rootView, id);
            if (btnAudioTrack == null) {
                break missingId;
            }

            id = R.id.btn_back_vlc;
            ImageView btnBackVlc = (ImageView) q5.d_2.a(rootView, id);
            if (btnBackVlc == null) {
                break missingId;
            }

            id = R.id.btn_fastForward;
            ImageView btnFastForward = (ImageView) q5.d_2.a(rootView, id);
            if (btnFastForward == null) {
                break missingId;
            }

            id = R.id.btn_playPause;
            ImageView btnPlayPause = (ImageView) q5.d_2.a(rootView, id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = R.id.btn_rewind;
            ImageView btnRewind = (ImageView) q5.d_2.a(rootView, id);
            if (btnRewind == null) {
                break missingId;
            }

            id = R.id.btn_subtitle_track;
            ImageView btnSubtitleTrack = (ImageView) q5.d_2.a(rootView, id);
            if (btnSubtitleTrack == null) {
                break missingId;
            }

            id = R.id.btn_switchtoplayer;
            ImageView btnSwitchToPlayer = (ImageView) q5.d_2.a(rootView, id);
            if (btnSwitchToPlayer == null) {
                break missingId;
            }

            id = R.id.btn_video_render;
            ImageView btnVideoRender = (ImageView) q5.d_2.a(rootView, id);
            if (btnVideoRender == null) {
                break missingId;
            }

            id = R.id.cl_bottom_btns;
            ConstraintLayout clBottomBtns = (ConstraintLayout) q5.d_2.a(rootView, id);
            if (clBottomBtns == null) {
                break missingId;
            }

            id = R.id.cl_channel_name;
            ConstraintLayout clChannelName = (ConstraintLayout) q5.d_2.a(rootView, id);
            if (clChannelName == null) {
                break missingId;
            }

            id = R.id.cl_navigation_control;
            ConstraintLayout clNavigationControl = (ConstraintLayout) q5.d_2.a(rootView, id);
            if (clNavigationControl == null) {
                break missingId;
            }

            id = R.id.linear_seekbar;
            LinearLayout linearSeekbar = (LinearLayout) q5.d_2.a(rootView, id);
            if (linearSeekbar == null) {
                break missingId;
            }

            id = R.id.linear_top_bar_vlc;
            LinearLayoutCompat linearTopBarVlc = (LinearLayoutCompat) q5.d_2.a(rootView, id);
            if (linearTopBarVlc == null) {
                break missingId;
            }

            id = R.id.llAdjustIndicatorWrapper;
            LinearLayout llAdjustIndicatorWrapper = (LinearLayout) q5.d_2.a(rootView, id);
            if (llAdjustIndicatorWrapper == null) {
                break missingId;
            }

            // The root itself serves as container, with no lookup and no null check. A root that
            // is not a ConstraintLayout fails here with ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.seek_duration;
            TextView seekDuration = (TextView) q5.d_2.a(rootView, id);
            if (seekDuration == null) {
                break missingId;
            }

            id = R.id.seek_position;
            TextView seekPosition = (TextView) q5.d_2.a(rootView, id);
            if (seekPosition == null) {
                break missingId;
            }

            id = R.id.seek_separator;
            TextView seekSeparator = (TextView) q5.d_2.a(rootView, id);
            if (seekSeparator == null) {
                break missingId;
            }

            id = R.id.seeker;
            AppCompatSeekBar seeker = (AppCompatSeekBar) q5.d_2.a(rootView, id);
            if (seeker == null) {
                break missingId;
            }

            id = R.id.space_left;
            View spaceLeft = q5.d_2.a(rootView, id);
            if (spaceLeft == null) {
                break missingId;
            }

            id = R.id.space_right;
            View spaceRight = q5.d_2.a(rootView, id);
            if (spaceRight == null) {
                break missingId;
            }

            id = R.id.text_media_name_vlc;
            TextView textMediaNameVlc = (TextView) q5.d_2.a(rootView, id);
            if (textMediaNameVlc == null) {
                break missingId;
            }

            id = R.id.txt_aspect_ratio_vlc;
            TextView txtAspectRatioVlc = (TextView) q5.d_2.a(rootView, id);
            if (txtAspectRatioVlc == null) {
                break missingId;
            }

            // Reached only when all lookups above returned non-null, so no field of the binding is
            // ever null.
            return new PlayerNavigationBinding((ConstraintLayout) rootView, adjustIcon, adjustProgressBar,
                    btnAspect, btnAudioTrack, btnBackVlc, btnFastForward, btnPlayPause, btnRewind,
                    btnSubtitleTrack, btnSwitchToPlayer, btnVideoRender, clBottomBtns, clChannelName,
                    clNavigationControl, linearSeekbar, linearTopBarVlc,
                    llAdjustIndicatorWrapper, container, seekDuration, seekPosition, seekSeparator, seeker,
                    spaceLeft, spaceRight, textMediaNameVlc, txtAspectRatioVlc);
        }
        // Reached only via break, when id still holds the failing lookup's id. The resource name
        // makes the message readable instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
