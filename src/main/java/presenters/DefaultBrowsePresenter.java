package presenters;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;

/**
 * Rows with a header, a small zoom on the focused card, and no shadows or dimming.
 */
public class DefaultBrowsePresenter extends ListRowPresenter implements BrowsePresenter {

    public DefaultBrowsePresenter() {
        // Small zoom on the focused card; false turns the focus dimmer off.
        super(FocusHighlight.ZOOM_FACTOR_SMALL, false);
    }

    @Override
    public void prepare() {
        // All three stay off for every row set prepare() is called for.
        setShadowEnabled(false);
        setSelectEffectEnabled(false);
        setKeepChildForeground(false);
    }
}
