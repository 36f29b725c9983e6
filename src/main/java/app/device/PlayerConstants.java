package app.device;

/**
 * Player and settings names. The built-in player names hold no "." (a label with a "." is an external
 * player's package); DEFAULT_PLAYER is the built-in player.
 */
public final class PlayerConstants {

    /** The built-in ExoPlayer screen. */
    public static final String PLAYER_BUILT_IN = "Default Player";
    /** The built-in screen with its second video view. */
    public static final String PLAYER_BUILT_IN_ALT = "VLC Player";
    /** The built-in screen with its third video view. */
    public static final String PLAYER_BUILT_IN_EXTRA = "Native Player";
    /**
     * A player setting equal to this plays in the built-in ExoPlayer screen; it holds no ".", so
     * it is never taken for a package.
     */
    public static final String DEFAULT_PLAYER = PLAYER_BUILT_IN;

    /** The stream format setting that means "the default", played as "ts". */
    public static final String STREAM_FORMAT_DEFAULT = "default";

    /** req_name of the plugins page of SettingsFragmentActivity. */
    public static final String SETTINGS_PLUGINS = "plugins";

    private PlayerConstants() {
    }
}
