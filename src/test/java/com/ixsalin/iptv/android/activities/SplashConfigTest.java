/*
 * Checks how SplashActivity loads, decodes and keeps the remote config, with all traffic routed by
 * TestPortal to a local server started for each test. A successful load stores the decoded JSON in
 * PrefManager and opens PrivacyActivity for result. A failed first load shows a retry dialog
 * instead, and a later failed load goes on with the JSON kept from before.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.tvonhdbrpurple.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.widget.TextView;

import portal.PortalServer;
import portal.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest {

    private final PrefManager prefs = MyApplication.getInstance().getPrefManager();
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = TestPortal.start();
        // Sends every request to this server; stopServer restores the routing before stopping it.
        TestPortal.routeAllTo(server);
    }

    @After
    public void stopServer() {
        TestPortal.restoreRouting();
        server.stop();
    }

    @Test
    public void splashLoadsDecodesAndKeepsTheConfig() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestPortal.settle();
        // The server encodes the config twice (its enc_level); what is kept is the JSON itself.
        assertTrue(prefs.getRemoteConfigJson().startsWith("{\"about_name\""));
        // The parsed config is read through MyApplication.getRemoteConfig; here the privacy URL is
        // built on server.url().
        assertEquals(server.url() + "/privacy", MyApplication.getRemoteConfig().getWeb_privacy_policy());
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aFailedFirstLoadOffersRetryAndALaterOneGoesOnWithTheKeptConfig() throws Exception {
        // Started and then stopped, so requests routed to it fail.
        PortalServer down = TestPortal.start();
        down.stop();
        TestPortal.routeAllTo(down);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestPortal.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.str_error_internal_server_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the dialog is up, nothing else has been started.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());

        // Routing goes back to the working server before retry is pressed, so the retry succeeds.
        TestPortal.routeAllTo(server);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestPortal.settle();
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The next start cannot reach the server: it goes on with the config kept before.
        TestPortal.routeAllTo(down);
        // The config kept from the successful retry above lets this splash proceed although the
        // server cannot be reached.
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestPortal.settle();
        assertEquals(server.url() + "/privacy", MyApplication.getRemoteConfig().getWeb_privacy_policy());
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(next).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
