package adapters;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;

import java.util.ArrayList;

/**
 * The rows of a dashboard page (one ListRow per group) with lookups by header and item.
 */
public class RowsAdapter extends ArrayObjectAdapter {

    public RowsAdapter(Presenter presenter) {
        super(presenter);
    }

    /** The adapter then holds exactly these rows. */
    public void replaceRows(ArrayList<ListRow> rows) {
        clear();
        addAll(0, rows);
    }

    /** Inserts the rows at index (the end when index is the current size). */
    public void addRows(ArrayList<ListRow> rows, int index) {
        // Clamped to 0..size: with 5 rows, -2 inserts first and 9 appends.
        addAll(Math.min(Math.max(index, 0), size()), rows);
    }

    /** Index of the first row with this header name, or -1. */
    public int getHeaderPosition(String name) {
        for (int i = 0; i < size(); i++) {
            Object row = get(i);
            // Rows without a header are skipped; names compare case-sensitively.
            if (row instanceof Row && ((Row) row).getHeaderItem() != null
                    && ((Row) row).getHeaderItem().getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Index of item within the row's own adapter, or -1. */
    public int getItemPosition(Object item, Row row) {
        if (!(row instanceof ListRow)) {
            return -1;
        }
        ObjectAdapter items = ((ListRow) row).getAdapter();
        // Adapters of any other kind are scanned by identity, not equality.
        if (items instanceof ArrayObjectAdapter) {
            return ((ArrayObjectAdapter) items).indexOf(item);
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
