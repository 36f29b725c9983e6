package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.fragments.netflix.NetFlixFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.tvonhdbrpurple.app.R;

import ads.RewardedAd;
import app.base.BaseActivity;

/**
 * The dashboard of the open playlist (extra "connectionInfoModel"): hosts NetFlixFragment (left menu,
 * pages of rows, preview pane) and hands it the remote's keys.
 */
public class DashBoardActivity extends BaseActivity {

    /** The playlist the dashboard shows; NetFlixFragment sets it from its arguments too. */
    public static ConnectionInfoModel connectionInfoModel;

    public String streamMode = "";
    public Fragment currentFragment;
    /** The rewarded ad offered for locked features; none is ever loaded. */
    public RewardedAd rewardedAd;
    public RemoteConfigModel appConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = MyApplication.getRemoteConfig();
        ConnectionInfoModel model = getIntent().getParcelableExtra("connectionInfoModel");
        // An intent without the extra keeps the static connection from an earlier launch.
        if (model != null) {
            connectionInfoModel = model;
        }
        // On recreation the fragment manager restores NetFlixFragment, so it is found by tag
        // instead of being added twice. commitNow attaches it before any key can arrive.
        if (savedInstanceState == null) {
            currentFragment = NetFlixFragment.newInstance(connectionInfoModel, "");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sub_layout, currentFragment, NetFlixFragment.TAG)
                    .commitNow();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentByTag(NetFlixFragment.TAG);
        }
    }

    public ConnectionInfoModel getConnectionInfoModel() {
        return connectionInfoModel;
    }

    /** Whether an OTG folder was picked for recordings (BaseActivity stores it on request 3). */
    public static boolean isOtgPathSelected() {
        // A null or empty tree URI means no folder was picked.
        return !TextUtils.isEmpty(MyApplication.getInstance().getPrefManager().getOtgTreeUri());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentFragment instanceof NetFlixFragment) {
            NetFlixFragment dashboard = (NetFlixFragment) currentFragment;
            // The fragment sees every key first. Only when it does not take BACK does
            // handleBackKey decide, and then super never sees BACK.
            if (dashboard.onKeyDown(keyCode, event)) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return dashboard.handleBackKey(keyCode, event);
            }
        }
        // Keys reach super only when the current fragment is not NetFlixFragment, or when it
        // declined a key other than BACK.
        return super.onKeyDown(keyCode, event);
    }
}
