package presenters;

/**
 * Holder of the listener interface of the EPG rows.
 */
public final class EPGRowAdapter {

    /** The rows fragment that shows EPG rows. */
    public interface IEPGAdapterListener {
    }

    /**
     * Private: this class only holds the interface and has no instances.
     */
    private EPGRowAdapter() {
    }
}
