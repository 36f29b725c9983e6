/*
 * Binds a sub-profile card layout, rooted in a LinearLayout, to typed fields for its name, URL and
 * expiry texts, three images and three containers. As in the other bindings here, inflate creates
 * the view tree and bind resolves all nine children by id or throws. The instance keeps only those
 * references.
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

public final class SubProfileCardBinding implements ViewBinding {
  /**
   * Unlike the connection card, this root is a LinearLayout. bind casts to that type, so getRoot
   * yields a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llMainPlus;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final ImageView mediaImageS;

  @NonNull
  public final TextView textExpireDate;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textUrl;

  /**
   * Stores the nine views and the root unchecked. Callers other than bind must ensure they are
   * non-null and from one tree.
   */
  public SubProfileCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDefault,
      @NonNull LinearLayout linearBottom, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llMainPlus, @NonNull ImageView mediaImage,
      @NonNull ImageView mediaImageS, @NonNull TextView textExpireDate, @NonNull TextView textName,
      @NonNull TextView textUrl) {
    this.rootView = rootView;
    this.ivDefault = ivDefault;
    this.linearBottom = linearBottom;
    this.llMain = llMain;
    this.llMainPlus = llMainPlus;
    this.mediaImage = mediaImage;
    this.mediaImageS = mediaImageS;
    this.textExpireDate = textExpireDate;
    this.textName = textName;
    this.textUrl = textUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the card's root gets no layout params from a
   * container.
   */
  @NonNull
  public static SubProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so that the returned view is the card root, which bind needs.
    // The parent only contributes layout params.
    View root = inflater.inflate(R.layout.cardview_subprofile_tv, parent, false);
    // attachToParent true with a null parent throws at addView, so the flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow this fixed order and stop at the first miss. Example: if media_image_s is
   * absent, the five earlier views are found, id is left at R.id.media_image_s, and the three text
   * views are never searched.
   */
  @NonNull
  public static SubProfileCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      // ll_main, linear_bottom and the text ids also appear in the connection card. Each bind
      // searches only beneath its own rootView, so the shared ids do not collide.
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_main_plus;
      LinearLayout llMainPlus = ViewBindings.findChildViewById(rootView, id);
      if (llMainPlus == null) {
        break missingId;
      }

      id = R.id.media_image;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.media_image_s;
      ImageView mediaImageS = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageS == null) {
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

      // All nine children are present at this point. The cast still requires the root to be a
      // LinearLayout.
      return new SubProfileCardBinding((LinearLayout) rootView, ivDefault, linearBottom, llMain,
          llMainPlus, mediaImage, mediaImageS, textExpireDate, textName, textUrl);
    }
    // Converts the id of the first missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
