/*
 * Gives typed, final references to the thirteen views of the dialog_start_recording layout,
 * covering buttons, name and duration inputs, start and end time fields, headers, a field group
 * and path labels. inflate builds the tree and hands its root to bind. bind looks up twelve
 * children by id in a fixed order and creates the binding only if all of them exist. Otherwise it
 * throws a NullPointerException carrying the resource name of the first id not found. getRoot
 * returns the root FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tvonhdbrpurple.app.R;

/**
 * View binding for {@link R.layout#dialog_start_recording}.
 */
public final class DialogStartRecordingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnChangeDirectory;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText etDuration;

  /**
   * Bound as a TextView, not an EditText, so code using this field gets only TextView methods.
   */
  @NonNull
  public final TextView etEndTime;

  @NonNull
  public final EditText etName;

  /**
   * Also a TextView, unlike et_name and et_duration, which are EditText.
   */
  @NonNull
  public final TextView etStartTime;

  @NonNull
  public final TextView headerScheduleRecording;

  @NonNull
  public final TextView headerSimpleRecording;

  @NonNull
  public final LinearLayout llScheduleRecordingField;

  @NonNull
  public final TextView textRecordingPath;

  @NonNull
  public final TextView textRecordingSaveLabel;

  /**
   * Assigns each view once. bind calls this only after all twelve lookups have returned a view.
   */
  public DialogStartRecordingBinding(@NonNull FrameLayout root, @NonNull TextView btnCancel,
      @NonNull TextView btnChangeDirectory, @NonNull TextView btnOk, @NonNull EditText etDuration,
      @NonNull TextView etEndTime, @NonNull EditText etName, @NonNull TextView etStartTime,
      @NonNull TextView headerScheduleRecording, @NonNull TextView headerSimpleRecording,
      @NonNull LinearLayout llScheduleRecordingField, @NonNull TextView textRecordingPath,
      @NonNull TextView textRecordingSaveLabel) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnChangeDirectory = btnChangeDirectory;
    this.btnOk = btnOk;
    this.etDuration = etDuration;
    this.etEndTime = etEndTime;
    this.etName = etName;
    this.etStartTime = etStartTime;
    this.headerScheduleRecording = headerScheduleRecording;
    this.headerSimpleRecording = headerSimpleRecording;
    this.llScheduleRecordingField = llScheduleRecordingField;
    this.textRecordingPath = textRecordingPath;
    this.textRecordingSaveLabel = textRecordingSaveLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root FrameLayout's layout_* attributes are not applied until
   * some container supplies LayoutParams.
   */
  @NonNull
  public static DialogStartRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams for the root. Adding it is done below, so the view
    // handed to bind is always the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.dialog_start_recording, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree must already contain every id below, and its root must be a FrameLayout.
   */
  @NonNull
  public static DialogStartRecordingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any missing view breaks out with id holding the failing lookup. For example, if
    // et_start_time is absent, the six views before it were found, id is R.id.et_start_time, and
    // header_schedule_recording onward is never searched.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_change_directory;
      TextView btnChangeDirectory = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDirectory == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_duration;
      EditText etDuration = ViewBindings.findChildViewById(rootView, id);
      if (etDuration == null) {
        break missingId;
      }

      id = R.id.et_end_time;
      TextView etEndTime = ViewBindings.findChildViewById(rootView, id);
      if (etEndTime == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_start_time;
      TextView etStartTime = ViewBindings.findChildViewById(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      id = R.id.header_schedule_recording;
      TextView headerScheduleRecording = ViewBindings.findChildViewById(rootView, id);
      if (headerScheduleRecording == null) {
        break missingId;
      }

      id = R.id.header_simple_recording;
      TextView headerSimpleRecording = ViewBindings.findChildViewById(rootView, id);
      if (headerSimpleRecording == null) {
        break missingId;
      }

      id = R.id.ll_schedule_recording_field;
      LinearLayout llScheduleRecordingField = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleRecordingField == null) {
        break missingId;
      }

      id = R.id.text_recording_path;
      TextView textRecordingPath = ViewBindings.findChildViewById(rootView, id);
      if (textRecordingPath == null) {
        break missingId;
      }

      // This id must match the layout entry exactly; a lookup under any other name returns null
      // and ends bind with the missing-view error.
      id = R.id.textRecordingSaveLabel;
      TextView textRecordingSaveLabel = ViewBindings.findChildViewById(rootView, id);
      if (textRecordingSaveLabel == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. Casting rootView throws ClassCastException
      // if the root is not a FrameLayout.
      return new DialogStartRecordingBinding((FrameLayout) rootView, btnCancel, btnChangeDirectory,
          btnOk, etDuration, etEndTime, etName, etStartTime, headerScheduleRecording,
          headerSimpleRecording, llScheduleRecordingField, textRecordingPath,
          textRecordingSaveLabel);
    }
    // getResourceName converts the numeric id into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
