package com.fof.android.vlcplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the VLC-based player view (the VLC library can't be had here): a plain, empty
 * FrameLayout that plays no video.
 */
public class VLCPlayer extends FrameLayout {

    public VLCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
