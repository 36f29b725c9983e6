/*
 * Gives typed access to the grid, three text views and top LinearLayout of the layoutrecording
 * layout. Both inflate methods end in bind, which checks each child by ID in order. It throws,
 * naming the first missing one, before constructing the instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.tvonhdbrpurple.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RecordingListBinding implements ViewBinding {
  /**
   * Top view, returned by getRoot. bind passes the same LinearLayout here and to root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final VerticalGridView recyclerView;

  @NonNull
  public final TextView textNoData;

  @NonNull
  public final TextView txtFreeLabel;

  @NonNull
  public final TextView txtHowMuch;

  public RecordingListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull VerticalGridView recyclerView, @NonNull TextView textNoData,
      @NonNull TextView txtFreeLabel, @NonNull TextView txtHowMuch) {
    this.rootView = rootView;
    this.root = root;
    this.recyclerView = recyclerView;
    this.textNoData = textNoData;
    this.txtFreeLabel = txtFreeLabel;
    this.txtHowMuch = txtHowMuch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned view is the layout's own LinearLayout, then adds
   * it to parent only when attachToParent is true. parent must be non-null in that case.
   */
  @NonNull
  public static RecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layoutrecording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, inside the block, so a top view that is not a LinearLayout throws
      // ClassCastException before any child is searched.
      final LinearLayout root = (LinearLayout) rootView;
      // Each lookup sets id first, so a break leaves id at the missing view's ID for the message
      // after the block.
      id = R.id.recyclerView;
      final VerticalGridView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      final TextView textNoData = ViewBindings.findChildViewById(rootView, id);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.txtfreelable;
      final TextView txtFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeLabel == null) {
        break missingId;
      }

      id = R.id.txthowmuch;
      final TextView txtHowMuch = ViewBindings.findChildViewById(rootView, id);
      if (txtHowMuch == null) {
        break missingId;
      }

      return new RecordingListBinding(root, root, recyclerView, textNoData, txtFreeLabel,
          txtHowMuch);
    }
    // Converts the numeric ID to its resource name, for example one ending in id/txthowmuch when
    // that text view is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
