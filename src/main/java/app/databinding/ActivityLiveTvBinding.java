/*
 * Gives typed, final references to the views of the activity_live_tv_classic_withexo layout, among
 * them two PlayerView instances, a VLCPlayer, a PurpleVideoView, overlay frames and status text.
 * Either inflate method builds the view tree and passes its root to bind. bind looks up every
 * required child by id in a fixed order and builds the binding only when all of them are present.
 * The first absent id ends the search with a NullPointerException that names it. All fields are
 * set once in the constructor, and getRoot returns the top ConstraintLayout, which layoutRoot also
 * points to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * View binding for {@link R.layout#activity_live_tv_classic_withexo}.
 */
public final class ActivityLiveTvBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PlayerView adPlayerView;

  @NonNull
  public final FrameLayout adsLayout;

  @NonNull
  public final ImageView aspect;

  @NonNull
  public final View dummyView;

  @NonNull
  public final View dummyViewNew;

  @NonNull
  public final PlayerView exoPlayer;

  @NonNull
  public final BrowseFrameLayout fragmentContainer;

  /**
   * Same object as root, because bind fills both from the one rootView, so changes made through
   * either reference affect the same view.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView liveActivityNoData;

  @NonNull
  public final FrameLayout playInstructionLayout;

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
   * Stores the views exactly as given. bind passes them only after every lookup has succeeded, so
   * a binding built by bind never holds a null field.
   */
  public ActivityLiveTvBinding(@NonNull ConstraintLayout root,
      @NonNull PlayerView adPlayerView, @NonNull View dummyView, @NonNull View dummyViewNew,
      @NonNull PlayerView exoPlayer, @NonNull FrameLayout adsLayout,
      @NonNull FrameLayout playInstructionLayout, @NonNull BrowseFrameLayout fragmentContainer,
      @NonNull TextView liveActivityNoData, @NonNull ImageView aspect,
      @NonNull ConstraintLayout layoutRoot, @NonNull ProgressBar progressBar,
      @NonNull PurpleVideoView purpleVideoView, @NonNull TextView textAspect,
      @NonNull TextView txtOkInstruction, @NonNull VLCPlayer vlcPlayer) {
    this.root = root;
    this.adPlayerView = adPlayerView;
    this.dummyView = dummyView;
    this.dummyViewNew = dummyViewNew;
    this.exoPlayer = exoPlayer;
    this.adsLayout = adsLayout;
    this.playInstructionLayout = playInstructionLayout;
    this.fragmentContainer = fragmentContainer;
    this.liveActivityNoData = liveActivityNoData;
    this.aspect = aspect;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.purpleVideoView = purpleVideoView;
    this.textAspect = textAspect;
    this.txtOkInstruction = txtOkInstruction;
    this.vlcPlayer = vlcPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams; a
   * container that adds this view later applies its own.
   */
  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root from its
    // layout_* attributes. Attaching is done separately below, so bind always receives the
    // layout's own root and never the parent, which inflate would return if attachToRoot were
    // true.
    View root = inflater.inflate(R.layout.activity_live_tv_classic_withexo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an already inflated tree whose root is a ConstraintLayout and which contains
   * every id looked up below.
   */
  @NonNull
  public static ActivityLiveTvBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block, skipping the return, with id still holding the id
    // that failed. For example, if dummy_viewNew is absent, adPlayerView and dummy_view have
    // already been found, id equals R.id.dummy_viewNew, and the views after it are never searched.
    missingId: {
      id = R.id.adPlayerView;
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
      FrameLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.flPlayInstruction;
      FrameLayout playInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (playInstructionLayout == null) {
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
      ImageView aspect = ViewBindings.findChildViewById(rootView, id);
      if (aspect == null) {
        break missingId;
      }

      // The root itself is not looked up by id. If rootView is not a ConstraintLayout, this cast
      // throws ClassCastException instead of the missing-view error, before the remaining lookups
      // run.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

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

      // Reached only when all fourteen lookups succeed. The argument order here follows the
      // constructor's parameter list, which differs from the order in which the fields are
      // declared.
      return new ActivityLiveTvBinding((ConstraintLayout) rootView, adPlayerView, dummyView,
          dummyViewNew, exoPlayer, adsLayout, playInstructionLayout, fragmentContainer,
          liveActivityNoData, aspect, layoutRoot, progressBar, purpleVideoView, textAspect,
          txtOkInstruction, vlcPlayer);
    }
    // Turns the failing id into its full package:type/entry resource name, so the message
    // identifies exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
