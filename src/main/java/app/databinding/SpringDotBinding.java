/*
 * Binds the spring_dot_layout root RelativeLayout and its single ImageView, spring_dot. inflate
 * builds the tree and bind looks up that one child, throwing a NullPointerException that names its
 * id when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tvonhdbrpurple.app.R;

/**
 * View binding for {@link R.layout#spring_dot_layout}.
 */
public final class SpringDotBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView springDot;

  public SpringDotBinding(@NonNull RelativeLayout root, @NonNull ImageView springDot) {
    this.root = root;
    this.springDot = springDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpringDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpringDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams; attaching happens below, so bind gets the layout
    // root.
    View root = inflater.inflate(R.layout.spring_dot_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpringDotBinding bind(@NonNull View rootView) {
    // With just one lookup there is no label block; the id is used directly for both the search
    // and the error message.
    ImageView springDot = ViewBindings.findChildViewById(rootView, R.id.spring_dot);
    if (springDot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.spring_dot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be a RelativeLayout, or this cast throws ClassCastException.
    return new SpringDotBinding((RelativeLayout) rootView, springDot);
  }
}
