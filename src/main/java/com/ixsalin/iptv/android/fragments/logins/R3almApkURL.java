/*
 * Holds two endpoint address constants, both set to the same value.
 */
package com.ixsalin.iptv.android.fragments.logins;

public class R3almApkURL {
    public static final String R3almOfApkNPanelUrl =
            "https://panel.example/app/api.php";
    public static final String R3almOfApkNPanelsIntro =
            "https://panel.example/app/api.php";

}
