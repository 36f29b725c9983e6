/*
 * Binds the privacy screen layout, rooted in a ConstraintLayout, to typed fields. These are the
 * logo and privacy images, the title, legal and agreement texts, the agree and exit buttons, the
 * agreement check box with two frames, and a Guideline and Group from the constraint layout
 * library. The inflate overloads create the layout and pass its root to bind. bind resolves all
 * twelve children by id or throws, so a returned binding never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tvonhdbrpurple.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrivacyBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type, which bind enforces by casting the
   * inflated root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnIAgree;

  @NonNull
  public final AppCompatCheckBox checkBoxIAgree;

  @NonNull
  public final FrameLayout flCheckBoxIAgree;

  @NonNull
  public final FrameLayout flTxtIAgreeMsg;

  /**
   * bind treats this Guideline and the Group below as required like any other child, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline glTop;

  @NonNull
  public final Group grpIAgree;

  @NonNull
  public final ImageView imgPrivacy;

  @NonNull
  public final TextView txtIAgreeMsg;

  @NonNull
  public final TextView txtLegalMsg;

  @NonNull
  public final TextView txtPrivacyTitle;

  /**
   * Performs no checks of its own. Direct callers must supply all twelve views non-null and from
   * the same tree, as bind does.
   */
  public PrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextView btnExit, @NonNull TextView btnIAgree,
      @NonNull AppCompatCheckBox checkBoxIAgree, @NonNull FrameLayout flCheckBoxIAgree,
      @NonNull FrameLayout flTxtIAgreeMsg, @NonNull Guideline glTop, @NonNull Group grpIAgree,
      @NonNull ImageView imgPrivacy, @NonNull TextView txtIAgreeMsg, @NonNull TextView txtLegalMsg,
      @NonNull TextView txtPrivacyTitle) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnExit = btnExit;
    this.btnIAgree = btnIAgree;
    this.checkBoxIAgree = checkBoxIAgree;
    this.flCheckBoxIAgree = flCheckBoxIAgree;
    this.flTxtIAgreeMsg = flTxtIAgreeMsg;
    this.glTop = glTop;
    this.grpIAgree = grpIAgree;
    this.imgPrivacy = imgPrivacy;
    this.txtIAgreeMsg = txtIAgreeMsg;
    this.txtLegalMsg = txtLegalMsg;
    this.txtPrivacyTitle = txtPrivacyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent. The root is then created without layout
   * params from any container.
   */
  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachment is requested as false. The result
    // is therefore the privacy layout's root, which bind expects.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    // A true attachToParent with a null parent throws when addView is called. The flag is only
    // valid together with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in the order below, and the first miss ends the search. Example: if
   * checkBoxIAgree is absent, app_logo, btnExit and btnIAgree are found, id holds
   * R.id.checkBoxIAgree, and the remaining eight lookups never run.
   */
  @NonNull
  public static PrivacyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnIAgree;
      TextView btnIAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnIAgree == null) {
        break missingId;
      }

      id = R.id.checkBoxIAgree;
      // The view found under this id must be an AppCompatCheckBox. A view of another type with
      // this id fails at this assignment with a ClassCastException, not with the missing-view
      // error below.
      AppCompatCheckBox checkBoxIAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxIAgree == null) {
        break missingId;
      }

      id = R.id.flCheckBoxIAgree;
      FrameLayout flCheckBoxIAgree = ViewBindings.findChildViewById(rootView, id);
      if (flCheckBoxIAgree == null) {
        break missingId;
      }

      id = R.id.flTxtIAgreeMsg;
      FrameLayout flTxtIAgreeMsg = ViewBindings.findChildViewById(rootView, id);
      if (flTxtIAgreeMsg == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.grpIAgree;
      Group grpIAgree = ViewBindings.findChildViewById(rootView, id);
      if (grpIAgree == null) {
        break missingId;
      }

      id = R.id.imgPrivacy;
      ImageView imgPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivacy == null) {
        break missingId;
      }

      id = R.id.txtIAgreeMsg;
      TextView txtIAgreeMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtIAgreeMsg == null) {
        break missingId;
      }

      id = R.id.txtLegalMsg;
      TextView txtLegalMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtLegalMsg == null) {
        break missingId;
      }

      id = R.id.txtPrivacyTitle;
      TextView txtPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast then requires the root itself to
      // be a ConstraintLayout.
      return new PrivacyBinding((ConstraintLayout) rootView, appLogo, btnExit, btnIAgree,
          checkBoxIAgree, flCheckBoxIAgree, flTxtIAgreeMsg, glTop, grpIAgree, imgPrivacy,
          txtIAgreeMsg, txtLegalMsg, txtPrivacyTitle);
    }
    // The message carries the full resource name of the first id not found, taken from the id
    // variable left by the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
