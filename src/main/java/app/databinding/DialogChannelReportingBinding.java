/*
 * Gives typed references to the five child views of the dialog_channel_reporting layout: two text
 * buttons, a header, an issue-type label and an EditText. inflate creates the tree and passes its
 * root to bind. bind finds each child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. getRoot returns the root FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tvonhdbrpurple.app.R;

/**
 * View binding for {@link R.layout#dialog_channel_reporting}.
 */
public final class DialogChannelReportingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText etDes;

  @NonNull
  public final TextView headerSimpleRecording;

  @NonNull
  public final TextView txtIssueType;

  /**
   * Stores each view once in a final field, so the binding always refers to the tree it was built
   * from.
   */
  public DialogChannelReportingBinding(@NonNull FrameLayout root, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull EditText etDes,
      @NonNull TextView headerSimpleRecording, @NonNull TextView txtIssueType) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etDes = etDes;
    this.headerSimpleRecording = headerSimpleRecording;
    this.txtIssueType = txtIssueType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogChannelReportingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root FrameLayout's layout_* attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelReportingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // without adding it, so the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.dialog_channel_reporting, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelReportingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run btn_cancel, btn_ok, et_des, header_simple_recording, then txt_issue_type. A null
    // from any one leaves id on that entry and skips the rest; for example, a missing et_des is
    // reported even if header_simple_recording is also absent.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_des;
      EditText etDes = ViewBindings.findChildViewById(rootView, id);
      if (etDes == null) {
        break missingId;
      }

      id = R.id.header_simple_recording;
      TextView headerSimpleRecording = ViewBindings.findChildViewById(rootView, id);
      if (headerSimpleRecording == null) {
        break missingId;
      }

      id = R.id.txt_issue_type;
      TextView txtIssueType = ViewBindings.findChildViewById(rootView, id);
      if (txtIssueType == null) {
        break missingId;
      }

      // Reached only when all five views were found. rootView must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new DialogChannelReportingBinding((FrameLayout) rootView, btnCancel, btnOk, etDes,
          headerSimpleRecording, txtIssueType);
    }
    // The failing id is turned into its package:type/entry name so the error names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
