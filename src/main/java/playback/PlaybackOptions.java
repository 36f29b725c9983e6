package playback;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player chooser offers for one stream: the players to list (built-in player names or
 * the package names of player apps) and who is told which one was picked.
 */
public class PlaybackOptions {

    public interface OnPlayerChosenListener {
        void onPlayerChosen(String player, String url);
    }

    private final List<String> players;
    private final OnPlayerChosenListener listener;

    public PlaybackOptions(List<String> players, OnPlayerChosenListener listener) {
        // A null list becomes an empty one, so getPlayers never returns null; a given list is kept
        // as is, not copied.
        this.players = players != null ? players : new ArrayList<>();
        this.listener = listener;
    }

    public List<String> getPlayers() {
        return players;
    }

    public OnPlayerChosenListener getListener() {
        return listener;
    }
}
