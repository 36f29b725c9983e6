/*
 * Gives typed, final references to the six child views of the
 * activity_universal_search_history_live layout: a PageHeaderView, a data LinearLayout, a
 * ProgressBar, a TabLayout, a no-data TextView and a ViewPager. inflate builds the tree and passes
 * its root to bind, which finds each child by id in a fixed order. The first id that cannot be
 * found ends bind with a NullPointerException naming it. bind only finds the TabLayout and
 * ViewPager; it does not link them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixsalin.iptv.android.views.PageHeaderView;
import com.tvonhdbrpurple.app.R;

/**
 * View binding for {@link R.layout#activity_universal_search_history_live}.
 */
public final class UniversalSearchHistoryLiveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final PageHeaderView headerView;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textNoDataFound;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores each view once in a final field. When bind is the caller, none of them is null.
   */
  public UniversalSearchHistoryLiveBinding(@NonNull FrameLayout root,
      @NonNull PageHeaderView headerView, @NonNull LinearLayout llData,
      @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout,
      @NonNull TextView textNoDataFound, @NonNull ViewPager viewPager) {
    this.root = root;
    this.headerView = headerView;
    this.llData = llData;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.textNoDataFound = textNoDataFound;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root FrameLayout's layout_* attributes are not turned into
   * LayoutParams.
   */
  @NonNull
  public static UniversalSearchHistoryLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniversalSearchHistoryLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields LayoutParams for the root while keeping the
    // returned view as the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_universal_search_history_live, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree passed in must contain all six ids below, and its root must be a FrameLayout.
   */
  @NonNull
  public static UniversalSearchHistoryLiveBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run header_view, ll_data, progressBar, tabLayout, text_no_data_found, then
    // viewPager. A null result leaves id on that entry and skips the rest; for example, a missing
    // tabLayout is reported even when viewPager is also missing.
    missingId: {
      id = R.id.header_view;
      PageHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_no_data_found;
      TextView textNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (textNoDataFound == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. rootView is cast to FrameLayout, which throws
      // ClassCastException for any other root type.
      return new UniversalSearchHistoryLiveBinding((FrameLayout) rootView, headerView, llData,
          progressBar, tabLayout, textNoDataFound, viewPager);
    }
    // getResourceName gives the failing id's package:type/entry name, so the message shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
