package presenters;

/**
 * The row presenter of a dashboard page; prepare() runs before each new set of rows is shown.
 */
public interface BrowsePresenter {
    /**
     * Implementations reset their row settings here; it runs again for every new row set.
     */
    void prepare();
}
