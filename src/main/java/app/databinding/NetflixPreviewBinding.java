/*
 * Typed holder for a preview-and-browse screen: a ConstraintLayout root with a vertical and a
 * horizontal grid, two fragment containers, three guidelines, a tab layout, two text views and two
 * plain views. inflate builds the layout and bind wraps it; bind looks up thirteen children by id
 * in a fixed order, throws with the resource name of the first one missing, and otherwise passes
 * them to the constructor along with the root under two names, rootView and rootContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import com.tvonhdbrpurple.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NetflixPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.browseGrid, a camelCase id, while the next three use snake_case spellings;
   * each field is tied to its id only through these lookups in bind.
   */
  @NonNull
  public final VerticalGridView browseGrid;

  @NonNull
  public final ConstraintLayout browseRowContainer;

  @NonNull
  public final FragmentContainerView browseRowFragment;

  @NonNull
  public final FragmentContainerView contentPreviewHolder;

  /**
   * Guidelines are looked up like any other child, so removing one from the layout makes bind
   * throw even though it has no content of its own.
   */
  @NonNull
  public final Guideline frameMidGuideline;

  @NonNull
  public final Guideline frameOverlapGuideline;

  @NonNull
  public final Guideline framePositionGuideline;

  @NonNull
  public final HorizontalGridView hgShowsCategory;

  /**
   * Not looked up: bind fills it with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Bound from R.id.position_header.
   */
  @NonNull
  public final AppCompatTextView positionHeader;

  @NonNull
  public final TabLayout tabFavorite;

  @NonNull
  public final View tmpView;

  @NonNull
  public final AppCompatTextView txtNoFavoriteDataAvailable;

  @NonNull
  public final View viewGradient;

  public NetflixPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalGridView browseGrid, @NonNull ConstraintLayout browseRowContainer,
      @NonNull FragmentContainerView browseRowFragment,
      @NonNull FragmentContainerView contentPreviewHolder, @NonNull Guideline frameMidGuideline,
      @NonNull Guideline frameOverlapGuideline, @NonNull Guideline framePositionGuideline,
      @NonNull HorizontalGridView hgShowsCategory, @NonNull ConstraintLayout rootContainer,
      @NonNull AppCompatTextView positionHeader, @NonNull TabLayout tabFavorite,
      @NonNull View tmpView, @NonNull AppCompatTextView txtNoFavoriteDataAvailable,
      @NonNull View viewGradient) {
    this.rootView = rootView;
    this.browseGrid = browseGrid;
    this.browseRowContainer = browseRowContainer;
    this.browseRowFragment = browseRowFragment;
    this.contentPreviewHolder = contentPreviewHolder;
    this.frameMidGuideline = frameMidGuideline;
    this.frameOverlapGuideline = frameOverlapGuideline;
    this.framePositionGuideline = framePositionGuideline;
    this.hgShowsCategory = hgShowsCategory;
    this.rootContainer = rootContainer;
    this.positionHeader = positionHeader;
    this.tabFavorite = tabFavorite;
    this.tmpView = tmpView;
    this.txtNoFavoriteDataAvailable = txtNoFavoriteDataAvailable;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetflixPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the ConstraintLayout root comes back detached with its XML
    // layout params left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetflixPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent given so layout params are built for that container; attaching
    // is done by the check below.
    View root = inflater.inflate(R.layout.netflix_preview_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetflixPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; when several ids are absent the one nearest this first lookup
      // is the one reported.
      id = R.id.browseGrid;
      VerticalGridView browseGrid = ViewBindings.findChildViewById(rootView, id);
      if (browseGrid == null) {
        break missingId;
      }

      id = R.id.browse_row_container;
      ConstraintLayout browseRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (browseRowContainer == null) {
        break missingId;
      }

      id = R.id.browse_row_fragment;
      FragmentContainerView browseRowFragment = ViewBindings.findChildViewById(rootView, id);
      if (browseRowFragment == null) {
        break missingId;
      }

      id = R.id.content_preview_holder;
      FragmentContainerView contentPreviewHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentPreviewHolder == null) {
        break missingId;
      }

      id = R.id.frame_mid_guideline;
      Guideline frameMidGuideline = ViewBindings.findChildViewById(rootView, id);
      if (frameMidGuideline == null) {
        break missingId;
      }

      id = R.id.frame_overlap_guideline;
      Guideline frameOverlapGuideline = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlapGuideline == null) {
        break missingId;
      }

      id = R.id.frame_position_guideline;
      Guideline framePositionGuideline = ViewBindings.findChildViewById(rootView, id);
      if (framePositionGuideline == null) {
        break missingId;
      }

      id = R.id.hgShowsCategory;
      HorizontalGridView hgShowsCategory = ViewBindings.findChildViewById(rootView, id);
      if (hgShowsCategory == null) {
        break missingId;
      }

      // This cast sits between lookups: if hgShowsCategory or an earlier id is missing the
      // missing-view error wins, but with those eight present a root that is not a
      // ConstraintLayout throws ClassCastException here before position_header is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.position_header;
      AppCompatTextView positionHeader = ViewBindings.findChildViewById(rootView, id);
      if (positionHeader == null) {
        break missingId;
      }

      // Bound from R.id.tabFavorite; the TabLayout comes from the Material components library, so
      // its type must match the layout's view class or the assignment fails at runtime.
      id = R.id.tabFavorite;
      TabLayout tabFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tabFavorite == null) {
        break missingId;
      }

      id = R.id.tmpView;
      View tmpView = ViewBindings.findChildViewById(rootView, id);
      if (tmpView == null) {
        break missingId;
      }

      id = R.id.txtNoFavoriteDataAvailable;
      AppCompatTextView txtNoFavoriteDataAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFavoriteDataAvailable == null) {
        break missingId;
      }

      id = R.id.viewGradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so together with rootContainer the
      // constructor receives the same object twice.
      return new NetflixPreviewBinding((ConstraintLayout) rootView, browseGrid, browseRowContainer,
          browseRowFragment, contentPreviewHolder, frameMidGuideline, frameOverlapGuideline,
          framePositionGuideline, hgShowsCategory, rootContainer, positionHeader, tabFavorite,
          tmpView, txtNoFavoriteDataAvailable, viewGradient);
    }
    // id still holds the last id assigned before the break, so the message names the first child
    // that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
