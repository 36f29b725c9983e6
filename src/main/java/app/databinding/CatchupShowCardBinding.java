/*
 * Builds a typed holder for the views of the catch-up show card layout, either by inflating that
 * layout or by wrapping a root that is already inflated. Both inflate overloads end in bind, which
 * looks up each required child by id, throws with the resource name of the first one it cannot
 * find, and otherwise hands every view to the constructor. The holder keeps only final references,
 * so it is usable for as long as the caller keeps the view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tvonhdbrpurple.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CatchupShowCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Not found by a lookup: bind fills this with the root itself, so frame and rootView are the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout llParent;

  /**
   * Catchup Media Image
   */
  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final TextView textShowName;

  @NonNull
  public final TextView textShowTime;

  public CatchupShowCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull LinearLayout llParent, @NonNull ImageView mediaImage,
      @NonNull TextView textShowName, @NonNull TextView textShowTime) {
    this.rootView = rootView;
    this.frame = frame;
    this.llParent = llParent;
    this.mediaImage = mediaImage;
    this.textShowName = textShowName;
    this.textShowTime = textShowTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchupShowCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchupShowCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that container, but attaching
    // is left to the next step, so inflate returns the card's own FrameLayout rather than the
    // parent.
    View root = inflater.inflate(R.layout.cardview_catchup_show, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchupShowCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id holding the
    // view that was not found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.media_image;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.text_show_name;
      TextView textShowName = ViewBindings.findChildViewById(rootView, id);
      if (textShowName == null) {
        break missingId;
      }

      id = R.id.text_show_time;
      TextView textShowTime = ViewBindings.findChildViewById(rootView, id);
      if (textShowTime == null) {
        break missingId;
      }

      return new CatchupShowCardBinding((FrameLayout) rootView, frame, llParent, mediaImage,
          textShowName, textShowTime);
    }
    // Reached only through a break; getResourceName turns the int into a "package:type/entry"
    // name, so a missing media_image is reported as a name ending in id/media_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
