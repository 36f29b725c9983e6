/*
 * Checks the privacy and onboarding screens under Robolectric without a server. privacyWith writes
 * a minimal remote config and builds PrivacyActivity from it, while the onboarding tests depend
 * only on the skip-onboarding preference.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixsalin.iptv.android.MyApplication;
import com.tvonhdbrpurple.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyOnBoardingTest {

    /**
     * A null legal leaves legal_msg out entirely; any other value is concatenated into the JSON
     * unescaped.
     */
    private static PrivacyActivity privacyWith(String legal) {
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(
                "{\"web_privacy_policy\":\"http://127.0.0.1/privacy\"" + (legal == null ? "" : ",\"legal_msg\":\"" + legal + "\"") + "}");
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    @Test
    public void privacyTextOpensThePolicyAndBackCancels() {
        PrivacyActivity privacy = privacyWith("<h3>Legal</h3>");
        // The HTML is rendered, so the view holds the heading text without its tags, and trim
        // drops surrounding whitespace.
        assertEquals("Legal", ((TextView) privacy.findViewById(R.id.txtLegalMsg)).getText().toString().trim());
        // Tapping the agree message opens the web_privacy_policy URL through an ACTION_VIEW
        // intent.
        privacy.findViewById(R.id.flTxtIAgreeMsg).performClick();
        Intent view = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/privacy", view.getDataString());
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(privacy).getResultCode());
    }

    @Test
    public void legalTextStaysEmptyWithoutLegalMsg() {
        assertEquals(0, ((TextView) privacyWith(null).findViewById(R.id.txtLegalMsg)).getText().length());
    }

    @Test
    public void onBoardingIsImmersiveAndIgnoresBack() {
        MyApplication.getInstance().getPrefManager().setSkipOnBoarding(false);
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        View decor = onBoarding.getWindow().getDecorView();
        // The flags are set when the activity is created. After they are cleared to 0, both
        // applyUiVisibility with the new value 0 and regaining window focus put 5894 back.
        assertEquals(5894, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        OnBoardingActivity.applyUiVisibility(decor, 5894, 0);
        assertEquals(5894, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        onBoarding.onWindowFocusChanged(true);
        assertEquals(5894, decor.getSystemUiVisibility());
        // Back is ignored, so the activity keeps running.
        onBoarding.onBackPressed();
        assertFalse(onBoarding.isFinishing());
    }

    @Test
    public void onBoardingClosesItselfWhenSkipped() {
        MyApplication.getInstance().getPrefManager().setSkipOnBoarding(true);
        // With skip set, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(OnBoardingActivity.class).setup().get().isFinishing());
    }
}
