package com.ixsalin.iptv.android.fragments.logins;

import androidx.fragment.app.Fragment;

import com.ixsalin.iptv.android.models.RemoteConfigModel;

/**
 * Login through the provider's portal; the app uses its check of the remote config.
 */
public class LoginPortalFragment extends Fragment {

    /**
     * Whether the remote config puts the app in portal mode (app_mode "Portal", guess): users log
     * in to the provider's portal instead of keeping their own playlists.
     */
    public static boolean isPortalLogin(RemoteConfigModel remoteConfig) {
        return remoteConfig != null && remoteConfig.getApp_mode() != null
                && remoteConfig.getApp_mode().equalsIgnoreCase("Portal");
    }
}
