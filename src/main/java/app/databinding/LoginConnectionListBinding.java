/*
 * Gives typed access to the eleven child views of the fragment_login_connection_list_fragment
 * layout and its top FrameLayout. Both inflate methods end in bind, which looks each child up by
 * ID in declaration order. It stops at the first child that is absent and throws an exception
 * carrying that ID's resource name. Only when all are found does it build an instance, whose
 * fields are final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsalin.iptv.android.views.LiveVerticalGridView;
import com.tvonhdbrpurple.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoginConnectionListBinding implements ViewBinding {
  /**
   * Top view, returned by getRoot. Unlike the other fields it is not looked up by ID; it is the
   * view given to bind.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView appLogoTop;

  @NonNull
  public final LinearLayout llAddNewUserTop;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llNoUserFound;

  @NonNull
  public final LinearLayout llVpnTop;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View onlineView;

  @NonNull
  public final ProgressBar progressPlaylist;

  /**
   * The lookup result is cast to LiveVerticalGridView, so a view of another class with this ID
   * throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final LiveVerticalGridView recyclerConnections;

  @NonNull
  public final TextView tvOnlineUsername;

  public LoginConnectionListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView appLogoTop, @NonNull LinearLayout llAddNewUserTop,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llLogout, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llNoUserFound, @NonNull LinearLayout llVpnTop,
      @NonNull View onlineView, @NonNull ProgressBar progressPlaylist,
      @NonNull LiveVerticalGridView recyclerConnections, @NonNull TextView tvOnlineUsername) {
    this.rootView = rootView;
    this.appLogoTop = appLogoTop;
    this.llAddNewUserTop = llAddNewUserTop;
    this.llLogin = llLogin;
    this.llLogout = llLogout;
    this.llMain = llMain;
    this.llNoUserFound = llNoUserFound;
    this.llVpnTop = llVpnTop;
    this.onlineView = onlineView;
    this.progressPlaylist = progressPlaylist;
    this.recyclerConnections = recyclerConnections;
    this.tvOnlineUsername = tvOnlineUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginConnectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so the returned view is the layout's FrameLayout,
   * not parent. Attaching is then done with addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static LoginConnectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_connection_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginConnectionListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it at the ID that was not found.
    // With ll_login and ll_vpn_top both absent, the message names ll_login, since the search stops
    // at the first gap.
    missingId: {
      id = R.id.app_logo_top;
      final ImageView appLogoTop = ViewBindings.findChildViewById(rootView, id);
      if (appLogoTop == null) {
        break missingId;
      }

      id = R.id.ll_add_new_user_top;
      final LinearLayout llAddNewUserTop = ViewBindings.findChildViewById(rootView, id);
      if (llAddNewUserTop == null) {
        break missingId;
      }

      id = R.id.ll_login;
      final LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      final LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_main;
      final LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_no_user_found;
      final LinearLayout llNoUserFound = ViewBindings.findChildViewById(rootView, id);
      if (llNoUserFound == null) {
        break missingId;
      }

      id = R.id.ll_vpn_top;
      final LinearLayout llVpnTop = ViewBindings.findChildViewById(rootView, id);
      if (llVpnTop == null) {
        break missingId;
      }

      id = R.id.online_view;
      final View onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.progress_playlist;
      final ProgressBar progressPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (progressPlaylist == null) {
        break missingId;
      }

      id = R.id.recycler_connections;
      final LiveVerticalGridView recyclerConnections = ViewBindings.findChildViewById(rootView, id);
      if (recyclerConnections == null) {
        break missingId;
      }

      id = R.id.tv_online_username;
      final TextView tvOnlineUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineUsername == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only here, after all eleven lookups succeed. A
      // top view of the wrong type therefore passes every check and then fails with
      // ClassCastException.
      return new LoginConnectionListBinding((FrameLayout) rootView, appLogoTop,
          llAddNewUserTop, llLogin, llLogout, llMain, llNoUserFound, llVpnTop, onlineView,
          progressPlaylist, recyclerConnections, tvOnlineUsername);
    }
    // getResourceName yields the package:type/entry form, for example ending in id/online_view
    // when that view is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
