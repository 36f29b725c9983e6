/*
 * Binds the activity_base layout's views to typed final fields so callers reach them without their
 * own findViewById calls. Either inflate overload builds the view tree and passes its root to
 * bind, which looks up each required child by id and constructs the binding. bind can also be
 * called directly on a tree that is already inflated. A missing child ends bind with a
 * NullPointerException that names the resource, and the binding holds nothing beyond the view
 * references it was built with.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tvonhdbrpurple.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBaseBinding implements ViewBinding {
  /**
   * Same object as rootContainer, because bind casts the one root view to FrameLayout for both
   * fields.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final FrameLayout subLayout;

  @NonNull
  public final View viewLayer;

  public ActivityBaseBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout rootContainer,
      @NonNull ImageView imageBackground, @NonNull FrameLayout subLayout,
      @NonNull View viewLayer) {
    this.rootLayout = rootLayout;
    this.rootContainer = rootContainer;
    this.imageBackground = imageBackground;
    this.subLayout = subLayout;
    this.viewLayer = viewLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a non-null parent only supplies layout params and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any child is checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.sub_layout;
      FrameLayout subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }

      id = R.id.view_layer;
      View viewLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewLayer == null) {
        break missingId;
      }

      return new ActivityBaseBinding((FrameLayout) rootView, rootContainer, imageBackground,
          subLayout, viewLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
