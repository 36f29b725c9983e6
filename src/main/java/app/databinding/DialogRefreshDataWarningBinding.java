/*
 * Binds dialog_refreshdatawarning, a FrameLayout root with a message text and two TextViews used
 * as no and yes buttons. inflate builds the tree and calls bind. bind finds the three children by
 * id in the order no, yes, message, and throws a NullPointerException naming the first id it could
 * not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tvonhdbrpurple.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRefreshDataWarningBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView yesButton;

  @NonNull
  public final TextView messageText;

  public DialogRefreshDataWarningBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView noButton, @NonNull TextView yesButton, @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogRefreshDataWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRefreshDataWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the check below, so the root is added to parent at most
    // once.
    View root = inflater.inflate(R.layout.dialog_refreshdatawarning, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRefreshDataWarningBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_no;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.text_msg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a root that is not a FrameLayout
      // throws ClassCastException.
      return new DialogRefreshDataWarningBinding((FrameLayout) rootView, noButton, yesButton,
          messageText);
    }
    // This runs only after a break, and id is the lookup that failed, for example btn_yes when
    // btn_no exists and btn_yes does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
