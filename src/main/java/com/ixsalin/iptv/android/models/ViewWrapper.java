package com.ixsalin.iptv.android.models;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView holder for a view made in code. */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    /**
     * Kept typed as V, so callers get the concrete view without casting itemView.
     */
    private final V view;

    public ViewWrapper(@NonNull V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}
