/*
 * An immutable row value: all four fields are final and set once in the constructor. The Home
 * loaders pass a null type for the menu-tile row and position 0 for every row.
 */
package com.ixsalin.iptv.android.models;

import common.ContentGroupType;

import java.util.List;

/** One row of the dashboard: its kind, title and items (payLoad). */
public class HomeContentGroup {

    private final ContentGroupType type;
    private final String name;
    private final List<?> payLoad;
    private final int position;

    public HomeContentGroup(ContentGroupType type, String name, List<?> payLoad, int position) {
        this.type = type;
        this.name = name;
        this.payLoad = payLoad;
        this.position = position;
    }

    public ContentGroupType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("rawtypes")
    public List getPayLoad() {
        return payLoad;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns false for a null or empty payload; MenuLoader checks it before swapping in a new
     * tile row.
     */
    public boolean isNotEmpty() {
        return payLoad != null && !payLoad.isEmpty();
    }
}
