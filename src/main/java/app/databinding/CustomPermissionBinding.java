/*
 * Gives typed access to the views of the fragment_custom_forpermission layout. Both inflate
 * methods end in bind. bind looks up each required child by ID in a fixed order and throws, naming
 * the first one missing, before any instance is built. The constructor only stores the views in
 * final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalin.iptv.android.introScreen.parallax.ParallaxLinearLayout;
import com.tvonhdbrpurple.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CustomPermissionBinding implements ViewBinding {
  /**
   * Top view of the tree, returned by getRoot. bind passes the same object here and to root, so
   * both fields refer to one view.
   */
  @NonNull
  public final ParallaxLinearLayout rootView;

  @NonNull
  public final ParallaxLinearLayout root;

  @NonNull
  public final LinearLayout llLator;

  @NonNull
  public final LinearLayout llYes;

  @NonNull
  public final TextView textExit;

  @NonNull
  public final TextView textHeader;

  public CustomPermissionBinding(@NonNull ParallaxLinearLayout rootView,
      @NonNull ParallaxLinearLayout root, @NonNull LinearLayout llLator,
      @NonNull LinearLayout llYes, @NonNull TextView textExit, @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.root = root;
    this.llLator = llLator;
    this.llYes = llYes;
    this.textExit = textExit;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ParallaxLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own top view instead of
   * parent, and the view is then added by hand. When attachToParent is true, parent must not be
   * null, or addView throws NullPointerException.
   */
  @NonNull
  public static CustomPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_forpermission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPermissionBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a top view of another type fails with
    // ClassCastException at once.
    final ParallaxLinearLayout root = (ParallaxLinearLayout) rootView;
    int id;
    // Each step sets id before its lookup, so breaking out leaves id holding the failing ID for
    // the message below.
    missingId: {
      id = R.id.ll_lator;
      final LinearLayout llLator = ViewBindings.findChildViewById(rootView, id);
      if (llLator == null) {
        break missingId;
      }

      id = R.id.ll_yes;
      final LinearLayout llYes = ViewBindings.findChildViewById(rootView, id);
      if (llYes == null) {
        break missingId;
      }

      id = R.id.text_exit;
      final TextView textExit = ViewBindings.findChildViewById(rootView, id);
      if (textExit == null) {
        break missingId;
      }

      id = R.id.text_header;
      final TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      return new CustomPermissionBinding((ParallaxLinearLayout) rootView, root, llLator, llYes,
          textExit, textHeader);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
