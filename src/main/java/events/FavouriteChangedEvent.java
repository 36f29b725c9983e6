package events;

/** Posted on the EventBus after a favourite was added or removed. */
public class FavouriteChangedEvent {
}
