package com.ixsalin.iptv.android.fragments;

import androidx.fragment.app.Fragment;

import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The classic live screen; only its static helpers are used by the other screens.
 */
public class LiveClassicFragment extends Fragment {

    private static final int MAX_REDIRECTS = 10;

    /**
     * Follows the redirects of url (also between http and https) and returns the address that
     * finally answers.
     */
    public static URL resolveUrl(URL url) throws Exception {
        for (int i = 0; i < MAX_REDIRECTS; i++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Redirects are followed by hand because HttpURLConnection does not follow one that
            // switches between http and https.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null) {
                    return url;
                }
                // Location may be relative, so it is resolved against the current address.
                url = new URL(url, location);
            } finally {
                connection.disconnect();
            }
        }
        // After MAX_REDIRECTS hops, the last address is returned without being requested.
        return url;
    }

    /** The "report app" entry of the detail screen is shown when the remote config asks for it. */
    public static boolean isReportAppEnabled(RemoteConfigModel config) {
        // Only "true", in any case, enables it. A null config or a null value gives false.
        return config != null && "true".equalsIgnoreCase(config.getReport_app());
    }
}
