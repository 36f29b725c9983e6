/*
 * Binds the cardview_dashboard_vod_item layout, a FrameLayout card with a watched layout,
 * favourite, lock and video-of-the-day images, a media image and a bottom area with name and
 * description texts. Callers either inflate a fresh card or pass an existing root to bind. bind
 * checks nine children by id in a fixed order and then builds the binding. The first id found
 * missing is the one reported in the NullPointerException, so the order of lookups decides the
 * message.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tvonhdbrpurple.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardviewDashboardVodItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout watchedLayout;

  /**
   * This is not a separate child: bind stores the cast root view here as well as in rootLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageView favouriteImage;

  @NonNull
  public final ImageView lockImage;

  /**
   * The field is typed as ImageView although its id is layoutVideoOfTheDay. A view of another type
   * under that id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ImageView videoOfTheDayImage;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView nameText;

  public CardviewDashboardVodItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout watchedLayout, @NonNull FrameLayout rootContainer,
      @NonNull ImageView favouriteImage, @NonNull ImageView lockImage,
      @NonNull ImageView videoOfTheDayImage, @NonNull LinearLayout linearBottom,
      @NonNull ImageView mediaImage, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView descriptionText, @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.watchedLayout = watchedLayout;
    this.rootContainer = rootContainer;
    this.favouriteImage = favouriteImage;
    this.lockImage = lockImage;
    this.videoOfTheDayImage = videoOfTheDayImage;
    this.linearBottom = linearBottom;
    this.mediaImage = mediaImage;
    this.bottomLayout = bottomLayout;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardviewDashboardVodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDashboardVodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, and with a null parent the root gets no layout params
    // from a parent.
    View root = inflater.inflate(R.layout.cardview_dashboard_vod_item, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDashboardVodItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // flwatched is checked before the root cast below, so a root that lacks it throws
      // NullPointerException even if the root is not a FrameLayout.
      id = R.id.flwatched;
      FrameLayout watchedLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchedLayout == null) {
        break missingId;
      }

      // The cast runs after the first lookup, so once flwatched is found, a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.img_favourite;
      ImageView favouriteImage = ViewBindings.findChildViewById(rootView, id);
      if (favouriteImage == null) {
        break missingId;
      }

      // Example: with img_lock and text_name both absent, control breaks here and the exception
      // names img_lock, so text_name is never reached.
      id = R.id.img_lock;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.layoutVideoOfTheDay;
      ImageView videoOfTheDayImage = ViewBindings.findChildViewById(rootView, id);
      if (videoOfTheDayImage == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.media_image;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.rl_bottomview;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootLayout and once, already cast, as rootContainer.
      return new CardviewDashboardVodItemBinding((FrameLayout) rootView, watchedLayout,
          rootContainer, favouriteImage, lockImage, videoOfTheDayImage, linearBottom, mediaImage,
          bottomLayout, descriptionText, nameText);
    }
    // This is reached only through a break, with id holding the lookup that failed, and
    // getResourceName gives that resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
