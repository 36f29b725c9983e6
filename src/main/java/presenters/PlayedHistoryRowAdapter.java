/*
 * Builds each live-channel card as a ChannelCardView of fixed width and fills it with the
 * channel's name and logo. On unbind it stops the card's preview and cancels its image load, so a
 * recycled card starts empty.
 */
package presenters;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;

import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.tvonhdbrpurple.app.R;

import views.ChannelCardView;

/**
 * Cards of live channels (with or without their EPG): logo and name on a ChannelCardView, which can
 * play the channel's preview.
 */
public class PlayedHistoryRowAdapter extends Presenter {

    /** The rows fragment that shows these cards. */
    public interface IPlayedHistoryRowAdapterListener {
    }

    public PlayedHistoryRowAdapter(IPlayedHistoryRowAdapterListener listener, boolean isFirst, VerticalGridView gridView,
                                   String tab, boolean isFirstLoad) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ChannelCardView card = new ChannelCardView(parent.getContext());
        // The width comes from the channel_card_width dimension, and the height wraps the card's
        // content.
        card.setLayoutParams(new ViewGroup.LayoutParams(
                parent.getResources().getDimensionPixelSize(R.dimen.channel_card_width), ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // An EPG item is unwrapped to its channel; any other item must be a LiveChannelModel, or
        // the cast throws.
        LiveChannelModel channel = item instanceof LiveChannelWithEpgModel
                ? ((LiveChannelWithEpgModel) item).getLiveTVModel() : (LiveChannelModel) item;
        ChannelCardView card = (ChannelCardView) viewHolder.view;
        card.getTitleView().setText(channel.getName());
        // The logo drawable shows while loading, when the load fails, and when the icon URL is
        // null.
        Glide.with(card.getContext()).load(channel.getStream_icon())
                .placeholder(R.drawable.ic_smart_tv_new_logo).error(R.drawable.ic_smart_tv_new_logo)
                .fallback(R.drawable.ic_smart_tv_new_logo).into(card.getImageView());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ChannelCardView card = (ChannelCardView) viewHolder.view;
        // Stopping first keeps a preview from running on a card that is reused for another
        // channel.
        card.stopPreview();
        Glide.with(card.getContext()).clear(card.getImageView());
    }
}
