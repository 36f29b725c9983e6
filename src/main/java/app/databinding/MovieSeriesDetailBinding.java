/*
 * Binds the movie/series detail layout to typed view references, so callers reach each child view
 * without doing their own id lookups. Callers either use the static inflate overloads, which build
 * the view tree from the layout resource and pass its root to bind, or call bind on a tree they
 * already hold. bind looks up each required child by id in a fixed order and stops at the first
 * one that is absent, throwing an exception that carries that id's resource name. When every
 * lookup succeeds, bind passes the root and all found children to the constructor. The resulting
 * instance only holds final references, so it stays tied to that one inflated tree for its whole
 * life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsalin.iptv.android.views.LiveHorizontalGridView;
import com.tvonhdbrpurple.app.R;

/**
 * All fields are final and are set once by the public constructor. bind checks every view for null
 * before constructing, but a caller who uses the constructor directly must supply the views
 * itself.
 */
public final class MovieSeriesDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the root it is given to FrameLayout, so the layout's
   * outermost element must be a FrameLayout or bind fails with a ClassCastException before any
   * field is set.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout browseRowContainer;

  @NonNull
  public final FragmentContainerView browseRowFragment;

  /**
   * The add and remove favourite containers are two separate views, each bound independently with
   * its own TextView further down. The binding itself sets no visibility or other state on them or
   * on any other view.
   */
  @NonNull
  public final LinearLayoutCompat clBtnAddFavourite;

  @NonNull
  public final LinearLayoutCompat clBtnRemoveFavourite;

  @NonNull
  public final ConstraintLayout clControlDes;

  @NonNull
  public final FrameLayout frameBack;

  @NonNull
  public final FrameLayout frameFavourite;

  /**
   * The three Guideline fields are bound and checked like every other view. If one is removed from
   * the layout, bind fails even when no code reads that field.
   */
  @NonNull
  public final Guideline glSeparator;

  @NonNull
  public final Guideline glSeparator1;

  @NonNull
  public final Guideline glSeparator2;

  /**
   * Declared with a custom grid view type. The typed lookup in bind assigns the found view to this
   * type, so the layout must declare this class, or a subclass of it, for this id.
   */
  @NonNull
  public final LiveHorizontalGridView hgSeason;

  @NonNull
  public final ImageView imageBackdrop;

  @NonNull
  public final ImageView ivFavourite;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final LinearLayout llCast;

  @NonNull
  public final LinearLayout llDirectedBy;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llGenre;

  /**
   * Typed as ConstraintLayout. Each field type must match the element type in the layout. A
   * mismatch shows up as a ClassCastException inside bind, not as the missing-view error that bind
   * reports by name.
   */
  @NonNull
  public final ConstraintLayout llMain;

  @NonNull
  public final LinearLayout llMovieInfo;

  @NonNull
  public final LinearLayoutCompat llPlay;

  @NonNull
  public final LinearLayout llPlays;

  @NonNull
  public final LinearLayout llPlot;

  @NonNull
  public final LinearLayout llReleaseDate;

  @NonNull
  public final LinearLayout llSeriesBtn;

  @NonNull
  public final LinearLayoutCompat llTrailer;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ImageView previewTitle;

  @NonNull
  public final RatingBar rb;

  @NonNull
  public final TextView tvBtnAddFavourite;

  @NonNull
  public final TextView tvBtnEpisodes;

  @NonNull
  public final TextView tvBtnPlay;

  @NonNull
  public final TextView tvBtnPlayWithCast;

  @NonNull
  public final TextView tvBtnRemoveFavourite;

  @NonNull
  public final TextView tvBtnSeasons;

  @NonNull
  public final TextView tvBtnTrailer;

  @NonNull
  public final TextView tvCast;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDirectedBy;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlot;

  @NonNull
  public final TextView tvReleaseDate;

  @NonNull
  public final TextView txtLabelCast;

  @NonNull
  public final TextView txtLabelDirector;

  @NonNull
  public final TextView txtLabelDuration;

  @NonNull
  public final TextView txtLabelGenre;

  @NonNull
  public final TextView txtLabelPlot;

  @NonNull
  public final TextView txtLabelReleaseDate;

  public MovieSeriesDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout browseRowContainer, @NonNull FragmentContainerView browseRowFragment,
      @NonNull LinearLayoutCompat clBtnAddFavourite,
      @NonNull LinearLayoutCompat clBtnRemoveFavourite,
      @NonNull ConstraintLayout clControlDes, @NonNull FrameLayout frameBack,
      @NonNull FrameLayout frameFavourite, @NonNull Guideline glSeparator,
      @NonNull Guideline glSeparator1, @NonNull Guideline glSeparator2,
      @NonNull LiveHorizontalGridView hgSeason, @NonNull ImageView imageBackdrop,
      @NonNull ImageView ivFavourite, @NonNull ImageView ivPoster, @NonNull LinearLayout llCast,
      @NonNull LinearLayout llDirectedBy, @NonNull LinearLayout llDuration,
      @NonNull LinearLayout llGenre, @NonNull ConstraintLayout llMain,
      @NonNull LinearLayout llMovieInfo, @NonNull LinearLayoutCompat llPlay,
      @NonNull LinearLayout llPlays, @NonNull LinearLayout llPlot,
      @NonNull LinearLayout llReleaseDate, @NonNull LinearLayout llSeriesBtn,
      @NonNull LinearLayoutCompat llTrailer, @NonNull ProgressBar pb,
      @NonNull ImageView previewTitle, @NonNull RatingBar rb,
      @NonNull TextView tvBtnAddFavourite, @NonNull TextView tvBtnEpisodes,
      @NonNull TextView tvBtnPlay, @NonNull TextView tvBtnPlayWithCast,
      @NonNull TextView tvBtnRemoveFavourite, @NonNull TextView tvBtnSeasons,
      @NonNull TextView tvBtnTrailer, @NonNull TextView tvCast,
      @NonNull TextView tvDescription, @NonNull TextView tvDirectedBy,
      @NonNull TextView tvDuration, @NonNull TextView tvError, @NonNull TextView tvGenre,
      @NonNull TextView tvName, @NonNull TextView tvPlot, @NonNull TextView tvReleaseDate,
      @NonNull TextView txtLabelCast, @NonNull TextView txtLabelDirector,
      @NonNull TextView txtLabelDuration, @NonNull TextView txtLabelGenre,
      @NonNull TextView txtLabelPlot, @NonNull TextView txtLabelReleaseDate) {
    // Plain field copy in parameter order. No view is read or modified, so constructing a binding
    // has no side effects on the tree.
    this.rootView = rootView;
    this.browseRowContainer = browseRowContainer;
    this.browseRowFragment = browseRowFragment;
    this.clBtnAddFavourite = clBtnAddFavourite;
    this.clBtnRemoveFavourite = clBtnRemoveFavourite;
    this.clControlDes = clControlDes;
    this.frameBack = frameBack;
    this.frameFavourite = frameFavourite;
    this.glSeparator = glSeparator;
    this.glSeparator1 = glSeparator1;
    this.glSeparator2 = glSeparator2;
    this.hgSeason = hgSeason;
    this.imageBackdrop = imageBackdrop;
    this.ivFavourite = ivFavourite;
    this.ivPoster = ivPoster;
    this.llCast = llCast;
    this.llDirectedBy = llDirectedBy;
    this.llDuration = llDuration;
    this.llGenre = llGenre;
    this.llMain = llMain;
    this.llMovieInfo = llMovieInfo;
    this.llPlay = llPlay;
    this.llPlays = llPlays;
    this.llPlot = llPlot;
    this.llReleaseDate = llReleaseDate;
    this.llSeriesBtn = llSeriesBtn;
    this.llTrailer = llTrailer;
    this.pb = pb;
    this.previewTitle = previewTitle;
    this.rb = rb;
    this.tvBtnAddFavourite = tvBtnAddFavourite;
    this.tvBtnEpisodes = tvBtnEpisodes;
    this.tvBtnPlay = tvBtnPlay;
    this.tvBtnPlayWithCast = tvBtnPlayWithCast;
    this.tvBtnRemoveFavourite = tvBtnRemoveFavourite;
    this.tvBtnSeasons = tvBtnSeasons;
    this.tvBtnTrailer = tvBtnTrailer;
    this.tvCast = tvCast;
    this.tvDescription = tvDescription;
    this.tvDirectedBy = tvDirectedBy;
    this.tvDuration = tvDuration;
    this.tvError = tvError;
    this.tvGenre = tvGenre;
    this.tvName = tvName;
    this.tvPlot = tvPlot;
    this.tvReleaseDate = tvReleaseDate;
    this.txtLabelCast = txtLabelCast;
    this.txtLabelDirector = txtLabelDirector;
    this.txtLabelDuration = txtLabelDuration;
    this.txtLabelGenre = txtLabelGenre;
    this.txtLabelPlot = txtLabelPlot;
    this.txtLabelReleaseDate = txtLabelReleaseDate;
  }

  /**
   * Implements ViewBinding by returning the same FrameLayout that bind received, typed more
   * narrowly than the interface's View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent and no attaching. Because the inflater has no container to build the
   * root's layout params from, the root's layout_ attributes are not applied until something adds
   * it with its own params.
   */
  @NonNull
  public static MovieSeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieSeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching. With false, the inflater returns
    // the layout's own root rather than parent, yet still uses parent to generate the root's
    // layout params. The explicit addView below then does the attaching.
    View root = inflater.inflate(R.layout.fragment_movie_series_detail_netflix, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves all 51 required child views below rootView. Each lookup is typed by the local
   * variable it is assigned to, so the generic result is cast at that assignment.
   */
  @NonNull
  public static MovieSeriesDetailBinding bind(@NonNull View rootView) {
    // Every lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Labeled block: any break skips the constructor call and continues after the block, at the
    // error path. The only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.browse_row_container;
      // findChildViewById searches the descendants of rootView and returns null when nothing
      // matches. If rootView is not a ViewGroup, it has no children to search, so the first id is
      // reported as missing.
      ConstraintLayout browseRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (browseRowContainer == null) {
        break missingId;
      }

      // The order of these blocks decides which id is reported when several views are missing. To
      // add a view, add a block here, a field, a constructor parameter and an argument in the
      // final return, all in matching positions.
      id = R.id.browse_row_fragment;
      FragmentContainerView browseRowFragment = ViewBindings.findChildViewById(rootView, id);
      if (browseRowFragment == null) {
        break missingId;
      }

      id = R.id.cl_btn_add_favourite;
      LinearLayoutCompat clBtnAddFavourite = ViewBindings.findChildViewById(rootView, id);
      if (clBtnAddFavourite == null) {
        break missingId;
      }

      id = R.id.cl_btn_remove_favourite;
      LinearLayoutCompat clBtnRemoveFavourite = ViewBindings.findChildViewById(rootView, id);
      if (clBtnRemoveFavourite == null) {
        break missingId;
      }

      id = R.id.clControlDes;
      ConstraintLayout clControlDes = ViewBindings.findChildViewById(rootView, id);
      if (clControlDes == null) {
        break missingId;
      }

      id = R.id.frame_back;
      FrameLayout frameBack = ViewBindings.findChildViewById(rootView, id);
      if (frameBack == null) {
        break missingId;
      }

      id = R.id.frame_favourite;
      FrameLayout frameFavourite = ViewBindings.findChildViewById(rootView, id);
      if (frameFavourite == null) {
        break missingId;
      }

      id = R.id.glSeparator;
      Guideline glSeparator = ViewBindings.findChildViewById(rootView, id);
      if (glSeparator == null) {
        break missingId;
      }

      id = R.id.glSeparator1;
      Guideline glSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (glSeparator1 == null) {
        break missingId;
      }

      id = R.id.glSeparator2;
      Guideline glSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (glSeparator2 == null) {
        break missingId;
      }

      id = R.id.hgSeason;
      LiveHorizontalGridView hgSeason = ViewBindings.findChildViewById(rootView, id);
      if (hgSeason == null) {
        break missingId;
      }

      id = R.id.image_backdrop;
      ImageView imageBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imageBackdrop == null) {
        break missingId;
      }

      id = R.id.iv_favourite;
      ImageView ivFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavourite == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.ll_cast;
      LinearLayout llCast = ViewBindings.findChildViewById(rootView, id);
      if (llCast == null) {
        break missingId;
      }

      id = R.id.ll_directedBy;
      LinearLayout llDirectedBy = ViewBindings.findChildViewById(rootView, id);
      if (llDirectedBy == null) {
        break missingId;
      }

      id = R.id.ll_duration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.ll_genre;
      LinearLayout llGenre = ViewBindings.findChildViewById(rootView, id);
      if (llGenre == null) {
        break missingId;
      }

      id = R.id.ll_main;
      ConstraintLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llMovieInfo;
      LinearLayout llMovieInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMovieInfo == null) {
        break missingId;
      }

      id = R.id.llPlay;
      LinearLayoutCompat llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.llPlays;
      LinearLayout llPlays = ViewBindings.findChildViewById(rootView, id);
      if (llPlays == null) {
        break missingId;
      }

      id = R.id.ll_plot;
      LinearLayout llPlot = ViewBindings.findChildViewById(rootView, id);
      if (llPlot == null) {
        break missingId;
      }

      id = R.id.ll_releaseDate;
      LinearLayout llReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (llReleaseDate == null) {
        break missingId;
      }

      id = R.id.ll_series_btn;
      LinearLayout llSeriesBtn = ViewBindings.findChildViewById(rootView, id);
      if (llSeriesBtn == null) {
        break missingId;
      }

      id = R.id.llTrailer;
      LinearLayoutCompat llTrailer = ViewBindings.findChildViewById(rootView, id);
      if (llTrailer == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.preview_title;
      ImageView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      id = R.id.rb;
      RatingBar rb = ViewBindings.findChildViewById(rootView, id);
      if (rb == null) {
        break missingId;
      }

      id = R.id.tv_btn_add_favourite;
      TextView tvBtnAddFavourite = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAddFavourite == null) {
        break missingId;
      }

      id = R.id.tv_btn_episodes;
      TextView tvBtnEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnEpisodes == null) {
        break missingId;
      }

      id = R.id.tv_btn_play;
      TextView tvBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPlay == null) {
        break missingId;
      }

      id = R.id.tv_btn_playwithcast;
      TextView tvBtnPlayWithCast = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPlayWithCast == null) {
        break missingId;
      }

      id = R.id.tv_btn_remove_favourite;
      TextView tvBtnRemoveFavourite = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRemoveFavourite == null) {
        break missingId;
      }

      id = R.id.tv_btn_seasons;
      TextView tvBtnSeasons = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSeasons == null) {
        break missingId;
      }

      id = R.id.tv_btn_trailer;
      TextView tvBtnTrailer = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTrailer == null) {
        break missingId;
      }

      id = R.id.tv_cast;
      TextView tvCast = ViewBindings.findChildViewById(rootView, id);
      if (tvCast == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_directedBy;
      TextView tvDirectedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectedBy == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_genre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_plot;
      TextView tvPlot = ViewBindings.findChildViewById(rootView, id);
      if (tvPlot == null) {
        break missingId;
      }

      id = R.id.tv_releaseDate;
      TextView tvReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseDate == null) {
        break missingId;
      }

      // The layout ids in this group are spelled txt_lable_* while the fields are txtLabel*, and
      // the last id ends in rdate. Match layout entries to fields by these exact id strings, not
      // by the field names.
      id = R.id.txt_lable_cast;
      TextView txtLabelCast = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelCast == null) {
        break missingId;
      }

      id = R.id.txt_lable_director;
      TextView txtLabelDirector = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelDirector == null) {
        break missingId;
      }

      id = R.id.txt_lable_duration;
      TextView txtLabelDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelDuration == null) {
        break missingId;
      }

      id = R.id.txt_lable_genre;
      TextView txtLabelGenre = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelGenre == null) {
        break missingId;
      }

      id = R.id.txt_lable_plot;
      TextView txtLabelPlot = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelPlot == null) {
        break missingId;
      }

      id = R.id.txt_lable_rdate;
      TextView txtLabelReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelReleaseDate == null) {
        break missingId;
      }

      // Reached only when all 51 lookups returned non-null. The argument order must match the
      // constructor's parameter order exactly. Since 22 of the parameters are TextView, swapping
      // two of them still compiles but binds the wrong views to the fields.
      return new MovieSeriesDetailBinding((FrameLayout) rootView, browseRowContainer,
          browseRowFragment, clBtnAddFavourite, clBtnRemoveFavourite, clControlDes, frameBack,
          frameFavourite, glSeparator, glSeparator1, glSeparator2, hgSeason, imageBackdrop,
          ivFavourite, ivPoster, llCast, llDirectedBy, llDuration, llGenre, llMain, llMovieInfo,
          llPlay, llPlays, llPlot, llReleaseDate, llSeriesBtn, llTrailer, pb, previewTitle, rb,
          tvBtnAddFavourite, tvBtnEpisodes, tvBtnPlay, tvBtnPlayWithCast, tvBtnRemoveFavourite,
          tvBtnSeasons, tvBtnTrailer, tvCast, tvDescription, tvDirectedBy, tvDuration, tvError,
          tvGenre, tvName, tvPlot, tvReleaseDate, txtLabelCast, txtLabelDirector, txtLabelDuration,
          txtLabelGenre, txtLabelPlot, txtLabelReleaseDate);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null, so the message names exactly that view. getResourceName returns the
    // package:type/entry form; for example, a missing tv_name view produces a name ending in
    // id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a partially
    // filled binding. Only the first missing view is named, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
