package listeners;

/**
 * Listener slot of the menu add/remove panel (MenuAddRemoveFragment.listener); it declares no
 * callbacks of its own.
 */
public interface MenuChangeListener {
}
