package com.ixsalin.iptv.android.fragments.logins;

import androidx.fragment.app.Fragment;

import com.ixsalin.iptv.android.models.RemoteConfigModel;

/**
 * Login through the provider's portal; the app uses its check of the remote config.
 */
public class LoginPortalFragment extends Fragment {

    /**
     * Whether the remote config puts the app in portal mode (config key "portal_login" = "true"):
     * users log in to the provider's portal instead of keeping their own playlists.
     */
    public static boolean isPortalLogin(RemoteConfigModel remoteConfig) {
        // A null config or missing key means no portal mode. The value is trimmed and compared
        // ignoring case, so " TRUE " counts.
        return remoteConfig != null && remoteConfig.getPortal_login() != null
                && remoteConfig.getPortal_login().trim().equalsIgnoreCase("true");
    }
}
