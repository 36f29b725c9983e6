/*
 * Shows LiveChannelModelforsc reminders in reminder cards. Each bind fills in the channel name,
 * the programme title and a time line built from the reminder's start and end. It also attaches
 * short and long click handlers that pass the row's current position to ReminderItemListener.
 */
package app.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.tvonhdbrpurple.app.R;

import java.util.Date;
import java.util.List;

/**
 * The reminders of one section of RecordingMultiAdapter: channel, programme and its time. A click
 * asks to play the channel, a long click opens the reminder's menu.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

    public Context context;
    public List<LiveChannelModelforsc> reminders;
    public ReminderItemListener listener;
    public LayoutInflater inflater;

    public ReminderAdapter(Context context, List<LiveChannelModelforsc> reminders, ReminderItemListener listener) {
        this.context = context;
        this.reminders = reminders;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReminderViewHolder(inflater.inflate(R.layout.cardview_reminder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReminderViewHolder holder, int position) {
        LiveChannelModelforsc reminder = reminders.get(position);
        holder.channelView.setText(reminder.getName());
        holder.programmeView.setText(reminder.getProgramme_title());
        // Both formats follow the device's locale and its 12/24-hour setting, and they are created
        // again on each bind.
        java.text.DateFormat date = DateFormat.getMediumDateFormat(context);
        java.text.DateFormat time = DateFormat.getTimeFormat(context);
        // Start and end are epoch milliseconds. The line reads the start's date, two spaces, the
        // start time, " - ", then the end time, e.g. "<date>  20:00 - 21:00". Only the start's
        // date appears, so a programme ending after midnight shows just its end time.
        holder.timeView.setText(date.format(new Date(reminder.getStart_time())) + "  "
                + time.format(new Date(reminder.getStart_time())) + " - " + time.format(new Date(reminder.getEnd_time())));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time and may be NO_POSITION while the list
                // changes.
                listener.onItemPlay(holder, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemMenu(holder, holder.getBindingAdapterPosition());
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public static class ReminderViewHolder extends RecyclerView.ViewHolder {
        public final TextView channelView;
        public final TextView programmeView;
        public final TextView timeView;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            channelView = itemView.findViewById(R.id.txt_reminder_channel);
            programmeView = itemView.findViewById(R.id.txt_reminder_programme);
            timeView = itemView.findViewById(R.id.txt_reminder_time);
        }
    }

    public interface ReminderItemListener {
        void onItemPlay(RecyclerView.ViewHolder holder, int position);

        void onItemMenu(RecyclerView.ViewHolder holder, int position);
    }
}
