package common;

/** The pages of the dashboard's left menu; type is the page's number. */
public enum MenuType {
    HOME(0),
    LIVE_TV(1),
    SHOWS(2),
    MOVIES(3),
    SEARCH(4),
    SETTINGS(5),
    LOGOUT(6);

    /**
     * Set explicitly, so reordering keeps each page's number; here it equals the ordinal.
     */
    private final int type;

    MenuType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
