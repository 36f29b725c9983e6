package com.ixsalin.iptv.android.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveHorizontalGridViewTest {

    /** With loop on, D-pad right on the last season goes to the first; with it off it stays. */
    @Test
    public void loopWrapsFromLastToFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveHorizontalGridView grid = new LiveHorizontalGridView(activity, null);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView v = new TextView(parent.getContext());
                v.setFocusable(true);
                v.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("S" + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(grid, new ViewGroup.LayoutParams(1000, 50));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 50);
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);

        grid.setSelectedPosition(2);
        grid.dispatchKeyEvent(right);
        assertEquals(2, grid.getSelectedPosition());

        grid.setLoop(true);
        grid.dispatchKeyEvent(right);
        assertEquals(0, grid.getSelectedPosition());
    }
}
