package common;

/** Request names and keys shared by the screens (the player constants are in app.device.PlayerConstants). */
public final class AppConstants {

    /** req_name of the VPN page of SettingsFragmentActivity. */
    public static final String VPN = "vpn";
    /** req_name of the parental-control page of SettingsFragmentActivity. */
    public static final String REQ_PARENTAL_CONTROL = "parental_control";
    /** The background image handed to the recording plugin ("default": the app's own). */
    public static final String SELECTED_BACKGROUND_IMAGE = "default";

    /**
     * Holds constants only; the private constructor keeps it from being created.
     */
    private AppConstants() {
    }
}
