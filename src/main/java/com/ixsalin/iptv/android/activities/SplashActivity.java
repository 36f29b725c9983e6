package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.utils.PrefManager;

import java.util.ArrayList;

/**
 * The launcher: asks for the privacy consent until it is given, then opens the next screens.
 */
public class SplashActivity extends BaseActivity {

    public static final int REQ_PRIVACY = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            route();
        }
    }

    private void route() {
        PrefManager prefManager = MyApplication.getInstance().getPrefManager();
        if (!prefManager.isPrivacyAccepted()) {
            startActivityForResult(new Intent(this, PrivacyActivity.class), REQ_PRIVACY);
            return;
        }
        ArrayList<Intent> next = new ArrayList<>();
        if (!prefManager.shouldSkipOnBoarding()) {
            next.add(new Intent(this, OnBoardingActivity.class));
        }
        if (!next.isEmpty()) {
            startActivities(next.toArray(new Intent[0]));
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_PRIVACY) {
            return;
        }
        if (resultCode == RESULT_OK) {
            route();
        } else {
            // No consent: the app closes.
            finishAffinity();
        }
    }
}
