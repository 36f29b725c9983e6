/*
 * Renders SpinnerModel entries as single text rows that join the GMT name and the GMT time with a
 * hyphen. The closed spinner view and every drop-down row both come from createRowView, which
 * inflates a fresh row on each call.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixsalin.iptv.android.models.SpinnerModel;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;

public class GmtSpinnerAdapter extends ArrayAdapter<String> {

    public Context context;
    public SpinnerModel selected;
    public ArrayList<SpinnerModel> models;
    public Resources resources;
    public LayoutInflater inflater;

    /**
     * models is passed to the superclass as a raw list. Its elements must be SpinnerModel, because
     * createRowView casts them as such when reading.
     */
    public GmtSpinnerAdapter(Context context, int textViewResourceId, ArrayList models) {
        super(context, textViewResourceId, models);

        this.context = context;
        this.models = models;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Always inflates a new row instead of reusing the supplied view. It stores the model in
     * selected, so that field holds whichever row was rendered last, e.g. the last drop-down entry
     * drawn, not necessarily the user's choice.
     */
    public View createRowView(int position, View v, ViewGroup parent) {

        View row = inflater.inflate(R.layout.spinner_rows, parent, false);
        selected = models.get(position);

        TextView nameText = row.findViewById(R.id.gmtname);
        // A model with name "GMT+2" and time "02:00" is shown as "GMT+2-02:00".
        nameText.setText(selected.getGmtName() + "-" + selected.getGmttime());

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return createRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return createRowView(position, convertView, parent);
    }


}
