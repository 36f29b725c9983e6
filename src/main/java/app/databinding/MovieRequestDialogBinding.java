/*
 * Typed holder for the movie request dialog layout: a FrameLayout root with three EditText inputs,
 * a header, a label, and two TextViews held as btnOk and btnCancel. Callers get one through
 * inflate, which creates the layout detached or attached to a parent, or through bind on an
 * existing root. bind requires all seven children, reports the first absent id in its exception
 * and casts the root last.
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
import com.tvonhdbrpurple.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MovieRequestDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Held as a TextView, the type bind looks it up with; any click handling is set by callers
   * through the View API.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText etDes;

  @NonNull
  public final EditText etLanguage;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView headerSimpleRecording;

  /**
   * Bound from R.id.txtreq_name, whose spelling differs from this field's name, so search the
   * layout for that id when editing it.
   */
  @NonNull
  public final TextView txtReqName;

  public MovieRequestDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull EditText etDes, @NonNull EditText etLanguage,
      @NonNull EditText etName, @NonNull TextView headerSimpleRecording,
      @NonNull TextView txtReqName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etDes = etDes;
    this.etLanguage = etLanguage;
    this.etName = etName;
    this.headerSimpleRecording = headerSimpleRecording;
    this.txtReqName = txtReqName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached so the FrameLayout root, not the parent, is what bind receives and what
    // getRoot later returns.
    View root = inflater.inflate(R.layout.dialog_movie_request, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieRequestDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id the error names when several are absent: with
      // btn_ok and et_name both gone, btn_ok is reported.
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

      id = R.id.et_language;
      EditText etLanguage = ViewBindings.findChildViewById(rootView, id);
      if (etLanguage == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.header_simple_recording;
      TextView headerSimpleRecording = ViewBindings.findChildViewById(rootView, id);
      if (headerSimpleRecording == null) {
        break missingId;
      }

      id = R.id.txtreq_name;
      TextView txtReqName = ViewBindings.findChildViewById(rootView, id);
      if (txtReqName == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a wrong root
      // type would be.
      return new MovieRequestDialogBinding((FrameLayout) rootView, btnCancel, btnOk, etDes,
          etLanguage, etName, headerSimpleRecording, txtReqName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
