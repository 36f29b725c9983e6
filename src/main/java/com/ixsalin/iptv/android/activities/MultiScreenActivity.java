/*
 * Shows a title-only layout with the multi-screen title text and has no other behaviour.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.tvonhdbrpurple.app.R;

import app.base.BaseActivity;

/**
 * The multi-screen view of the playlist (extra "connectionInfoModel").
 */
public class MultiScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        ((TextView) findViewById(R.id.screen_title)).setText(R.string.str_multi_screen_title);
    }
}
