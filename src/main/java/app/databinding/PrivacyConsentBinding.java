/*
 * Gives typed access to the switch, two text views and sub-layout of the
 * fragment_setting_privacy_consent layout under its top ConstraintLayout. Inflation and binding
 * meet in bind, which finds each child by ID in turn. It throws, naming the first missing one,
 * before constructing the instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.tvonhdbrpurple.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PrivacyConsentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The lookup result is cast to SwitchMaterial, so a view of another class under this ID throws
   * ClassCastException instead of reaching the missing-ID message.
   */
  @NonNull
  public final SwitchMaterial btnSwitchUserConsent;

  @NonNull
  public final TextView btnUserConsent;

  @NonNull
  public final LinearLayoutCompat llSubprofile;

  @NonNull
  public final TextView txtUserConsentMsg;

  public PrivacyConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial btnSwitchUserConsent,
      @NonNull TextView btnUserConsent, @NonNull LinearLayoutCompat llSubprofile,
      @NonNull TextView txtUserConsentMsg) {
    this.rootView = rootView;
    this.btnSwitchUserConsent = btnSwitchUserConsent;
    this.btnUserConsent = btnUserConsent;
    this.llSubprofile = llSubprofile;
    this.txtUserConsentMsg = txtUserConsentMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the returned view is the layout's ConstraintLayout. A
   * true attachToParent then adds it to parent, which must not be null in that case.
   */
  @NonNull
  public static PrivacyConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_privacy_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyConsentBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id at the ID not found. If
    // btnUserConsent and txtUserConsentMsg are both absent, only btnUserConsent is reported.
    missingId: {
      id = R.id.btnSwitchUserConsent;
      final SwitchMaterial btnSwitchUserConsent = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchUserConsent == null) {
        break missingId;
      }

      id = R.id.btnUserConsent;
      final TextView btnUserConsent = ViewBindings.findChildViewById(rootView, id);
      if (btnUserConsent == null) {
        break missingId;
      }

      id = R.id.ll_subprofile;
      final LinearLayoutCompat llSubprofile = ViewBindings.findChildViewById(rootView, id);
      if (llSubprofile == null) {
        break missingId;
      }

      id = R.id.txtUserConsentMsg;
      final TextView txtUserConsentMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtUserConsentMsg == null) {
        break missingId;
      }

      // The top view is cast only after all four children are found, so a wrong root type fails
      // here with ClassCastException.
      return new PrivacyConsentBinding((ConstraintLayout) rootView, btnSwitchUserConsent,
          btnUserConsent, llSubprofile, txtUserConsentMsg);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
