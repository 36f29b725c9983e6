package com.ixsalin.iptv.android.fragments;

import androidx.fragment.app.Fragment;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;

import java.util.Comparator;

/**
 * Live category screen; only its list comparator is used here.
 */
public class LiveCategoryFragment extends Fragment {

    /**
     * Orders seasons by their number, numerically where both numbers parse ("2" before "10"),
     * otherwise as text. Models that are not seasons keep their order.
     */
    public static class BaseModelComparator implements Comparator<BaseModel> {

        public BaseModelComparator() {
        }

        @Override
        public int compare(BaseModel first, BaseModel second) {
            if (first instanceof SeriesInfoModel.Seasons && second instanceof SeriesInfoModel.Seasons) {
                String a = ((SeriesInfoModel.Seasons) first).getSeason_number();
                String b = ((SeriesInfoModel.Seasons) second).getSeason_number();
                try {
                    // trim lets padded numbers such as " 3" parse. A null or non-numeric number
                    // throws here, and then both are compared as text, with null read as "null".
                    return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
                } catch (Exception e) {
                    return String.valueOf(a).compareTo(String.valueOf(b));
                }
            }
            // Returning 0 for any pair that is not two seasons leaves those models where they are
            // under a stable sort such as List.sort.
            return 0;
        }
    }
}
