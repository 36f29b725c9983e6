package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.base.BaseActivity;

import com.tvonhdbrpurple.app.R;

/**
 * The common frame of every BaseActivity: a background image, the sub_layout frame that receives the
 * screen's own layout, and a layer above them.
 */
public class BaseViewHolder {

    private final View root;
    public ImageView imageView;
    public FrameLayout subLayout;
    public View viewLayer;

    public BaseViewHolder(BaseActivity activity) {
        // Inflated with no parent, so the layout params of the layout's root are dropped; whoever
        // attaches getRoot() sizes it.
        root = LayoutInflater.from(activity).inflate(R.layout.activity_base, null);
        imageView = root.findViewById(R.id.image_background);
        subLayout = root.findViewById(R.id.sub_layout);
        viewLayer = root.findViewById(R.id.view_layer);
    }

    public View getRoot() {
        return root;
    }

    /** Lays the frame out again after the screen's content changed. */
    public void refresh() {
        // requestLayout schedules a new measure and layout; invalidate also schedules a redraw of
        // views whose bounds did not change.
        root.requestLayout();
        root.invalidate();
    }
}
