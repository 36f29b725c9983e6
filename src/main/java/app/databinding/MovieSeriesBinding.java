/*
 * Binds the movie/series activity layout, a FrameLayout root whose only required child is the
 * FrameLayout with id fragment_container. inflate and bind work together as in the other bindings,
 * and bind throws with the id's resource name when that container is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tvonhdbrpurple.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MovieSeriesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found below the root by R.id.fragment_container; rootView is kept separately as the inflated
   * root.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  public MovieSeriesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is returned detached and its XML layout params have no
    // parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the activity layout's own root is what bind receives.
    View root = inflater.inflate(R.layout.activity_movie_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieSeriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new MovieSeriesBinding((FrameLayout) rootView, fragmentContainer);
    }
    // Reached only through the break above, which happens when fragment_container is not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
