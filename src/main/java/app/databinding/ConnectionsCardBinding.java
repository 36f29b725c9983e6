/*
 * Binds a connection card layout with a FrameLayout root to typed fields for its name, URL, expiry
 * date, media image, default-connection label and two containers. inflate creates the layout,
 * optionally adds it to a parent, and hands it to bind. bind resolves all seven children or
 * throws, and the resulting instance holds only these references into one view tree.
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

public final class ConnectionsCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final TextView textExpireDate;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textUrl;

  @NonNull
  public final TextView txtDefaultConnectionView;

  public ConnectionsCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearBottom,
      @NonNull LinearLayout llMain, @NonNull ImageView mediaImage, @NonNull TextView textExpireDate,
      @NonNull TextView textName, @NonNull TextView textUrl,
      @NonNull TextView txtDefaultConnectionView) {
    this.rootView = rootView;
    this.linearBottom = linearBottom;
    this.llMain = llMain;
    this.mediaImage = mediaImage;
    this.textExpireDate = textExpireDate;
    this.textName = textName;
    this.textUrl = textUrl;
    this.txtDefaultConnectionView = txtDefaultConnectionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing no parent and no attachment. The card's root layout attributes are then
   * not applied, since there is no parent to create layout params from.
   */
  @NonNull
  public static ConnectionsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, and the card is added below only on request.
    // This keeps the returned view the card itself rather than the parent.
    View root = inflater.inflate(R.layout.cardview_connections, parent, false);
    // When attachToParent is true the parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the listed order and stop at the first view not found. Example: if text_url is
   * missing, the five earlier views are found, txt_default_connection_view is never searched, and
   * the error names text_url.
   */
  @NonNull
  public static ConnectionsCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.linear_bottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.media_image;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.text_expire_date;
      TextView textExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (textExpireDate == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_url;
      TextView textUrl = ViewBindings.findChildViewById(rootView, id);
      if (textUrl == null) {
        break missingId;
      }

      id = R.id.txt_default_connection_view;
      TextView txtDefaultConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (txtDefaultConnectionView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here even though all children were found.
      return new ConnectionsCardBinding((FrameLayout) rootView, linearBottom, llMain, mediaImage,
          textExpireDate, textName, textUrl, txtDefaultConnectionView);
    }
    // getResourceName gives the full name of the id that stopped the lookups, so the exception
    // message identifies the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
