package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.tvonhdbrpurple.app.R;

import app.base.BaseActivity;

/**
 * The login screen of code mode (login with an activation code); opened after a logout or a profile
 * switch (extra "is_logout_or_switch_p").
 */
public class CustomLoginActivity extends BaseActivity {

    /** The remote config's "multi_profile" switch: "true" when a login has several profiles. */
    public static boolean isMultiProfile(String multiProfile) {
        // The value is trimmed and compared without case, so " TRUE " counts. Null or any other
        // text gives false.
        return multiProfile != null && multiProfile.trim().equalsIgnoreCase("true");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        ((TextView) findViewById(R.id.screen_title)).setText(R.string.str_code_login_title);
    }
}
