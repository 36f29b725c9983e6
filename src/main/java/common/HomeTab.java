package common;

/** The tabs of the home rows; type is the tab's number. */
public enum HomeTab {
    SHOWS(0),
    HOME(1);

    /**
     * Set explicitly, so reordering the constants keeps each tab's number.
     */
    private final int type;

    HomeTab(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
