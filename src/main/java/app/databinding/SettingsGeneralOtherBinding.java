/*
 * Typed holder for the other general settings fragment layout: a FrameLayout root holding three
 * LinearLayout rows and one TextView label. It is created by inflate or by bind on an existing
 * root; bind requires all four children, names the first absent one in its exception, and casts
 * the root only once every child is found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tvonhdbrpurple.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsGeneralOtherBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from R.id.ll_aspect, the only snake_case id in this binding; the other three ids are
   * camelCase, so field names do not show the ids' spelling.
   */
  @NonNull
  public final LinearLayout llAspect;

  @NonNull
  public final LinearLayout llBrightData;

  @NonNull
  public final LinearLayout llOkToPlay;

  @NonNull
  public final TextView txtBrightSdkLabel;

  public SettingsGeneralOtherBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llAspect, @NonNull LinearLayout llBrightData,
      @NonNull LinearLayout llOkToPlay, @NonNull TextView txtBrightSdkLabel) {
    this.rootView = rootView;
    this.llAspect = llAspect;
    this.llBrightData = llBrightData;
    this.llOkToPlay = llOkToPlay;
    this.txtBrightSdkLabel = txtBrightSdkLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsGeneralOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached, and the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGeneralOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the fragment layout's own FrameLayout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_settings_general_other, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGeneralOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if ll_aspect exists but llBrightData does not, id holds R.id.llBrightData when
      // the break happens, so that is the name in the message.
      id = R.id.ll_aspect;
      LinearLayout llAspect = ViewBindings.findChildViewById(rootView, id);
      if (llAspect == null) {
        break missingId;
      }

      id = R.id.llBrightData;
      LinearLayout llBrightData = ViewBindings.findChildViewById(rootView, id);
      if (llBrightData == null) {
        break missingId;
      }

      id = R.id.llOkToPlay;
      LinearLayout llOkToPlay = ViewBindings.findChildViewById(rootView, id);
      if (llOkToPlay == null) {
        break missingId;
      }

      id = R.id.txtBrightSdkLabel;
      TextView txtBrightSdkLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtBrightSdkLabel == null) {
        break missingId;
      }

      return new SettingsGeneralOtherBinding((FrameLayout) rootView, llAspect, llBrightData,
          llOkToPlay, txtBrightSdkLabel);
    }
    // Only reached by a break from the lookups above; a successful bind returns before this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
