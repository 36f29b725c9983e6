package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsalin.iptv.android.MyApplication;
import com.tvonhdbrpurple.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void config() {
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(
                "{\"web_privacy_policy\":\"http://127.0.0.1/privacy\",\"legal_msg\":\"<h3>Legal</h3>\"}");
    }

    @Test
    public void splashAsksForConsentThenGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(PrivacyActivity.class.getName(), request.intent.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, request.intent).setup().get();
        TextView accept = privacy.findViewById(R.id.btnIAgree);
        assertFalse(accept.isEnabled());
        assertEquals(0.7f, accept.getAlpha(), 0.001f);
        privacy.findViewById(R.id.flCheckBoxIAgree).performClick();
        assertTrue(accept.isEnabled());
        accept.performClick();
        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        assertTrue(MyApplication.getInstance().getPrefManager().isPrivacyAccepted());

        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, request.intent).setup().get();
        privacy.findViewById(R.id.btnExit).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(privacy).getResultCode());
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(splash.isFinishing());
        // Nothing but the privacy screen was ever started.
        assertEquals(PrivacyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void baseActivityPutsTheLayoutInsideSubLayout() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        FrameLayout frame = privacy.findViewById(R.id.sub_layout);
        assertNotNull(frame.findViewById(R.id.btnIAgree));
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.image_background).getVisibility());
    }
}
