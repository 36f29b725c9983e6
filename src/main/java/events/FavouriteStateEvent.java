package events;

import com.ixsalin.iptv.android.models.BaseModel;

/** Posted on the EventBus when the detail screen changes a favourite: the new state, the list position and the item. */
public class FavouriteStateEvent {

    /**
     * Final fields can't be reassigned by a subscriber, though the model's own state can still
     * change.
     */
    public final boolean favourite;
    public final int position;
    public final BaseModel model;

    public FavouriteStateEvent(boolean favourite, int position, BaseModel model) {
        this.favourite = favourite;
        this.position = position;
        this.model = model;
    }
}
