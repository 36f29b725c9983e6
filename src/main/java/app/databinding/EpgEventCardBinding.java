/*
 * Wraps the EPG event card layout, a LinearLayout root holding an ImageView and a TextView, in a
 * typed holder. inflate creates the layout and hands its root to bind; bind can also wrap an
 * existing root, and either way both children must be present or construction fails with the
 * missing view's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tvonhdbrpurple.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpgEventCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgRec;

  @NonNull
  public final TextView text;

  public EpgEventCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgRec,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.imgRec = imgRec;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes have no container to be resolved
    // against, and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_epg_cardview_epg_event_tvos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgEventCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so when both ids are absent only img_rec is named in the
      // error.
      id = R.id.img_rec;
      ImageView imgRec = ViewBindings.findChildViewById(rootView, id);
      if (imgRec == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of the wrong type surfaces as
      // ClassCastException here.
      return new EpgEventCardBinding((LinearLayout) rootView, imgRec, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
