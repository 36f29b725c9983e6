/*
 * Binds programguide_item_channel, a LinearLayoutCompat row with a channel logo, a channel name
 * and a location text. Both inflate overloads inflate the layout detached, add it to the parent on
 * request, and pass the root to bind. bind casts the root first, then finds the three children by
 * id and builds the binding. If a child is missing, it throws a NullPointerException named after
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tvonhdbrpurple.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgramGuideChannelBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  /**
   * This is the root itself under a second name, so it and rootLayout are one object.
   */
  @NonNull
  public final LinearLayoutCompat rootContainer;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final AppCompatTextView channelName;

  @NonNull
  public final AppCompatTextView location;

  public ProgramGuideChannelBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull LinearLayoutCompat rootContainer, @NonNull ImageView channelLogo,
      @NonNull AppCompatTextView channelName, @NonNull AppCompatTextView location) {
    this.rootLayout = rootLayout;
    this.rootContainer = rootContainer;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.location = location;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProgramGuideChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramGuideChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so a non-null parent only provides layout params.
    View root = inflater.inflate(R.layout.programguide_item_channel, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramGuideChannelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayoutCompat fails with
      // ClassCastException even when children are also missing.
      LinearLayoutCompat rootContainer = (LinearLayoutCompat) rootView;

      id = R.id.programguide_channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.programguide_channel_name;
      AppCompatTextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      // Example: a row with a logo and a name but no txtLocation breaks here, and the message
      // names txtLocation.
      id = R.id.txtLocation;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      return new ProgramGuideChannelBinding((LinearLayoutCompat) rootView, rootContainer,
          channelLogo, channelName, location);
    }
    // Reached only after a break, with id naming the failed lookup through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
