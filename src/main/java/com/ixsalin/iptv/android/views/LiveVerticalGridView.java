package com.ixsalin.iptv.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/** The vertical grid of the connection list. */
public class LiveVerticalGridView extends VerticalGridView {

    /**
     * The only constructor is the XML-inflation one, so the view can't be built from code alone.
     */
    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
