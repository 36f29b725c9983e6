package com.purple.player.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the outside player library's video view (the library can't be had here): a plain,
 * empty FrameLayout that plays no video.
 */
public class PurpleVideoView extends FrameLayout {

    public PurpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
