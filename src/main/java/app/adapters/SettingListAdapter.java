/*
 * Displays SettingModel entries as square grid cards, each with a name and an icon loaded through
 * Glide. onCreateViewHolder sizes each card from the screen width, using six columns on TV devices
 * and five elsewhere. onBindViewHolder fills the card and sends focus gains, clicks and long
 * clicks to the OnSettingClickListener with the bound position.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.common.PlaybackLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalin.iptv.android.models.SettingModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;

public class SettingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String LOG_TAG = "SettingListAdapter";
    public Context context;
    public ArrayList<SettingModel> settings;
    public LayoutInflater inflater;
    public SettingViewHolder focusedHolder;
    public int selectedPosition = -1;
    public OnSettingClickListener listener;
    public SettingViewHolder selectedHolder;

    public boolean hasSelection = false;

    public SettingListAdapter(
            Context context,
            ArrayList<SettingModel> settings,
            OnSettingClickListener listener
    ) {
        this.context = context;
        this.settings = settings;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public long getItemId(int position) {
        // Identifies each item by its index in settings.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every position its own type, so RecyclerView
        // reuses a holder only for the row it was created for. onCreateViewHolder ignores the type
        // and inflates the same layout for all of them.
        return position;
    }

    /**
     * Makes the card square. padding is converted with dpToPx and subtracted from the screen
     * width, and the rest is divided by spanCount. E.g. a 1920px width with 30px of padding over 6
     * columns gives (1920-30)/6 = 315, so the card is 315x315.
     */
    public void resizeCardItem(View view, int spanCount, int padding) {
        int screenWidth = UtilMethods.getScreenWidth(context);
        int screenHeight = UtilMethods.getScreenHeight(context);

        int mainWidth = screenWidth - UtilMethods.dpToPx(padding);
        int card_width = mainWidth / (spanCount);

        Log.e(LOG_TAG, "resizeCardItem: card_width:" + card_width);

        view.getLayoutParams().width = card_width;
        view.getLayoutParams().height = card_width;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SettingViewHolder) {

            SettingViewHolder settingViewHolder = (SettingViewHolder) holder;
            final SettingModel setting = settings.get(position);

            SettingViewHolder.getName(settingViewHolder).setText(setting.getSettingname());
            // The selected state is set on every bind regardless of focus; it lets the name scroll
            // when the layout uses marquee ellipsizing.
            SettingViewHolder.getName(settingViewHolder).setSelected(true);

            // One default drawable serves both as the placeholder while the image loads and as the
            // fallback when loading fails. CheckResult is suppressed because the returned options
            // from these calls are not kept.
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_settings_user_info);
            requestOptions.error(R.drawable.ic_settings_user_info);

            Glide.with(context).load(setting.getSetingic()).apply(requestOptions).into(SettingViewHolder.getIcon(settingViewHolder));

            settingViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Only focus gains are reported; losing focus triggers no callback.
                    if (hasFocus) {
                        if (listener != null) {
                            listener.onItemFocus(settingViewHolder, position);
                        }
                    }
                }
            });

            settingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(settingViewHolder, position);
                    }
                }
            });

            settingViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is consumed only when a listener handled it; otherwise false
                    // lets default handling run.
                    if (listener != null) {
                        listener.onItemLongClick(settingViewHolder, position);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_setting_menu, parent, false);
        boolean isTv = PlaybackLauncher.isTvDevice(context);
        // Six columns on TV devices and five elsewhere, with 15dp removed from the width in both
        // cases.
        int row_size = isTv ? 6 : 5;
        resizeCardItem(view, row_size, 15);
        return new SettingViewHolder(view);
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView name;
        public View frame;

        public SettingViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_setting_image);
            name = itemView.findViewById(R.id.txt_setting_name);
            frame = itemView.findViewById(R.id.frame_vod);
        }

        public static TextView getName(SettingViewHolder holder) {
            return holder.name;
        }

        public static ImageView getIcon(SettingViewHolder holder) {
            return holder.icon;
        }
    }

    /**
     * All three callbacks receive the holder and the position captured when the row was bound.
     */
    public interface OnSettingClickListener {
        void onItemFocus(SettingViewHolder holder, int position);

        void onItemClick(SettingViewHolder holder, int position);

        void onItemLongClick(SettingViewHolder holder, int position);
    }
}
