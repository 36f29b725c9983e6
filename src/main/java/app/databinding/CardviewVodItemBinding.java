/*
 * Binds the cardview_vod_item layout, which has the same view types and ids as the dashboard card
 * binding: a FrameLayout root, a watched layout, favourite, lock and video-of-the-day images, a
 * media image and a bottom area with name and description texts. The inflate overloads create the
 * tree and delegate to bind. bind resolves nine children by id in order and throws a
 * NullPointerException naming the first one that is absent. The binding holds only the views it
 * was built with.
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

public final class CardviewVodItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout watchedLayout;

  /**
   * Holds the root view itself, the same object as rootLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageView favouriteImage;

  @NonNull
  public final ImageView lockImage;

  /**
   * An ImageView field for the layoutVideoOfTheDay id, so bind throws ClassCastException if that
   * id resolves to another view type.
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

  public CardviewVodItemBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout watchedLayout,
      @NonNull FrameLayout rootContainer, @NonNull ImageView favouriteImage,
      @NonNull ImageView lockImage, @NonNull ImageView videoOfTheDayImage,
      @NonNull LinearLayout linearBottom, @NonNull ImageView mediaImage,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView descriptionText,
      @NonNull TextView nameText) {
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
  public static CardviewVodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewVodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches, while a given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.cardview_vod_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewVodItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // This first lookup runs before the root cast, so a missing flwatched is reported even for a
      // root of the wrong type.
      id = R.id.flwatched;
      FrameLayout watchedLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchedLayout == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a FrameLayout, but only after
      // flwatched was found.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.img_favourite;
      ImageView favouriteImage = ViewBindings.findChildViewById(rootView, id);
      if (favouriteImage == null) {
        break missingId;
      }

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

      // This is the last check: a root missing only text_name passes eight lookups and then fails
      // here with text_name in the message.
      id = R.id.text_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CardviewVodItemBinding((FrameLayout) rootView, watchedLayout, rootContainer,
          favouriteImage, lockImage, videoOfTheDayImage, linearBottom, mediaImage, bottomLayout,
          descriptionText, nameText);
    }
    // id still holds the failed lookup's value, which getResourceName turns into the resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
