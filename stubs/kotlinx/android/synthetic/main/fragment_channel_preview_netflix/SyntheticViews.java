package kotlinx.android.synthetic.main.fragment_channel_preview_netflix;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which no served build
 * tool provides: the fragment's view by id, or null while the fragment has no view.
 */
public final class SyntheticViews {

    private SyntheticViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.findViewById(id);
    }
}
