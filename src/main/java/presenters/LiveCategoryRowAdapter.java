package presenters;

/**
 * Holder of the listener interface of the live category rows.
 */
public final class LiveCategoryRowAdapter {

    /** The rows fragment that shows live category rows. */
    public interface ICustomCategoryAdapterListener {
    }

    /**
     * Private: this class only holds the interface and has no instances.
     */
    private LiveCategoryRowAdapter() {
    }
}
