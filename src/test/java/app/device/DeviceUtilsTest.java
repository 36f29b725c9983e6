/*
 * Checks that DeviceUtils reports the device description and a network-type code under
 * Robolectric, where build fields and connectivity are set through shadows instead of real
 * hardware. Each network case attaches fresh capabilities to the active network and reads the code
 * back.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void deviceInfoIsOneFieldALine() {
        // Shadowed values replace the emulator's own, so the expected string depends only on these
        // two and the live BASE_OS and SDK_INT, one "KEY : value" pair per line.
        ShadowBuild.setModel("Box 4K");
        ShadowBuild.setManufacturer("Acme");
        assertEquals("MODEL : Box 4K\nMANUFACTURER : Acme\nBASE_OS : " + Build.VERSION.BASE_OS
                + "\nSDK : " + Build.VERSION.SDK_INT, DeviceUtils.getDeviceInfo());
    }

    /** Cellular wins over Wi-Fi, Wi-Fi over ethernet; no network or another transport is "0". */
    @Test
    public void networkTypeFollowsTheActiveTransport() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);

        // Traced codes: Wi-Fi alone gives "1", ethernet alone "2", ethernet plus Wi-Fi "1", Wi-Fi
        // plus cellular "0", and bluetooth "0".
        assertEquals("1", typeWith(context, shadow, cm, NetworkCapabilities.TRANSPORT_WIFI));
        assertEquals("2", typeWith(context, shadow, cm, NetworkCapabilities.TRANSPORT_ETHERNET));
        assertEquals("1", typeWith(context, shadow, cm, NetworkCapabilities.TRANSPORT_ETHERNET,
                NetworkCapabilities.TRANSPORT_WIFI));
        assertEquals("0", typeWith(context, shadow, cm, NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_CELLULAR));
        assertEquals("0", typeWith(context, shadow, cm, NetworkCapabilities.TRANSPORT_BLUETOOTH));

        // With no active network info the code falls back to "0".
        shadow.setActiveNetworkInfo(null);
        assertEquals("0", DeviceUtils.getNetworkType(context));
    }

    /**
     * Builds new capabilities on every call and replaces those of the active network, so no
     * transport carries over from the previous case.
     */
    private static String typeWith(Context context, ShadowConnectivityManager shadow, ConnectivityManager cm,
            int... transports) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int t : transports) {
            shadowOf(caps).addTransportType(t);
        }
        shadow.setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return DeviceUtils.getNetworkType(context);
    }
}
