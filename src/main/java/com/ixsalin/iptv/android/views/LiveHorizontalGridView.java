package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.HorizontalGridView;

/**
 * A horizontal grid that, with loop on, moves the selection from the last item to the first when
 * the D-pad goes right past the end.
 */
public class LiveHorizontalGridView extends HorizontalGridView {

    /**
     * Off by default, so the grid stops at the last item.
     */
    private boolean loop;

    public LiveHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (loop && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && getAdapter() != null) {
            int count = getAdapter().getItemCount();
            // One item has nothing to wrap to. Only the DOWN event is consumed here; its UP still
            // goes to super.
            if (count > 1 && getSelectedPosition() == count - 1) {
                setSelectedPosition(0);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
