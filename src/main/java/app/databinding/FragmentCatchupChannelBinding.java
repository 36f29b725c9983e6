/*
 * Binds fragment_catchup_channel, a FrameLayout holding a page header, a progress bar, a
 * VerticalGridView of channels and a no-data text. The inflate overloads inflate the layout
 * without attaching, add it to the parent on request, and hand the root to bind. bind resolves the
 * four children by id in a fixed order. It returns the binding when all of them exist and
 * otherwise throws a NullPointerException that names the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.ixsalin.iptv.android.views.PageHeaderView;
import com.tvonhdbrpurple.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCatchupChannelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final PageHeaderView headerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A Leanback VerticalGridView, looked up under the recycler_channels id.
   */
  @NonNull
  public final VerticalGridView channelsGrid;

  @NonNull
  public final TextView noDataText;

  public FragmentCatchupChannelBinding(@NonNull FrameLayout rootLayout,
      @NonNull PageHeaderView headerView, @NonNull ProgressBar progressBar,
      @NonNull VerticalGridView channelsGrid, @NonNull TextView noDataText) {
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.progressBar = progressBar;
    this.channelsGrid = channelsGrid;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCatchupChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a non-null parent only provides layout params for the root.
    View root = inflater.inflate(R.layout.fragment_catchup_channel, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchupChannelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.header_view;
      PageHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Order matters for the message: with header_view present and progressBar missing, the
      // exception names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_channels;
      VerticalGridView channelsGrid = ViewBindings.findChildViewById(rootView, id);
      if (channelsGrid == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups, so a root of another type throws
      // ClassCastException here.
      return new FragmentCatchupChannelBinding((FrameLayout) rootView, headerView, progressBar,
          channelsGrid, noDataText);
    }
    // id holds the failed lookup, which is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
