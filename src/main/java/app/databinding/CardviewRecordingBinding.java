/*
 * Binds the cardview_recording layout, whose FrameLayout root holds four required TextViews with
 * IDs text_name, text_size, text_status and text_time. inflate creates the views and hands the
 * root to bind. bind checks the four children in that order and returns a holder of final
 * references, or throws a NullPointerException naming the first ID it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tvonhdbrpurple.app.R;

public final class CardviewRecordingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Always the same object as rootView, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textSize;

    @NonNull
    public final TextView textStatus;

    @NonNull
    public final TextView textTime;

    public CardviewRecordingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootFrame,
            @NonNull TextView textName, @NonNull TextView textSize, @NonNull TextView textStatus,
            @NonNull TextView textTime) {
        this.rootView = rootView;
        this.rootFrame = rootFrame;
        this.textName = textName;
        this.textSize = textSize;
        this.textStatus = textStatus;
        this.textTime = textTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardviewRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardviewRecordingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so parent only supplies layout params; addView then
        // attaches the root, so the same bind path runs either way.
        View root = inflater.inflate(R.layout.cardview_recording, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardviewRecordingBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException, not with the missing-ID message.
        FrameLayout rootFrame = (FrameLayout) rootView;
        // id always holds the ID searched last, and a null result falls through the nesting with
        // id still set. Example: text_name and text_size are found but text_status is absent, so
        // the message names text_status.
        int id = R.id.text_name;
        TextView textName = ViewBindings.findChildViewById(rootView, id);
        if (textName != null) {
            id = R.id.text_size;
            TextView textSize = ViewBindings.findChildViewById(rootView, id);
            if (textSize != null) {
                id = R.id.text_status;
                TextView textStatus = ViewBindings.findChildViewById(rootView, id);
                if (textStatus != null) {
                    id = R.id.text_time;
                    TextView textTime = ViewBindings.findChildViewById(rootView, id);
                    if (textTime != null) {
                        return new CardviewRecordingBinding(rootFrame, rootFrame, textName, textSize, textStatus, textTime);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
