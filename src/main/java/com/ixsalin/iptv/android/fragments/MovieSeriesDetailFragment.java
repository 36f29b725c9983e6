package com.ixsalin.iptv.android.fragments;

import androidx.fragment.app.Fragment;

/**
 * The series detail page; the episode lists read its cover (the series poster) as the picture of an
 * episode that has none of its own.
 */
public class MovieSeriesDetailFragment extends Fragment {

    /** Poster of the series whose episodes are listed; set by the episodes screen from its poster_image extra. */
    public static String coverUrl;

    /**
     * There is no instance state; coverUrl is static and shared by every instance.
     */
    public MovieSeriesDetailFragment() {
    }
}
