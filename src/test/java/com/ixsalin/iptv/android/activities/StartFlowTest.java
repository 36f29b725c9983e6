/*
 * Walks the app's first start. SplashActivity loads its config from a local server and asks
 * PrivacyActivity for consent for result. On RESULT_OK it moves on to OnBoardingActivity, and on
 * RESULT_CANCELED it closes. Results are not passed between the activities automatically, so each
 * test builds PrivacyActivity from the recorded request intent and feeds its result back with
 * receiveResult.
 */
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import portal.PortalServer;
import portal.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private PortalServer server;

    /** Splash loads the config from the stand-in portal server. */
    @Before
    public void startServer() throws Exception {
        server = TestPortal.start();
        TestPortal.routeAllTo(server);
    }

    @After
    public void stopServer() {
        TestPortal.restoreRouting();
        server.stop();
    }

    @Test
    public void splashAsksForConsentThenGoesOn() throws Exception {
        // Onboarding is not skipped, so it is the screen that follows consent.
        MyApplication.getInstance().getPrefManager().setSkipOnBoarding(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestPortal.settle();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(PrivacyActivity.class.getName(), request.intent.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, request.intent).setup().get();
        TextView accept = privacy.findViewById(R.id.btnIAgree);
        // The accept button starts disabled and dimmed to 0.7 alpha until the checkbox row is
        // tapped.
        assertFalse(accept.isEnabled());
        assertEquals(0.7f, accept.getAlpha(), 0.001f);
        privacy.findViewById(R.id.flCheckBoxIAgree).performClick();
        assertTrue(accept.isEnabled());
        accept.performClick();
        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        // Accepting stores the consent preference as well as returning RESULT_OK.
        assertTrue(MyApplication.getInstance().getPrefManager().isPrivacyAccepted());

        // Hands the result back to the splash by hand, using the request intent it recorded.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedConsentClosesTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestPortal.settle();
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, request.intent).setup().get();
        // Exit returns RESULT_CANCELED, which makes the splash finish.
        privacy.findViewById(R.id.btnExit).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(privacy).getResultCode());
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(splash.isFinishing());
        // Nothing but the privacy screen was ever started.
        assertEquals(PrivacyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the queue, so this second read being null shows the
        // privacy request was the only start.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void baseActivityPutsTheLayoutInsideSubLayout() throws Exception {
        // The privacy screen needs the config Splash loads.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestPortal.settle();
        // Built without an intent, relying on the config the splash just stored.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        FrameLayout frame = privacy.findViewById(R.id.sub_layout);
        // The screen's own layout is inflated into sub_layout, and image_background stays visible
        // behind it.
        assertNotNull(frame.findViewById(R.id.btnIAgree));
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.image_background).getVisibility());
    }
}
