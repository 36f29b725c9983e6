/*
 * Wires the dashboard fragment layout's views into one holder of typed, final references. Callers
 * either pass a LayoutInflater to inflate, or call bind directly on a view tree that already
 * exists. inflate builds the layout, optionally adds it to a parent, and hands the new root to
 * bind. bind looks up each required child by resource ID in a fixed order, stops at the first one
 * that is absent and throws with that ID's resource name; otherwise it passes all the found views
 * to the constructor. Once built, the fields never change, and getRoot returns the same
 * FrameLayout that bind received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libsdk.utils.SkyRoundCornerLayout;
import com.ixsalin.iptv.android.views.MarqueeView;
import com.tvonhdbrpurple.app.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot, while every
 * other view is exposed as a public final field rather than through getters.
 */
public final class FragmentEighteenDashboardBinding implements ViewBinding {
  /**
   * The top view of the layout; bind fills this by casting the view it is given to FrameLayout, so
   * a root of any other class fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView appLogo;

  /**
   * Typed as LinearLayout, which is the class bind requests for fl_mainlayout, so the fL prefix is
   * no guide to the view's class.
   */
  @NonNull
  public final LinearLayout fLMainlayout;

  @NonNull
  public final FrameLayout fLMenulayout;

  /**
   * The ImageView fields from here down to ivWifi are each found by a single ID under the root;
   * each declared type must match the class the layout uses for that ID, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivAppList;

  @NonNull
  public final ImageView ivBackgroundmanager;

  @NonNull
  public final ImageView ivLockAppList;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivReminderList;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSwitchAccount;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final LinearLayout llCatchUp;

  @NonNull
  public final LinearLayout llEpg;

  @NonNull
  public final LinearLayout llFavourite;

  @NonNull
  public final LinearLayout llLivetv;

  @NonNull
  public final LinearLayout llMovies;

  @NonNull
  public final LinearLayout llMultiScreen;

  @NonNull
  public final LinearLayout llRecent;

  @NonNull
  public final LinearLayout llRecording;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSeries;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llTickerinfo;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llUpgradeToPremium;

  @NonNull
  public final LinearLayout llVpn;

  @NonNull
  public final LinearLayout llvod;

  /**
   * Looked up under the camelCase ID progressLoadingVodSeries; the layout's IDs mix underscore and
   * camelCase styles, so each lookup in bind must use the exact spelling found in R.id.
   */
  @NonNull
  public final ProgressBar progressLoadingVodSeries;

  /**
   * Typed as a leanback VerticalGridView, which bind reads from the recycler_connections ID.
   */
  @NonNull
  public final VerticalGridView recyclerConnections;

  @NonNull
  public final RelativeLayout rlTickerinfo;

  @NonNull
  public final SkyRoundCornerLayout skyRoundCorner;

  /**
   * TextView fields from here to txtTickertitle. The txt_lable_ IDs and the txtLiveTV, txtMovies,
   * txtSearch and txtSeries IDs are separate IDs, so each of these fields refers to its own view.
   */
  @NonNull
  public final TextView textNoDataFound;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView txtFavorite;

  @NonNull
  public final TextView txtHistory;

  @NonNull
  public final TextView txtLableCatchup;

  @NonNull
  public final TextView txtLableEpg;

  @NonNull
  public final TextView txtLableFav;

  @NonNull
  public final TextView txtLableHis;

  @NonNull
  public final TextView txtLableLivetv;

  @NonNull
  public final TextView txtLableMultiscreen;

  @NonNull
  public final TextView txtLableRecording;

  @NonNull
  public final TextView txtLableSearch;

  @NonNull
  public final TextView txtLableSeries;

  @NonNull
  public final TextView txtLableSetting;

  @NonNull
  public final TextView txtLableVod;

  @NonNull
  public final TextView txtLableVpn;

  @NonNull
  public final TextView txtLiveTV;

  @NonNull
  public final TextView txtMovies;

  @NonNull
  public final TextView txtSearch;

  @NonNull
  public final TextView txtSeries;

  @NonNull
  public final TextView txtTickertitle;

  /**
   * Held as MarqueeView even though its name follows the txt pattern of the TextView fields; bind
   * requests that class for txttickertext.
   */
  @NonNull
  public final MarqueeView txttickertext;

  /**
   * Typed as plain View, so bind accepts any view class under viewTempBottom and viewTempTop
   * without a narrower cast.
   */
  @NonNull
  public final View viewTempBottom;

  @NonNull
  public final View viewTempTop;

  /**
   * Leanback HorizontalGridView, read from the vodserieshg ID.
   */
  @NonNull
  public final HorizontalGridView vodserieshg;

  /**
   * Stores each reference as given, without checking it. The NonNull annotations are only hints:
   * non-null values come from bind, which never reaches this call if any lookup returned null.
   */
  public FragmentEighteenDashboardBinding(@NonNull FrameLayout rootView, @NonNull ImageView appLogo,
      @NonNull LinearLayout fLMainlayout, @NonNull FrameLayout fLMenulayout,
      @NonNull ImageView ivAppList, @NonNull ImageView ivBackgroundmanager,
      @NonNull ImageView ivLockAppList, @NonNull ImageView ivLogout, @NonNull ImageView ivRadio,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivReminderList, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSetting, @NonNull ImageView ivSwitchAccount, @NonNull ImageView ivWifi,
      @NonNull LinearLayout llCatchUp, @NonNull LinearLayout llEpg,
      @NonNull LinearLayout llFavourite, @NonNull LinearLayout llLivetv,
      @NonNull LinearLayout llMovies, @NonNull LinearLayout llMultiScreen,
      @NonNull LinearLayout llRecent, @NonNull LinearLayout llRecording,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSeries,
      @NonNull LinearLayout llSettings, @NonNull LinearLayout llTickerinfo,
      @NonNull LinearLayout llTime, @NonNull LinearLayout llUpgradeToPremium,
      @NonNull LinearLayout llVpn, @NonNull LinearLayout llvod,
      @NonNull ProgressBar progressLoadingVodSeries,
      @NonNull VerticalGridView recyclerConnections, @NonNull RelativeLayout rlTickerinfo,
      @NonNull SkyRoundCornerLayout skyRoundCorner, @NonNull TextView textNoDataFound,
      @NonNull TextView tvAccountName, @NonNull TextView tvExpireDate,
      @NonNull TextView txtFavorite, @NonNull TextView txtHistory,
      @NonNull TextView txtLableCatchup, @NonNull TextView txtLableEpg,
      @NonNull TextView txtLableFav, @NonNull TextView txtLableHis,
      @NonNull TextView txtLableLivetv, @NonNull TextView txtLableMultiscreen,
      @NonNull TextView txtLableRecording, @NonNull TextView txtLableSearch,
      @NonNull TextView txtLableSeries, @NonNull TextView txtLableSetting,
      @NonNull TextView txtLableVod, @NonNull TextView txtLableVpn, @NonNull TextView txtLiveTV,
      @NonNull TextView txtMovies, @NonNull TextView txtSearch, @NonNull TextView txtSeries,
      @NonNull TextView txtTickertitle, @NonNull MarqueeView txttickertext,
      @NonNull View viewTempBottom, @NonNull View viewTempTop,
      @NonNull HorizontalGridView vodserieshg) {
    // The assignments follow the parameter order one to one. Adding a view means adding a field, a
    // parameter, an assignment here, and a lookup plus an argument in bind, all kept in step.
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.fLMainlayout = fLMainlayout;
    this.fLMenulayout = fLMenulayout;
    this.ivAppList = ivAppList;
    this.ivBackgroundmanager = ivBackgroundmanager;
    this.ivLockAppList = ivLockAppList;
    this.ivLogout = ivLogout;
    this.ivRadio = ivRadio;
    this.ivRefresh = ivRefresh;
    this.ivReminderList = ivReminderList;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.ivSwitchAccount = ivSwitchAccount;
    this.ivWifi = ivWifi;
    this.llCatchUp = llCatchUp;
    this.llEpg = llEpg;
    this.llFavourite = llFavourite;
    this.llLivetv = llLivetv;
    this.llMovies = llMovies;
    this.llMultiScreen = llMultiScreen;
    this.llRecent = llRecent;
    this.llRecording = llRecording;
    this.llSearch = llSearch;
    this.llSeries = llSeries;
    this.llSettings = llSettings;
    this.llTickerinfo = llTickerinfo;
    this.llTime = llTime;
    this.llUpgradeToPremium = llUpgradeToPremium;
    this.llVpn = llVpn;
    this.llvod = llvod;
    this.progressLoadingVodSeries = progressLoadingVodSeries;
    this.recyclerConnections = recyclerConnections;
    this.rlTickerinfo = rlTickerinfo;
    this.skyRoundCorner = skyRoundCorner;
    this.textNoDataFound = textNoDataFound;
    this.tvAccountName = tvAccountName;
    this.tvExpireDate = tvExpireDate;
    this.txtFavorite = txtFavorite;
    this.txtHistory = txtHistory;
    this.txtLableCatchup = txtLableCatchup;
    this.txtLableEpg = txtLableEpg;
    this.txtLableFav = txtLableFav;
    this.txtLableHis = txtLableHis;
    this.txtLableLivetv = txtLableLivetv;
    this.txtLableMultiscreen = txtLableMultiscreen;
    this.txtLableRecording = txtLableRecording;
    this.txtLableSearch = txtLableSearch;
    this.txtLableSeries = txtLableSeries;
    this.txtLableSetting = txtLableSetting;
    this.txtLableVod = txtLableVod;
    this.txtLableVpn = txtLableVpn;
    this.txtLiveTV = txtLiveTV;
    this.txtMovies = txtMovies;
    this.txtSearch = txtSearch;
    this.txtSeries = txtSeries;
    this.txtTickertitle = txtTickertitle;
    this.txttickertext = txttickertext;
    this.viewTempBottom = viewTempBottom;
    this.viewTempTop = viewTempTop;
    this.vodserieshg = vodserieshg;
  }

  /**
   * Returns the same FrameLayout on every call, the one bind cast from its argument; inflate
   * callers use it to reach the inflated tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root is therefore built without parent layout params,
   * because LayoutInflater ignores the root's layout_ attributes when no parent is given, and it
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentEighteenDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and true, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static FragmentEighteenDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, with true, LayoutInflater returns the parent
    // instead of the inflated view, and bind needs the layout's own root; parent is still passed
    // so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_eightteen_dashboard, parent, false);
    // Attaching by hand after inflation gives the same tree as inflating with attachToRoot true,
    // while keeping root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception is thrown only after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether inflated here or elsewhere. rootView
   * must be a FrameLayout and must hold every required ID among its descendants; otherwise a
   * NullPointerException or ClassCastException is thrown and no binding is returned.
   */
  @NonNull
  public static FragmentEighteenDashboardBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the error path
    // with id still set. The label shares the name missingId with a later String local, which Java
    // allows because labels and variables live in separate namespaces.
    missingId: {
      // Each step writes id before its lookup, so whichever lookup fails first leaves its own ID
      // in id; moving an assignment below its lookup would report the previous view's ID instead.
      id = R.id.app_logo;
      // findChildViewById searches the children of rootView rather than rootView itself. Its
      // generic result is cast to the declared local type, so a view of the wrong class under this
      // ID throws ClassCastException here instead of breaking out.
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      // A null here means the ID is absent from the tree; the break skips every later lookup, so
      // only the first missing ID is ever reported.
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.fl_mainlayout;
      LinearLayout fLMainlayout = ViewBindings.findChildViewById(rootView, id);
      if (fLMainlayout == null) {
        break missingId;
      }

      id = R.id.fl_menulayout;
      FrameLayout fLMenulayout = ViewBindings.findChildViewById(rootView, id);
      if (fLMenulayout == null) {
        break missingId;
      }

      id = R.id.iv_app_list;
      ImageView ivAppList = ViewBindings.findChildViewById(rootView, id);
      if (ivAppList == null) {
        break missingId;
      }

      id = R.id.iv_backgroundmanager;
      ImageView ivBackgroundmanager = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundmanager == null) {
        break missingId;
      }

      id = R.id.iv_lock_app_list;
      ImageView ivLockAppList = ViewBindings.findChildViewById(rootView, id);
      if (ivLockAppList == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.iv_radio;
      ImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_reminder_list;
      ImageView ivReminderList = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderList == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_switch_account;
      ImageView ivSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchAccount == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      // The LinearLayout lookups start here. Their order matters only for reporting: if both
      // ll_epg and ll_vpn were missing, the message would name ll_epg, since it is checked first.
      id = R.id.ll_catch_up;
      LinearLayout llCatchUp = ViewBindings.findChildViewById(rootView, id);
      if (llCatchUp == null) {
        break missingId;
      }

      id = R.id.ll_epg;
      LinearLayout llEpg = ViewBindings.findChildViewById(rootView, id);
      if (llEpg == null) {
        break missingId;
      }

      id = R.id.ll_favourite;
      LinearLayout llFavourite = ViewBindings.findChildViewById(rootView, id);
      if (llFavourite == null) {
        break missingId;
      }

      id = R.id.ll_livetv;
      LinearLayout llLivetv = ViewBindings.findChildViewById(rootView, id);
      if (llLivetv == null) {
        break missingId;
      }

      id = R.id.ll_movies;
      LinearLayout llMovies = ViewBindings.findChildViewById(rootView, id);
      if (llMovies == null) {
        break missingId;
      }

      id = R.id.ll_multi_screen;
      LinearLayout llMultiScreen = ViewBindings.findChildViewById(rootView, id);
      if (llMultiScreen == null) {
        break missingId;
      }

      id = R.id.ll_recent;
      LinearLayout llRecent = ViewBindings.findChildViewById(rootView, id);
      if (llRecent == null) {
        break missingId;
      }

      id = R.id.ll_recording;
      LinearLayout llRecording = ViewBindings.findChildViewById(rootView, id);
      if (llRecording == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_series;
      LinearLayout llSeries = ViewBindings.findChildViewById(rootView, id);
      if (llSeries == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.ll_tickerinfo;
      LinearLayout llTickerinfo = ViewBindings.findChildViewById(rootView, id);
      if (llTickerinfo == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_to_premium;
      LinearLayout llUpgradeToPremium = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeToPremium == null) {
        break missingId;
      }

      id = R.id.ll_vpn;
      LinearLayout llVpn = ViewBindings.findChildViewById(rootView, id);
      if (llVpn == null) {
        break missingId;
      }

      // The ID is llvod, with no underscore, matching the field name exactly.
      id = R.id.llvod;
      LinearLayout llvod = ViewBindings.findChildViewById(rootView, id);
      if (llvod == null) {
        break missingId;
      }

      id = R.id.progressLoadingVodSeries;
      ProgressBar progressLoadingVodSeries = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingVodSeries == null) {
        break missingId;
      }

      id = R.id.recycler_connections;
      VerticalGridView recyclerConnections = ViewBindings.findChildViewById(rootView, id);
      if (recyclerConnections == null) {
        break missingId;
      }

      id = R.id.rl_tickerinfo;
      RelativeLayout rlTickerinfo = ViewBindings.findChildViewById(rootView, id);
      if (rlTickerinfo == null) {
        break missingId;
      }

      id = R.id.skyRoundCorner;
      SkyRoundCornerLayout skyRoundCorner = ViewBindings.findChildViewById(rootView, id);
      if (skyRoundCorner == null) {
        break missingId;
      }

      id = R.id.text_no_data_found;
      TextView textNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (textNoDataFound == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.txtFavorite;
      TextView txtFavorite = ViewBindings.findChildViewById(rootView, id);
      if (txtFavorite == null) {
        break missingId;
      }

      id = R.id.txtHistory;
      TextView txtHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtHistory == null) {
        break missingId;
      }

      id = R.id.txt_lable_catchup;
      TextView txtLableCatchup = ViewBindings.findChildViewById(rootView, id);
      if (txtLableCatchup == null) {
        break missingId;
      }

      id = R.id.txt_lable_epg;
      TextView txtLableEpg = ViewBindings.findChildViewById(rootView, id);
      if (txtLableEpg == null) {
        break missingId;
      }

      id = R.id.txt_lable_fav;
      TextView txtLableFav = ViewBindings.findChildViewById(rootView, id);
      if (txtLableFav == null) {
        break missingId;
      }

      id = R.id.txt_lable_his;
      TextView txtLableHis = ViewBindings.findChildViewById(rootView, id);
      if (txtLableHis == null) {
        break missingId;
      }

      id = R.id.txt_lable_livetv;
      TextView txtLableLivetv = ViewBindings.findChildViewById(rootView, id);
      if (txtLableLivetv == null) {
        break missingId;
      }

      id = R.id.txt_lable_multiscreen;
      TextView txtLableMultiscreen = ViewBindings.findChildViewById(rootView, id);
      if (txtLableMultiscreen == null) {
        break missingId;
      }

      id = R.id.txt_lable_recording;
      TextView txtLableRecording = ViewBindings.findChildViewById(rootView, id);
      if (txtLableRecording == null) {
        break missingId;
      }

      id = R.id.txt_lable_search;
      TextView txtLableSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtLableSearch == null) {
        break missingId;
      }

      id = R.id.txt_lable_series;
      TextView txtLableSeries = ViewBindings.findChildViewById(rootView, id);
      if (txtLableSeries == null) {
        break missingId;
      }

      id = R.id.txt_lable_setting;
      TextView txtLableSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtLableSetting == null) {
        break missingId;
      }

      id = R.id.txt_lable_vod;
      TextView txtLableVod = ViewBindings.findChildViewById(rootView, id);
      if (txtLableVod == null) {
        break missingId;
      }

      id = R.id.txt_lable_vpn;
      TextView txtLableVpn = ViewBindings.findChildViewById(rootView, id);
      if (txtLableVpn == null) {
        break missingId;
      }

      id = R.id.txtLiveTV;
      TextView txtLiveTV = ViewBindings.findChildViewById(rootView, id);
      if (txtLiveTV == null) {
        break missingId;
      }

      id = R.id.txtMovies;
      TextView txtMovies = ViewBindings.findChildViewById(rootView, id);
      if (txtMovies == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      TextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.txtSeries;
      TextView txtSeries = ViewBindings.findChildViewById(rootView, id);
      if (txtSeries == null) {
        break missingId;
      }

      id = R.id.txt_tickertitle;
      TextView txtTickertitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTickertitle == null) {
        break missingId;
      }

      id = R.id.txttickertext;
      // Requested as MarqueeView, so the layout must declare this ID with that class or a subclass
      // of it.
      MarqueeView txttickertext = ViewBindings.findChildViewById(rootView, id);
      if (txttickertext == null) {
        break missingId;
      }

      id = R.id.viewTempBottom;
      // Plain View lookups match whatever class the layout uses for these IDs, so only absence can
      // make them fail.
      View viewTempBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewTempBottom == null) {
        break missingId;
      }

      id = R.id.viewTempTop;
      View viewTempTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTempTop == null) {
        break missingId;
      }

      id = R.id.vodserieshg;
      // Last lookup; reaching the return below means every local in this block is non-null and of
      // its declared type.
      HorizontalGridView vodserieshg = ViewBindings.findChildViewById(rootView, id);
      if (vodserieshg == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only now, after all lookups have passed. The arguments
      // must follow the constructor's parameter order, and since many share a type, swapping two
      // of the same type still compiles but wires the wrong views to the fields.
      return new FragmentEighteenDashboardBinding((FrameLayout) rootView, appLogo, fLMainlayout,
          fLMenulayout, ivAppList, ivBackgroundmanager, ivLockAppList, ivLogout, ivRadio, ivRefresh,
          ivReminderList, ivSearch, ivSetting, ivSwitchAccount, ivWifi, llCatchUp, llEpg,
          llFavourite, llLivetv, llMovies, llMultiScreen, llRecent, llRecording, llSearch, llSeries,
          llSettings, llTickerinfo, llTime, llUpgradeToPremium, llVpn, llvod,
          progressLoadingVodSeries, recyclerConnections, rlTickerinfo, skyRoundCorner,
          textNoDataFound, tvAccountName, tvExpireDate, txtFavorite, txtHistory, txtLableCatchup,
          txtLableEpg, txtLableFav, txtLableHis, txtLableLivetv, txtLableMultiscreen,
          txtLableRecording, txtLableSearch, txtLableSeries, txtLableSetting, txtLableVod,
          txtLableVpn, txtLiveTV, txtMovies, txtSearch, txtSeries, txtTickertitle, txttickertext,
          viewTempBottom, viewTempTop, vodserieshg);
    }
    // Reached only through a break, with id holding the first absent ID. getResourceName turns it
    // into the package:id/entry form, so a missing ll_epg yields a message ending in :id/ll_epg;
    // it throws Resources.NotFoundException if the ID is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view is signalled as a NullPointerException rather than by
    // returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
