/*
 * Typed holder for the settings list card layout: a FrameLayout root with an ImageView, a bottom
 * LinearLayout and a TextView name. inflate creates the layout and passes its root to bind, which
 * checks the three children in order and throws with the resource name of the first one missing.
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

public final class SettingListCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from R.id.iv_setting_image; the iv_ prefix is dropped in the field name, so search the
   * layout by the id.
   */
  @NonNull
  public final ImageView settingImage;

  @NonNull
  public final LinearLayout linearBottom;

  /**
   * Bound from R.id.tv_setting_name, again with a prefix the field name lacks.
   */
  @NonNull
  public final TextView settingName;

  public SettingListCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView settingImage,
      @NonNull LinearLayout linearBottom, @NonNull TextView settingName) {
    this.rootView = rootView;
    this.settingImage = settingImage;
    this.linearBottom = linearBottom;
    this.settingName = settingName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent given, so layout params fit the parent while attaching is left
    // to the check below.
    View root = inflater.inflate(R.layout.cardview_setting_list, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise addView is called on null
      // and throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingListCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field order and lookup order match, so with iv_setting_image and tv_setting_name both
      // absent the error names iv_setting_image.
      id = R.id.iv_setting_image;
      ImageView settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.tv_setting_name;
      TextView settingName = ViewBindings.findChildViewById(rootView, id);
      if (settingName == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException at this point.
      return new SettingListCardBinding((FrameLayout) rootView, settingImage, linearBottom,
          settingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
