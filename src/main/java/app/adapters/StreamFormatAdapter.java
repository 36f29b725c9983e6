/*
 * Shows a list of option strings as selectable cards and highlights the card whose string matches
 * a saved preference. Each string picks its preference by content: strings containing "12" or "24"
 * are compared with the time format, strings containing the TV or mobile layout label are compared
 * with the layout flag, and all others are compared with the stream format. selectedView holds the
 * single highlighted container. A click moves the highlight, records selectedPosition and then
 * notifies the listener. Focus goes to the selected card on each bind once a click has happened,
 * and before that the first bind of position 0 takes focus once.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;

public class StreamFormatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null entry skips both labelling and selection, leaving the card's text and selected state
     * as they were set before this bind.
     */
    private ArrayList<String> formats;
    private StreamFormatListener listener;
    /**
     * The container drawn as selected, set either by a preference match during binding or by a
     * click, and used both to clear the old highlight and to restore focus.
     */
    private View selectedView;
    /**
     * This starts at -1 (nothing chosen yet), so the first-launch focus branch in onBindViewHolder
     * runs once.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private Context context;
    private View focusedView;



    /**
     * Set once position 0 has taken focus on a fresh launch, so later rebinds do not request it
     * again.
     */
    private boolean initialFocusDone = false;

    public interface StreamFormatListener {
        /**
         * Called after the adapter has already moved the highlight to this card.
         */
        void onFormatClick(StreamFormatViewHolder holder, int position);
        /**
         * Called on gaining focus with true and on losing it with false; the adapter does no
         * scaling of its own.
         */
        void onFormatFocusChange(StreamFormatViewHolder holder, int position, boolean hasFocus);
    }

    public StreamFormatAdapter(Context context, ArrayList<String> formats, StreamFormatListener listener) {
        this.context = context;
        this.formats = formats;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return formats.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every option uses this single card layout.
        View view = inflater.inflate(R.layout.cardview_stream_format, viewGroup, false);
        return new StreamFormatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StreamFormatViewHolder) {
            StreamFormatViewHolder formatHolder = (StreamFormatViewHolder) holder;

            String format = formats.get(position);
            if (format!=null) {
                // "m3u8" is tested first, so "m3u8" becomes "HLS(.m3u8)" and "ts" becomes
                // "MPEGTS(.ts)", while a string with neither substring, such as "mp4", is shown as
                // it is.
                if (format.contains("m3u8")) {
                    formatHolder.label.setText("HLS(." + format + ")");
                } else if (format.contains("ts")) {
                    formatHolder.label.setText("MPEGTS(." + format + ")");
                }else {
                    formatHolder.label.setText(format);
                }
            }

            // selectedPosition changes only in the click handler, so this refocus happens only on
            // binds after the first click; a preference match during binding sets selectedView but
            // not selectedPosition.
            if (selectedPosition != -1 && selectedView != null) {

                selectedView.requestFocus();

            } else if (position == 0 && selectedPosition == -1 && selectedView == null && !initialFocusDone) {
                // only do this once when launching fresh
                initialFocusDone = true;
                // Takes the path only while nothing is selected, so a launch where an earlier bind
                // already matched a preference skips it.
                formatHolder.container.requestFocus();

            }

            if (format != null) {
                // The match ignores case, and every non-matching card is explicitly deselected so
                // recycled containers do not keep an old highlight.
                if (format.contains("12") || format.contains("24")) {
                    if (!MyApplication.getInstance().getPrefManager().getTimeFormat().equalsIgnoreCase(format)) {
                        formatHolder.container.setSelected(false);
                    } else {
                        formatHolder.container.setSelected(true);
                        selectedView = formatHolder.container;
                    }
                } else if (format.contains(context.getString(R.string.setting_tv_layout)) || format.contains(context.getString(R.string.setting_mobile_layout))) {
                    UtilMethods.log("layout123_,", String.valueOf(MyApplication.getInstance().getPrefManager().isTvLayout()));
                    // When the TV layout flag is true, only the option containing the TV layout
                    // label is highlighted; otherwise only the one containing the mobile label is.
                    if (MyApplication.getInstance().getPrefManager().isTvLayout()) {
                        if (!format.contains(context.getString(R.string.setting_tv_layout))) {
                            formatHolder.container.setSelected(false);
                        } else {
                            formatHolder.container.setSelected(true);
                            selectedView = formatHolder.container;
                        }
                    } else {
                        if (!format.contains(context.getString(R.string.setting_mobile_layout))) {
                            formatHolder.container.setSelected(false);
                        } else {
                            formatHolder.container.setSelected(true);
                            selectedView = formatHolder.container;
                        }
                    }

                } else {
                    // Any string that is neither a time nor a layout option is treated as a stream
                    // format and compared with the saved one, ignoring case.
                    if (!MyApplication.getInstance().getPrefManager().getStreamFormat().equalsIgnoreCase(format)) {
                        formatHolder.container.setSelected(false);
                    } else {
                        formatHolder.container.setSelected(true);
                        selectedView = formatHolder.container;
                    }
                }
            }

            // Focus listener
            formatHolder.container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The position is the one captured at bind time.
                    if (hasFocus) {
                        if (listener == null) return;
                        listener.onFormatFocusChange(formatHolder, position, true);

                    } else {
                        if (listener == null) return;
                        listener.onFormatFocusChange(formatHolder, position, false);
                    }
                }
            });


            // Click listener for standard click events
            formatHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilMethods.log("click1as23_", "onClick");
                    // Clears the old highlight first so that only one container is drawn selected
                    // after the click.
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = formatHolder.container;
                    formatHolder.container.setSelected(true);
                    // Recording the position makes later binds refocus selectedView instead of
                    // position 0.
                    selectedPosition = position;

                    if (listener != null) {
                        listener.onFormatClick(formatHolder, position);
                    }
                }
            });
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class StreamFormatViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        LinearLayout container;

        public StreamFormatViewHolder(View itemView) {
            super(itemView);
            // The label and container ids must exist in the stream-format card layout, or these
            // fields are null and binding throws.
            label = itemView.findViewById(R.id.sf_text);
            container = itemView.findViewById(R.id.sf_linear);
        }
    }
}
