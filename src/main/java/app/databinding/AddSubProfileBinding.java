/*
 * Binds the add-sub-profile fragment layout to typed fields, so callers reach the profile-name
 * input, the pager with its dot indicator and the other controls without repeated id lookups.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up all
 * eleven child views and builds an instance only when every one is present. The instance holds no
 * other state: each field points into the single tree that getRoot returns, so the binding is only
 * meaningful while that tree is in use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixsalin.iptv.android.views.PurpleViewPager;
import com.ixsalin.iptv.android.views.viewpagerdotsindicator.DotsIndicator;
import com.tvonhdbrpurple.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddSubProfileBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the root to FrameLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnAddProfile;

  @NonNull
  public final ConstraintLayout clIndicator;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final EditText etUserProfileName;

  @NonNull
  public final LinearLayout llDefaultProfileSelection;

  @NonNull
  public final LinearLayout llMainData;

  @NonNull
  public final PurpleViewPager purpleViewPager;

  @NonNull
  public final LinearLayout sfLinear;

  @NonNull
  public final ImageView tvEdit;

  @NonNull
  public final TextView txtRemember;

  @NonNull
  public final ImageView userLogo;

  /**
   * Stores the references without checking them, and the annotations are the only guard. Code that
   * calls this directly instead of bind must pass non-null views from the same tree.
   */
  public AddSubProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAddProfile,
      @NonNull ConstraintLayout clIndicator, @NonNull DotsIndicator dotsIndicator,
      @NonNull EditText etUserProfileName, @NonNull LinearLayout llDefaultProfileSelection,
      @NonNull LinearLayout llMainData, @NonNull PurpleViewPager purpleViewPager,
      @NonNull LinearLayout sfLinear, @NonNull ImageView tvEdit, @NonNull TextView txtRemember,
      @NonNull ImageView userLogo) {
    this.rootView = rootView;
    this.btnAddProfile = btnAddProfile;
    this.clIndicator = clIndicator;
    this.dotsIndicator = dotsIndicator;
    this.etUserProfileName = etUserProfileName;
    this.llDefaultProfileSelection = llDefaultProfileSelection;
    this.llMainData = llMainData;
    this.purpleViewPager = purpleViewPager;
    this.sfLinear = sfLinear;
    this.tvEdit = tvEdit;
    this.txtRemember = txtRemember;
    this.userLogo = userLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent. With no container, the layout attributes
   * on the root are not turned into layout params.
   */
  @NonNull
  public static AddSubProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSubProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // always false here and is done by hand below. As a result the returned view is always the
    // layout root, never the parent.
    View root = inflater.inflate(R.layout.fragment_add_sub_profile, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView is called on
    // null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView by id, in the fixed order below, and the rest are skipped
   * after the first null. Example: if et_user_profile_name is absent, btn_add_profile,
   * cl_indicator and dots_indicator are found, id is left at R.id.et_user_profile_name, and the
   * remaining seven ids are never queried.
   */
  @NonNull
  public static AddSubProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_add_profile;
      TextView btnAddProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProfile == null) {
        break missingId;
      }

      id = R.id.cl_indicator;
      ConstraintLayout clIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clIndicator == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.et_user_profile_name;
      EditText etUserProfileName = ViewBindings.findChildViewById(rootView, id);
      if (etUserProfileName == null) {
        break missingId;
      }

      id = R.id.ll_default_profile_selection;
      LinearLayout llDefaultProfileSelection = ViewBindings.findChildViewById(rootView, id);
      if (llDefaultProfileSelection == null) {
        break missingId;
      }

      id = R.id.ll_main_data;
      LinearLayout llMainData = ViewBindings.findChildViewById(rootView, id);
      if (llMainData == null) {
        break missingId;
      }

      id = R.id.purpleViewPager;
      PurpleViewPager purpleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (purpleViewPager == null) {
        break missingId;
      }

      id = R.id.sf_linear;
      LinearLayout sfLinear = ViewBindings.findChildViewById(rootView, id);
      if (sfLinear == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      ImageView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.txt_remember;
      TextView txtRemember = ViewBindings.findChildViewById(rootView, id);
      if (txtRemember == null) {
        break missingId;
      }

      id = R.id.user_logo;
      ImageView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so every field of the result is non-null.
      return new AddSubProfileBinding((FrameLayout) rootView, btnAddProfile, clIndicator,
          dotsIndicator, etUserProfileName, llDefaultProfileSelection, llMainData, purpleViewPager,
          sfLinear, tvEdit, txtRemember, userLogo);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message
    // says which view the layout lacks. No partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
